/*
 * Lists the provider's item types, filters them with a search box, and lets the user delete or
 * edit each one. onStart reads sp_id from shared preferences and starts a myclass worker with code
 * 1, which fetches the types and parses them into Types_insert.list,
 * MainActivity.types_in_this_service and the local copies, then shows them through TypeAdapter. A
 * delete confirmed in a row starts a code 4 worker, and on success the lists are cleared and a
 * code 1 fetch runs again. Workers block on the request off the main thread and post their
 * handling back to the main looper, passing the reply through the data field.
 */
package com.weldedex.shareevents.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.weldedex.shareevents.Classes.Asynctask;
import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.MainActivity;
import com.weldedex.shareevents.R;
import com.weldedex.shareevents.Tables.Types_table;
import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.BottomSheetMaterialDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Type_delete extends Fragment {

    /**
     * Holds the names of the rows in orginal in the same order, so index i here matches index i
     * there. Both lists are filled only after a fetch whose every element parsed.
     */
    ArrayList<String> types_name=new ArrayList<>();
    /**
     * Full, unfiltered result of the last fetch. It holds its own references, so clearing
     * Types_insert.list during filtering leaves it intact.
     */
    ArrayList<Types_table> orginal=new ArrayList<>();
    RecyclerView recyclerView;
    TypeAdapter mAdapter;
    int delete_postion=0;
    String sp_id;
    /**
     * Reply text of the last request. The worker thread writes it, and the Runnable that thread
     * posts to the main looper reads it.
     */
    String data="";
    SharedPreferences sharedPreferences;
    String service_id;
    ProgressDialog m_ProgressDialog;

    public Type_delete() {


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.type_delete, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        LinearLayout linearLayout= getView().findViewById(R.id.liner);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        EditText editText= getView().findViewById(R.id.search);
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;

        // Sizes the layout with id liner to a third of the screen width and a quarter of its
        // height; for example, 1080x1920 pixels gives 360x480.
        int width_of_view=width/3;
        int height_of_view=height/4;


        ConstraintLayout.LayoutParams layoutParams= new ConstraintLayout.LayoutParams(width_of_view,height_of_view);

        linearLayout.setLayoutParams(layoutParams);

        // The search box takes 75% of the screen width, rounded to whole pixels, so a width of
        // 1080 gives 810.
        double width_of_edit_text = 0.75 * width;

        int round_it = (int) StrictMath.round(width_of_edit_text);

        LinearLayout.LayoutParams layoutParam_edit_text = new LinearLayout.LayoutParams(round_it, LinearLayout.LayoutParams.WRAP_CONTENT);

        editText.setLayoutParams(layoutParam_edit_text);

        TextWatcher textWatcher= new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rebuilds the shared list in place from orginal rather than replacing it, and
                // print_types then wraps that same list in a new adapter.
                Types_insert.list.clear();

                // Empty search text restores every fetched row.
                if (s.toString().equals("")){

                    Types_insert.list.addAll(orginal);
                }else {
                    // Matching is a case-sensitive substring test. With the names abc, xab and b,
                    // typing ab keeps the first two rows in their original order.
                    for (int i=0;i<types_name.size();i++){

                        if (types_name.get(i).contains(s)){
                            Types_insert.list.add(orginal.get(i));
                        }
                    }
                }
                print_types();


            }
        };

        editText.addTextChangedListener(textWatcher);



        // Keys missing from these preferences come back as empty strings. sp_id becomes the id
        // parameter of the type fetch.
        sharedPreferences=getActivity().getSharedPreferences("com.weldedex.shareevents", Context.MODE_PRIVATE);
        service_id=sharedPreferences.getString("services_providor_id","");
        sp_id=sharedPreferences.getString("sp_id","");

        m_ProgressDialog=Functions.displayProgressDialog(getActivity(),m_ProgressDialog);
        // This local shadows the data field, which carries the server reply.
        String data="id="+sp_id.trim();
        myclass obj = new myclass(data, 1, "GET");
        obj.start();

        // Assigned after the worker starts, which is early enough: the worker's posted callback
        // runs on the main thread, so it cannot run before this onStart returns.
        recyclerView = getView().findViewById(R.id.types_RecyclerView);


    }

    private void print_types() {

          // Each call makes a new adapter and layout manager. The adapter holds Types_insert.list
          // itself, so it shows whatever that list contains.
          mAdapter = new TypeAdapter(Types_insert.list);
         LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Worker thread for one request. from picks the endpoint: 1 fetches the provider's types and 4
     * deletes one type. Class_data is the query string, and method is passed to Asynctask as given
     * ("GET" in every call here). The no-argument constructor leaves from at 0, which matches
     * neither branch.
     */
    class myclass extends Thread {

    String Class_data,method;
    int from;

        public myclass(){}

    public myclass(String class_data, int from, String method) {
        Class_data = class_data;
        this.from = from;
        this.method = method;
    }

    @Override
    public void run() {

        Asynctask asyncTask= new Asynctask(getActivity());
        try {
            if (from==1) {
                String url="https://api.example/bo_m/getTypes_v";
                // get() blocks this worker thread until the task returns, which is why the
                // call is made off the main thread.
                data = asyncTask.execute(url, Class_data,method).get();

            }else if (from==4){
                String url="https://api.example/an_w/del_types";
                data = asyncTask.execute(url, Class_data,method).get();

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including an interrupted get, leaves data empty. The code 1 branch then
            // meets a JSON parse error, and the code 4 branch shows the error toast.
            data = "";
        }

        // Views and toasts must be touched on the main thread, so the result handling is posted
        // there.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // If the fragment is no longer attached, the whole result is dropped, and so is
                // the dismissal of the progress dialog.
                if (getActivity() == null) return;
                m_ProgressDialog.dismiss();

                if (from==1) {

                    try {
                        // All four lists are cleared before parsing, so the old rows are gone even
                        // when the new reply fails to parse.
                        Types_insert.list.clear();
                        orginal.clear();
                        types_name.clear();
                        MainActivity.types_in_this_service.clear();
                        JSONArray reader = new JSONArray(data);
                        for (int i = 0; i < reader.length(); i++) {

                            // Each array element is read as a string and parsed again, so an
                            // element may be a JSON object or JSON text.
                            JSONObject obj = new JSONObject(reader.getString(i));
                            String image= obj.getString("image");
                            String name=obj.getString("name");
                            int services_providor_id=obj.getInt("services_providor_id");
                            // The numeric fields in try blocks are parsed from their string form
                            // and fall back to a default when missing or malformed: 0 for most
                            // fields and 1 for offer. The fields read without a try (image, name,
                            // services_providor_id, image2 to image5, group_id, descr and
                            // store_name) are required, and a missing one throws a JSONException
                            // that ends the whole loop.
                            int activity_type_id=0;
                            try {
                                activity_type_id=Integer.parseInt(obj.getString("activity_type_id"));
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                            float sell=0.0f;
                            try {
                                sell= Float.parseFloat(obj.getString("sell"));
                            } catch (Exception e){
                            }
                            float reservation=0.0f;
                            try {
                                reservation= Float.parseFloat(obj.getString("reservation"));
                            } catch (Exception e){ }
                            float retainer=0.0f;
                            try {
                                retainer= Float.parseFloat(obj.getString("retainer"));
                            } catch (Exception e){ }
                            int id=0;
                            try {
                                id=Integer.parseInt(obj.getString("id"));
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                            int quantity=0;
                            try {
                                quantity=Integer.parseInt(obj.getString("quantity"));
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                            int rent_or=0;
                            try {
                                rent_or=Integer.parseInt(obj.getString("rent_or"));
                            } catch (Exception e){ }

                            String image2=obj.getString("image2");
                            String image3=obj.getString("image3");
                            String image4=obj.getString("image4");
                            String image5=obj.getString("image5");
                            int group_id=obj.getInt("group_id");
                            String descr=obj.getString("descr");
                            int offer = 1;
                            try {
                                offer= obj.getInt("offer");
                            } catch (Exception e){ }
                            float commission=0;
                            try {
                                commission=Float.parseFloat(obj.getString("Commission"));
                            } catch (Exception e){ }
                            int location=0;
                            try {
                                location=obj.getInt("location");
                            } catch (Exception e){}
                            String store_name=obj.getString("store_name");

                            Types_table row=new Types_table(id,quantity,services_providor_id,0,activity_type_id,rent_or,name,image,image2,image3,image4,image5,sell,reservation,retainer,group_id,descr,offer,commission,location,store_name);
                            // The same row object goes into both shared lists, so a row in one can
                            // be found in the other with indexOf.
                            Types_insert.list.add(row);
                            MainActivity.types_in_this_service.add(row);
                        }

                        // The display does not depend on orginal being filled first, because the
                        // adapter wraps Types_insert.list. orginal and types_name are rebuilt only
                        // here, after every element has parsed.
                        print_types();
                        orginal.addAll(Types_insert.list);
                        for (int i=0;i<Types_insert.list.size();i++){
                            types_name.add(Types_insert.list.get(i).getName());
                        } // end of for

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Also reached for an empty reply. Rows parsed before a failing
                            // element stay in the shared lists but are not displayed, while
                            // orginal and types_name stay empty, so any search text then yields an
                            // empty list.
                            Toast.makeText(getActivity(),"لا يوجد حاليا أصناف لهذا المزود",Toast.LENGTH_LONG).show();

                        }



                }else if (from==4){

                    try {

                        // Only the exact text "True" counts as a successful delete; an empty
                        // reply (the request failed) shows the error toast, and any other reply
                        // the toast about linked reservations.
                        if (data.equals("True")) {
                            // A successful delete clears the shared lists and starts a fresh code
                            // 1 fetch, which refills them from the server and shows the progress
                            // dialog again.
                            Types_insert.list.clear();
                            MainActivity.types_in_this_service.clear();
                            FragmentManager fm = getActivity().getSupportFragmentManager();
                            NOT dialogFragment = new NOT("delete");
                            dialogFragment.show(fm, "fuck you");
                            m_ProgressDialog= Functions.displayProgressDialog(getActivity(),m_ProgressDialog);
                            String data="id="+sp_id.trim();
                            myclass obj = new myclass(data, 1, "GET");
                            obj.start();
                        }else if (data.equals("")) {
                            Toast.makeText(getActivity(),"error",Toast.LENGTH_LONG).show();
                        }else {
                            Toast.makeText(getActivity(),"لا يمكن حذف هذا الصنف لوجود حجوزات او توريد مرتبطه به ",Toast.LENGTH_LONG).show();

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(),"error",Toast.LENGTH_LONG).show();

                    }



                }
            }
        });


    }
}

/**
 * Adapter over the list it is given; print_types passes Types_insert.list. Each row shows the
 * type's name, image, rent or sale label, hidden id and store name, with edit and delete buttons.
 */
private class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.MyViewHolder>{
        private ArrayList<Types_table> types_list;
        public TypeAdapter(ArrayList<Types_table> types_list){
            this.types_list = types_list;
        }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {

            View v = getLayoutInflater().inflate(R.layout.service_providors_row, parent, false);

            return new MyViewHolder(v);
        } catch (Exception e) {
            Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        final Types_table row = types_list.get(position);
            holder.name.setText(row.getName());

        // load image for users
        if(!row.getImage().equals("image")) {
            Functions.getimage(row.getImage(),getActivity(),holder.user_image);
        }else{
            holder.user_image.setImageResource(R.drawable.newlogo);
        }
        // A rent_or of 0 gets one label, and any other value gets the other.
        if(row.getRent_or()==0) {
            holder.rent_or.setText("تاجير");
        }else {
            holder.rent_or.setText("بيع");
        }

        // Concatenating with "" turns the int id into text. The id view is hidden by MyViewHolder
        // but is still filled.
        holder.id.setText(""+row.getId());
        holder.store_name.setText(row.getStore_name());


        holder.delete_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The delete request starts only after the user confirms in this non-cancelable
                // bottom sheet; Cancel just closes it.
                new BottomSheetMaterialDialog.Builder(getActivity())
                        .setTitle("حذف ؟")
                        .setMessage("هل انت متاكد انك تريد الحذف ؟")
                        .setCancelable(false)
                        .setPositiveButton("Yes", R.drawable.ic_delete_forever_black2_24dp, new AbstractDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                try {

                                    delete_postion=position;
                                    String type_id= String.valueOf(row.getId());

                                    // The request carries the row's server id, not its list
                                    // position, so the search filter cannot change which type is
                                    // deleted.
                                    String data = "id=" + type_id;
                                    m_ProgressDialog= Functions.displayProgressDialog(getActivity(),m_ProgressDialog);
                                    myclass obj = new myclass(data, 4,"GET");
                                    obj.start();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                dialogInterface.dismiss();
                            }
                        })
                        .setNegativeButton("Cancel", R.drawable.ic_baseline_cancel_24, new AbstractDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                            }
                        }).build().show();

            }  // end on on click
        });

        holder.edit_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Image slots holding "image" or "img" count as empty and are skipped. For
                // example, with only image and image3 set, the list holds those two in slot order.
                ArrayList<String> dialog_images = new ArrayList<>();
                if (!row.getImage().equals("image") && !row.getImage().equals("img")){
                    dialog_images.add(row.getImage());
                }
                if (!row.getImage2().equals("image") && !row.getImage2().equals("img")){
                    dialog_images.add(row.getImage2());
                }
                if (!row.getImage3().equals("image") && !row.getImage3().equals("img")){
                    dialog_images.add(row.getImage3());
                }
                if (!row.getImage4().equals("image") && !row.getImage4().equals("img")){
                    dialog_images.add(row.getImage4());
                }
                if (!row.getImage5().equals("image") && !row.getImage5().equals("img")){
                    dialog_images.add(row.getImage5());
                }

                FragmentManager fm = getActivity().getSupportFragmentManager();

                // Edit_type takes the row's index in the full list; position is in the filtered one.
                Edit_type editNameDialogFragment = new Edit_type(MainActivity.types_in_this_service.indexOf(row),row);
                editNameDialogFragment.show(fm, "break point");

            }
        });
    }

    @Override
    public int getItemCount() {
        return types_list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name,rent_or,id,store_name;
        ImageView user_image;
        Button edit_type, delete_type;

         MyViewHolder(View v) {
            super(v);

            name = v.findViewById(R.id.username_row);

            user_image = v.findViewById(R.id.user_image_row);
            id = v.findViewById(R.id.service_id);
            // INVISIBLE hides the id while keeping its space in the row layout.
            id.setVisibility(View.INVISIBLE);
            edit_type = v.findViewById(R.id.edit_activity);
            delete_type = v.findViewById(R.id.delete_activity);
            rent_or= v.findViewById(R.id.Rent_or_row);
            store_name = v.findViewById(R.id.store_name);

        }
    }

}




}
