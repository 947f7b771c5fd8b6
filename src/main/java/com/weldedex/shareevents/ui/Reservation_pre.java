/*
 * Fetches the reservation list for a date taken from the host activity's intent and an sp_id saved
 * in shared preferences, then shows it in a RecyclerView. onStart sizes a layout, builds a query
 * string and starts a worker thread. The thread stores the reply in the data field and posts a
 * runnable to the main thread. There the reply's g1 array fills two index-aligned lists, one of
 * rows for the adapter and one of per-row details, and g3 fills a list of PDF entries. print_types
 * then attaches a new adapter, whose show button opens Show_detail with the details at the same
 * position and whose delete button opens Cancel_reason.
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
import com.weldedex.shareevents.Tables.PDF;
import com.weldedex.shareevents.Tables.Temporary_d;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Reservation_pre extends Fragment {

    /**
     * Created when onStart begins a fetch and dismissed by the runnable the worker thread posts,
     * so both reach it through this field.
     */
    ProgressDialog m_ProgressDialog;
    RecyclerView recyclerView;

    ArrayList<Temporary_d> temporaryDetails = new ArrayList<>();
    /**
     * PDF entries from g3 with a usable file value; they are not aligned with the rows, and the
     * whole list goes to every Show_detail.
     */
    ArrayList<PDF> pdf = new ArrayList<>();
    /**
     * Rows the adapter shows; the adapter keeps this same list object, so clearing it also empties
     * what an existing adapter reads.
     */
    ArrayList<Basket_detail> basket_details = new ArrayList<>();
    /**
     * Raw reply text, written on the worker thread and read by the runnable it posts; it starts
     * empty, and JSONObject cannot parse an empty string.
     */
    String data = "";

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.reservation_pre, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();


        // Runs on every start, so each return to this screen sizes the layout again and repeats
        // the fetch; getView is available because onCreateView has already returned the view.
        recyclerView = getView().findViewById(R.id.types_RecyclerView);
        LinearLayout   linearLayout = getView().findViewById(R.id.liner);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        int screenWidth = displayMetrics.widthPixels;
        // Width is a third and height a quarter of the screen in pixels; for example, a 1080 by
        // 1920 display gives 360 by 480.
        linearLayout.setLayoutParams(new ConstraintLayout.LayoutParams(screenWidth / 3, screenHeight / 4));

        // An unset sp_id becomes an empty string, so the query then carries sp_id= with no value.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("com.weldedex.shareevents", Context.MODE_PRIVATE);
        String sp_id = sharedPreferences.getString("sp_id", "");

        // If the intent has no date extra this is null, and the concatenation below writes the
        // text null into the query.
        String time_d = getActivity().getIntent().getStringExtra("date");

        // This local shadows the data field: it holds the outgoing query, while the field receives
        // the reply. Values are joined as they are, without encoding.
        String data = "time_d=" + time_d + "&sp_id=" + sp_id;
        // The dialog is shown before the thread starts and is dismissed on the main thread once
        // the reply is handled, whatever the outcome, unless the screen has gone by then.
        m_ProgressDialog = Functions.displayProgressDialog(getActivity(), m_ProgressDialog);

        // from 1 selects the reservation-list URL and the g1/g3 parsing; this fragment only ever
        // starts the thread with 1.
        myclass r = new myclass(data, 1, "GET");
        r.start();

    }

    /**
     * Each call builds a new adapter around the shared basket_details list and replaces the
     * previous adapter, instead of notifying it of changes.
     */
    private void print_types() {
        TypeAdapter typeAdapter = new TypeAdapter(basket_details);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(typeAdapter);
    }

    /**
     * Background request thread: from picks the URL in run and the parse branch in the posted
     * runnable, and Class_data is sent with the given method.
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

                // Only from 1 and 3 set data. Any other value, or an exception from the request,
                // leaves the field as it was (empty on the first fetch), and parsing it then fails
                // and is caught.
                if (from == 1)
                    data = asynctask.execute("https://api.example/bo_b/getReservation_dd22", Class_data, method).get();
                else if (from == 3)
                    data = asynctask.execute("https://api.example/bo_h/gettemporary_d", Class_data, method).get();


            } catch (Exception e) {
                e.printStackTrace();
            }

            // Views, the dialog and the adapter must be touched on the main thread, so all
            // handling of the reply is posted to the main looper.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;

                    m_ProgressDialog.dismiss();


                    if (from == 1) {
                        try {
                            // The three lists are cleared together so that positions in
                            // basket_details and temporaryDetails stay aligned; the adapter reads
                            // both with the same position.
                            JSONObject jsonObject = new JSONObject(data);
                            basket_details.clear();
                            pdf.clear();
                            temporaryDetails.clear();

                            // g1 and g3 stay empty when their keys are absent. For g1 that makes
                            // the JSONArray constructor throw, which ends at the outer catch
                            // without calling print_types.
                            String group1 = "", group3 = "";
                            try {
                                group1 = jsonObject.getString("g1");
                            } catch (JSONException e) { // must catch exception
                            }

                            try {
                                jsonObject.getString("g2");
                            } catch (JSONException e) { // must catch exception
                            }


                            try {
                                group3 = jsonObject.getString("g3");
                            } catch (JSONException e) { // must catch exception
                            }


                            // Each element is read as a string and parsed again, so an element may
                            // be a JSON object or a string that holds JSON.
                            JSONArray G1 = new JSONArray(group1);
                            for (int i = 0; i < G1.length(); i++) {

                                JSONObject Item = new JSONObject(G1.getString(i));


                                // These keys are required. A missing or non-integer value throws
                                // JSONException, which abandons the remaining items and skips
                                // print_types, leaving the lists partly filled.
                                int quantity = Item.getInt("quantity");
                                int price = Item.getInt("price");
                                int id = Item.getInt("id");
                                String store_name = Item.getString("usernam");
                                String client_name = Item.getString("clint_name");
                                String image = Item.getString("image");
                                String type_name = Item.getString("name");
                                String time_d = Item.getString("time_d");
                                int group_id = Item.getInt("group_id");

                                // Optional integers: absent or unreadable values stay 0.
                                int retainer = 0, commission = 0, temp_id = 0;
                                String note, time_d2;

                                try {
                                    retainer = Item.getInt("retainer");
                                } catch (Exception e) {
                                }


                                try {
                                    commission = Item.getInt("commission");
                                } catch (Exception e) {
                                }


                                try {
                                    temp_id = Item.getInt("temp_id");
                                } catch (Exception e) {
                                }


                                note = Item.getString("note");

                                // temp_id 0 reads the second date from ret_date and any other
                                // value reads it from canceled_date; for example, temp_id 7 reads
                                // canceled_date. The chosen key must exist, or the item throws.
                                if (temp_id == 0)
                                    time_d2 = Item.getString("ret_date");
                                else
                                    time_d2 = Item.getString("canceled_date");


                                // location and sumpay are optional and default to an empty string
                                // and 0.
                                String location = "";
                                try {
                                    location = Item.getString("location");
                                } catch (Exception e) {
                                }

                                int prepayment = 0;
                                try {
                                    prepayment = Item.getInt("sumpay");
                                } catch (Exception e) {
                                }


                                Temporary_d temporaryDetail = new Temporary_d();
                                temporaryDetail.setId(id);

                                // Parsing and formatting again keeps only the leading
                                // year-month-day, because parse stops after the pattern and
                                // ignores any trailing time text. An unreadable time_d throws
                                // ParseException, which is caught with the JSON errors.
                                SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
                                java.util.Date date1 = formatter1.parse(time_d);
                                String new_format = formatter1.format(date1);
                                temporaryDetail.setTime_d(new_format);

                                // If the second date does not parse, new_format still holds the
                                // formatted time_d, so the cancel date falls back to the
                                // reservation date.
                                try {
                                    date1 = formatter1.parse(time_d2);
                                    new_format = formatter1.format(date1);
                                } catch (Exception e) {
                                }

                                temporaryDetail.setCanceled_date(new_format);

                                temporaryDetail.setQuantity(quantity);
                                temporaryDetail.setPrice(price);
                                temporaryDetail.setLocation(location);


                                temporaryDetail.setGroup_id(group_id);
                                temporaryDetail.setRetainer(retainer);
                                temporaryDetail.setCommission(commission);
                                temporaryDetail.setSent(prepayment);


                                // Both spellings of an absent note are replaced with fixed
                                // placeholder text.
                                if (note.equals("None") || note.equals("null"))
                                    temporaryDetail.setNote("لا يوجد ملاحظات");

                                else
                                    temporaryDetail.setNote(note);


                                temporaryDetails.add(temporaryDetail);


                                // fall back to the client name when no user name is set
                                if (store_name.equals("null") || store_name.equals("none"))
                                    store_name = client_name;

                                basket_details.add(new Basket_detail(id, 0, quantity, price, 0, image, type_name, store_name, 0,temp_id));

                            }//End for loop


                            // An empty g3 skips the PDF loop. A g3 that is present but is not a
                            // JSON array throws, and print_types is then skipped.
                            if (!group3.equals("")) {
                                JSONArray G3 = new JSONArray(group3);
                                for (int i = 0; i < G3.length(); i++) {

                                    JSONObject Item = new JSONObject(G3.getString(i));
                                    String pdf_file = Item.getString("pdf_file");
                                    int id = Item.getInt("id");


                                    // Entries whose pdf_file is None or empty are left out, but id
                                    // and pdf_file must still exist on every entry.
                                    if (!pdf_file.equals("None") && !pdf_file.equals(""))
                                        pdf.add(new PDF(id, pdf_file));

                                }
                            }


                            // Reached only when every g1 item and every g3 entry parsed.
                            print_types();


                        } catch (JSONException | ParseException e) {
                            e.printStackTrace();
                        }
                    } else if (from == 3) {
                        try {
                            JSONArray json = new JSONArray(data);
                            for (int i = 0; i < json.length(); i++) {
                                JSONObject Item = new JSONObject(json.getString(i));


                            }

                        } catch (Exception e) {
                        }
                    }


                }
            });

        }

    }

    private class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.MyViewHolder> {
        private ArrayList<Basket_detail> details_list;

        public TypeAdapter(ArrayList<Basket_detail> details_list) {
            this.details_list = details_list;
        }

        @Override
        public TypeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            try {
                View view = getLayoutInflater().inflate(R.layout.show_row, parent, false);
                return new TypeAdapter.MyViewHolder(view);
            } catch (Exception e) {
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                return null;
            }
        }

        @Override
        public void onBindViewHolder(final TypeAdapter.MyViewHolder holder, final int position) {
            // The click listeners capture row and position, so each one acts on the item bound at
            // this moment.
            final Basket_detail row = details_list.get(position);
            holder.name.setText(row.getType_name());
            holder.username.setText(row.getStore_name());


            // A res_type of 0 picks one fixed label and any other value picks the other; the show
            // handler applies the same test to choose in or out.
            if (row.getRes_type() == 0)
                holder.type.setText("حجز داخلي");
            else
                holder.type.setText("حجز خارجي");



            // The literal value image marks a row with no picture, which gets the bundled newlogo
            // drawable; any other value goes to Functions.getimage for this view.
            if (!row.getImage().equals("image")) {
                Functions.getimage(row.getImage(), getActivity(), holder.image);
            }//end if
            else {
                holder.image.setImageResource(R.drawable.newlogo);
            }


            holder.show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

                    String res_type;
                    if (row.getRes_type() == 0)
                        res_type = "in";
                    else
                        res_type = "out";


                    // position indexes temporaryDetails directly, which works only because both
                    // lists are filled in step.
                    Show_detail show_detail = new Show_detail(temporaryDetails.get(position), res_type, pdf, fragmentManager);

                    show_detail.show(fragmentManager, "break point");

                }
            });

            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    // Only the row id and the constant 1 are passed.
                    Cancel_reason cancel_reason = new Cancel_reason(row.getId(),1);
                    cancel_reason.show(fragmentManager, "break point");
                }
            });

        }

        @Override
        public int getItemCount() {
            return details_list.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView qunt, price, name, username,type;
            ImageView image, delete;
            Button show;

            MyViewHolder(View view) {

                super(view);

                username = view.findViewById(R.id.username);
                show = view.findViewById(R.id.edit_activity);
                name = view.findViewById(R.id.username_row);
                delete = view.findViewById(R.id.delete_activity);
                image = view.findViewById(R.id.user_image_row);
                type = view.findViewById(R.id.reservation_type);


            }

        }
    }
}
