/*
 * Lets a user enter a new item type for one of a service provider's stores, attach up to five
 * images and send it to the server. onStart binds the form and wires the validation listeners.
 * While Postion is -1 it also starts a background myclass request that loads the provider's stores
 * into the parallel static lists activity_list and sp_ds. The save button checks the flags set by
 * the text watchers, asks for confirmation, builds a Types_table, serializes it through data_send
 * and Gson and posts it on another myclass thread. Every myclass run blocks on Asynctask, stores
 * the reply in the shared data field and hands it to the main thread, which either fills the store
 * list or clears the form after a save.
 */
package com.weldedex.shareevents.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.CompletionInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.weldedex.shareevents.Classes.Asynctask;
import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.Luncher;
import com.weldedex.shareevents.MainActivity;
import com.weldedex.shareevents.Notification;
import com.weldedex.shareevents.Preview;
import com.weldedex.shareevents.R;
import com.weldedex.shareevents.Tables.Activity_type;
import com.weldedex.shareevents.Tables.Types_pricing;
import com.weldedex.shareevents.Tables.Types_table;
import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.BottomSheetMaterialDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Types_insert  extends Fragment {
    /**
     * Request code passed to startActivityForResult when the gallery chooser opens after
     * permission request 1 is granted.
     */
    public static final int GET_FROM_GALLERY=3;
    AutoCompleteTextView activity;
    Button choose_image;
    EditText type_price,retianer,decs;
    Button save_type;
    String service_id;
    EditText type_name;
    public static ArrayList<Types_table> list=new ArrayList<>();
    Bitmap bitmap=null;
    /**
     * Index into activity_list and sp_ds of the chosen store. -1 means none yet, and onStart
     * fetches the store list only while it is still -1.
     */
    int Postion=-1;
    ProgressDialog m_ProgressDialog;
    SharedPreferences sharedPreferences;
    /**
     * 1 while the offer switch is on, 0 otherwise; it is sent as the offer field of the saved
     * type, just as loca_int below is sent for the location switch.
     */
    int offer_int =0;
    int loca_int =0;
    /**
     * Becomes 1 once the price field parses as an integer. While it is 0 the retainer field gives
     * focus back to the price and skips its own check.
     */
    int Choosen=0;
    /**
     * Set to 1 when the retainer is larger than the price. It starts at 0, so an untouched
     * retainer does not block saving on its own.
     */
    int  price_error =0;
    /**
     * Starts at 1, so saving stays blocked until the store field's text matches a loaded store
     * name.
     */
    int types_error =1;
    /**
     * A nonzero value makes the next onStart leave the offer and location switches as they are,
     * after which it is set back to 0.
     */
    public static  int from=0;
    Types_table types_table;
    String imageEncoded;
    ArrayList<String> imagesEncodedList;

    LinearLayout  ln;
    int delete_postion=0;

    /**
     * The from==3 reply fills store names and their Sp_d records together, so the same index
     * refers to the same store in both lists. Being static, they persist across fragment instances
     * until the next reply clears them.
     */
    static ArrayList<String> activity_list=new ArrayList<>();
    static ArrayList<Sp_d> sp_ds=new ArrayList<>();

    /**
     * One store of the provider as read from the server. Its id is sent as the new type's provider
     * id, and rent_or decides whether the entered price is stored as sell or as reservation.
     */
    class Sp_d{
        private int id;
        private String name;
        private int rent_or;

        public int getRent_or() {
            return rent_or;
        }
        public void setRent_or(int rent_or) {
            this.rent_or = rent_or;
        }
        public Sp_d(int id, String name,int rent_or) {
            this.id = id;
            this.name = name;
            this.rent_or=rent_or;
        }
        public int getId() {
            return id;
        }
        public String getName() {
            return name;
        }
        public void setId(int id) {
            this.id = id;
        }
        public void setName(String name) {
            this.name = name;
        }
    }
    SwitchCompat offer,loca;
    /**
     * Cleared after a successful save, together with Preview.Images_2.
     */
    public static ArrayList<Uri> mArrayUri=new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clears Preview's static image lists so a new form never starts with images picked
        // earlier.
        View view= inflater.inflate(R.layout.types_insert,container,false);
        Preview.Images_2.clear();
        Preview.mArrayUri.clear();

        return  view;
    }

    @Override
    public void onStart() {
        super.onStart();

        list.clear();
        // service_id comes from the sp_id preference. It is sent as the store lookup query and,
        // parsed as an int, inside the saved type; an empty value makes that parse throw during
        // save.
        sharedPreferences=getActivity().getSharedPreferences("com.weldedex.shareevents", Context.MODE_PRIVATE);
        service_id =sharedPreferences.getString("sp_id","");
        decs=getView().findViewById(R.id.type_desc);
        offer=getView().findViewById(R.id.offer);
        loca=getView().findViewById(R.id.loca);
        ln=getView().findViewById(R.id.linear);
        Functions.initialize(R.color.white,getActivity());

        if (MainActivity.Group_ids.contains("2") || MainActivity.Group_ids.contains("1")){
        }
        // Only the default from value of 0 resets both switches to off.
        if (from==0) {
            offer.setChecked(false);
            loca.setChecked(false);
        }
        else{
            from=0;
        }
        LinearLayout liner=getView().findViewById(R.id.liner);
        DisplayMetrics displayMetrics= new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int Height=displayMetrics.heightPixels;
        int Width=displayMetrics.widthPixels;
        // The image box gets a third of the screen width and a quarter of its height; on a 1080 by
        // 1920 display that is 360 by 480 pixels.
        liner.setLayoutParams(new ConstraintLayout.LayoutParams(Width/3, Height/4));

        // Stores are requested only when none has been chosen yet, so returning to the fragment
        // after a selection keeps the current lists.
        if (Postion==-1) {
            String data = "id="+ service_id.trim();
            m_ProgressDialog = Functions.displayProgressDialog(getActivity(), m_ProgressDialog);
            // from 3 selects the store-details request; myclass handles the reply on the main
            // thread.
            new myclass(data,3,"GET").start();
        }
        offer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    offer_int =1;
                }
                else {
                    offer_int =0;
                }
            }
        });

        loca.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    loca_int =1;
                }
                else {
                    loca_int =0;
                }
            }
        });

        type_price=getView().findViewById(R.id.type_price);
        retianer=getView().findViewById(R.id.type_retainer);
        activity=getView().findViewById(R.id.activity_types_id);
        choose_image=getView().findViewById(R.id.bt_select_image);
        type_name=getView().findViewById(R.id.type_TypeName);
        save_type=getView().findViewById(R.id.save_type);
        // The label shows how many of the five image slots are still free; with two images picked
        // it ends in "(3)".
        choose_image.setText("اختيار صور"+" ("+(5-Preview.Images_2.size())+")");

        type_name.requestFocus();

        activity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is relative to the filtered drop-down, map it back to the full list
                Postion= activity_list.indexOf(parent.getItemAtPosition(position));
            }
        });
        activity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                String first= s.toString();
                // The first exact match after trimming clears the error and sets types_error to 0.
                // Otherwise the loop ends on a mismatch, leaving the error shown and types_error
                // at 1. With sp_ds empty the loop does not run, and types_error keeps its previous
                // value.
                for (int l=0;l< sp_ds.size();l++){
                    if (sp_ds.get(l).getName().trim().equals(first.trim())){
                        types_error =0;
                        activity.setError(null);
                        break;
                    }
                    else{
                        activity.setError("يرجى اختيار صنف من القائمه ");
                        types_error =1;
                    }
                }

            }
        });

        save_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int not_empty;
                // not_empty counts the fields still wrong. It starts at 2 when
                // Functions.number_or_string returns 0 for the price, or at 3 when it does not. It
                // drops by one for a name returning 1 and again for a retainer returning 0, so
                // only 0 means all three pass. For example, a valid price and name with a bad
                // retainer end at 1.
                int type =Functions.number_or_string(type_name.getText().toString());
                int price=Functions.number_or_string(type_price.getText().toString());
                int retianer1=Functions.number_or_string(retianer.getText().toString());
                if (price==0){
                    not_empty=2;
                }
                else{
                    type_price.setError("الرجاء ادخال رقم");
                    not_empty=3;
                }
                if (type==1){
                    not_empty--;
                }else{
                    type_name.setError("الرجاء ادخال نص");
                }
                if (retianer1==0){
                    not_empty--;
                }
                else{
                    retianer.setError("الرجاء ادخال رقم");
                }

                // All three gates must hold: the fields pass their checks, the retainer is not
                // above the price, and the store text matches a loaded store.
                if (not_empty==0  && price_error==0 &&  types_error ==0){
                    new BottomSheetMaterialDialog.Builder(getActivity())
                            .setTitle("حفظ ؟")
                            .setMessage("هل انت متاكد انك تريد حفظ البيانات ؟")
                            .setCancelable(false).setPositiveButton("Yes", R.drawable.ic_baseline_save_alt_24, new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            try{
                                int id=0;
                                String image_1= "image";
                                String image_2= "image";
                                String image_3= "image";
                                String image_4= "image";
                                String image_5= "image";
                                // Each picked bitmap is compressed as JPEG at quality 100 and
                                // Base64 encoded into slots 1 to 5 in order. Slots without an
                                // image keep the text "image". Images past the fifth are
                                // compressed but not stored in any slot.
                                for (int i=0;i<Preview.Images_2.size();i++) {

                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    Preview.Images_2.get(i).getImage().compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                    byte[] imageBytes = baos.toByteArray();
                                    if (i == 0) {
                                        image_1 = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                                    } else if (i == 1) {
                                        image_2 = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                                    } else if (i == 2) {
                                        image_3 = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                                    } else if (i == 3) {
                                        image_4 = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                                    } else if (i == 4) {
                                        image_5 = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                                    }
                                }

                                // Commas added by Functions.set_comma are stripped before parsing,
                                // so "1,500" becomes 1500.0.
                                float retainer=Float.parseFloat(retianer.getText().toString().replace(",","").trim());
                                String  desc = decs.getText().toString().trim();
                                // The position is worked out again from the current text rather
                                // than taken from the last click. A text not found in
                                // activity_list gives -1, the get below then throws, and the outer
                                // catch absorbs it.
                                Postion = activity_list.indexOf(activity.getText().toString().trim());
                                int servive_provider_id=sp_ds.get(Postion).getId();
                                float  sell=0,    reservation = 0;
                                // A rent_or of 1 puts the price into sell and leaves reservation
                                // at 0; any other value does the reverse.
                                if (sp_ds.get(Postion).getRent_or()==1) {
                                     sell=Float.parseFloat(type_price.getText().toString().replace(",","").trim());
                                }
                                else {
                                    reservation=Float.parseFloat(type_price.getText().toString().replace(",","").trim());
                                }

                                types_table=new Types_table(id,0, servive_provider_id,0,0, sp_ds.get(Postion).getRent_or(),image_1,image_2,image_3,image_4,image_5,type_name.getText().toString().trim(),"null",
                                        sell,reservation,retainer, desc, offer_int,0,loca_int, Integer.parseInt(service_id));
                                ArrayList<Types_table> list_send=new ArrayList<>();
                                list_send.add(types_table);
                                // The type joins the local list before the server replies. The
                                // from==2 handler removes the last entry again if the reply is not
                                // an integer.
                                MainActivity.types_in_this_service.add(types_table);
                                data_send data_send=new data_send(list_send);
                                Gson gson=new Gson();
                                // Gson writes an object holding a single array named types, which
                                // Functions.stringify then transforms. If that JSON step fails,
                                // data stays empty and is still posted.
                                String json=gson.toJson(data_send);
                                String data= "";
                                try {
                                    JSONObject jsonObject=new JSONObject(json);
                                    jsonObject=Functions.stringify(jsonObject);
                                    data= jsonObject.toString();
                                }
                                catch (Exception e){
                                }
                                m_ProgressDialog = Functions.displayProgressDialog(getActivity(), m_ProgressDialog);
                                new myclass(data, 2, "POST").start();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // The dialog closes whether or not building the request succeeded.
                            dialogInterface.dismiss();

                        }
                    }).setNegativeButton("Cancel", R.drawable.ic_baseline_cancel_24, new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                        }
                    }).build().show();
                }
                else {
                    // Shown whenever any of the three gates fails, even when only the store or
                    // retainer check is at fault.
                    Ill p=new Ill("يرجى تعبئه الحقول الفارغة");
                   p.show(getActivity().getSupportFragmentManager(),"");
                }
            }
        });

        type_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                    try {
                        // Parsing with commas removed decides whether a price exists. Success sets
                        // Choosen and reformats the field with commas. Any failure, including a
                        // value beyond int range, clears Choosen.
                        Integer.parseInt(type_price.getText().toString().replace(",","").trim());
                        Choosen=1;
                        Functions.set_comma(type_price,s);
                        // the retainer's watcher checks it again against the new price
                        retianer.setText(retianer.getText().toString());
                    }catch (Exception e){
                        Choosen=0;
                    }
            }
        });

        retianer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                    // When the retainer gains focus before a valid price exists, a toast appears
                    // and focus moves back to the price field.
                    if (hasFocus) {
                        if ( Choosen!=0) {
                            retianer.requestFocus();
                        } else {
                            Toast.makeText(getActivity(), "يرجى اختيار السعر اولا", Toast.LENGTH_LONG).show();
                            type_price.requestFocus();
                        }
                    }
            }
        });

        retianer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                    // Compares whole numbers with commas removed. For example, a price of "1,000"
                    // and a retainer of "1500" give 1500 > 1000, so price_error becomes 1. A parse
                    // failure leaves price_error as it was.
                    if ( Choosen != 0) {
                        try {
                            int txt1 = Integer.parseInt( type_price.getText().toString().replace(",","").trim());
                            int txt2 = Integer.parseInt(retianer.getText().toString().replace(",","").trim());
                            if (txt2 > txt1) {
                                price_error = 1;
                                retianer.setError("لا  يمكن ان يكون العربون اكثر من السعر");
                            } else {
                                price_error = 0;
                                Functions.set_comma(retianer,s);
                            }
                        }catch (Exception e){

                        }
                    }
            }
        });

        choose_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preview receives the current form values and the from tag "types". The save step
                // and the image label read the images from Preview.Images_2.
                Intent intent=new Intent(getActivity(), Preview.class);
                intent.putExtra("type_name",type_name.getText().toString().trim());
                intent.putExtra("price",type_price.getText().toString().trim());
                intent.putExtra("retianer",retianer.getText().toString().trim());
                intent.putExtra("desc",decs.getText().toString().trim());
                intent.putExtra("from","types"); //types it's types_insert.java
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled. When it is granted, a chooser opens that allows picking
        // several images at once.
        switch (requestCode){
            case 1:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        Intent intent = new Intent();                //Pick images from the gallery
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                        intent.setAction(Intent.ACTION_GET_CONTENT);

                        startActivityForResult(Intent.createChooser(intent,"Select Picture"),GET_FROM_GALLERY);
                    }
                    catch (Exception e){

                    }
                } else {
                    Toast.makeText(getActivity(), "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each myclass run overwrites this field with its reply before posting to the main thread.
     */
    String data="";
    /**
     * Worker thread for one server call. Its from field shadows the fragment's static from and
     * picks both the endpoint and how the reply is handled: 2 saves a type, 3 loads the provider's
     * stores and 8 loads activity types.
     */
    class myclass extends Thread{
        String Class_data;
        int from;
        String method;

        public myclass(){
        }

        public myclass(String s,int from,String mt){
            this.Class_data=s;this.from= from;this.method=mt;
        }
        @Override
        public void run() {

            // Both tasks are built on every run, but at most one is executed. get() blocks this
            // worker thread until the request ends, which keeps the wait off the main thread.
            Asynctask postData=new Asynctask(1, getActivity());
            Asynctask getData = new Asynctask("fixed",getActivity());
            try {
                if (from==2){
                    String url= "https://shareevents.example/bo_w/save_types";
                    data = postData.execute(url,Class_data,method).get();
                }
                else if (from==3){
                    data= postData.execute("https://shareevents.example/bo_yt/getServices_providor_d",Class_data,method).get();
                }
                else if (from==8){
                    data= getData.execute("https://shareevents.example/bo_p/getactivity_typee",Class_data,method).get();
                }
            } catch (Exception e) {
                e.printStackTrace();
                data = "";
            }
            // Views and dialogs are touched only from the main looper, so the reply handling is
            // posted there.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // Skips all UI work once the fragment is detached, because getActivity then
                    // returns null.
                    if (getActivity() == null) return;
                    //UI Thread work here
                    m_ProgressDialog.dismiss();
                    // Each activity type is added to Luncher.activity_types, and then a from 3
                    // request is chained, so the store list loads only after the types parse.
                    if (from==8){
                        try {
                            JSONArray jsonArray=new JSONArray(data);
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject=new JSONObject(jsonArray.getString(i));
                                String type=jsonObject.getString("activity_type");
                                String id=jsonObject.getString("id");
                                String img=jsonObject.getString("img");
                                Luncher.activity_types.add(new Activity_type(Integer.parseInt(id),0,type,img));
                            }
                            //**********************************************Get service provider details*************************************************
                            String data = "id="+ service_id.trim();
                            m_ProgressDialog = Functions.displayProgressDialog(getActivity(), m_ProgressDialog);
                            new myclass(data,3,"GET").start();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    else if (from==2){
                        try {
                            // A reply of "false" is shown as an already-existing type. Any other
                            // text that is not an integer fails the parse and reaches the catch,
                            // which drops the type added to the local list before sending.
                            if (data.equals("false")) {
                                Toast.makeText(getActivity(), "هذا الصنف موجود مسبقا ", Toast.LENGTH_LONG).show();
                            } else {
                                Integer.parseInt(data);
                                Notification.FROM = 5;
                                FragmentManager m = getActivity().getSupportFragmentManager();
                                Saved_sueccessfully saved = new Saved_sueccessfully();
                                saved.show(m, "break point");
                                // The supply hint appears only when the supply preference is not
                                // "1" and the user's groups include 2 or 3.
                                if (!sharedPreferences.getString("supply","0").equals("1")) {
                                    if (MainActivity.Group_ids.contains("2") || MainActivity.Group_ids.contains("3")) {
                                        PopUp p = new PopUp("اذهب للتوريد المخزني لتوريد كميه للصنف", 1);
                                        p.show(getActivity().getSupportFragmentManager(), "0");
                                    }
                                }

                                // The form is emptied for the next entry, the image lists are
                                // cleared and the label goes back to five free slots.
                                type_name.setText("");
                                Preview.Images_2.clear();
                                Types_insert.mArrayUri.clear();
                                retianer.setText("");
                                type_price.setText("");
                                decs.setText("");
                                offer.setChecked(true);
                                choose_image.setText("اختيار صور" + " (" + (5 - Preview.Images_2.size()) + ")");

                                // With several stores the choice is cleared for the next entry;
                                // with exactly one store it stays selected.
                                if (activity_list.size() > 1) {
                                    activity.setText(null);
                                    activity.setError(null);
                                }
                                if (activity_list.size() == 1) {
                                    activity.setListSelection(0);
                                }
                                type_name.requestFocus();
                            }
                        }
                        catch (Exception e){
                            e.printStackTrace();
                            try {
                                MainActivity.types_in_this_service.remove(MainActivity.types_in_this_service.size() - 1);
                            }
                            catch (Exception e1){

                            }
                        }
                    }
                    else if (from==3) {
                        try {
                            String sp_name, id_sp;
                            int rent_or;
                            // Both lists are cleared and refilled in the same order to keep their
                            // indices aligned. The adapter is rebuilt on each iteration, so the
                            // one left set covers the whole list.
                            sp_ds.clear();
                            activity_list.clear();
                            JSONArray jsonArray_activity_d = new JSONArray(data);
                            for (int i = 0; i < jsonArray_activity_d.length(); i++) {
                                JSONObject jsonObject = new JSONObject(jsonArray_activity_d.getString(i));
                                id_sp = jsonObject.getString("id");
                                sp_name = jsonObject.getString("store_name");
                                rent_or=jsonObject.getInt("rent_or");
                                activity_list.add(sp_name);
                                sp_ds.add(new Sp_d(Integer.parseInt(id_sp), sp_name,rent_or));

                                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_checked, activity_list);
                                activity.setAdapter(adapter);
                            }

                            // A single store is selected automatically: the drop-down is shown,
                            // the completion committed and Postion set to 0, so the next onStart
                            // does not fetch again.
                            if (activity_list.size() == 1) {
                                activity.showDropDown();
                                activity.onCommitCompletion(new CompletionInfo(0, 0, null));
                                Postion = 0;
                            }
                        }
                        catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Gson serializes this as an object with one array named types, which is the shape posted by
     * the save request.
     */
    class data_send{
        ArrayList<Types_table> types =new ArrayList<>();
        data_send(){
        }
        public data_send(ArrayList<Types_table> ar){
            this.types=ar;
        }
    }

    /**
     * Wraps pricing rows under the name types_pricing in the same way that data_send wraps types.
     */
    class Data{
        ArrayList<Types_pricing> types_pricing=new ArrayList<>();
        public Data(ArrayList<Types_pricing> types_pricing){
            this.types_pricing=types_pricing;
        }
        public Data(){

        }
    }

}
