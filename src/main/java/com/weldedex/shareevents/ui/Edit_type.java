/*
 * A bottom sheet that edits one Types_table row. It shows the row's name, price, retainer,
 * commission, description, location and offer fields, plus up to five pictures in a slider. On
 * save it checks the fields, writes them and the pictures back into the row, and serializes the
 * row with Gson. A background thread then sends it. onCreateView binds the views, onStart fills
 * them once from the row, onClick handles picking pictures and saving, and onActivityResult adds
 * the picked pictures. The imageObjs list backs the slider and sets what is saved. On a numeric
 * reply the row replaces the entry at postion in MainActivity.types_in_this_service, and the sheet
 * closes.
 */
package com.weldedex.shareevents.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.palette.graphics.Palette;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.weldedex.shareevents.Classes.Asynctask;
import com.weldedex.shareevents.Classes.CallBack;
import com.weldedex.shareevents.Classes.Custom_ScrollView;
import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.MainActivity;
import com.weldedex.shareevents.R;
import com.weldedex.shareevents.Tables.Types_table;
import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.BottomSheetMaterialDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

/**
 * onStart reads row right away, so an instance made with the no-argument constructor has no row to
 * fill from; the two-argument constructor is the one that supplies it.
 */
public class Edit_type extends BottomSheetDialogFragment implements View.OnClickListener {

    EditText TypeName,priceing,retainer,desc,edit_comm;
    CheckBox offer;
    private CallBack callBackListener;
    Button save_editing;
    ProgressDialog m_ProgressDialog;
    /**
     * Request code passed to both picture-picking intents and matched in onActivityResult.
     */
    public static final int GET_FROM_GALLERY = 3;
    String service_id;
    String ID;
    int height;
    String imageEncoded;
    ArrayList<String> imagesEncodedList;
    /**
     * Holds the URIs from the latest picker result only; onActivityResult clears it before adding.
     */
    public static ArrayList<Uri> mArrayUri=new ArrayList<Uri>();
    SharedPreferences sharedPreferences;
    /**
     * Rebuilt on every save: one string per slider entry, either a Base64 JPEG for a newly picked
     * bitmap or the stored image value for a picture the row already had.
     */
    ArrayList<String> bitmaps=new ArrayList<String>();
    ArrayList<Bitmap> bitmaps2=new ArrayList<Bitmap>();
    Button Choose_image;
    SliderView Edited_image;
    Types_table row,types_table;
   Bitmap bitmap;
   Uri selectedImage;
   int width;
   Custom_ScrollView scrollView;
    /**
     * postion is the index in MainActivity.types_in_this_service that gets replaced after a
     * successful save. row is edited in place, so switch changes and saved values land on the
     * object passed in.
     */
    public Edit_type(int postion, Types_table row) {
        this.row=row;
        this.postion=postion;
    }int counter=0;
    int postion;
    /**
     * Backing list of the slider, kept at no more than five entries. An entry with a bitmap is a
     * new pick; one with only a URL string is a picture the row already had.
     */
    ArrayList<ImageObj> imageObjs=new ArrayList<ImageObj>();
    SwitchCompat loca;
    final int PIC_CROP =1;
    Uri picUri;
    /**
     * Flag for the one-time form fill in onStart. onStart runs again when the sheet returns from
     * the picker, and without this flag it would reload the row and drop the user's edits and new
     * pictures.
     */
    int first_apear=0;
    Uri extras;
    public Edit_type() {
    }
    LinearLayout enable_scroll;
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Only binds views and click listeners here; the values come from row in onStart, once the
        // view exists.
        View v = inflater.inflate(R.layout.edit_type, container, false);
        save_editing=v.findViewById(R.id.edit_type_bt);
        Choose_image = v.findViewById(R.id.edit_type_photo_bt);
        TypeName=v.findViewById(R.id.Edit_type_TypeName);
        Edited_image=v.findViewById(R.id.edit_type_photo);
        save_editing.setOnClickListener(this);
        Choose_image.setOnClickListener(this);
        priceing=v.findViewById(R.id.Edit_price);
        retainer=v.findViewById(R.id.edit_retainer);
         desc=v.findViewById(R.id.edit_desc);
        offer=v.findViewById(R.id.offer);
         edit_comm=v.findViewById(R.id.edit_comm);
         loca=v.findViewById(R.id.loca);
         scrollView=v.findViewById(R.id.scroll);
         enable_scroll=v.findViewById(R.id.enable_scroll);
        return v;
    } class data_send{
        ArrayList<Types_table> types=new ArrayList<Types_table>();
        data_send() {
        }

        public data_send(ArrayList<Types_table> types) {
            this.types = types;
        }
    }



    @Override
    public void onStart() {
        super.onStart();
        // The provider id is read from private preferences under a fixed key, defaulting to an
        // empty string when absent.
        Dialog dialog = getDialog();sharedPreferences =getActivity(). getSharedPreferences("com.weldedex.shareevents", Context.MODE_PRIVATE);
        service_id=sharedPreferences.getString("services_providor_id","");

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        height = metrics.heightPixels;
        width = metrics.widthPixels;
        // The slider takes the full screen width and a third of its height; for example, a 1080 by
        // 2400 pixel screen gives 1080 by 800.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height/3);
        Edited_image.setLayoutParams(layoutParams);
        // Makes the sheet's window span the screen width while its height follows its content.
        if (dialog != null)
        {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
        // Touching enable_scroll turns scrolling back on in the Custom_ScrollView. Returning false
        // leaves the touch unconsumed, so the touched views still receive it.
        enable_scroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                scrollView.setScrollingEnabled(true);
                return false;
            }
        });
        if (first_apear==0) {
            imageObjs.clear();
            // A slot holding "image", "img" or "None" counts as empty. Only real values become
            // slider entries, with no bitmap and color 0, in slot order image to image5, so a row
            // with only image and image3 set shows two slides.
            if (!row.getImage().equals("image")&&!row.getImage().equals("img")&&!row.getImage().equals("None")){imageObjs.add(new ImageObj(row.getImage(),null,0));}
            if (!row.getImage2().equals("image")&&!row.getImage2().equals("img")&&!row.getImage2().equals("None")){imageObjs.add(new ImageObj(row.getImage2(),null,0));}
            if (!row.getImage3().equals("image")&&!row.getImage3().equals("img")&&!row.getImage3().equals("None")){imageObjs.add(new ImageObj(row.getImage3(),null,0));}
            if (!row.getImage4().equals("image")&&!row.getImage4().equals("img")&&!row.getImage4().equals("None")){imageObjs.add(new ImageObj(row.getImage4(),null,0));}
            if (!row.getImage5().equals("image")&&!row.getImage5().equals("img")&&!row.getImage5().equals("None")){imageObjs.add(new ImageObj(row.getImage5(),null,0));}
            create_slide_show();
            TypeName.setText(row.getName());
            if (row.getLocation() == 1) {
                loca.setChecked(true);
            }
            // rent_or picks which price the single price field shows: 0 means the reservation
            // price, anything else the sell price. The save handler checks the same flag to write
            // the field back to the same property.
            if (row.getRent_or() == 0) {
                Functions.set_comma(priceing, row.getReservation() + "");
            } else {
                Functions.set_comma(priceing, row.getSell() + "");
            }
            Functions.set_comma(retainer, "" + row.getRetainer());
            edit_comm.setText(row.getCommission() + "");
            desc.setText(row.getDesc());
            first_apear=1;
        }
        // Set on every onStart, outside the one-time block. Its listener writes each change into
        // row, so the checkbox always mirrors row's offer value.
        if (row.getOffer() == 1) {
            offer.setChecked(true);
        }
        else
        {offer.setChecked(false);}
        // Both listeners write straight into row as the user toggles, so the row carries the new
        // location and offer values even if the edit is later cancelled.
        loca.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    row.setLocation(1);
                }
                else
                {row.setLocation(0);}
            }
        });
        offer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    row.setOffer(1);
                }
                else
                {row.setOffer(0);}
            }
        });
        // Sets the process default locale to English and pushes it into the base context's
        // resource configuration, so later locale-dependent formatting and resources follow
        // English conventions.
        Locale locale = new Locale("en");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getActivity().getBaseContext().getResources().updateConfiguration(config, getActivity().getBaseContext().getResources().getDisplayMetrics());

    }
    /**
     * Receives the server reply in myclass.run, which the main-thread runnable there reads. The
     * save handler builds the request body in its own local variable of the same name.
     */
    String data="";
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_type_bt:
                    // each counter becomes 1 when its field is valid
                    int t = 0;if(Functions.number_or_string(TypeName.getText().toString())==1){t++;}else{TypeName.setError("الرجاء ادخال نص");}
                    int  p= 0;
                // Numeric fields have commas stripped and are trimmed before the check, so "1,500"
                // is checked as "1500". Unlike the name check, which needs a return of 1, a number
                // passes when number_or_string returns 0.
                if(Functions.number_or_string(priceing.getText().toString().replace(",","").trim())==0){p++;}else{
                    priceing.setError("الرجاء ادخال رقم");
                }
                    int  r= 0;
                if(Functions.number_or_string(retainer.getText().toString().replace(",","").trim())==0){r++;}else{
                    retainer.setError("الرجاء ادخال رقم");
                }
                    int  c= 0;
                if(Functions.number_or_string(edit_comm.getText().toString().replace(",","").trim())==0){c++;}else{
                    edit_comm.setError("الرجاء ادخال رقم");
                }
                // All four checks must pass; each failing field keeps its own error mark, and the
                // confirmation sheet appears only when the sum reaches 4.
                if (t+p+r+c==4){
                    int icon=R.drawable.ic_baseline_edit_24;
                    new BottomSheetMaterialDialog.Builder(getActivity())
                            .setTitle("تعديل ؟")
                            .setMessage("هل انت متاكد انك تريد تعديل ؟")
                            .setCancelable(false)
                            .setPositiveButton("Yes", icon, new AbstractDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    try{
                                        String data="";bitmaps.clear();
                                        float sell=0,rent=0;
                                        // All five slots are reset to the "image" placeholder
                                        // first, so pictures the user deleted do not survive. With
                                        // three slides, image to image3 are filled below and
                                        // image4 and image5 stay "image".
                                        row.setImage("image");
                                        row.setImage2("image");
                                        row.setImage3("image");
                                        row.setImage4("image");
                                        row.setImage5("image");
                                        for (ImageObj i : imageObjs) {
                                            if (i.getImgbit()!=null){
                                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                                // New picks are compressed as JPEG at quality 100
                                                // and Base64-encoded with the DEFAULT flag, which
                                                // inserts line breaks into the string.
                                                i.getImgbit().compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                                byte[] imgbyte = baos.toByteArray();
                                                String encodedImage = Base64.encodeToString(imgbyte, Base64.DEFAULT);
                                                bitmaps.add(encodedImage);
                                            }
                                            else
                                            {bitmaps.add(i.getImgurl());}
                                        }
                                        // List index e maps to slot e+1. imageObjs is capped at
                                        // five, so every entry finds a slot.
                                        for(int e=0;e<bitmaps.size();e++){
                                            if (e==0)
                                            {row.setImage(bitmaps.get(e));}
                                            else if(e==1)
                                            {
                                                row.setImage2(bitmaps.get(e));
                                            }
                                            else if(e==2)
                                            {
                                                row.setImage3(bitmaps.get(e));
                                            }
                                            else if(e==3)
                                            {row.setImage4(bitmaps.get(e));}
                                            else if(e==4)
                                            {row.setImage5(bitmaps.get(e));}
                                        }
                                        // Only the property chosen by rent_or receives the parsed
                                        // price; the other stays 0 and is written as 0 below. For
                                        // example, rent_or 0 and "2,000" give reservation 2000 and
                                        // sell 0. A parse failure leaves both at 0.
                                        try{
                                            if(row.getRent_or()==0) {
                                                rent = Float.parseFloat(priceing.getText().toString().replace(",", "").trim());
                                            }
                                            else{sell=Float.parseFloat(priceing.getText().toString().replace(",","").trim());}}
                                        catch (Exception e)
                                        {
                                        }
                                        // If the commission text does not parse, the row keeps its
                                        // previous commission.
                                        try{row.setCommission(Float.parseFloat(edit_comm.getText().toString().replace(",","").trim()));
                                        }
                                        catch (Exception e){
                                        }

                                        row.setSell(sell);
                                        row.setReservation(rent);
                                        row.setName(TypeName.getText().toString().trim());
                                        // Retainer parsing is not wrapped; a failure throws to the
                                        // outer catch, which skips sending, while the confirmation
                                        // sheet is still dismissed afterwards.
                                        row.setRetainer(Float.parseFloat(retainer.getText().toString().replace(",","").trim()));
                                        row.setDesc(desc.getText().toString().trim());

                                            ArrayList<Types_table> types_tables=new ArrayList<Types_table>();
                                            types_tables.add(row);
                                            data_send dataSend=new data_send(types_tables);
                                            Gson gson = new Gson();
                                            String json = gson.toJson(dataSend);
                                            try {
                                                // The Gson output goes through Functions.stringify
                                                // before sending; if that throws, the error is
                                                // logged and the body stays empty.
                                                data=Functions.stringify(new JSONObject(json)).toString();
                                            } catch (Exception e) {
                                                Log.e("hi",e.getMessage());
                                            }
                                            // The progress dialog is shown before the thread
                                            // starts. It is dismissed in the main-thread callback
                                            // posted by myclass.
                                            m_ProgressDialog = Functions.displayProgressDialog(getActivity(), m_ProgressDialog);
                                        Log.e("hi",data);
                                        myclass myclass=new myclass(data,"POST");
                                        myclass.start();
                                    }catch (Exception e){e.printStackTrace();}
                                    dialogInterface.dismiss();
                                }
                            })

                            .setNegativeButton("Cancel", R.drawable.ic_baseline_cancel_24, new AbstractDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .build().show();

                }

                break;
            case R.id.edit_type_photo_bt:
                // At five pictures no picker opens; the user gets an Ill dialog instead.
                if(imageObjs.size()==5){
                    new Ill("لقد قمت بالفعل باختيار خمس صور").show(getActivity().getSupportFragmentManager(), "");
                }
                else{

                // Each missing storage permission is requested separately with request code 1, the
                // code the permission handler below checks.
                if (Build.VERSION.SDK_INT >= 21
                ) {
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED)
                        ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},1);

                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED)
                        ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
                }
                // The picker is a chooser over ACTION_GET_CONTENT for any image type with multiple
                // selection allowed. A single pick comes back in getData, several in getClipData.
                if (Build.VERSION.SDK_INT >= 21
                ) {
                    Intent intent = new Intent() ;
                    intent.setType("image/*") ;
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    intent.setAction(Intent.ACTION_GET_CONTENT) ;
                    startActivityForResult(Intent.createChooser(intent,"Select Picture" ), GET_FROM_GALLERY) ;
                } else {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), GET_FROM_GALLERY);
                }}
                break;
        }
    }

    /**
     * Sends the request off the main thread. The reply comes from execute(...).get() on this
     * worker thread, and any exception turns it into an empty string. UI work is then posted to
     * the main looper.
     */
    class myclass extends Thread {
        String Class_data;String method;
        public myclass (String data,String method){this.Class_data=data;this.method=method;}
        public myclass () {}
        @Override
        public void run() {
            final Asynctask asynctask = new Asynctask(1,getActivity());
            try {data= asynctask.execute("https://app-backend.example/an_w/Delete_types",Class_data,method).get();} catch (Exception e) {e.printStackTrace();data="";}
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // If the fragment is no longer attached there is no activity to show dialogs
                    // on, so the reply is dropped.
                    if (getActivity() == null) return;
                    m_ProgressDialog.dismiss();
                    try{
                        // The reply counts as success only if it parses as an integer. For
                        // example, "1" succeeds, while "" or any text falls into the catch and
                        // shows an error toast.
                        Integer.parseInt(data);
                        // Removing then adding at the same index replaces the entry at postion
                        // with the edited row, keeping the order of the list.
                        MainActivity.types_in_this_service.remove(postion);
                        MainActivity.types_in_this_service.add(postion,row);
                        dismiss();
                        if (callBackListener != null) {
                            callBackListener.onDismiss();
                        }
                        FragmentManager fragmentManager=getActivity().getSupportFragmentManager();
                        Saved_sueccessfully saved_sueccessfully=new Saved_sueccessfully("edit");
                        saved_sueccessfully.show(fragmentManager,"break point");

                    }catch (Exception e){e.printStackTrace();Toast.makeText(getActivity(),"error",Toast.LENGTH_LONG).show();}
                }
            });
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the picker's request code. A single pick comes from getData and a multiple
        // pick from getClipData, and both paths fill mArrayUri.
        if(requestCode==GET_FROM_GALLERY) {
            try{if (resultCode == Activity.RESULT_OK) {
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                imagesEncodedList = new ArrayList<String>();
                mArrayUri.clear();
                if(data.getData()!=null){
                    Uri mImageUri=data.getData();
                    // mArrayUri is static, so it is shared by every instance; it is cleared above,
                    // so it holds only this result's picks.
                    mArrayUri.add(mImageUri);
                    Cursor cursor = getActivity().getContentResolver().query(mImageUri,
                            filePathColumn, null, null, null);
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    // A provider without a file path column answers -1; the picture is still read
                    // through its URI below.
                    imageEncoded  = columnIndex < 0 ? null : cursor.getString(columnIndex);
                    cursor.close();
                }else {
                    if (data.getClipData() != null) {
                        ClipData mClipData = data.getClipData();

                        for (int i = 0; i < mClipData.getItemCount(); i++) {

                            ClipData.Item item = mClipData.getItemAt(i);
                            Uri uri = item.getUri();
                            mArrayUri.add(uri);
                            Cursor cursor = getActivity().getContentResolver().query(uri, filePathColumn, null, null, null);
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            imageEncoded = columnIndex < 0 ? null : cursor.getString(columnIndex);
                            imagesEncodedList.add(imageEncoded);
                            cursor.close();

                        }
                        Log.v("LOG_TAG", "Selected Images" + mArrayUri.size());
                    }
                }
                // Only the first five pictures of this result are decoded.
                for(int z=0;z< mArrayUri.size();z++) {
                    if (z==5){break;}
                    bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), mArrayUri.get(z));
                    Bitmap down=Functions.scaleDown(bitmap, 900, true);
                    // Palette runs asynchronously, so pictures join imageObjs only when their
                    // callbacks arrive. Each callback checks the five-picture cap again. With
                    // three existing pictures and four picked, only two get added and the rest are
                    // skipped.
                    Palette.generateAsync(down,
                            new Palette.PaletteAsyncListener() {
                                @Override
                                public void onGenerated(Palette palette) {
                                    // After each addition the slider is rebuilt and the button
                                    // label shows the remaining room, for example (1) when four
                                    // pictures are present.
                                    if(imageObjs.size()!=5){
                                        imageObjs.add(new ImageObj("",down,palette.getDominantSwatch().getRgb()));
                                        create_slide_show();
                                        Choose_image.setText("اختيار صور ("+(5-imageObjs.size())+")");
                                    }
                                }
                            });
                }

            }}catch (Exception e){}
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 1 is the one used for both storage permissions. On a grant, the internal
        // image store opens with ACTION_PICK and GET_FROM_GALLERY, so its result also goes through
        // onActivityResult. On denial a toast is shown.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try{

                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);

                        startActivityForResult(intent,GET_FROM_GALLERY);

                    }catch(Exception e){}
                }
                else
                {Toast.makeText(getActivity(),"Permission denied to read your External storage", Toast.LENGTH_SHORT).show();}
                return;
            }
        }
    }
    /**
     * One slider entry holds either the stored image value of a picture the row already had, or a
     * new bitmap with an empty URL, plus the dominant color shown behind it. Saving uses the
     * bitmap whenever one is present.
     */
    class ImageObj{

        String imgurl;Bitmap imgbit;int color;
        public ImageObj (String imgurl,Bitmap imgbit,int color) {this.imgurl=imgurl;this.imgbit=imgbit;this.color=color;}
        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public void setImgbit(Bitmap imgbit) {
            this.imgbit = imgbit;
        }

        public String getImgurl() {
            return imgurl;
        }

        public Bitmap getImgbit() {
            return imgbit;
        }
    }

    /**
     * Reads imageObjs on every bind and count. create_slide_show installs a fresh adapter after
     * each change, so the slider follows the list.
     */
    public class SliderAdapterExample extends SliderViewAdapter<SliderAdapterExample.SliderAdapterVH> {
        private Fragment context;
        public SliderAdapterExample(Fragment context) {
            this.context = context;
        }

        @Override
        public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.imageview, null);
            return new SliderAdapterVH(inflate);
        }

        @Override
        public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {
            ImageObj sliderItem = imageObjs.get(position);
            String pro = sliderItem.getImgurl();
            Bitmap newly = sliderItem.getImgbit();
            // An empty URL marks a new pick and skips loading; "image" shows the app logo; any
            // other value is loaded through Functions.getimage. A new bitmap is then set with its
            // swatch color as background.
            if (!pro.equals("")) {
                if (!pro.equals("image")) {
                    Functions.getimage(pro,getActivity(),viewHolder.imageViewBackground);} else {
                    viewHolder.imageViewBackground.setImageResource(R.drawable.newlogo);
                }
            }
            if (newly != null) {
                try {

                    viewHolder.imageViewBackground.setImageBitmap(newly);
                    viewHolder.imageViewBackground.setBackgroundColor(sliderItem.color);
                } catch (Exception e) {

                }
            }
            // Tapping a slide asks for confirmation before removing the entry at this position
            // from imageObjs.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int icon=R.drawable.ic_delete_forever_black2_24dp;
                    new BottomSheetMaterialDialog.Builder(getActivity())
                            .setTitle("حذف ؟")
                            .setMessage("هل تريد حذف الصورة")
                            .setCancelable(false)
                            .setPositiveButton("Yes", icon, new AbstractDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    // If the removal throws, an Ill dialog is shown instead. The
                                    // slider is rebuilt either way.
                                    try{imageObjs.remove(position);}catch (Exception e){new Ill("رجى الانتظار قليلا حتى تتحمل الصور ").show(getActivity().getSupportFragmentManager(),"");}
                                    create_slide_show();
                                    dialogInterface.dismiss();
                                }
                            })

                            .setNegativeButton("Cancel", R.drawable.ic_baseline_cancel_24, new AbstractDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .build().show();



                }
            });
        }
        @Override
        public int getCount() {
            // The slide count is always the current size of imageObjs.
            return imageObjs.size();
        }

        class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

            View itemView;
            ImageView imageGifContainer;
            ImageView imageViewBackground;

            public SliderAdapterVH(View itemView) {
                super(itemView);
                imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
                imageGifContainer = itemView.findViewById(R.id.iv_gif_container);
                this.itemView = itemView;
            }
        }
    } private void create_slide_show(){
        // A new adapter is set on every call, so the slider redraws from the current contents of
        // imageObjs.
        Edited_image.setSliderAdapter(new SliderAdapterExample(this));
        Edited_image.setIndicatorAnimation(IndicatorAnimations.WORM);
        Edited_image.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity becomes the callback only if it implements CallBack; otherwise the
        // field stays null and the success path skips onDismiss.
        if(getActivity() instanceof CallBack){
            callBackListener = (CallBack)getActivity();
        }
    }

}
