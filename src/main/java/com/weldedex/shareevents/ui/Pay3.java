/*
 * Shows one page of a user's basket as a vertical list backed by the static list basket_details3,
 * and opens dialogs from each row. On start, if that list is empty, it shows a progress dialog and
 * starts a myclass thread with from 0, which fetches the user's groups. The reply is handled on
 * the main thread: it clears and refills the static lists of Pay1 to Pay4 and redraws this list. A
 * row's detail button starts myclass with from 3, which fetches one entry's details and PDF list
 * and opens Show_detail. The field data carries each response from the worker thread to the posted
 * runnable.
 */
package com.weldedex.shareevents.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import androidx.recyclerview.widget.RecyclerView;

import com.weldedex.shareevents.Classes.Asynctask;
import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.R;
import com.weldedex.shareevents.Tables.Basket_detail;
import com.weldedex.shareevents.Tables.PDF;
import com.weldedex.shareevents.Tables.Temporary_d;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Pay3  extends Fragment {
    public Pay3() {
    }

    RecyclerView recyclerView;
    ProgressDialog m_ProgressDialog;
    /**
     * Static, so the loaded entries outlive this fragment instance and are shared with any code
     * that reads Pay3.basket_details3; onStart uses its emptiness to decide whether to fetch
     * again, and myclass with from 0 clears and refills it.
     */
    public static ArrayList<Basket_detail> basket_details3 = new ArrayList<Basket_detail>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pay3, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Looked up on every start rather than once, so recyclerView always points into the view
        // that exists now.
        recyclerView = getView().findViewById(R.id.pay3_recycleview);

        // The user id comes from the app's private preferences; if it was never stored the default
        // "" makes the request "userid=" with no value.
        String id = getActivity().getSharedPreferences("com.weldedex.shareevents", Context.MODE_PRIVATE).getString("user_id", "");
        String requst_data = "userid=" + id;
        LinearLayout linearLayout = getView().findViewById(R.id.liner);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // The container is sized to a third of the screen width and a quarter of its height; on a
        // 1080 by 1920 pixel display that gives 360 by 480 pixels.
        linearLayout.setLayoutParams(new ConstraintLayout.LayoutParams(width / 3, height / 4));
        // An empty list means nothing is cached yet, so it is fetched; otherwise the cached
        // entries are drawn at once with no request.
        if (basket_details3.size() == 0) {

            // The dialog is kept in a field so the runnable posted by myclass can dismiss it when
            // the reply arrives.
            m_ProgressDialog = Functions.displayProgressDialog(getActivity(), m_ProgressDialog);
            new myclass(requst_data, "GET", 0).start();

        } else {
            print_types();
        }
    }

    /**
     * Builds a new adapter over the static list itself, not a copy, so it draws whatever the list
     * holds at the time of the call.
     */
    private void print_types() {
        TypeAdapter typeAdapter = new TypeAdapter(basket_details3);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(typeAdapter);


    }


    /**
     * Written by the worker thread before it posts its runnable, and read by that runnable on the
     * main thread; each request overwrites it.
     */
    String data="";
    // from: 0 loads the basket groups, 3 loads the details of one basket item
    class myclass extends Thread {
        public myclass()
        {

        }
        /**
         * Class_data is the query string sent with the request, method is the HTTP verb, and from
         * picks the endpoint and the way the reply is parsed.
         */
        public myclass(final String Class_data, final String method, int from) {
            this.Class_data = Class_data;
            this.method = method;
            this.from = from;
        }

        String Class_data;
        String method;
        int from;
        @Override
        public  void run()
        {
            // The request runs on this worker thread and get() waits for its result there, so the
            // main thread is not blocked while waiting.
            Asynctask asynctask = new Asynctask(getActivity());
            try {
                // Only from 0 and from 3 send a request; any other value leaves data as it was and
                // the posted runnable then handles neither case.
                if(from==0) {
                    data = asynctask.execute("https://app-backend.example/bo_b/getv_temp_g1", Class_data, method).get();
                }else if(from==3)
                {
                    data = asynctask.execute("https://app-backend.example/bo_h/gettemporary_d2", Class_data, method).get();
                }


            } catch (Exception e) {
                // After a failure data keeps its earlier value, initially "", and the runnable is
                // still posted, so the dialog is still dismissed and parsing "" fails inside its
                // own catch.
                e.printStackTrace();
            }
            // Views and the dialog may only be touched on the main thread, so the reply is handled
            // in a runnable posted to the main looper.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // If the fragment is no longer attached there is no activity to show anything
                    // in, so the runnable returns before touching any view.
                    if (getActivity() == null) return;
                    m_ProgressDialog.dismiss();
                    if(from==0){
                        try {
                            // The reply is an object whose optional keys g1 to g4 each hold the
                            // text of a JSON array; a missing key leaves its string as "" and that
                            // group is skipped below.
                            JSONObject jsonObject = new JSONObject(data);
                            String g1="";
                            try {
                                g1= jsonObject.getString("g1");
                            }catch (JSONException e)
                            {

                            }
                            String g2="";
                            try {
                                g2= jsonObject.getString("g2");
                            }catch (JSONException e)
                            {

                            }
                            String g3="";
                            try {
                                g3= jsonObject.getString("g3");
                            }catch (JSONException e)
                            {

                            }
                            String g4="";
                            try {
                                g4= jsonObject.getString("g4");
                            }catch (JSONException e)
                            {

                            }
                            // All four lists are cleared before any is filled, so a reply that
                            // lacks a group leaves that page's list empty.
                            Pay1.basket_details1.clear();
                            Pay2.basket_details2.clear();
                            Pay3.basket_details3.clear();
                            Pay4.basket_details4.clear();


                            // Group g1 fills Pay1's list; code defaults to 0 and flag to -1 when
                            // absent, and the last constructor argument is always "".
                            if(!g1.equals(""))
                            {
                                if(Pay1.basket_details1.size()==0)
                                {
                                    JSONArray jsonArray = new JSONArray(g1);
                                    for(int i=0;i<jsonArray.length();i++)
                                    {
                                        // Each element is read as a string and parsed again, so it
                                        // must be a JSON object or the text of one.
                                        JSONObject data = new JSONObject(jsonArray.getString(i));
                                        // These fields are required: if any is missing or not a
                                        // number, the JSONException ends the whole parse, and
                                        // entries already added to any list stay there.
                                        int id = data.getInt("id");
                                        int type_id = data.getInt("type_id");
                                        int quantity = data.getInt("quantity");
                                        int price = data.getInt("price");
                                        int group_id = data.getInt("group_id");
                                        String image = data.getString("image");
                                        String type_name = data.getString("type_name");
                                        String store_name = data.getString("store_name");
                                        int code = 0;
                                        try {
                                            code = data.getInt("code");
                                        }catch (Exception e)
                                        {
                                            code=0;
                                        }
                                        // flag is optional; when it is absent or not an int the
                                        // entry keeps -1.
                                        int flag=-1;
                                        try {
                                            flag = data.getInt("flag");
                                        }catch (Exception e)
                                        {
                                            flag=-1;
                                        }

                                        Basket_detail basket_detail = new Basket_detail(id, type_id, quantity, price, group_id, image, type_name, store_name, code,flag,"");
                                        Pay1.basket_details1.add(basket_detail);
                                    }
                                }

                            }
                            // Group g2 fills Pay2's list with the same fields and the same
                            // defaults as g1.
                            if(!g2.equals(""))
                            {
                                if(Pay2.basket_details2.size()==0)
                                {
                                    JSONArray jsonArray = new JSONArray(g2);
                                    for(int i=0;i<jsonArray.length();i++)
                                    {
                                        JSONObject data = new JSONObject(jsonArray.getString(i));
                                        int id = data.getInt("id");
                                        int type_id = data.getInt("type_id");
                                        int quantity = data.getInt("quantity");
                                        int price = data.getInt("price");
                                        int group_id = data.getInt("group_id");
                                        String image = data.getString("image");
                                        String type_name = data.getString("type_name");
                                        String store_name = data.getString("store_name");
                                        int code = 0;
                                        try {
                                            code = data.getInt("code");
                                        }catch (Exception e)
                                        {
                                            code=0;
                                        }
                                        int flag=-1;
                                        try {
                                            flag = data.getInt("flag");
                                        }catch (Exception e)
                                        {
                                            flag=-1;
                                        }

                                        Basket_detail basket_detail = new Basket_detail(id, type_id, quantity, price, group_id, image, type_name, store_name, code,flag,"");
                                        Pay2.basket_details2.add(basket_detail);
                                    }
                                }

                            }
                            if(!g3.equals(""))
                            {
                                if(Pay3.basket_details3.size()==0)
                                {
                                    // Group g3 is this fragment's own list; its entries carry no
                                    // flag, use the shorter constructor, and need the extra sp_id2
                                    // field.
                                    JSONArray jsonArray = new JSONArray(g3);
                                    for(int i=0;i<jsonArray.length();i++)
                                    {
                                        JSONObject data = new JSONObject(jsonArray.getString(i));
                                        int id = data.getInt("id");
                                        int type_id = data.getInt("type_id");
                                        int quantity = data.getInt("quantity");
                                        int price = data.getInt("price");
                                        int group_id = data.getInt("group_id");
                                        String image = data.getString("image");
                                        String type_name = data.getString("type_name");
                                        String store_name = data.getString("store_name");
                                        int code = 0;
                                        try {
                                            code = data.getInt("code");
                                        }catch (Exception e)
                                        {
                                            code=0;
                                        }


                                        Basket_detail basket_detail = new Basket_detail(id, type_id, quantity, price, group_id, image, type_name, store_name, code);
                                        // sp_id2 is required here and is what the row's pay button
                                        // later hands to Feedback2.
                                        basket_detail.setSp_id2(data.getInt("sp_id2"));
                                        Pay3.basket_details3.add(basket_detail);
                                    }
                                    // The list is redrawn only inside this branch, so a reply
                                    // without a non-empty g3 leaves the old adapter showing the
                                    // now-cleared list.
                                    print_types();
                                }

                            }
                            if(!g4.equals(""))
                            {
                                if(Pay4.basket_details4.size()==0)
                                {
                                    JSONArray jsonArray = new JSONArray(g4);
                                    for(int i=0;i<jsonArray.length();i++)
                                    {
                                        JSONObject data = new JSONObject(jsonArray.getString(i));
                                        int id = data.getInt("id");
                                        int type_id = data.getInt("type_id");
                                        int quantity = data.getInt("quantity");
                                        int price = data.getInt("price");
                                        int group_id = data.getInt("group_id");
                                        String image = data.getString("image");
                                        String type_name = data.getString("type_name");
                                        String store_name = data.getString("store_name");
                                        int code = 0;
                                        try {
                                            code = data.getInt("code");
                                        }catch (Exception e)
                                        {
                                            code=0;
                                        }


                                        // Group g4 fills Pay4's list with neither flag nor sp_id2.
                                        Basket_detail basket_detail = new Basket_detail(id, type_id, quantity, price, group_id, image, type_name, store_name, code);
                                        Pay4.basket_details4.add(basket_detail);
                                    }
                                }

                            }


                        } catch (JSONException e) {
                            // A malformed reply is only logged; the lists keep whatever was added
                            // before the failure.
                            e.printStackTrace();
                        }


                    }
                    else  if(from==3)
                    {
                        try {
                            // The details reply is an object with optional keys data, holding an
                            // array of entry objects, and pdf, holding an array of file records.
                            JSONObject jsonObject = new JSONObject(data);
                            // From here on data names this local string, hiding the outer field
                            // that holds the whole reply.
                            String data = "";
                            try {
                                data = jsonObject.getString("data");
                            } catch (JSONException e) {

                            }
                            String pdf_data = "";
                            try {
                                pdf_data = jsonObject.getString("pdf");
                            } catch (JSONException e) {

                            }

                            ArrayList<PDF> pdfs = new ArrayList<PDF>();

                            // One object receives every element's values in turn, so after the
                            // loop it holds the last element's values; with no elements it stays
                            // as the no-argument constructor left it.
                            Temporary_d temporary_d = new Temporary_d();

                            if (!data.equals("")) {
                                JSONArray jsonArray = new JSONArray(data);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = new JSONObject(jsonArray.getString(i));
                                    int id = object.getInt("id");
                                    int quantity = object.getInt("quantity");
                                    int price = object.getInt("price");
                                    int group_id = object.getInt("group_id");
                                    // retainer and commission are required ints; if either is
                                    // missing, the catch below ends the handler and no dialog
                                    // opens.
                                    int retainer = object.getInt("retainer");
                                    int commission = object.getInt("commission");
                                    String note = object.getString("note");
                                    String time_d = object.getString("time_d");

                                    // location is optional and stays "" when absent.
                                    String location = "";
                                    try {
                                        location = object.getString("location");
                                    } catch (Exception e) {

                                    }


                                    temporary_d.setId(id);
                                    temporary_d.setTime_d(time_d);
                                    temporary_d.setQuantity(quantity);
                                    temporary_d.setPrice(price);
                                    temporary_d.setLocation(location);
                                    temporary_d.setGroup_id(group_id);
                                    temporary_d.setRetainer(retainer);
                                    temporary_d.setCommission(commission);
                                    temporary_d.setNote(note);

                                }

                            }

                            if (!pdf_data.equals("")) {
                                JSONArray jsonArray = new JSONArray(pdf_data);
                                // Each record must have pdf_file and id; the list keeps the
                                // array's order and is empty when the pdf key is absent.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = new JSONObject(jsonArray.getString(i));

                                    String pdf_file = object.getString("pdf_file");
                                    int id = object.getInt("id");

                                    PDF pdf = new PDF(id, pdf_file);
                                    pdfs.add(pdf);

                                }
                            }
                            // The dialog is opened even when data was empty, showing the default
                            // Temporary_d together with any PDFs.
                            FragmentManager fm = getActivity().getSupportFragmentManager();
                            // The "basket" tag, the PDF list and the fragment manager go to the
                            // dialog together with the entry.
                            Show_detail show_detail = new Show_detail(temporary_d, "basket" , pdfs, fm);
                            show_detail.show(fm, "break point");
                        }catch (Exception e)
                        {

                        }

                    }
                }
            });
        }
    }







    /**
     * Binds Basket_detail entries to pay_row views and wires each row's delete, pay and detail
     * buttons.
     */
    private class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.MyViewHolder> {
        private ArrayList<Basket_detail> details_list;

        public TypeAdapter() {

        }
        /**
         * Keeps a reference to the given list rather than a copy, so changes to that list show up
         * once the adapter is rebound.
         */
        public TypeAdapter(ArrayList<Basket_detail> details_list) {
            this.details_list = details_list;
        }



        @NonNull
        @Override
        public TypeAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            try {
                // If inflation throws, the error message is shown as a toast and null is returned
                // instead of a holder.
                View itemView = getLayoutInflater().inflate(R.layout.pay_row, parent, false);
                return new MyViewHolder(itemView);
            } catch (Exception e) {
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();

                return null;
            }

        }
        @Override
        public void onBindViewHolder(@NonNull TypeAdapter.MyViewHolder holder, int position) {
            // final so the click listeners below can capture this row's entry.
            final Basket_detail row = details_list.get(position);
            holder.type_name.setText(row.getType_name());
            holder.sp_name.setText(row.getStore_name());
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    // The cancel dialog receives the row's id and the constant 4.
                    Cancel_reason cancel_reason = new Cancel_reason(row.getId(),4);
                    cancel_reason.show(fm, "break point");

                }
            });
            // The pay button is relabelled with fixed text and opens the feedback dialog instead
            // of a payment.
            holder.pay.setText("تقييم");
            holder.pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    // Feedback2 gets sp_id2, which is set only on entries parsed from group g3,
                    // the group this list shows.
                    Feedback2 feedback2 = new Feedback2(row.getSp_id2());
                    feedback2.show(fm, "break point");
                }
            });
            try {
                // If loading the row's image throws, the app logo is shown instead.
                Functions.getimage(row.getImage(), getActivity(), holder.type_image);
            } catch (Exception e) {
                holder.type_image.setImageResource(R.drawable.logonew);

            }
            holder.detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Requests one entry's details by its id; from 3 makes the thread parse the
                    // reply into a Show_detail dialog.
                    String requst_data = "id="+row.getId();
                    // The new dialog replaces the field value, so the runnable dismisses the most
                    // recently shown one.
                    m_ProgressDialog = Functions.displayProgressDialog(getActivity(), m_ProgressDialog);
                    new myclass(requst_data,"GET",3).start();
                }
            });
        }



        @Override
        public int getItemCount() {
            // The row count is read from the shared list on each call, so it tracks clears and
            // refills of that list.
            return details_list.size();
        }



        /**
         * Looks up the row's views once when the holder is created, so binding a row does no view
         * searches.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView type_name, sp_name;
            Button pay;
            ImageView type_image, delete;
            Button detail;

            MyViewHolder(View view) {
                super(view);
                type_name = view.findViewById(R.id.type_name_bk);
                sp_name = view.findViewById(R.id.sp_name_bk);
                pay = view.findViewById(R.id.pay_bt);
                type_image = view.findViewById(R.id.type_image_bk);
                delete = view.findViewById(R.id.type_cancel);
                detail = view.findViewById(R.id.show_detail);
            }
        }
    }
}
