/*
 * Runs a booking dialog for one delivery type. It shows up to five of the type's images in a
 * slider, collects a date and time, a price, a retainer and two delivery fields, and on save adds
 * a reservation row and a price entry to the static lists on Reservation. onCreate restores the
 * arguments, onCreateView binds the views, and onStart attaches the listeners and starts the first
 * image download, so it relies on both having run. Image downloads run one at a time on worker
 * threads. Each one hands its bitmap to the main thread, which adds it to the slider and starts
 * the next download.
 */
package com.weldedex.shareevents.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.weldedex.shareevents.Classes.Asynctask;
import com.weldedex.shareevents.Classes.CallBack;
import com.weldedex.shareevents.Classes.DownloadImageTask;
import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.R;
import com.weldedex.shareevents.Reservation;
import com.weldedex.shareevents.Tables.Reservation_table_d;
import com.weldedex.shareevents.Tables.Temporary_d;
import com.weldedex.shareevents.Tables.Total_price;
import com.weldedex.shareevents.Tables.Types_table;
import com.weldedex.shareevents.Tables.Users;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Show_Deliver_Types_reservation extends DialogFragment implements View.OnClickListener {

    private CallBack callBackListener;
    /**
     * time shows the picked date, d_date is bound to the deliver-from view and r_date to the
     * deliver-to view; all of them are found in onCreateView.
     */
    EditText time,r_date,d_date,price,retianer,notes;
    SliderView imageView;
    SimpleDateFormat dateFormatter;
    ProgressDialog m_ProgressDialog;
    ArrayList<Users> users=new ArrayList<>();
    /**
     * Choosen is 1 while the price parses as a whole number and 0 otherwise, and the retainer
     * checks run only when it is nonzero. price_error is 1 while the retainer exceeds the price,
     * and save is refused while it is 1.
     */
    int choosen=0,Choosen=0,price_error=0,user_checked_id;
    String user_id,sp_id;
    SharedPreferences sharedPreferences;

    /**
     * Holds the downloaded bitmaps and is read directly by the slider adapter, whose count is its
     * size. Items are appended only on the main thread.
     */
    ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
    /**
     * Counts the downloads started so far, from 1 to 5; the download callback uses it to pick the
     * next index of Images.
     */
    int counter = 0;
    /**
     * Written by the running download thread and read in the runnable that thread posts. Only one
     * download runs at a time, because the next one starts inside that runnable.
     */
    Bitmap imagesbitmap;
    /**
     * 0 while the dialog is started and 1 after onPause. Download callbacks do nothing while it is
     * 1, which also ends the chain of downloads.
     */
    int isHere = 0;
    getimagebitmap get = null;
    String data="";
    int ID,Quntity;
    /**
     * The type being booked; its id, group id and rent flag go into the saved reservation.
     */
    Types_table row;
    ArrayList<String> Images;
    /**
     * Parsed with Integer.parseInt on save, so it must hold a whole number.
     */
    String sp_id_user;

    Button save_bk;

    @Override
    public void onPause() {
        // isHere is set before the interrupt, so a callback that is already posted also skips
        // adding its bitmap and starting the next download.
        super.onPause();
        isHere = 1;
        if (get != null && get.isAlive()) {
            get.interrupt();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the save button gets its listener here; the pickers and text watchers are attached
        // in onStart.
        View v = inflater.inflate(R.layout.show_deliver_types_reservation, container, false);
        time  = v.findViewById(R.id.show_time);
        r_date  = v.findViewById(R.id.deliver_to);
        imageView  = v.findViewById(R.id.slideshow);
        d_date  = v.findViewById(R.id.deliver_from);
        price  = v.findViewById(R.id.price);
        retianer  = v.findViewById(R.id.retainer);
        save_bk=v.findViewById(R.id.save_bk);
        save_bk.setOnClickListener(this);
        notes=v.findViewById(R.id.notes);

        return v;
    }
    /**
     * The platform needs a public no-argument constructor to recreate a fragment. `ID`, `row`,
     * `Images` and `sp_id_user` then come back from the arguments the other constructor puts them in.
     */
    public Show_Deliver_Types_reservation(){}
    /**
     * Each value is also put in the arguments bundle, so onCreate reads the same values back after
     * the platform recreates the fragment; row must therefore be Serializable.
     */
    public Show_Deliver_Types_reservation(int ID, int Quntity, Types_table row, ArrayList<String> Images, String sp_id_user){
        this.ID=ID;
        this.Quntity=Quntity;
        this.row=row;
        this.Images=Images;
        this.sp_id_user=sp_id_user;
        Bundle bundle = new Bundle();
        bundle.putInt("ID", ID);
        bundle.putInt("Quntity", Quntity);
        bundle.putSerializable("row", row);
        bundle.putStringArrayList("Images", Images);
        bundle.putString("sp_id_user", sp_id_user);
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onStart calls Images.size(), so it depends on Images having been restored here.
        if (getArguments() != null) {
            ID = getArguments().getInt("ID");
            Quntity = getArguments().getInt("Quntity");
            row = (Types_table) getArguments().getSerializable("row");
            Images = getArguments().getStringArrayList("Images");
            sp_id_user = getArguments().getString("sp_id_user");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener is set only when the host activity implements CallBack; otherwise save
        // dismisses the dialog without notifying anyone.
        if(getActivity() instanceof CallBack) {
            callBackListener = (CallBack) getActivity();
        }
    }
    private void create_slide_show() {
        // A new adapter is set for every bitmap that arrives, so the slider rebuilds from the
        // whole bitmaps list each time. This runs on the main thread.
        imageView.setSliderAdapter(new SliderAdapterExample(getActivity()));
        imageView.setIndicatorAnimation(IndicatorAnimations.WORM);
        imageView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);

    }

    @Override
    public void onStart() {
        super.onStart();

        Reservation.dailog_from=0;
        // Resetting isHere lets download callbacks act again after a pause.
        isHere = 0;
        Dialog dialog = getDialog();
        if (dialog != null)
        {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width,height);
        }
        // user_id defaults to an empty string when it is missing, and save parses it as an int, so
        // a stored numeric id is a precondition for saving.
        sharedPreferences=getActivity().getSharedPreferences("com.weldedex.shareevents",Context.MODE_PRIVATE);
        user_id=sharedPreferences.getString("user_id","");
        sp_id=sharedPreferences.getString("services_providor_id","");

        // Starts the download of index 0 and sets counter to 1. The callback then fetches index 1,
        // and so on while Images has more entries. With 3 images, counter goes 1, 2, 3 and the
        // check Images.size()>3 stops the chain.
        if(Images.size()>0){
            counter++;
            get = new getimagebitmap(Images.get(0));
            get.start();
        }

        final Calendar newCalendar = Calendar.getInstance();
        final Calendar newDate = Calendar.getInstance();
        // The pattern holds only year-month-day plus a trailing space; it is used both for the
        // text shown in time and for the same-day check below.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd ");
        // One-element arrays let the date listener store the picked day where the time listener
        // can read it, since captured locals must be final.
        final int[] Year = new int[1];
        final int[] Month = new int[1];
        final int[] Day = new int[1];
        // The dialog opens at the current 12-hour HOUR value and minute, with is24HourView false.
        final TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Joins the day stored by the date listener with the picked hour and minute.
                newDate.set(Year[0], Month[0], Day[0], hourOfDay,minute);
                time.setText(dateFormatter.format(newDate.getTime()));
            }
        },newCalendar.get(Calendar.HOUR),newCalendar.get(Calendar.MINUTE),false);


        // Opens at today's date; picking a day leads straight into the time picker.
        final DatePickerDialog StartTime= new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Year[0]=year;
                Month[0]=monthOfYear;
                Day[0]=dayOfMonth;
                // newDate keeps the time of day it had when created, so picking today still lands
                // a little before c2.
                newDate.set(year, monthOfYear, dayOfMonth);
                Calendar c2 = Calendar.getInstance();
                String current=dateFormatter.format(newDate.getTime());
                String cu=dateFormatter.format(c2.getTime());
                // A day is rejected only if it is before now and also formats to a different day.
                // Picking today gives newDate.before(c2) true, but both strings are equal, so it
                // passes; picking yesterday fails both tests and shows the toast.
                if(newDate.before(c2)&&!current.equals(cu)){
                    Toast.makeText(getActivity(), "لا يمكن ان يمون التاريخ في الماضي",Toast.LENGTH_LONG).show();
                }else{
                    choosen=1;
                    timePickerDialog.show();
                }
            }

        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        // The click listener and the focus listener both open the date picker, so the tap that
        // first gives focus also opens it.
        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                StartTime.show();
            }
        });
        time.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) StartTime.show();

            }
        });

        price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try{
                    // Any text that is not a whole number, such as an empty field or "12.5",
                    // throws and sets Choosen back to 0.
                    int text=Integer.parseInt(price.getText().toString().trim());
                    Choosen=1;
                    // the retainer's watcher checks it again against the new price
                    retianer.setText(retianer.getText().toString());
                }catch (Exception e){Choosen=0;}
            }
        });

        retianer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Both branches keep focus on the retainer; the only difference is the toast shown
                // while no valid price has been entered.
                if(hasFocus){
                    if(Choosen!=0){
                        retianer.requestFocus();
                    }else {
                        Toast.makeText(getActivity(), "رجى اختيار السعر اولا", Toast.LENGTH_LONG).show();
                        retianer.requestFocus();
                    }
                }
            }
        });

        retianer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // With price 100, a retainer of 150 sets price_error to 1 and shows the field
                // error, while 80 clears it. Non-numeric input throws and leaves price_error at
                // its last value.
                if(Choosen!=0){
                    try{
                        int PRICE=Integer.parseInt(price.getText().toString().trim());
                        int RETAINER=Integer.parseInt(retianer.getText().toString().trim());
                        if(RETAINER>PRICE){
                            price_error=1;
                            retianer.setError("ا يمكن ان يمون العربون اكثر من السعر");
                        }else {
                            price_error=0;
                        }
                    }catch (Exception e){

                    }
                }
            }
        });

    }

    @Override
    public void onClick(View view) {

        // Only save_bk registers this fragment as its listener, so the cast to Button holds.
        int id_click=((Button)view).getId();
        if(id_click==R.id.save_bk){
            // The code treats a result of 0 as valid for the price and retainer, and 1 as valid
            // for the two delivery fields.
            int sell=Functions.number_or_string(price.getText().toString());
            int ret=Functions.number_or_string(retianer.getText().toString());
            int from=Functions.number_or_string(d_date.getText().toString());
            int to=Functions.number_or_string(r_date.getText().toString());
            // Starts at 4 and drops by one for each field that passes. Any field that fails gets
            // an error shown instead, so all four can be marked at once. If only r_date fails,
            // error ends at 1 and nothing is saved.
            int error=4;
            if(sell==0){
                error--;
            }else {
                price.setError("الرجاء ادخال رقم");

            }
            if(ret==0){
                error--;
            }else {
                retianer.setError("الرجاء ادخال رقم");
            }
            if(from==1){
                error--;
            }else {
                d_date.setError("الرجاء ادخال نص");
            }
            if(to==1){
                error--;
            }else {
                r_date.setError("الرجاء ادخال نص");
            }
            // Saving also needs price_error 0, so a retainer above the price blocks it even when
            // all four fields pass their checks.
            if(error==0&&price_error==0) {
                // Price and retainer are stored as floats, and the two delivery texts are trimmed.
                // user_id and sp_id_user are parsed as ints, so non-numeric values throw here
                // after validation has passed. The remaining slots are zeros or the text "null".
                Reservation.Reservation_list.add(new Reservation_table_d(0,row.getId(),0,0,0,Float.parseFloat(price.getText().toString().trim()),
                        d_date.getText().toString().trim(),r_date.getText().toString().trim(),"null","null","null","null","null","null",0,0,0,0,0,0,
                        Integer.parseInt(user_id),0,Integer.parseInt(sp_id_user),0,0,0,row.getGroup_id(),0,"null","null","null","null",
                        0,Float.parseFloat(retianer.getText().toString().trim()),row.getRent_or(),0));
                // Records the price against the type id as text, with "1" as the third value.
                Reservation.TOTAL.add(new Total_price(Float.parseFloat(price.getText().toString().trim()), row.getId() + "", "1"));
                // The dialog is dismissed before the host is told, so the host's onDismiss runs
                // after the dismissal has been requested.
                dismiss();
                if(callBackListener!=null)
                    callBackListener.onDismiss();
            }

        }
    }


    // Downloads the images one after another, up to five, adding each to the slider
    class getimagebitmap extends Thread {
        String Class_data,method;
        public getimagebitmap(){}
        /**
         * Class_data is one entry of Images and is handed to DownloadImageTask.
         */
        public getimagebitmap(String Class_data) {
            this.Class_data = Class_data;

        }

        @Override
        public void run() {
            DownloadImageTask asy = new DownloadImageTask();
            try {
                // get() blocks this worker thread until the task returns. If it fails,
                // imagesbitmap keeps the previous bitmap, or null on the first download, and that
                // value is still added below.
                imagesbitmap = asy.execute(Class_data).get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Posted through the main looper, not getActivity(), which is null once the dialog
            // has gone while the download ran.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (isHere == 0) {
                        try{
                            bitmaps.add(imagesbitmap);
                            create_slide_show();
                        }catch (Exception e) {
                            e.printStackTrace();

                        }

                        // Only one branch runs per callback, and each needs counter to match its
                        // index, so the images are fetched strictly in order. The chain stops at
                        // five downloads or when Images runs out.
                        if(Images.size()>1&&counter==1){
                            counter++;
                            get = new getimagebitmap(Images.get(1));
                            get.start();
                        }else if(Images.size()>2&&counter==2){
                            counter++;
                            get = new getimagebitmap(Images.get(2));
                            get.start();
                        }else if(Images.size()>3&&counter==3){
                            counter++;
                            get = new getimagebitmap(Images.get(3));
                            get.start();
                        }else if(Images.size()>4&&counter==4){
                            counter++;
                            get = new getimagebitmap(Images.get(4));
                            get.start();
                        }

                    }
                }
            });
        }
    }

    class myclass extends Thread {
        String method,Class_data;
        int From;
        public myclass(){}
        public myclass(String Class_data, int From,String method) {
            this.Class_data = Class_data;
            this.From=From;
            this.method=method;
        }


        @Override
        public void run() {
            Asynctask asy = new  Asynctask(getActivity());

            try {
                if(From==0)
                    data  =asy.execute("https://api.example/getUsers_res",Class_data,method).get();
                else if(From==1)
                    data  =asy.execute("https://api.example/check_temp_typ",Class_data,method).get();
                else if(From==2)
                    data  =asy.execute("https://api.example/save_temporary_d",Class_data,method).get();
            } catch (Exception e) {
                e.printStackTrace();
                // This worker thread has no Looper: the toast is shown from the main thread.
                final String message = e.getMessage();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                    }
                });
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(From==2){
                        m_ProgressDialog.dismiss();
                    }
                    Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
                    if(From==0) {
                        try {
                            JSONArray reader = new JSONArray(data);
                            Toast.makeText(getActivity(), reader.length() + "", Toast.LENGTH_LONG).show();
                            for (int i = 0; i < reader.length(); i++) {
                                JSONObject jo = new JSONObject(reader.getString(i));
                                int id = jo.getInt("id");
                                String name = jo.getString("name");
                                String image = jo.getString("image");
                                Bitmap imagesbitmap = null;
                                try {
                                    if (!image.equals("")) {
                                        byte[] imageAsBytes = Base64.decode(image, Base64.DEFAULT);
                                        imagesbitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
                                    }
                                } catch (Exception e) {
                                }
                                users.add(new Users(id, name, imagesbitmap,0));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }else if(From==1){
                        if(data.equals("123")){
                            Toast.makeText(getActivity(), "هذا اليوم محجوز بالفعل", Toast.LENGTH_LONG).show();
                        }else {
                            try{
                                JSONObject object=new JSONObject(data);
                                double res=object.getDouble("res");
                                double ret=object.getDouble("ret");
                                double sell=object.getDouble("sell");
                                price.setText(res+"");
                                retianer.setText(ret+"");
                            }catch (Exception e){
                                Toast.makeText(getActivity(), "error", Toast.LENGTH_LONG).show();
                            }

                        }

                    }

                }
            });
        }
    }

    class Senddata{
        ArrayList<Temporary_d> temporary_d=new ArrayList<>();
        public Senddata(ArrayList<Temporary_d> temporary_d) {
            this.temporary_d = temporary_d;
        }
    }

    /**
     * Reads the fragment's bitmaps list directly, so each new adapter sees every bitmap added so
     * far.
     */
    public class SliderAdapterExample extends
            SliderViewAdapter<SliderAdapterExample.SliderAdapterVH> {

        private Context context;

        public SliderAdapterExample(Context context) {
            this.context = context;
        }

        @Override
        public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
            // The item layout is inflated without a parent; the slider attaches the view itself.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.imageview, null);
            return new SliderAdapterVH(inflate);
        }

        @Override
        public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {

            // `position` always comes from `getCount`, which is the size of `bitmaps`, so the
            // index stays in range.
            Bitmap bitmap = bitmaps.get(position);
            // Only the look of the description view is set here; no text is bound to it.
            viewHolder.textViewDescription.setTextSize(16);
            viewHolder.textViewDescription.setTextColor(Color.WHITE);
            viewHolder.imageViewBackground.setImageBitmap(bitmap);

        }

        @Override
        public int getCount() {
            return bitmaps.size();
        }

        /**
         * Holds the views from R.layout.imageview, found once per created item.
         */
        class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

            View itemView;
            ImageView imageViewBackground;
            ImageView imageGifContainer;
            TextView textViewDescription;

            public SliderAdapterVH(View itemView) {
                super(itemView);
                imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
                imageGifContainer = itemView.findViewById(R.id.iv_gif_container);
                textViewDescription = itemView.findViewById(R.id.tv_auto_image_slider);
                this.itemView = itemView;
            }
        }
    }
}
