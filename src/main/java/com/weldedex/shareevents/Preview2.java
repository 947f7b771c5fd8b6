/*
 * Shows one item's details and photos, lets the user pick a single delivery date, a quantity and
 * sometimes a location, and then either opens a negotiation screen or builds a basket record for a
 * confirmation dialog. The values arrive as intent extras and shared preferences in onCreate, and
 * the listeners set up there share a set of integer flags (date_error, loca_error, cnt_error,
 * price_error). Submission goes ahead only when every flag is 0. Picking a date writes the date
 * field, whose text watcher starts a myclass thread. That thread fetches the day's prices and
 * stock and posts the reply back to the main looper, where it fills price2, rete and qunti and
 * sets date_error. The quantity watcher then multiplies those per-unit values by the typed amount.
 */
package com.weldedex.shareevents;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.weldedex.shareevents.Classes.Asynctask;
import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.Tables.Temporary_d;
import com.weldedex.shareevents.Tables.Users;
import com.weldedex.shareevents.ui.Agree;
import com.weldedex.shareevents.ui.Ill;
import com.weldedex.shareevents.ui.Save_Images;
import com.weldedex.shareevents.ui.Saved;
import com.weldedex.shareevents.ui.main.Types_info;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class Preview2 extends AppCompatActivity  {

    /**
     * Set up in onCreate to show the downloaded image URLs, or a single placeholder logo when
     * there are none.
     */
    SliderView sliderView;

    TextView type_price;
    TextView type_trtainer,type_desc,name_text,type,type_commision;
    LinearLayout linearLayout2;

    Button next;
    int id;
    String name,comm,terms;
    EditText d_date,quntity,location;
    Button add_basket;
    EditText note;

    SimpleDateFormat dateFormatter;
    String date_from;
    String user_id,sp_id,bsp_id;
    /**
     * group_id comes from the "group_id" extra and picks the branch in every handler: 1 means one
     * unit with no quantity row, 2 means the quantity is checked against the day's stock, and 3
     * means any nonzero quantity.
     */
    int group_id,user_checked_id;
    String sp_id_user;
    ProgressDialog m_ProgressDialog;
    /**
     * Last raw reply from the myclass worker thread, read afterwards by the runnable it posts to
     * the main looper.
     */
    String data="";
    String type_type;
    int ID,Quntity;
    SharedPreferences sharedPreferences;
    ArrayList<String> url=new ArrayList<>();
    ArrayList<Bitmap> bitmaps=new ArrayList<>();
    int offer;
    ArrayList<Users> users=new ArrayList<>();
    /**
     * Set to 1 once a valid date has been picked; the quantity watcher refuses input until then.
     */
    int choosen=0;
    int Choosen=0;
    /**
     * Part of the basket check; it starts at 0, and no shown line changes it.
     */
    int price_error=0;
    ArrayList<Bitmap> bitmaps2=new ArrayList<>();
    int counter=0;
    int isHere=0;
    /**
     * qunti is the stock count from the date check, and price2 is the per-unit price from the same
     * reply that the quantity watcher multiplies.
     */
    double qunti=0,price2=0;
    /**
     * Starts at 1 so neither button can submit before a date has been accepted, and the date check
     * reply sets it back to 1 when the day fails.
     */
    int date_error=1;
    /**
     * Per-unit retainer from the date check, multiplied by the typed quantity like price2.
     */
    double rete=0;
    LinearLayout loca_linear;
    double cnt=0;
    /**
     * 0 when the quantity is acceptable (or not needed for group 1), 1 otherwise.
     */
    double cnt_error=1;
    /**
     * 1 while a location still has to be entered; it is cleared once a location passes the check,
     * or at startup when the location row is hidden.
     */
    int loca_error=1;
    int loca_int;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview2);
        Types_info.request_type_info=1;
        getSupportActionBar().hide();
        Functions.initialize(R.color.light_golden,this);
        linearLayout2=findViewById(R.id.liner);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        // The block is sized from the screen: on a 1080×2280 display it becomes 360×570 pixels,
        // and the slider below becomes 1080×760.
        ConstraintLayout.LayoutParams param = new ConstraintLayout.LayoutParams(width / 3,height/4);
        linearLayout2.setLayoutParams(param);
        linearLayout2.requestFocus();


        LinearLayout.LayoutParams paramimagview = new LinearLayout.LayoutParams(width,height/3);
        sliderView=findViewById(R.id.select_image_imview);
        sliderView.setLayoutParams(paramimagview);



        type_price=findViewById(R.id.type_price);
        type_trtainer=findViewById(R.id.type_retainer);
        type_desc=findViewById(R.id.type_desc);
        name_text=findViewById(R.id.type_name);
        type=findViewById(R.id.type_type);
        next=findViewById(R.id.nego);
        loca_linear=findViewById(R.id.loca_linear);
        location=findViewById(R.id.location);

        note=findViewById(R.id.note);
        d_date=findViewById(R.id.deliver_date);
        type_commision=findViewById(R.id.type_commision);
        quntity=findViewById(R.id.quntity);
        add_basket=findViewById(R.id.add_basket);
        // The three stored ids are parsed with Integer.parseInt when the basket record is built,
        // so they must hold digits by then.
        sharedPreferences=getSharedPreferences("com.weldedex.shareevents",MODE_PRIVATE);
        user_id=sharedPreferences.getString("user_id","");
        sp_id=sharedPreferences.getString("sp_id","");
        bsp_id=sharedPreferences.getString("services_providor_id","");
        String check=getIntent().getStringExtra("from");
        name=getIntent().getStringExtra("type_name");
        String price=getIntent().getStringExtra("price");
        String trtainer=getIntent().getStringExtra("retianer");
        String rent = getIntent().getStringExtra("rent");
        comm=getIntent().getStringExtra("comm");
        terms=getIntent().getStringExtra("terms");
        name_text.setText(name);

        loca_int=getIntent().getIntExtra("location",0);
        // A 0×0 LayoutParams collapses a row completely. It is reused below to hide the
        // commission, location and description rows.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0,0);

        // The commission row is hidden only when the extra is exactly the text "0.0".
        if (comm.equals("0.0"))
        {
            ((LinearLayout)findViewById(R.id.commision_linear)).setLayoutParams(params2);
        }

        // With no location flag, or with activity_type 1, the location row is hidden and
        // loca_error starts at 0, so both buttons skip the location check.
        if(loca_int==0)
        {
            loca_linear.setLayoutParams(params2);
            loca_error=0;
        }else
        {
            int activity_type=getIntent().getIntExtra("activity_type",0);
            if(activity_type==1)
            {
                loca_linear.setLayoutParams(params2);
                loca_error=0;
            }
        }


        // Only the "info" entry point fills the prices, ids, group, images and the negotiate
        // button listener; the basket button and the date and quantity listeners are set up in
        // every case.
        if(check.equals("info"))
        {
            Functions.set_comma(type_price,price);
            Functions.set_comma(type_trtainer,trtainer);
            Functions.set_comma(type_commision,comm);

            Quntity=getIntent().getIntExtra("qunt",0);
            group_id=getIntent().getIntExtra("group_id",0);
            id = getIntent().getIntExtra("id", 0);


            String desc=getIntent().getStringExtra("desc");


            if(desc.equals("null")|| desc.equals(""))
            {
                ((LinearLayout)findViewById(R.id.desc_linear)).setLayoutParams(params2);
            }


            offer=getIntent().getIntExtra("offer",1);
            type_desc.setText(desc);

            type_desc.setMovementMethod(new ScrollingMovementMethod());
            // The owner id arrives as an int and is kept as text, because it goes into later query
            // strings and intents and is parsed back for the basket record.
            sp_id_user=""+getIntent().getIntExtra("sp_id",0);

            // The "rent" extra picks the type label: "0" and "1" each map to one label, and any
            // other value leaves type_type as it was.
            if(rent.equals("0")){
                rent="تاجير";
                type_type=rent;
            }else if(rent.equals("1"))
            {
                rent="بيع";
                type_type=rent;
            }

            type.setText(type_type);

            // This local reads the same extra as the offer field. A value of 0 makes the negotiate
            // button invisible, and it still keeps its space in the layout.
            int offer=getIntent().getIntExtra("offer",1);
            LinearLayout qunt_linear=findViewById(R.id.qunt_linear);

            if(offer==0)
                next.setVisibility(View.INVISIBLE);


            // Group 1 collapses the quantity row and clears cnt_error at once, because the
            // quantity is fixed at one unit.
            if(group_id==1) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
                params.height = 0;
                qunt_linear.setLayoutParams(params);
                cnt_error=0;
            }




            // The image URLs are copied from the shared Types_info.Images list, and the slider
            // adapter reads this copy.
            url.addAll(Types_info.Images);
            if (url.size() != 0) {
                create_slide_show2();
            } else {
                create_slide_show();
            }



            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                      // loca_validate becomes 1 only when a required location fails, so a bad
                      // location stops the navigation. Apart from the field error, nothing more is
                      // shown in that case.
                      int  loca_validate=0;
                      int  location_check= Functions.number_or_string(location.getText().toString());

                      // A result of 1 from number_or_string is what counts as an acceptable
                      // location here, and passing clears loca_error for later clicks.
                      if(loca_error==1)
                      {
                          if(location_check==1)
                          {
                              loca_error=0;
                          }else
                          {
                              location.setError("الرجاء ادخال نص");
                              loca_validate=1;
                          }
                      }


                    // Navigation needs an accepted date and a location that is either valid or not
                    // needed. A missing quantity then shows its own dialog, and a date problem is
                    // reported only when the location passed.
                    if(date_error==0 && loca_validate==0 && loca_error==0)
                    {
                        if(cnt_error==0) {
                            // A group-1 item is one unit, as in "add to basket".
                            if (group_id == 1)
                                quntity.setText("1");
                            Intent intent = new Intent(Preview2.this, Negotiate_rent.class);
                            intent.putExtra("id", id);
                            intent.putExtra("name", name);
                            intent.putExtra("group_id", group_id);
                            intent.putExtra("qunt", quntity.getText().toString());
                            intent.putExtra("sp_id", sp_id_user);
                            intent.putExtra("cnt", qunti);
                            intent.putExtra("date_from",date_from);
                            // Booking covers a single day, so the same timestamp is sent as both
                            // start and end.
                            intent.putExtra("date_to",date_from);
                            // The displayed amounts are sent as shown, so any quantity totals the
                            // watcher wrote are included. price2 and rete carry the per-unit
                            // values alongside them.
                            intent.putExtra("price",type_price.getText().toString().trim());
                            intent.putExtra("retainer",type_trtainer.getText().toString().trim());
                            intent.putExtra("comm",type_commision.getText().toString().trim());
                            intent.putExtra("price2",price2);
                            intent.putExtra("rete",rete);
                            intent.putExtra("note",note.getText().toString().trim());
                            intent.putExtra("terms",terms);
                            intent.putExtra("location",location.getText().toString().trim());
                            startActivity(intent);
                        }
                        else
                            new Ill("قم باختيار الكميه").show(getSupportFragmentManager(),"");
                         }
                    else if(date_error==1)
                        {
                        d_date.setError("هذا التاريخ غير متوفر");
                            new Ill("هذا التاريخ غير متوفر").show(getSupportFragmentManager(),"");
                         }
                }
            });

        }

        add_basket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int  quntity_validate=Functions.number_or_string(quntity.getText().toString());
                int  location_check= Functions.number_or_string(location.getText().toString());
                // reaches 0 only when both the location and the quantity are valid
                int  loca_validate;
                // loca_validate starts at 2 for a failed location and at 1 otherwise. The quantity
                // step below subtracts one only on success, so the sum reaches 0 only when both
                // pass: a bad location with a good quantity leaves 1.
                if(loca_error==1)
                {
                    if(location_check!=1)
                    {
                        location.setError("الرجاء ادخال نص");
                        loca_validate=2;
                    }else
                    {
                        loca_error=0;
                        loca_validate=1;
                    }
                }else
                {
                    loca_validate=1;
                }

                // For groups other than 1, a number_or_string result of 0 counts as a valid
                // quantity.
                if(group_id!=1)
                {
                    if(quntity_validate==0)
                        loca_validate--;
                    else
                        quntity.setError("الرجاء ادخال رقم");
                }else {
                    loca_validate--;
                    quntity.setText("1");
                }
                String details="";
                // Beyond the location and quantity result, the record is built only with an
                // accepted date, the location flag cleared and the watcher's quantity flag clear.
                if(loca_validate==0  && price_error==0 && date_error==0 && loca_error==0 && cnt_error==0)
                {
                    ArrayList<Temporary_d> userDetails = new ArrayList<>();

                    int quntity_2=1;

                    // For groups 2 and 3, cnt_error is 0 only when the watcher parsed the text as
                    // a whole number, so this parse holds.
                    if (group_id != 1)
                        quntity_2 = Integer.parseInt(quntity.getText().toString().trim());


                    // The amounts are read back from the screen with commas stripped, so a shown
                    // "1,250.0" parses as 1250.0. The record also takes the item id, the quantity,
                    // the owner id, the single date twice, the note, the three stored ids, the
                    // group and the location; every other slot is 0, "null" or empty.
                    userDetails.add(new Temporary_d(0,     id,  quntity_2,     0,      0,      0,      0,      0,    Integer.parseInt(sp_id_user),     0,    0,     0,     0,      0,     0,     0, 0,     0,           Float.parseFloat(type_price.getText().toString().replace(",","").trim()), Float.parseFloat(type_commision.getText().toString().replace(",","").trim()), Float.parseFloat(type_trtainer.getText().toString().replace(",","").trim()),                     "null",    "null",     "null",       "null",       date_from,      date_from,       "null", note.getText().toString().trim(),       Integer.parseInt(sp_id),      Integer.parseInt(user_id),         group_id,   0, 1, 0, "", location.getText().toString().trim(),Integer.parseInt(bsp_id)));

                    Senddata senddata = new Senddata(userDetails);
                    Gson gson = new Gson();
                    // Gson writes the wrapper as an object with one "temporary_d" array, which is
                    // reparsed so Functions.stringify can turn it into the details text.
                    String json = gson.toJson(senddata);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        details = Functions.stringify(jsonObject).toString();

                    } catch (JSONException e) {
                        // If the JSON cannot be parsed, details stays empty and the Agree dialog
                        // below is still shown with it.
                        e.printStackTrace();
                    }
                    FragmentManager fm = getSupportFragmentManager();
                    // The Agree dialog receives the serialized record together with the terms text
                    // from the intent.
                    Agree alert = new Agree(details,terms);
                    alert.show(fm, "hi");
                }
                else
                {
                    // Only the date failure gets a dialog here; location and quantity failures
                    // have already marked their fields.
                    if(date_error==1)
                    {
                        d_date.setError("قم بادخال التاريخ اولا");
                        new Ill("قم بادخال التاريخ اولا").show(getSupportFragmentManager(),"");
                    }

                    hideSoftKeyBoard();
                }
            }
        });


        final Calendar myCalendar = Calendar.getInstance();
        // Created once in onCreate, so it keeps that moment's time of day; onDateSet replaces only
        // the year, month and day.
        final Calendar       newCalendar = Calendar.getInstance();
        // The display pattern ends with a space. Both sides of the past-date test use this same
        // formatter, so the space does not change that comparison.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd ");
        // The stored timestamp uses hh, the 12-hour clock hour from newCalendar's kept time of
        // day.
        final SimpleDateFormat dateFormatter2 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        final DatePickerDialog StartTime = new DatePickerDialog(Preview2.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth)
            {
                newCalendar.set(year, monthOfYear, dayOfMonth);

                Calendar  current_date=Calendar.getInstance();
                String after_choose=dateFormatter.format(newCalendar.getTime());
                String today=  dateFormatter.format(current_date.getTime());
                // A date chosen as today still falls before "now" because of the kept time of day,
                // so the formatted-day comparison lets today through and rejects only earlier
                // days.
                if(newCalendar.before(current_date) && !after_choose.equals(today))
                {
                    Ill ill =new Ill("لا يمكن ان يكون التاريخ في الماضي");
                    ill.show(getSupportFragmentManager(),"");
                    date_error=1;
                    note.requestFocus();
                }else
                {

                    // Writing the date field below fires its text watcher, which starts the server
                    // check. Setting date_error to 0 here can therefore be undone when that reply
                    // arrives.
                    date_from=dateFormatter2.format(newCalendar.getTime());
                    d_date.setText(dateFormatter.format(newCalendar.getTime()));
                    choosen=1;
                    date_error=0;
                }

            }

        },myCalendar.get(Calendar.YEAR),myCalendar.get(Calendar.MONTH),myCalendar.get(Calendar.DAY_OF_MONTH));

        // The field opens the picker through focus rather than clicks.
        d_date.setClickable(false);
        d_date.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b)
                {

                    // Blocking descendant focus stops typing into the picker's fields. Moving
                    // focus to the location field lets the date field lose focus, so the next tap
                    // on it opens the dialog again.
                    StartTime.show();
                    StartTime.getDatePicker().setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
                    location.requestFocus();
                }
            }
        });

        d_date.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The progress dialog is stored in m_ProgressDialog so the main-looper runnable
                // can dismiss it when the reply arrives.
                m_ProgressDialog= Functions.displayProgressDialog(Preview2.this,m_ProgressDialog);
                // The query sends the owner id, the item id and the single picked timestamp as
                // both date_from and date_to.
                String class_data="id="+sp_id_user+"&typ_id="+id+"&date_from="+date_from+"&date_to="+date_from;
                new myclass (class_data ,1,"GET").start();
            }
        });



        quntity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only groups 2 and 3 react to quantity edits; group 1 relies on cnt_error being
                // cleared at startup.
                if(group_id==2) {
                    if (choosen == 1) {
                        try {
                            // Integer.parseInt rejects decimals such as "2.5", so they go to the
                            // catch branch.
                            double qunt = Integer.parseInt(quntity.getText().toString().trim());

                            // Against the day's stock in qunti: with qunti 4, typing 5 or 0 is
                            // rejected. Typing 3 with price2 200 and rete 50 shows 600.0 and
                            // 150.0.
                            if(qunti<qunt || qunt==0) {
                                quntity.setError("الكميه الممطلوبه غير متوفره ");
                                cnt_error=1;
                            }
                            else {
                                cnt_error=0;
                                double res = price2 * qunt;
                                double rer = rete * qunt;
                                Functions.set_comma(type_price, res + "");
                                Functions.set_comma(type_trtainer, rer + "");
                            }

                        } catch (Exception ex) {
                            // Text that is not a whole number, including an empty field, restores
                            // the per-unit prices and blocks submission.
                            cnt_error=1;
                            Functions.set_comma(type_price,price2+"");
                            Functions.set_comma(type_trtainer,rete+"");

                        }
                    } else {
                        // Typing before a date is chosen shows a dialog and refocuses the date
                        // field, which opens the picker through its focus listener.
                        new Ill("يجب اختيار تاريخ التسليم اولا ").show(getSupportFragmentManager(), "");
                        d_date.requestFocus();
                    }
                } else if(group_id==3) {
                    if (choosen == 1) {
                        try {
                            double qunt = Integer.parseInt(quntity.getText().toString().trim());


                                // Group 3 has no stock limit, so only zero is rejected; any
                                // positive count multiplies the per-unit values.
                                if(qunt==0){
                                    cnt_error=1;
                                }else {
                                    cnt_error = 0;
                                    double res = price2 * qunt;
                                    double rer = rete * qunt;
                                    Functions.set_comma(type_price, res + "");
                                    Functions.set_comma(type_trtainer, rer + "");
                                }
                        } catch (Exception ex) {
                            cnt_error=1;
                            Functions.set_comma(type_price,price2+"");
                            Functions.set_comma(type_trtainer,rete+"");
                        }
                    } else {
                        new Ill("يجب اختيار تاريخ التسليم اولا ").show(getSupportFragmentManager(), "");
                        d_date.requestFocus();
                    }
                }
            }
        });
    }


    private void hideSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);

        // The hide request is sent only while the input method reports it is accepting text.
        if(imm.isAcceptingText()) { // verify if the soft keyboard is open
            imm.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }

    /**
     * Used when image URLs exist: one slide per entry of url.
     */
    private void create_slide_show2() {
        SliderAdapterExample2 adapter = new SliderAdapterExample2(this);

        sliderView.setSliderAdapter(adapter);

        sliderView.setIndicatorAnimation(IndicatorAnimations.WORM);
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
    }

    /**
     * Used when there are no image URLs: one slide showing the bundled logo.
     */
    private void create_slide_show() {

        SliderAdapterExample adapter = new SliderAdapterExample(this);

        sliderView.setSliderAdapter(adapter);

        sliderView.setIndicatorAnimation(IndicatorAnimations.WORM);
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
    }

    public class SliderAdapterExample extends SliderViewAdapter<SliderAdapterExample.SliderAdapterVH> {

        private Context context;

        public SliderAdapterExample(Context context) {
            this.context = context;
        }

        @Override
        public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
            // Each slide inflates the shared imageview layout without a parent.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.imageview, null);
            return new SliderAdapterVH(inflate);
        }

        @Override
        public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {

                viewHolder.imageViewBackground.setImageResource(R.drawable.newlogo);
            }



        @Override
        public int getCount() {
            // The placeholder slider always has exactly one page.
            return 1;
        }

        class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

            View itemView;
            ImageView imageViewBackground;
            ImageView imageGifContainer;

            public SliderAdapterVH(View itemView) {
                super(itemView);
                imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
                imageGifContainer = itemView.findViewById(R.id.iv_gif_container);
                this.itemView = itemView;
            }
        }
    }

    public class SliderAdapterExample2 extends SliderViewAdapter<SliderAdapterExample2.SliderAdapterVH> {

        private Context context;

        public SliderAdapterExample2(Context context) {
            this.context = context;
        }

        @Override
        public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.imageview, null);
            return new SliderAdapterVH(inflate);
        }

        @Override
        public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {
            // The list entry "image" marks a placeholder shown as the logo, and any other entry is
            // loaded through Functions.getimage.
            final String sliderItem = url.get(position);
            if(!sliderItem.equals("image")){
                Functions.getimage(sliderItem,Preview2.this,viewHolder.imageViewBackground);
            }
            else {
                viewHolder.imageViewBackground.setImageResource(R.drawable.newlogo);
            }

            viewHolder.imageViewBackground.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    // The save name is the text after "imgs/": "…/imgs/a.jpg" gives "a.jpg". When
                    // "imgs/" is absent, indexOf gives -1, start becomes 4, and the name is the
                    // entry minus its first four characters.
                    int start="imgs/".length()+sliderItem.indexOf("imgs/");
                    String image_name=sliderItem.substring(start);
                    FragmentManager fm = getSupportFragmentManager();
                    Save_Images alert = new Save_Images(viewHolder.imageViewBackground,image_name);
                    alert.show(fm, "hi");
                    return true;
                }
            });
        }


        @Override
        public int getCount() {
            // One slide per URL copied in onCreate.
            return url.size();
        }

        class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

            View itemView;
            ImageView imageViewBackground;
            ImageView imageGifContainer;

            public SliderAdapterVH(View itemView) {
                super(itemView);
                imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
                imageGifContainer = itemView.findViewById(R.id.iv_gif_container);
                this.itemView = itemView;
            }
        }
    }

    /**
     * Runs one network call off the main thread and then handles the reply on the main looper.
     * From selects the call: 1 checks the chosen date, and 2 saves a temporary record.
     */
    class myclass extends Thread
    {

        String Class_data;
        int From;
        String method;

        public  myclass()
        {

        }
        public myclass(String s, int i,String method) {



            Class_data=s;
            From=i;
            this.method=method;
        }


        @Override
        public void run() {
            // Two task objects are built, and each run uses only the one that matches From.
            Asynctask process=new Asynctask(Preview2.this);
            Asynctask process2=new Asynctask("fixed",Preview2.this);

            try {
                // The call waits here on the worker thread for the reply text, which is why the
                // whole request runs inside a Thread.
                if(From==1)
                    data= process2.execute("https://backend.example/bo_e/check_temp_typ", Class_data,method).get();
                else if(From==2)
                    data= process.execute("https://backend.example/bo_w/save_temporary_d", Class_data,method).get();

            } catch (Exception e) {
                e.printStackTrace();
                // On failure the exception message is toasted, and data is cleared as a failed
                // request leaves it, so the handler below reports a failure, not an older reply.
                data="";
                final String message = e.getMessage();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Preview2.this, message, Toast.LENGTH_LONG).show();
                    }
                });
            }

            // Posting to the main looper lets the reply handling touch views and show dialogs.
            Handler handler =  new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Any failure while dismissing the progress dialog is ignored, so the
                        // reply is still handled.
                        m_ProgressDialog.dismiss();
                    } catch (Exception e) {
                    }

                    if (From==1) {
                        // An exact reply of "123" is not parsed. It shows a dialog and sets
                        // date_error to 1, which blocks both buttons.
                        if (data.equals("123")) {
                            new Ill("هذا اليوم محجوز بالفعل").show(getSupportFragmentManager(),"");
                            date_error=1;
                        } else {
                            try {
                                // The reply must be a JSON object with numeric res, ret, sell and
                                // qu keys; a missing key or non-JSON text goes to the catch block
                                // below.
                                JSONObject jsonObject=new JSONObject(data);
                                double res=jsonObject.getDouble("res");
                                double ret=jsonObject.getDouble("ret");
                                double sell=jsonObject.getDouble("sell");
                                qunti=jsonObject.getDouble("qu");
                                // Group 1 takes its price from res and the other groups from sell.
                                // A value that differs from the one on screen only shows a dialog,
                                // and the screen and price2 still take the new value.
                                if(group_id==1) {
                                    double test= Double.parseDouble(type_price.getText().toString().replace(",","").trim());

                                    if (test != res)
                                        new Ill("السعر مختلف في هذا التاريخ").show(getSupportFragmentManager(), "");

                                    Functions.set_comma(type_price,res+"");
                                    price2 = res;
                                }else {
                                    double test= Double.parseDouble(type_price.getText().toString().replace(",","").trim());

                                    if (test != sell)
                                        new Ill("السعر مختلف في هذا التاريخ").show(getSupportFragmentManager(), "");

                                    Functions.set_comma(type_price,sell+"");
                                    price2 = sell;
                                }
                                rete = ret;
                                Functions.set_comma(type_trtainer,ret+"");
                                // An amount typed for earlier dates is checked again against this
                                // date's stock and prices.
                                quntity.setText(quntity.getText().toString());

                                if(group_id==1)
                                {
                                    linearLayout2.requestFocus();
                                    linearLayout2.setFocusable(true);
                                    linearLayout2.setFocusableInTouchMode(true);
                                }else
                                    quntity.requestFocus();

                                // Group 3 accepts the date whatever stock qu reports.
                                if(group_id==3)
                                {
                                    date_error=0;
                                }else {

                                    // A stock of 0 rejects the day only for groups 1 and 2. For
                                    // any other group it leaves date_error unchanged.
                                    if (qunti == 0) {
                                        if(group_id==1) {
                                            d_date.setError("هذا اليوم محجوز بالفعل");
                                            new Ill("هذا اليوم محجوز بالفعل").show(getSupportFragmentManager(), "");

                                            date_error=1;
                                        }
                                        else if(group_id==2)
                                        {
                                            new Ill("كميه غير متوفره").show(getSupportFragmentManager(), "");
                                            d_date.setError("كميه غير متوفره");
                                            date_error=1;
                                        }
                                    } else {
                                        d_date.setError(null);
                                        date_error=0;
                                    }
                                }
                            }catch (Exception ex){

                                if(group_id==1)
                                {
                                    linearLayout2.requestFocus();
                                    linearLayout2.setFocusable(true);
                                    linearLayout2.setFocusableInTouchMode(true);
                                }else
                                    quntity.requestFocus();

                                // Reaching here blocks submission until another date checks out.
                                d_date.setError("حدث خطا اثناء اختيار التاريخ");
                                new Ill("حدث خطا اثناء اختيار التاريخ").show(getSupportFragmentManager(),"");
                                note.requestFocus();
                                date_error=1;
                            }
                        }

                    } else if(From==2)
                    {
                        try{
                            // Only a reply that parses as an integer counts as a successful save
                            // and opens the Saved screen; any other reply does nothing.
                            Integer.parseInt(data);
                            Intent intent=new Intent(Preview2.this, Saved.class);
                            intent.putExtra("from","show");
                            startActivity(intent);
                        }catch (Exception ex){

                        }

                    }

                }

            });


        }
    }

    /**
     * Wrapper that gives Gson a top-level object holding the record list under the field name
     * temporary_d.
     */
    class Senddata
    {
        ArrayList<Temporary_d> temporary_d = new ArrayList<>();
        public Senddata(ArrayList<Temporary_d> userDetails) {
            temporary_d=userDetails;
        }
    }
}
