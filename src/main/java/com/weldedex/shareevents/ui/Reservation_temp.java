/*
 * Lists basket items for a date from the host activity's intent and an sp_id saved in shared
 * preferences. onStart starts a worker thread with from 1, and the g2 array in its reply fills
 * basket_details and a new adapter. Each row's show button starts the same thread with from 3 and
 * the row id; that reply becomes Temporary_d objects, and each one opens in its own Show_detail
 * dialog. Both fetches share the data and progress-dialog fields, and all parsing runs in a
 * runnable posted to the main thread. A row's send and delete buttons open Cancel_reason with
 * different arguments.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.weldedex.shareevents.Tables.Temporary_d;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Reservation_temp extends Fragment {
    /**
     * Set by onStart and again by the show button; the posted runnable dismisses whichever dialog
     * the field holds when it runs.
     */
    ProgressDialog m_ProgressDialog;
    RecyclerView recyclerView;

    /**
     * Rows for the adapter; every adapter that print_types creates holds this same list object.
     */
    ArrayList<Basket_detail> basket_details = new ArrayList<>();

    /**
     * Reply text for both the list fetch and the detail fetch, written by the worker thread and
     * read by the runnable it posts.
     */
    String data = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.reservation_temp, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();


        // Runs on every start, so returning to the screen fetches the list again.
        recyclerView = getView().findViewById(R.id.types_RecyclerView);
        LinearLayout linearLayout = getView().findViewById(R.id.liner);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        int screenWidth = displayMetrics.widthPixels;
        // A third of the screen width by a quarter of its height, in pixels.
        linearLayout.setLayoutParams(new ConstraintLayout.LayoutParams(screenWidth / 3, screenHeight / 4));

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("com.weldedex.shareevents", Context.MODE_PRIVATE);
        String sp_id = sharedPreferences.getString("sp_id", "");

        String time_d = getActivity().getIntent().getStringExtra("date");

        // Shadows the data field; this is the outgoing query, joined without encoding.
        String data = "time_d=" + time_d + "&sp_id=" + sp_id;
        m_ProgressDialog = Functions.displayProgressDialog(getActivity(), m_ProgressDialog);

        // from 1 loads the list; from 3 is started only by a row's show button.
        myclass r = new myclass(data, 1, "GET");
        r.start();

    } // Method End

    private void print_types() {
        TypeAdapter typeAdapter = new TypeAdapter(basket_details);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(typeAdapter);
    }


    /**
     * Worker thread used by both fetch kinds; from chooses the URL here and the parse branch in
     * the posted runnable.
     */
    class myclass extends Thread {
        String Class_data, method;
        int from;

        public myclass() {

        }

        public myclass(String data, int from, String method) {
            this.Class_data = data;
            this.from = from;
            this.method = method;
        }

        public void run() {

            Asynctask asynctask = new Asynctask(getActivity());

            try {

                // Any from other than 1 or 3, or a failed request, leaves data holding the
                // previous reply or its initial empty text.
                if (from == 1)
                    data = asynctask.execute("https://api.example/bo_b/getReservation_dd22", Class_data, method).get();
                else if (from == 3)
                    data = asynctask.execute("https://api.example/bo_h/gettemporary_d", Class_data, method).get();


            } catch (Exception e) {
                e.printStackTrace();
            }

            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Nothing is updated once the fragment has no activity.
                    if (getActivity() == null) return;

                    m_ProgressDialog.dismiss();


                    if (from == 1) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            basket_details.clear();

                            // Only g2 is used. When it is missing, the empty text makes the
                            // JSONArray constructor throw, the catch logs the error, and
                            // print_types is not called.
                            String group2 = "";
                            try {
                                jsonObject.getString("g1");
                            } catch (JSONException e) { // must catch exception
                            }


                            try {
                                group2 = jsonObject.getString("g2");
                            } catch (JSONException e) { // must catch exception
                            }


                            JSONArray G2 = new JSONArray(group2);
                            for (int i = 0; i < G2.length(); i++) {

                                JSONObject Item = new JSONObject(G2.getString(i));


                                int id, user_id2, sp_id2, type_id, quantity, price;
                                String store_name, image, type_name;


                                // All nine keys are required; a single missing or mistyped value
                                // throws and abandons the rest of the list.
                                type_id = Item.getInt("type_id");
                                quantity = Item.getInt("quantity");
                                price = Item.getInt("price");
                                store_name = Item.getString("usernam");
                                id = Item.getInt("id");
                                user_id2 = Item.getInt("user_id2");
                                sp_id2 = Item.getInt("sp_id2");
                                image = Item.getString("image");
                                type_name = Item.getString("type_name");


                                // The 11-argument constructor also carries user_id2 and sp_id2;
                                // the send button later hands the whole row to Cancel_reason.
                                basket_details.add(new Basket_detail(id, type_id, quantity, price, 0, image, type_name, store_name, 0, user_id2, sp_id2));

                            }//End for loop


                            print_types();


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (from == 3) {
                        try {
                            // The detail reply must be a JSON array. Any exception in this branch,
                            // including a missing key or an unparseable date, is swallowed without
                            // a message.
                            JSONArray json = new JSONArray(data);
                            for (int i = 0; i < json.length(); i++) {
                                JSONObject item = new JSONObject(json.getString(i));

                                int id, quantity, price,group_id,retainer,commission;
                                String canceled_date;
                                String note;
                                String time_d;
                                String location = "";


                                id = item.getInt("id");
                                quantity = item.getInt("quantity");
                                price = item.getInt("price");
                                group_id= item.getInt("group_id");
                                // retainer and commission are required here; location is the only
                                // optional key.
                                retainer= item.getInt("retainer");
                                commission= item.getInt("commission");
                                canceled_date = item.getString("canceled_date");
                                note = item.getString("note");
                                time_d = item.getString("time_d");


                                try {
                                    location = item.getString("location");

                                } catch (Exception e) {
                                }

                                Temporary_d temp = new Temporary_d();

                                temp.setId(id);

                                // parse reads the leading year-month-day, and format writes it
                                // back without any time part.
                                SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");

                                java.util.Date date1 = null;
                                String new_format = "";


                                date1 = formatter1.parse(time_d);
                                new_format = formatter1.format(date1);
                                temp.setTime_d(new_format);
                                temp.setLocation(location);


                                // canceled_date must parse as well; here nothing falls back to
                                // time_d.
                                date1 = formatter1.parse(canceled_date);
                                new_format = formatter1.format(date1);
                                temp.setCanceled_date(new_format);

                                temp.setQuantity(quantity);
                                temp.setPrice(price);
                                temp.setGroup_id(group_id);
                                temp.setRetainer(retainer);
                                temp.setCommission(commission);
                                temp.setNote(note);


                                // One dialog opens for each array element, so two entries show two
                                // dialogs and an empty array shows none.
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                Show_detail show_detail = new Show_detail(temp, "basket");
                                show_detail.show(fragmentManager, "break point");


                            }

                        } catch (Exception e) {
                        }
                    }


                }
            });

        }

    }

    /**
     * Binds basket_details rows to show_row2 views, each with send, show and delete actions.
     */
    private class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.MyViewHolder> {
        private ArrayList<Basket_detail> details_list;

        public TypeAdapter(ArrayList<Basket_detail> details_list) {
            this.details_list = details_list;
        }

        @Override
        public TypeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            try {
                View view = getLayoutInflater().inflate(R.layout.show_row2, parent, false);
                return new TypeAdapter.MyViewHolder(view);
            } catch (Exception e) {
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                return null;
            }
        }

        @Override
        public void onBindViewHolder(final TypeAdapter.MyViewHolder holder, final int position) {
            final Basket_detail row = details_list.get(position);
            holder.name.setText(row.getType_name());

            // The literal value image means no picture, which shows the bundled newlogo drawable;
            // other values are loaded by Functions.getimage.
            if (!row.getImage().equals("image")) {
                Functions.getimage(row.getImage(), getActivity(), holder.image);
            }//end if
            else {
                holder.image.setImageResource(R.drawable.newlogo);
            }

            holder.username.setText(row.getStore_name());

            holder.send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    // Passes the constant 3 and the whole row, while the delete button passes 1
                    // and only the id.
                    Cancel_reason cancel_reason = new Cancel_reason(row.getId(), 3, row);
                    cancel_reason.show(fragmentManager, "break point");
                }
            });

            holder.show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String data;
                    // The request data is just the row id; for example, id 42 sends id=42.
                    data = "id=" + row.getId();
                    // Stored in the shared field so that the runnable posted for this fetch
                    // dismisses it.
                    m_ProgressDialog = Functions.displayProgressDialog(getActivity(), m_ProgressDialog);
                    myclass r = new myclass(data, 3, "GET");
                    r.start();

                }
            });

            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    Cancel_reason cancel_reason = new Cancel_reason(row.getId(), 1);
                    cancel_reason.show(fragmentManager, "break point");
                }
            });

        }

        @Override
        public int getItemCount() {
            return details_list.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView qunt, price, name, username;
            Button show, send;
            ImageView image, delete;


            /**
             * show and send are Buttons and delete is an ImageView, all looked up in show_row2.
             */
            MyViewHolder(View view) {

                super(view);

                username = view.findViewById(R.id.username);
                show = view.findViewById(R.id.edit_activity);
                name = view.findViewById(R.id.username_row);
                delete = view.findViewById(R.id.delete_activity);
                image = view.findViewById(R.id.user_image_row);
                send = view.findViewById(R.id.send_message);


            }


        }
    }
}
