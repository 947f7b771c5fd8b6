/*
 * Records the return of rented items against a reservation. A tap on the search field's right-hand
 * icon sends the typed text to a lookup endpoint, and the matches fill the static rows list shown
 * in a Display_return dialog. When onDismiss runs, the chosen reservation's items are loaded into
 * three index-aligned lists: returns (editable quantities), orginal_qun2 (as loaded) and ERRORs
 * (one flag per row). Each row's text watcher keeps its flag and quantity current, and save()
 * posts a header plus one detail per row only when no flag is set. Requests run on myclass worker
 * threads and hand their result to the UI thread through the shared data field.
 */
package com.weldedex.shareevents;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.weldedex.shareevents.Classes.Asynctask;
import com.weldedex.shareevents.Classes.CallBack;
import com.weldedex.shareevents.Classes.DownloadImageTask;
import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.Tables.Return_data_from_service;
import com.weldedex.shareevents.Tables.Return_table;
import com.weldedex.shareevents.Tables.Return_table_d;
import com.weldedex.shareevents.Tables.Types_table;
import com.weldedex.shareevents.ui.Display_return;
import com.weldedex.shareevents.ui.Ill;
import com.weldedex.shareevents.ui.Saved_sueccessfully;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CallBack through onDismiss, which loads the items of the reservation found at
 * Display_return.POSTION in rows.
 */
public class Retruns extends AppCompatActivity implements CallBack {
    /**
     * Static, so Display_return and the POSTION index refer to the same search results; each
     * non-empty lookup response clears and refills it.
     */
    public static ArrayList<Return_data_from_service> rows = new ArrayList<>();
    RecyclerView recyclerView;
    Button return_save;
    EditText search_box, date, client_name;
    SharedPreferences sharedPreferences;
    /**
     * One flag per item, index-aligned with returns: 0 when the typed quantity was accepted, 1
     * when it exceeds remain or is not a number; save() refuses while any 1 is present.
     */
    ArrayList<Integer> ERRORs = new ArrayList<>();
    ProgressDialog m_ProgressDialog;
    /**
     * data holds the last response text, written by the worker thread and read in the UI runnable
     * that follows; it keeps the previous response if a request throws.
     */
    String service_id, data = "", user_id;
    /**
     * Items being returned; the adapter shows this same list, so clearing it and calling add()
     * empties the screen.
     */
    public static ArrayList<Types_table> returns = new ArrayList<Types_table>();
    /**
     * Loaded copies of each item in the same order as returns; save() takes their remain values as
     * the baseline.
     */
    ArrayList<Types_table> orginal_qun2 = new ArrayList<Types_table>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retruns);

        getSupportActionBar().hide();
        Functions.initialize(R.color.light_golden, Retruns.this);

        LinearLayout liner = findViewById(R.id.liner);

        DisplayMetrics metrics = new DisplayMetrics();
        Retruns.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The panel gets a quarter of the display height and a third of its width, so a 1080-wide,
        // 1920-tall display gives a 360 by 480 pixel panel.
        int height = metrics.heightPixels / 4;
        int width = metrics.widthPixels / 3;
        liner.setLayoutParams(new ConstraintLayout.LayoutParams(width, height));


        recyclerView = findViewById(R.id.types_to_return);
        return_save = findViewById(R.id.return_button);
        client_name = findViewById(R.id.return_name);
        search_box = findViewById(R.id.search);
        // The client name is only filled in from the chosen reservation, so the field takes no
        // input.
        client_name.setFocusable(false);
        client_name.setClickable(false);


        sharedPreferences = Retruns.this.getSharedPreferences("com.weldedex.shareevents", Context.MODE_PRIVATE);

        // Both ids default to an empty string when absent; save() later parses them with
        // Integer.parseInt, which needs them to be decimal integers.
        service_id = sharedPreferences.getString("services_providor_id", "");
        user_id = sharedPreferences.getString("user_id", "");
        // returns is static and outlives an activity instance, so it is cleared to drop items left
        // from an earlier screen.
        returns.clear();
        search_box.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                    // Index 2 of getCompoundDrawables is the right-hand drawable; a release whose
                    // x position falls within its width of the field's right edge counts as a tap
                    // on the search icon.
                    if (motionEvent.getRawX() >= (search_box.getRight() - search_box.getCompoundDrawables()[2].getBounds().width())) {
                        String search_text = search_box.getText().toString().trim();
                        if (!search_text.trim().equals("")) {
                            // Query for the lookup request (From 0): the trimmed text and the
                            // provider id.
                            String parms = "text=" + search_text + "&sp_id=" + service_id;
                            m_ProgressDialog = Functions.displayProgressDialog(Retruns.this, m_ProgressDialog);
                            new myclass(parms, 0, "GET").start();
                        } else {
                            search_box.setError("جب ان لا يكون فارغ");
                        }
                        // Consuming the icon tap keeps it from also being handled as a normal
                        // touch on the field; other touches return false and behave as usual.
                        return true;
                    }

                }

                return false;
            }
        });
        return_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });

    }

    /**
     * Posts the return only when at least one item is loaded and no row is flagged; otherwise it
     * does nothing and shows nothing.
     */
    public void save() {
        if (returns.size() != 0) {
            if (!ERRORs.contains(1)) {
                // The reservation is the one at the static Display_return.POSTION index in rows.
                Return_data_from_service reservation = rows.get(Display_return.POSTION);
                int res_id = Integer.parseInt(reservation.getReservation_id());
                int sp_id = Integer.parseInt(service_id);
                int user_id2 = Integer.parseInt(user_id);
                ArrayList<Return_table> returning_list = new ArrayList<>();
                ArrayList<Return_table_d> return_d_list = new ArrayList<>();


                // Local time of the save, sent as text in the header record.
                String c_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

                // The single header record; the list holds only it.
                Return_table returning = new Return_table(0, 0, res_id, sp_id, user_id2, 0, 2, c_date);

                returning_list.add(returning);


                // returns and orginal_qun2 are read at the same index, which lines up because the
                // From 1 handler fills both in one loop.
                for (int i = 0; i < returns.size(); i++) {
                    Types_table type = returns.get(i);
                    Types_table type_orginal = orginal_qun2.get(i);
                    int type_id = type.getId();
                    int out_q = type.getQuantity();
                    // remain is what stays out after this return: with 5 remaining and 3 returned
                    // it is 2 and is_finished stays 0; returning all 5 gives 0 and sets
                    // is_finished to 1.
                    int remain = type_orginal.getRemain() - out_q;
                    int is_finished = 0;
                    if (remain == 0) {
                        is_finished = 1;
                    }
                    Return_table_d details = new Return_table_d(type.getTemp_id(), type_id, out_q, 0, 0, 0, sp_id, "null", 2, user_id2, 0, remain, is_finished, "null");
                    return_d_list.add(details);
                }
                String data2 = "";
                Senddate sendingData = new Senddate(returning_list, return_d_list);
                Gson gson = new Gson();
                data2 = gson.toJson(sendingData);
                JSONObject jsonObjekt;
                String send = "";
                try {
                    jsonObjekt = new JSONObject(data2);
                    // The Gson text is reparsed into a JSONObject so Functions.stringify can
                    // produce the body posted to the From 2 endpoint.
                    JSONObject jObjectData = Functions.stringify(jsonObjekt);
                    send = jObjectData.toString();
                } catch (Exception e) {

                }
                m_ProgressDialog = Functions.displayProgressDialog(Retruns.this, m_ProgressDialog);
                new myclass(send, 2, "POST").start();

            }
        }


    }

    @Override
    public void onDismiss() {

        // Takes the reservation selected in Display_return; its id becomes the query for the From
        // 1 item request.
        Return_data_from_service reservation = rows.get(Display_return.POSTION);
        String parms = "";
        parms = "id=" + reservation.getReservation_id();


        // org.json's getString turns a JSON null into the text "null", so that text means c_name
        // had no value and the other name field is shown.
        if (!reservation.getC_name().equals("null")) {
            client_name.setText(reservation.getC_name());

        } else {
            client_name.setText(reservation.getClient_name());
        }

        m_ProgressDialog = Functions.displayProgressDialog(Retruns.this, m_ProgressDialog);
        new myclass(parms, 1, "GET").start();
    }

    /*
     *  Here will  fullfill reserved items by its type
     * */
    private void add() {
        // A new adapter and layout manager are attached on each call; the adapter wraps the static
        // returns list itself, so it shows whatever that list holds now.
        TypesAdapter mAdapter = new TypesAdapter(returns);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
    }


    /**
     * Worker thread for one request; From picks both the endpoint and the result handling: 0
     * searches reservations, 1 loads a reservation's items, 2 posts the return.
     */
    class myclass extends Thread {
        int From;
        String method, Class_data;

        /**
         * Leaves From at 0 and the other fields null.
         */
        public myclass() {
        }

        public myclass(String Class_data, int From, String method) {
            this.Class_data = Class_data;
            this.From = From;
            this.method = method;
        }

        public void run() {

            Asynctask asynctask = new Asynctask(Retruns.this);
            try {
                if (From == 0) {
                    // get() makes this worker thread wait until the request returns its text,
                    // which is stored in the activity's data field.
                    data = asynctask.execute("https://api.example/bo_t/gethalls2", Class_data, method).get();
                } else if (From == 1) {
                    data = asynctask.execute("https://api.example/bo_t/gethalls3", Class_data, method).get();
                } else if (From == 2) {
                    data = asynctask.execute("https://api.example/an_w/delete_return_d", Class_data, method).get();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // This runs on the worker thread, which has no Looper, so the Toast is shown from
                // the UI thread.
                final String message = e.getMessage();
                Retruns.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(Retruns.this, message, Toast.LENGTH_LONG).show();
                    }
                });
            }
            // Posted whether or not the request threw, so the progress dialog is dismissed in both
            // cases.
            Retruns.this.runOnUiThread(new Runnable() {
                public void run() {
                    m_ProgressDialog.dismiss();
                    if (From == 0) {
                        // An empty response leaves rows and the screen unchanged.
                        if (!data.equals("")) {


                            try {
                                // rows is cleared before parsing, so a JSON error partway through
                                // leaves only the entries read before it.
                                rows.clear();
                                JSONArray jsonArray = new JSONArray(data);
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jSonObject = jsonArray.getJSONObject(i);
                                        // Keys are read as the server spells them; getString
                                        // throws JSONException when one is missing, which ends the
                                        // loop without showing the dialog.
                                        String reserv_id = jSonObject.getString("reservation_id");
                                        String c_name = jSonObject.getString("c_name");
                                        String client_name = jSonObject.getString("clint_name");
                                        String date = jSonObject.getString("delivary_date");


                                        Return_data_from_service row = new Return_data_from_service(0, date, c_name, client_name, reserv_id);
                                        rows.add(row);

                                    }

                                    FragmentManager fragman = getSupportFragmentManager();
                                    // The dialog gets the static rows list, and the index later
                                    // read from Display_return.POSTION is a position in this list.
                                    Display_return f = new Display_return(rows);
                                    f.show(fragman, "what are you looking at you bitch");


                                } else {
                                    // An empty array shows an Ill dialog with a message instead of
                                    // the picker.
                                    new Ill("لا يوجد حجز بهذا لاسم").show(Retruns.this.getSupportFragmentManager(), "");
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (From == 1) {
                        try {
                            returns.clear();
                            // keep the parallel lists aligned with the freshly loaded items
                            orginal_qun2.clear();
                            // ERRORs gets one 0 per item below, so all three lists stay the same
                            // length.
                            ERRORs.clear();
                            JSONArray jsonArray = new JSONArray(data);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jSonObject = jsonArray.getJSONObject(i);
                                String type_id = jSonObject.getString("type_id");
                                String name = jSonObject.getString("name");
                                int remain = jSonObject.getInt("remain");
                                String out_q = jSonObject.getString("quantity");
                                String image = jSonObject.getString("image");
                                int ret_id = 0;
                                try {
                                    // ret_id is optional: a missing or non-numeric value throws,
                                    // is caught and leaves 0.
                                    ret_id = jSonObject.getInt("ret_id");
                                } catch (Exception e) {
                                }
                                // The quantity to return starts at remain, the value the row
                                // shows, so an unedited row posts what it shows.
                                Types_table row = new Types_table(Integer.parseInt(type_id), remain, image, name, ret_id, remain);
                                returns.add(row);
                                // The copy takes the loaded quantity field as its quantity and the
                                // same remain; save() reads only its remain.
                                orginal_qun2.add(new Types_table(Integer.parseInt(type_id), Integer.parseInt(out_q), image, name, ret_id, remain));
                                ERRORs.add(0);
                            }
                            add();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else if (From == 2) {
                        // Only the exact text "true" counts as success; any other reply leaves the
                        // form as it is.
                        if (data.equals("true")) {
                            Notification.FROM = 6;
                            FragmentManager fragman = getSupportFragmentManager();
                            new Saved_sueccessfully().show(fragman, "break point");
                            // Clearing returns and calling add() empties the list on screen;
                            // ERRORs is refilled on the next load.
                            returns.clear();

                            orginal_qun2.clear();
                            search_box.setText("");
                            client_name.setText("");
                            search_box.requestFocus();
                            add();
                        }
                    }
                }

            });
        }

    }

    /**
     * Binds each Types_table to a return_row2 view and turns edits of its quantity field into
     * updates of returns and ERRORs at the same position.
     */
    private class TypesAdapter extends RecyclerView.Adapter<TypesAdapter.MyViewHolder> {

        private ArrayList<Types_table> types_reservation;


        public TypesAdapter(ArrayList<Types_table> types_reservation) {
            this.types_reservation = types_reservation;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            try {
                LayoutInflater inflater = getLayoutInflater();
                View view = inflater.inflate(R.layout.return_row2, parent, false);
                return new MyViewHolder(view);
            } catch (Exception e) {
                // A failed inflation is reported as a short toast.
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                return null;
            }
        }


        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // binding the data from our ArrayList of object to the item.

            final Types_table row = types_reservation.get(position);
            holder.name.setText(row.getName());
            // A new image download starts on every bind, loading row.getImage() into this holder's
            // image view.
            DownloadImageTask downloadImageTask = new DownloadImageTask(holder.type_image);
            downloadImageTask.execute(row.getImage());
            // The remain value is the upper limit for the returned quantity, which starts at it.
            final int orginal_qun = row.getRemain();
            // A recycled holder's watcher belongs to the row it showed before, so it is removed.
            holder.qunti.removeTextChangedListener((TextWatcher) holder.qunti.getTag());


            // The watcher is kept as the field's tag, so the next bind of this holder removes it.
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    int qun = 0;
                    try {
                        // Any text that is not an integer, including an empty field, goes to the
                        // catch and flags the row.
                        qun = Integer.parseInt(holder.qunti.getText().toString().trim());
                        // Zero sets an error message but changes neither the flag nor the stored
                        // quantity.
                        if (qun != 0) {
                            // With remain 4, typing 6 flags the row, while typing 3 clears the
                            // flag and stores 3 as the quantity.
                            if (qun > orginal_qun) {
                                // remove(int) removes by index, so removing and adding at position
                                // replaces the flag in place; position is the one captured at bind
                                // time.
                                ERRORs.remove(position);
                                ERRORs.add(position, 1);
                                holder.qunti.setError("الكميه المرجعه اكبر من الكميه المستاجره ");
                            } else {
                                ERRORs.remove(position);
                                ERRORs.add(position, 0);
                                row.setQuantity(qun);
                                // row is the same object already stored in returns, so the remove
                                // and re-add leave the list contents as they were.
                                returns.remove(position);
                                returns.add(position, row);
                            }
                        } else {
                            holder.qunti.setError("هذا صفر يا شيخ");
                        }
                    } catch (Exception es) {
                        ERRORs.remove(position);
                        ERRORs.add(position, 1);
                        holder.qunti.setError("الرجاء ادخال رقم");
                    }
                }
            };
            holder.qunti.setTag(watcher);
            holder.qunti.addTextChangedListener(watcher);
            // The field shows the quantity the row will post, checked by its own watcher.
            holder.qunti.setText(row.getQuantity() + "");


        }


        @Override
        public int getItemCount() {
            // The list is the static returns, so its size follows every clear and refill.
            return types_reservation.size();
        }

        /**
         * Holds the views of one return_row2 row; qunti's tag carries the watcher from the latest
         * bind.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView name, sell_or;
            EditText qunti;
            ImageView type_image;
            View v;

            MyViewHolder(View v) {
                super(v);
                this.v = v;
                name = v.findViewById(R.id.item);
                type_image = v.findViewById(R.id.imageView2);
                sell_or = v.findViewById(R.id.textView9);
                qunti = v.findViewById(R.id.qunty);
            }
        }
    }

    /**
     * Wrapper whose two fields Gson serializes as the returning and return_d arrays of the posted
     * body.
     */
    class Senddate {

        ArrayList<Return_table> returning;
        ArrayList<Return_table_d> return_d;

        public Senddate() {

        }

        public Senddate(ArrayList<Return_table> returning, ArrayList<Return_table_d> return_d) {

            this.returning = returning;
            this.return_d = return_d;
        }
    }
}
