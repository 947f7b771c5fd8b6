/*
 * Shows the rows of the shared AdvanceSearch.basket_details list and, when a row's button is
 * tapped, fetches that item's full record and opens a preview screen for it. A tap stores the row
 * index in Postion, shows a progress dialog and starts a myclass worker thread, which sends the
 * item id and sp_id to the server and leaves the reply in data. The worker then posts a runnable
 * to the main thread that dismisses the dialog, merges the reply with the tapped basket row into a
 * Types_table, refills the shared Types_info.Images list and starts Preview2 or Preview3. An empty
 * reply shows a no-results dialog instead.
 */
package com.weldedex.shareevents;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldedex.shareevents.Classes.Asynctask;
import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.Tables.Basket_detail;
import com.weldedex.shareevents.Tables.Types_table;
import com.weldedex.shareevents.ui.AdvanceSearch;
import com.weldedex.shareevents.ui.Ill;
import com.weldedex.shareevents.ui.main.Types_info;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdvanceSearchResualt extends AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * Index of the last tapped row, written on the main thread before the worker starts and read
     * back in the posted runnable to look up the same basket row. A second tap before the first
     * reply arrives overwrites it.
     */
    int Postion;
    /**
     * Created on each tap by Functions.displayProgressDialog, which also receives the current
     * dialog, and dismissed by the runnable the worker posts.
     */
    ProgressDialog m_ProgressDialog;
    /**
     * Raw reply text, written by the worker thread and read by the runnable it posts afterwards;
     * set back to "" when the request throws.
     */
    String data = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_search_resualt);
        getSupportActionBar().hide();
        Functions.initialize(R.color.light_golden, this);

        recyclerView = findViewById(R.id.baket_recycleview);

        LinearLayout card = findViewById(R.id.liner);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // The card is sized to a third of the screen width and a quarter of its height, e.g. 360
        // by 585 pixels on a 1080 by 2340 display.
        ConstraintLayout.LayoutParams layoutParams1 = new ConstraintLayout.LayoutParams(width / 3, height / 4);
        card.setLayoutParams(layoutParams1);

        print_types();

    }

    private void print_types() {
        // The adapter reads the static AdvanceSearch.basket_details list directly, so that list
        // must be filled before this screen opens, and Postion later indexes into the same list.
        TypeAdapter mAdapter = new TypeAdapter(AdvanceSearch.basket_details);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

    }

    /**
     * Binds each Basket_detail to a basket_row view, used here as a read-only result row with a
     * booking button.
     */
    private class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.MyViewHolder> {

        private ArrayList<Basket_detail> details_list;

        public TypeAdapter() {
        }

        public TypeAdapter(ArrayList<Basket_detail> details_list) {
            this.details_list = details_list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            try {
                View itemView = getLayoutInflater()
                        .inflate(R.layout.basket_row, parent, false);

                return new MyViewHolder(itemView);
            } catch (Exception e) {
                Toast.makeText(AdvanceSearchResualt.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            // Reached only when inflation threw and a toast has shown the message.
            return null;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final Basket_detail row = details_list.get(position);
            holder.type_name.setText(row.getType_name());
            holder.sp_name.setText(row.getStore_name());

            // The price is passed to Functions.set_comma as text built by concatenation, so a
            // float of 1500 arrives as "1500.0".
            Functions.set_comma(holder.price, "" + row.getPrice());

            // Image loading failures are ignored so the row's text still shows.
            try {
                Functions.getimage(row.getImage(), AdvanceSearchResualt.this, holder.type_image);
            } catch (Exception e) {

            }

            holder.show_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time and stored because the posted runnable
                    // takes id, sp_id, type name, price and the activity and res types from this
                    // basket row rather than from the reply.
                    Postion = position;
                    m_ProgressDialog = Functions.displayProgressDialog(AdvanceSearchResualt.this, m_ProgressDialog);
                    // Query built from the row, e.g. id 12 and sp_id 4 give "id=12&sp_id=4"; From
                    // 1 selects the get_onetype request and its handling in the runnable.
                    new myclass("id=" + row.getId() + "&sp_id=" + row.getSp_id(), 1, "GET").start();

                }
            });

        }

        @Override
        public int getItemCount() {
            return details_list.size();
        }


        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView type_name, sp_name, price;
            ImageView type_image, delete;
            CheckBox send_or_not;
            Button show_detail;

            MyViewHolder(View view) {
                super(view);
                type_name = view.findViewById(R.id.type_name_bk);
                sp_name = view.findViewById(R.id.sp_name_bk);
                send_or_not = view.findViewById(R.id.send_or_not_bk);
                type_image = view.findViewById(R.id.type_image_bk);
                delete = view.findViewById(R.id.type_cancel);
                price = view.findViewById(R.id.price);
                show_detail = view.findViewById(R.id.show_detail);

                delete.setVisibility(View.INVISIBLE);

                send_or_not.setVisibility(View.INVISIBLE);

                show_detail.setText("حجز");
            }
        }
    }

    /**
     * Worker thread that runs one request and then hands the result to the main thread. Only From
     * == 1 is handled; any other value leaves data as it was, and the runnable then only dismisses
     * the dialog.
     */
    class myclass extends Thread {
        String Class_data;
        int From;
        String method;

        public myclass() {

        }

        public myclass(String data, int from, String method) {
            this.Class_data = data;
            From = from;
            this.method = method;
        }

        @Override
        public void run() {
            Asynctask asynctask = new Asynctask("fixed", AdvanceSearchResualt.this);

            try {
                if (From == 1) {
                    // get() makes this worker wait for the result, which keeps the wait off the
                    // main thread that handles onClick.
                    data = asynctask.execute("https://booking-host.example/an_w/get_onetype", Class_data, method).get();
                }

            } catch (Exception e) {
                e.printStackTrace();
                data = "";
                // toasts must be shown from the main thread
                final String message = e.getMessage();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    }
                });
            }
            // Always posted, even after an exception, so the progress dialog is dismissed either
            // way. After an exception data is "", so the branch below shows "no results".
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    // Dismissed first, so the dialog also closes when parsing below fails.
                    m_ProgressDialog.dismiss();
                    if (From == 1) {

                        if (!data.equals("")) {
                            try {
                                Types_table types_table = new Types_table();
                                // The reply must be a JSON array of objects; each element is read
                                // as a string and parsed again as an object.
                                JSONArray jsonArray = new JSONArray(data);
                                // types_table is replaced on every pass, so only the last element
                                // of the array reaches the code after the loop. With an empty
                                // array, the no-argument Types_table created above is what the
                                // image step reads.
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    String json_data = jsonArray.getString(i);
                                    JSONObject row = new JSONObject(json_data);
                                    // t_img, image2 to image5, group_id, descr and terms are
                                    // required here. A missing one throws, and the outer catch
                                    // then ends the handler without opening any screen.
                                    String t_img = row.getString("t_img");
                                    float retainer = 0;
                                    try {
                                        // the server may omit the retainer
                                        retainer = Float.parseFloat(row.getString("retainer"));
                                    } catch (Exception e) {

                                    }

                                    String image2 = row.getString("image2");
                                    String image3 = row.getString("image3");
                                    String image4 = row.getString("image4");
                                    String image5 = row.getString("image5");
                                    int group_id = row.getInt("group_id");
                                    String descr = row.getString("descr");
                                    // offer falls back to 1, and commission, location and retainer
                                    // to 0, when their keys are absent or cannot be parsed; the
                                    // commission key is spelled "Commission" with a capital C.
                                    int offer = 1;
                                    try {
                                        offer = row.getInt("offer");
                                    } catch (Exception e) {

                                    }
                                    float commission = 0;

                                    try {
                                        commission = Float.parseFloat(row.getString("Commission"));
                                    } catch (Exception e) {

                                    }

                                    int location = 0;
                                    try {
                                        location = row.getInt("location");
                                    } catch (Exception e) {

                                    }
                                    String terms = row.getString("terms");
                                    // A JSON null comes back from getString as the text "null",
                                    // which is replaced by a fixed Arabic message.
                                    if (terms.equals("null")) {
                                        terms = "لا يوجد اي شروط";
                                    }

                                    // id, sp_id, activity and res types, name and price are copied
                                    // from the tapped basket row, not from the reply; the row's
                                    // price fills both price arguments of the constructor.
                                    int id = AdvanceSearch.basket_details.get(Postion).getId();
                                    int sp_id = AdvanceSearch.basket_details.get(Postion).getSp_id();
                                    int activity = AdvanceSearch.basket_details.get(Postion).getActivity_type();
                                    int res = AdvanceSearch.basket_details.get(Postion).getRes_type();
                                    String type = AdvanceSearch.basket_details.get(Postion).getType_name();
                                    float price = AdvanceSearch.basket_details.get(Postion).getPrice();

                                    types_table = new Types_table(id, 0, sp_id, 0, activity, res,
                                            type, t_img, image2, image3, image4,
                                            image5, price, price, retainer,
                                            group_id, descr, offer, commission, terms, location);
                                }
                                // Types_info.Images is shared static state that is handed to the
                                // preview as the images extra, so it is cleared before it is
                                // refilled.
                                Types_info.Images.clear();
                                // k selects image, image2, image3, image4 and image5 in turn, and
                                // the placeholder values "image", "img" and "None" are skipped.
                                // Example: t_img "a.jpg", image2 "None" and the rest "img" leave
                                // Images holding only "a.jpg".
                                for (int k = 0; k < 5; k++) {
                                    if (k == 0) {
                                        if (!(types_table.getImage().equals("image")) && !(types_table.getImage().equals("img"))
                                                && !(types_table.getImage().equals("None"))) {
                                            Types_info.Images.add(types_table.getImage());
                                        }

                                    } else if (k == 1) {
                                        if (!(types_table.getImage2().equals("image")) && !(types_table.getImage2().equals("img"))
                                                && !(types_table.getImage2().equals("None"))) {
                                            Types_info.Images.add(types_table.getImage2());
                                        }

                                    } else if (k == 2) {
                                        if (!(types_table.getImage3().equals("image")) && !(types_table.getImage3().equals("img"))
                                                && !(types_table.getImage3().equals("None"))) {
                                            Types_info.Images.add(types_table.getImage3());
                                        }

                                    } else if (k == 3) {
                                        if (!(types_table.getImage4().equals("image")) && !(types_table.getImage4().equals("img"))
                                                && !(types_table.getImage4().equals("None"))) {
                                            Types_info.Images.add(types_table.getImage4());
                                        }

                                    } else if (k == 4) {
                                        if (!(types_table.getImage5().equals("image")) && !(types_table.getImage5().equals("img"))
                                                && !(types_table.getImage5().equals("None"))) {
                                            Types_info.Images.add(types_table.getImage5());
                                        }

                                    }
                                }
                                // group_id 1 always opens Preview2 and is the only branch that
                                // adds activity_type. Other groups open Preview3 when getRent_or()
                                // is 0 and Preview2 otherwise.
                                if (types_table.getGroup_id() == 1) {
                                    Intent intent = new Intent(AdvanceSearchResualt.this, Preview2.class);
                                    intent.putExtra("type_name", types_table.getName());
                                    // price is the reservation amount for rent 0 and the sell
                                    // amount for rent 1; any other value sends no price extra at
                                    // all.
                                    if (types_table.getRent_or() == 0) {
                                        intent.putExtra("price", types_table.getReservation() + "");
                                    } else if (types_table.getRent_or() == 1) {

                                        intent.putExtra("price", types_table.getSell() + "");
                                    }
                                    intent.putExtra("retianer", types_table.getRetainer() + "");
                                    intent.putExtra("rent", types_table.getRent_or() + "");
                                    intent.putExtra("from", "info");
                                    intent.putExtra("id", types_table.getId());
                                    intent.putExtra("activity_type", types_table.getActivity_type_id());
                                    intent.putExtra("group_id", types_table.getGroup_id());
                                    intent.putExtra("qunt", types_table.getQuantity());
                                    intent.putExtra("images", Types_info.Images);
                                    intent.putExtra("desc", types_table.getDesc());
                                    intent.putExtra("offer", types_table.getOffer());
                                    intent.putExtra("sp_id", types_table.getServices_providor_id());
                                    intent.putExtra("comm", types_table.getCommission() + "");
                                    intent.putExtra("terms", types_table.getTerms());
                                    intent.putExtra("location", types_table.getLocation());
                                    AdvanceSearchResualt.this.startActivity(intent);
                                } else {
                                    if (types_table.getRent_or() == 0) {
                                        Intent intent = new Intent(AdvanceSearchResualt.this, Preview3.class);
                                        intent.putExtra("type_name", types_table.getName());
                                        // Inside this branch getRent_or() is already 0, so the
                                        // reservation price is the one sent.
                                        if (types_table.getRent_or() == 0) {
                                            intent.putExtra("price", types_table.getReservation() + "");
                                        } else if (types_table.getRent_or() == 1) {

                                            intent.putExtra("price", types_table.getSell() + "");
                                        }
                                        intent.putExtra("retianer", types_table.getRetainer() + "");
                                        intent.putExtra("rent", types_table.getRent_or() + "");
                                        intent.putExtra("from", "info");
                                        intent.putExtra("id", types_table.getId());
                                        intent.putExtra("group_id", types_table.getGroup_id());
                                        intent.putExtra("qunt", types_table.getQuantity());
                                        intent.putExtra("images", Types_info.Images);
                                        intent.putExtra("desc", types_table.getDesc());
                                        intent.putExtra("offer", types_table.getOffer());
                                        intent.putExtra("sp_id", types_table.getServices_providor_id());
                                        intent.putExtra("comm", types_table.getCommission() + "");
                                        intent.putExtra("terms", types_table.getTerms());
                                        intent.putExtra("location", types_table.getLocation());
                                        AdvanceSearchResualt.this.startActivity(intent);

                                    } else {
                                        Intent intent = new Intent(AdvanceSearchResualt.this, Preview2.class);
                                        intent.putExtra("type_name", types_table.getName());
                                        if (types_table.getRent_or() == 0) {
                                            intent.putExtra("price", types_table.getReservation() + "");
                                        } else if (types_table.getRent_or() == 1) {

                                            intent.putExtra("price", types_table.getSell() + "");

                                        }
                                        intent.putExtra("retianer", types_table.getRetainer() + "");
                                        intent.putExtra("rent", types_table.getRent_or() + "");
                                        intent.putExtra("from", "info");
                                        intent.putExtra("id", types_table.getId());
                                        intent.putExtra("group_id", types_table.getGroup_id());
                                        intent.putExtra("qunt", types_table.getQuantity());
                                        intent.putExtra("images", Types_info.Images);
                                        intent.putExtra("desc", types_table.getDesc());
                                        intent.putExtra("offer", types_table.getOffer());
                                        intent.putExtra("sp_id", types_table.getServices_providor_id());
                                        intent.putExtra("comm", types_table.getCommission() + "");
                                        intent.putExtra("terms", types_table.getTerms());
                                        intent.putExtra("location", types_table.getLocation());
                                        AdvanceSearchResualt.this.startActivity(intent);
                                    }
                                }
                            } catch (Exception e) {
                            }

                        } else
                            new Ill("لا توجد نتائج للبحث").show(getSupportFragmentManager(), "");
                    }
                }
            });

        }
    }
}
