/*
 * Loads the signed-in user's basket from the backend, sorts it into four groups, and shows the
 * fourth group as a vertical list. onStart fills the static lists when they are empty. The lists
 * are static in Pay1, Pay2, Pay3 and here. If the group-four list is empty, onStart shows a
 * progress dialog and starts a RequestThread with from 0. Otherwise it redraws from the cached
 * list. The worker thread blocks on the network call and then posts to the main looper. There it
 * parses the response, clears and refills all four shared lists, and binds the adapter. Each row's
 * detail button starts a second request (from 3) that fetches that item's detail records.
 */
package com.weldedex.shareevents.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldedex.shareevents.Classes.Asynctask;
import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.R;
import com.weldedex.shareevents.Tables.Basket_detail;
import com.weldedex.shareevents.Tables.Temporary_d;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Pay4 extends Fragment {
    RecyclerView recyclerView;
    ProgressDialog m_ProgressDialog;
    /**
     * Raw text of the latest response. The worker thread writes it before posting to the main
     * looper, and the posted Runnable reads it, so the post orders the write before the read. It
     * starts empty, which is what the parsers see if the request throws.
     */
    String data="";
    /**
     * Static, so the parsed group outlives this fragment instance and other screens can clear it.
     * onStart reads an empty list as "not loaded yet" and refetches.
     */
    public static ArrayList<Basket_detail>basket_details4=new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pay4, container, false);
    }
    @Override
    public void onStart() {
        super.onStart();
        recyclerView = getView().findViewById(R.id.pay4_recycleview);
        // A missing user id falls back to the empty default, so the request is sent as "userid="
        // with no value.
        SharedPreferences sharedPreferences= getActivity().getSharedPreferences("com.weldedex.shareevents", Context.MODE_PRIVATE);
        String id = sharedPreferences.getString("user_id", "");
        // This local shadows the field of the same name, so the field only ever holds responses
        // and never the request body.
        String data = "userid=" + id;
        LinearLayout linearLayout = getView().findViewById(R.id.liner);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        // Sizes the container to a third of the screen width and a quarter of its height. For
        // example, 1080x1920 pixels gives a 360x480 box.
        linearLayout.setLayoutParams(new ConstraintLayout.LayoutParams(width / 3, height / 4));
        // Only an empty group-four list triggers a fetch. This holds even when the other three
        // groups are already loaded, because the response refills all four together.
        if (basket_details4.size()==0) {
            m_ProgressDialog = Functions.displayProgressDialog(getActivity(), m_ProgressDialog);
            new RequestThread(data,"GET",0).start();
        }else
            print_types();
    }
    /**
     * Builds a fresh adapter over the static list itself, so the rows show whatever that list
     * holds when the adapter is attached. It needs recyclerView, which onStart assigns first.
     */
    private void print_types(){
        TypeAdapter typeAdapter=new TypeAdapter(basket_details4);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(typeAdapter);
    }
    // from: 0 loads the four basket groups, 3 loads the details of one item
    class RequestThread extends Thread {
        /**
         * Class_data is the request body, method the HTTP verb, and from selects both the endpoint
         * and the response parser.
         */
        String Class_data, method;
        int from;

        public RequestThread() {
        }

        public RequestThread(String data, String method, int from) {
            this.Class_data = data;
            this.method = method;
            this.from = from;
        }

        @Override
        public void run() {
            // get() blocks this worker thread until the task returns, which keeps the main thread
            // free while the request runs.
            Asynctask asyncTask = new Asynctask(getActivity());
            try {
                // A from value other than 0 or 3 sends no request and leaves data unchanged.
                if (from == 0)
                    data = asyncTask.execute("https://backend.example/bo_b/getv_temp_g1", Class_data, method).get();
                else if (from == 3)
                    data = asyncTask.execute("https://backend.example/bo_h/gettemporary_d", Class_data, method).get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Views, the progress dialog and the shared lists are all touched on the main thread,
            // so the parsing runs inside this posted Runnable.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // If the fragment is no longer attached, nothing is parsed or drawn, and the
                    // dialog is not dismissed here.
                    if (getActivity() == null) return;
                    m_ProgressDialog.dismiss();
                    if (from==0){
                        try {
                            // Expects an object whose keys g1 to g4 each hold a JSON array as a
                            // string. An empty or failed response throws here and is caught below,
                            // so nothing changes.
                            JSONObject jsonObject=new JSONObject(data);

                            // Each getString is wrapped on its own, so one missing group key
                            // leaves only that group's string empty and skips just that group.
                            String g1 = "";
                            try {
                                g1 = jsonObject.getString("g1");
                            }catch (org.json.JSONException e){

                            }
                            String g2 = "";
                            try {
                                g2 = jsonObject.getString("g2");
                            }catch (org.json.JSONException e){

                            }
                            String g3= "";
                            try {
                                g3 = jsonObject.getString("g3");
                            }catch (org.json.JSONException e){

                            }
                            String g4= "";
                            try {
                                g4 = jsonObject.getString("g4");
                            }catch (org.json.JSONException e){

                            }

                            // All four lists are emptied before refilling, so a refetch replaces
                            // the earlier contents instead of appending duplicates.
                            Pay1.basket_details1.clear();
                            Pay2.basket_details2.clear();
                            Pay3.basket_details3.clear();
                            basket_details4.clear();
                            // Runs only when g1 was present. The list is empty at this point
                            // because it was cleared above.
                            if (!g1.equals("")&&Pay1.basket_details1.size()==0){
                                JSONArray jsonArray=new JSONArray(g1);
                                for (int i=0;i<jsonArray.length();i++){

                                    // Each element is turned into its string form and parsed again
                                    // as an object. This requires every element to be a JSON
                                    // object.
                                    JSONObject jsonObject1=new JSONObject(jsonArray.getString(i));
                                    int id=jsonObject1.getInt("id");
                                    int type_id=jsonObject1.getInt("type_id");
                                    int quantity=jsonObject1.getInt("quantity");
                                    int price=jsonObject1.getInt("price");
                                    int events_group_id=jsonObject1.getInt("group_id");
                                    String type_image=jsonObject1.getString("image");
                                    String type_name=jsonObject1.getString("type_name");
                                    String store_name=jsonObject1.getString("store_name");

                                    // code defaults to 0 when the key is missing or not an
                                    // integer, so its absence never aborts the row.
                                    int code=0;
                                    try {
                                        code=jsonObject1.getInt("code");
                                    }catch (Exception e){}
                                    // flag defaults to -1 under the same rule. Only groups one and
                                    // two read a flag.
                                    int flag=-1;
                                    try {
                                        flag=jsonObject1.getInt("flag");
                                    }catch (Exception e){}
                                    // Groups one and two use the constructor that takes a flag and
                                    // a trailing empty string. Groups three and four use the
                                    // shorter one.
                                    Basket_detail basket_detail=new Basket_detail(id,type_id,quantity,price,events_group_id,type_image,
                                            type_name,store_name,code,flag,"");
                                    Pay1.basket_details1.add(basket_detail);
                                }
                            }
                            if (!g2.equals("")&&Pay2.basket_details2.size()==0){
                                JSONArray jsonArray=new JSONArray(g2);
                                for (int i=0;i<jsonArray.length();i++){

                                    JSONObject jsonObject1=new JSONObject(jsonArray.getString(i));
                                    int id=jsonObject1.getInt("id");
                                    int type_id=jsonObject1.getInt("type_id");
                                    int quantity=jsonObject1.getInt("quantity");
                                    int price=jsonObject1.getInt("price");
                                    int events_group_id=jsonObject1.getInt("group_id");
                                    String type_image=jsonObject1.getString("image");
                                    String type_name=jsonObject1.getString("type_name");
                                    String store_name=jsonObject1.getString("store_name");
                                    int code=0;
                                    try {
                                        code=jsonObject1.getInt("code");
                                    }catch (Exception e){}
                                    int flag=-1;
                                    try {
                                        flag=jsonObject1.getInt("flag");
                                    }catch (Exception e){}
                                    Basket_detail basket_detail=new Basket_detail(id,type_id,quantity,price,events_group_id,type_image,
                                            type_name,store_name,code,flag,"");
                                    Pay2.basket_details2.add(basket_detail);
                                }
                            }
                            // Group three needs an extra sp_id2 value on each row, on top of the
                            // fields the other groups read.
                            if (!g3.equals("")&&Pay3.basket_details3.size()==0){
                                JSONArray jsonArray=new JSONArray(g3);
                                for (int i=0;i<jsonArray.length();i++){

                                    JSONObject jsonObject1=new JSONObject(jsonArray.getString(i));
                                    int id=jsonObject1.getInt("id");
                                    int type_id=jsonObject1.getInt("type_id");
                                    int quantity=jsonObject1.getInt("quantity");
                                    int price=jsonObject1.getInt("price");
                                    int events_group_id=jsonObject1.getInt("group_id");
                                    String type_image=jsonObject1.getString("image");
                                    String type_name=jsonObject1.getString("type_name");
                                    String store_name=jsonObject1.getString("store_name");

                                    int code=0;
                                    try {
                                        code=jsonObject1.getInt("code");
                                    }catch (Exception e){}
                                    Basket_detail basket_detail=new Basket_detail(id,type_id,quantity,price,events_group_id,type_image,
                                            type_name,store_name,code);
                                    // sp_id2 is read without a fallback. If it is missing, the
                                    // loop throws into the outer catch, leaving group three partly
                                    // filled and group four unparsed.
                                    basket_detail.setSp_id2(jsonObject1.getInt("sp_id2"));
                                    Pay3.basket_details3.add(basket_detail);
                                }
                            }
                            // Group four is the list this fragment displays.
                            if (!g4.equals("")&&basket_details4.size()==0){
                                JSONArray jsonArray=new JSONArray(g4);
                                for (int i=0;i<jsonArray.length();i++){

                                    JSONObject jsonObject1=new JSONObject(jsonArray.getString(i));
                                    int id=jsonObject1.getInt("id");
                                    int type_id=jsonObject1.getInt("type_id");
                                    int quantity=jsonObject1.getInt("quantity");
                                    int price=jsonObject1.getInt("price");
                                    int events_group_id=jsonObject1.getInt("group_id");
                                    String type_image=jsonObject1.getString("image");
                                    String type_name=jsonObject1.getString("type_name");
                                    String store_name=jsonObject1.getString("store_name");

                                    int code=0;
                                    try {
                                        code=jsonObject1.getInt("code");
                                    }catch (Exception e){}
                                    Basket_detail basket_detail=new Basket_detail(id,type_id,quantity,price,events_group_id,type_image,
                                            type_name,store_name,code);
                                    basket_details4.add(basket_detail);
                                }
                                // The list is only drawn when g4 was present. If the response has
                                // no g4, the RecyclerView gets no adapter on this fetch.
                                print_types();
                            }
                        } catch (JSONException e) {

                            // Any required key missing in any group ends parsing at that point.
                            // The lists keep what was added before the failure.
                            e.printStackTrace();
                        }
                    }else if (from==3){
                        try {
                            // Unlike from 0, the detail response is a top-level JSON array of
                            // records.
                            JSONArray jsonArray=new JSONArray(data);
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject=new JSONObject(jsonArray.getString(i));
                                int id=jsonObject.getInt("id");
                                int quantity=jsonObject.getInt("quantity");
                                int price=jsonObject.getInt("price");
                                int group_id=jsonObject.getInt("group_id");
                                int retainer=jsonObject.getInt("retainer");
                                int commission=jsonObject.getInt("commission");
                                String note=jsonObject.getString("note");
                                String time_d=jsonObject.getString("time_d");
                                // Copies each record's fields into a new Temporary_d. Any missing
                                // key ends the loop silently through the catch below.
                                Temporary_d temporary_d=new Temporary_d();
                                temporary_d.setId(id);
                                temporary_d.setTime_d(time_d);
                                temporary_d.setQuantity(quantity);
                                temporary_d.setPrice(price);
                                temporary_d.setGroup_id(group_id);
                                temporary_d.setRetainer(retainer);
                                temporary_d.setCommission(commission);
                                temporary_d.setNote(note);

                            }
                        }catch (Exception e){}
                    }
                }
            });
        }
    }


    /**
     * Binds Basket_detail rows to basket_row views. The delete, checkbox and detail controls are
     * hidden on every row.
     */
    private class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.MyViewHolder> {
        private ArrayList<Basket_detail> details_list;
        public TypeAdapter(){}
        public TypeAdapter(ArrayList<Basket_detail> details_list) {
            this.details_list = details_list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            try{
                View itemView = getLayoutInflater().inflate(R.layout.basket_row, parent, false);
                return new MyViewHolder(itemView);
            }catch (Exception e){
                Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_SHORT).show();
                // If inflation throws, the error message is shown as a toast and null is returned
                // in place of a holder.
                return null;
            }
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            final Basket_detail row = details_list.get(position);
            holder.type_name.setText(row.getType_name());
            holder.sp_name.setText(row.getStore_name());
            // Holders are recycled, so the checkbox and control visibility are reset on every
            // bind. Otherwise state from an earlier row would leak into this one.
            holder.send_or_not.setChecked(false);
            holder.delete.setVisibility(View.INVISIBLE);
            holder.send_or_not.setVisibility(View.INVISIBLE);
            holder.detail.setVisibility(View.INVISIBLE);
            try {

                // If loading the row image throws, the row shows the app logo instead.
                Functions.getimage(row.getImage(), getActivity(), holder.type_image);
            } catch (Exception e) {
                holder.type_image.setImageResource(R.drawable.logonew);
            }

            holder.detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Requests the detail records for this row's id, for example "id=42", using
                    // the same progress dialog and RequestThread with from 3.
                    String data="id="+row.getId();
                    m_ProgressDialog=Functions.displayProgressDialog(getActivity(),m_ProgressDialog);
                    new RequestThread(data,"GET",3).start();
                }
            });
        }

        @Override
        public int getItemCount() {
            return details_list.size();
        }

        /**
         * Caches the row's views once at creation so binding does not repeat the findViewById
         * lookups.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView type_name, sp_name;
            CheckBox send_or_not;
            ImageView type_image, delete;
            Button detail;

            MyViewHolder(View view) {
                super(view);
                type_name = view.findViewById(R.id.type_name_bk);
                sp_name = view.findViewById(R.id.sp_name_bk);
                send_or_not = view.findViewById(R.id.send_or_not_bk);
                type_image = view.findViewById(R.id.type_image_bk);
                delete = view.findViewById(R.id.type_cancel);
                detail = view.findViewById(R.id.show_detail);


            }
        }


    }

}
