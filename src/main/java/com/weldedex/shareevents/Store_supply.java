/*
 * Lets a user pick one of the current provider's item types, then record a supply of it, remove a
 * quantity of it, or view its supply history, all through a remote service. onCreate reads the
 * provider and user ids from shared preferences, starts a myclass thread to load the types, and
 * wires the buttons and text listeners. Each request runs on a myclass thread whose from code
 * picks the endpoint and, back on the UI thread, how the reply is handled. The selected type is
 * held in POSTION, which the dropdown listeners set and which save, the ruin button and the reply
 * handlers read. Outgoing rows are queued in the static store_supply_types list, wrapped with a
 * Return_table in Data and turned to JSON by Gson; the list is cleared once the reply arrives.
 */
package com.weldedex.shareevents;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.weldedex.shareevents.Classes.Asynctask;
import com.weldedex.shareevents.Classes.CallBack;
import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.Tables.Return_table;
import com.weldedex.shareevents.Tables.Return_table_d;
import com.weldedex.shareevents.Tables.Show_Supply;
import com.weldedex.shareevents.Tables.Types_table;
import com.weldedex.shareevents.ui.Ill;
import com.weldedex.shareevents.ui.Saved_sueccessfully;
import com.weldedex.shareevents.ui.Supply_Show;
import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.BottomSheetMaterialDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CallBack only through the empty onDismiss; all work is driven by the click and text
 * listeners set up in onCreate.
 */
public class Store_supply extends AppCompatActivity implements CallBack {
    AutoCompleteTextView spinner;
    EditText qunt;
    Button search, store_save, ruin;
    /**
     * x stays 1 and is sent by save where the ruin path sends the entered quantity. types_error
     * becomes 0 only once the dropdown text exactly matches a type name. POSTION indexes
     * types_in_this_service, with -1 meaning no type is selected.
     */
    int x = 1, types_error = -1, POSTION = -1;
    /**
     * Raw reply of the latest request, written on the worker thread and read in the runOnUiThread
     * block that follows it; a request that throws leaves the previous reply here.
     */
    String data = "";
    SharedPreferences sharedPreferences;
    String service_id, sp_id, user_id;
    /**
     * Static, so it outlives this activity and is shared by every instance; onCreate clears it and
     * each reply clears it again, so a request sends only the rows queued for it.
     */
    public static ArrayList<Return_table_d> store_supply_types = new ArrayList<>();
    ArrayList<Types_table> types_in_this_service = new ArrayList<>();
    /**
     * Starts at 1 and becomes 0 only while the quantity field parses as an int; only the ruin
     * button checks it, while save validates the field itself.
     */
    int qunt_error = 1;
    ProgressDialog m_ProgressDialog;
    /**
     * Name of the type last searched, set before the history request so the reply handler can
     * title the history dialog with it.
     */
    String TYPE_NAME="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_supply);
       getSupportActionBar().hide();
        Functions.initialize(R.color.light_golden, Store_supply.this);
        LinearLayout linearLayout = findViewById(R.id.liner);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int hi = displayMetrics.heightPixels;
        int wi = displayMetrics.widthPixels;
        // Sizes the panel to a third of the screen width and a quarter of its height, e.g.
        // 1080x2400 pixels gives 360x600.
        linearLayout.setLayoutParams(new ConstraintLayout.LayoutParams(wi / 3, (hi / 4)));

        spinner = findViewById(R.id.types);
        qunt = findViewById(R.id.qunti);
        search = findViewById(R.id.search);
        store_save = findViewById(R.id.supply);
        ruin = findViewById(R.id.ruin);


        sharedPreferences = getSharedPreferences("com.weldedex.shareevents", Context.MODE_PRIVATE);
        service_id = sharedPreferences.getString("services_providor_id", "");
        sp_id = sharedPreferences.getString("sp_id", "");
        user_id = sharedPreferences.getString("user_id", "");

        // The list is created empty with each activity instance, so on a fresh activity the types
        // are always fetched, and fill_spinner runs later from the reply handler.
        if (types_in_this_service.size() == 0) {
            // The types request is keyed by sp_id, while the history search sends service_id as
            // spid.
            String DATA2 = "id=" + sp_id.trim();
            m_ProgressDialog = Functions.displayProgressDialog(Store_supply.this, m_ProgressDialog);
            myclass c = new myclass(DATA2, 3, "GET");
            c.start();
        } else {
            fill_spinner();
        }


        qunt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Only the parse result matters: "12" sets qunt_error to 0, while "1.5" or an
                    // empty field throws and sets it to 1.
                    Integer.parseInt(qunt.getText().toString().trim());
                    qunt_error = 0;
                } catch (Exception e) {
                    qunt_error = 1;
                }
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // POSTION is still -1 until a dropdown item is tapped or a name is typed exactly.
                if (POSTION != -1) {
                    Types_table t = types_in_this_service.get(POSTION);
                    TYPE_NAME=t.getName();
                    // With service_id "7" and a type id of 12 this sends "spid=7&id=12" to the
                    // history endpoint handled as from 5.
                    String DATA = "spid=" + service_id.trim() + "&id=" + t.getId();
                    m_ProgressDialog = Functions.displayProgressDialog(Store_supply.this, m_ProgressDialog);
                    myclass c = new myclass(DATA, 5, "GET");
                    c.start();
                } else {
                    new Ill("يرجى اختيار صنف اولا").show(getSupportFragmentManager(), "hi");
                }
            }
        });
        store_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        ruin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any exception in this block is dropped without a message, for example
                    // reading index -1 when a valid quantity is entered but no type is selected.
                    if (qunt_error == 0) {
                        Types_table t = types_in_this_service.get(POSTION);
                        int QUN = Integer.parseInt(qunt.getText().toString().trim());
                        // Refuses to remove more than the type's local quantity: with 3 in stock,
                        // entering 5 shows the Ill message instead of the dialog.
                        if (t.getQuantity() >= QUN) {
                            new BottomSheetMaterialDialog.Builder(Store_supply.this)
                                    .setTitle("حفظ ؟")
                                    .setMessage("هل انت متاكد انك تريد حفظ البيانات ؟")
                                    .setCancelable(false)
                                    .setPositiveButton("Yes", R.drawable.ic_baseline_save_alt_24, new AbstractDialog.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int which) {

                                            Gson gson = new Gson();

                                            String CurrentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                                            Types_table t = types_in_this_service.get(POSTION);
                                            ArrayList<Return_table> returning = new ArrayList<>();

                                            // Queues one row with the field's quantity third and
                                            // QUN ninth, where save puts the quantity and x; the
                                            // Return_table gets QUN where save gives x.
                                            store_supply_types.add(new Return_table_d(0, t.getId(), Integer.parseInt(qunt.getText().toString()), 0, 0, 0, t.getServices_providor_id(), "null", QUN, Integer.parseInt(user_id), 0, 0, 0, "null"));
                                            returning.add(new Return_table(0, -1, -1, t.getServices_providor_id(), Integer.parseInt(user_id), 0, QUN, 0, CurrentDate));


                                            Data send = new Data(returning, store_supply_types);

                                            // Gson writes Data's two fields under the keys
                                            // returning and return_d, and the result is passed
                                            // through Functions.stringify before sending.
                                            String json = gson.toJson(send);
                                            // If the JSON conversion throws, DATA stays empty and
                                            // the request is still started with it.
                                            String DATA = "";
                                            try {
                                                JSONObject obj = new JSONObject(json);
                                                JSONObject pinJSON = Functions.stringify(obj);
                                                DATA = pinJSON.toString();
                                            } catch (Exception e) {

                                            }

                                            m_ProgressDialog = Functions.displayProgressDialog(Store_supply.this, m_ProgressDialog);
                                            // Code 4 posts to the delete endpoint, and its reply
                                            // handler subtracts the entered quantity from the
                                            // type's local stock.
                                            myclass c = new myclass(DATA, 4, "POST");
                                            c.start();
                                            dialogInterface.dismiss();
                                        }
                                    }).setNegativeButton("Cancel", R.drawable.ic_baseline_cancel_24, new AbstractDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    dialogInterface.dismiss();
                                }
                            }).build().show();

                        } else {
                            new Ill("لا يمكن ان  يكون التالف اكثر من الكميه الموجوده ").show(getSupportFragmentManager(), "");
                        }
                    } else {
                        new Ill("يرجى ادخال الكمبه اولا").show(getSupportFragmentManager(), "");
                    }
                } catch (Exception e) {

                }
            }
        });

        // Drops rows an earlier instance may have left in the static list, so they are not sent
        // with this activity's first request.
        store_supply_types.clear();
        spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the position is in the filtered dropdown, so map it back to the full list by name
                Object item = parent.getItemAtPosition(position);
                // Keeps the filtered position only as a fallback for when no name in the list
                // matches the tapped item.
                POSTION = position;
                for (int i = 0; i < types_in_this_service.size(); i++) {
                    if (item != null && item.equals(types_in_this_service.get(i).getName())) {
                        POSTION = i;
                        break;
                    }
                }
            }
        });

        spinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String item = s.toString();
                // The matching is on exact name, and a name typed by hand picks its item as a tap
                // on it would. An empty list never enters the loop, so types_error keeps its last
                // value, which starts at -1 and blocks save().
                for (int i = 0; i < types_in_this_service.size(); i++) {
                    if (types_in_this_service.get(i).getName().equals(item)) {
                        types_error = 0;
                        POSTION = i;
                        spinner.setError(null);
                        break;
                    } else {
                        spinner.setError("يرجى اختيار صنف من القائمه ");
                        types_error = 1;
                    }
                }

            }
        });
    }

    /**
     * Names are added in list order, so an adapter index equals the types_in_this_service index
     * before any filtering narrows the dropdown.
     */
    private void fill_spinner() {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < types_in_this_service.size(); i++) {
            names.add(types_in_this_service.get(i).getName());
        }
        ArrayAdapter adapter = new ArrayAdapter(getApplicationContext(), R.layout.custom_autocompletetextview, names);
        spinner.setAdapter(adapter);
    }

    public void save() {
        // cun counts two checks down to 0: for quantity "5" and a loaded list of types, both pass
        // and cun ends at 0; an empty list or a failed number check leaves it above 0.
        int cun = 2;
        int quntity_validate = Functions.number_or_string(qunt.getText().toString().trim());
        if (quntity_validate == 0) {
            cun--;
        } else {
            qunt.setError("الرجاء ادخال رقم");
        }
        if (types_in_this_service.size() != 0) {
            cun--;
        }
        // Both counters must pass, and types_error must be 0, which requires the dropdown text to
        // exactly match a type name.
        if (cun == 0 && types_error == 0) {
            new BottomSheetMaterialDialog.Builder(this)
                    .setTitle("حفظ ؟")
                    .setMessage("هل انت متاكد انك تريد حفظ البيانات ؟")
                    .setCancelable(false)
                    .setPositiveButton("Yes", R.drawable.ic_baseline_save_alt_24, new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            Gson gson = new Gson();

                            String CurrentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                            // POSTION is the item whose name the field holds, picked or typed.
                            Types_table t = types_in_this_service.get(POSTION);
                            ArrayList<Return_table> returning = new ArrayList<>();

                            // Sends the entered quantity as the third argument and x, which is 1,
                            // where the ruin path puts the quantity.
                            store_supply_types.add(new Return_table_d(0, t.getId(), Integer.parseInt(qunt.getText().toString()), 0, 0, 0, t.getServices_providor_id(), "null", x, Integer.parseInt(user_id), 0, 0, 0, "null"));
                            returning.add(new Return_table(0, -1, -1, t.getServices_providor_id(), Integer.parseInt(user_id), 0, x, 0, CurrentDate));

                            Data send = new Data(returning, store_supply_types);

                            String json = gson.toJson(send);
                            String DATA = "";
                            try {
                                JSONObject obj = new JSONObject(json);
                                JSONObject pinJSON = Functions.stringify(obj);
                                DATA = pinJSON.toString();
                            } catch (Exception e) {

                            }

                            m_ProgressDialog = Functions.displayProgressDialog(Store_supply.this, m_ProgressDialog);
                            // Code 1 posts to the save endpoint, and its reply handler adds the
                            // entered quantity to the type's local stock.
                            myclass c = new myclass(DATA, 1, "POST");
                            c.start();
                            dialogInterface.dismiss();

                        }
                    }).setNegativeButton("Cancel", R.drawable.ic_baseline_cancel_24, new AbstractDialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                }
            }).build().show();
        } else {
            new Ill("يرجى تعبئه الحقول الفارغة").show(getSupportFragmentManager(), "");
        }


    }

    @Override
    public void onDismiss() {

    }

    /**
     * Runs one request per instance: from selects the endpoint and the reply handling, Class_data
     * is the query or JSON body, and method is passed to Asynctask as the HTTP method.
     */
    class myclass extends Thread {
        String Class_data;
        int from;
        String method;

        public myclass() {

        }

        public myclass(String data, int from, String method) {
            this.Class_data = data;
            this.from = from;
            this.method = method;
        }

        @Override
        public void run() {
            // execute(...).get() waits for the task's result, so this worker thread blocks while
            // the UI thread stays free.
            Asynctask asynctask = new Asynctask(Store_supply.this);
            try {
                // Code 2 is handled here but has no branch below, so its reply is stored in data
                // and then only the progress dialog is dismissed.
                if (from == 1) {

                    data = asynctask.execute("https://api.example/bo_w/save_returning", Class_data, method).get();
                } else if (from == 2) {
                    data = asynctask.execute("https://api.example/Getreturning2", Class_data, method).get();
                } else if (from == 3) {
                    data = asynctask.execute("https://api.example/bo_t/getTypesg2", Class_data, method).get();
                } else if (from == 5) {
                    data = asynctask.execute("https://api.example/bo_m/getReturn_d2", Class_data, method).get();
                } else if (from == 4) {
                    data = asynctask.execute("https://api.example/an_w/Delete_returning", Class_data, method).get();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reply handling touches views and the dialog, so it is posted to the UI thread after
            // the request ends or fails.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Dismissed for every code, including failed requests, so the progress dialog
                    // never stays up.
                    m_ProgressDialog.dismiss();
                    // The rows queued for this request went with it, whatever the reply, so the
                    // next save does not send them again.
                    store_supply_types.clear();
                    if (from == 1) {//upload supply
                        try {
                            // A successful save is recognised only by an integer reply; anything
                            // else throws into the catch and leaves the form and the local stock
                            // unchanged.
                            Integer.parseInt(data);
                            Notification.FROM = 2;
                            FragmentManager f = getSupportFragmentManager();
                            Saved_sueccessfully n = new Saved_sueccessfully();
                            n.show(f, "break point");
                            // Clearing the text fires the dropdown watcher, which flags an error
                            // and sets types_error to 1 without touching POSTION; setError(null)
                            // afterwards removes that flag.
                            spinner.setText(null);
                            spinner.setError(null);
                            spinner.requestFocus();
                            // The quantity field is read before it is cleared further down: a
                            // stock of 10 with 5 entered becomes 15.
                            Types_table t = types_in_this_service.get(POSTION);
                            t.setQuantity(t.getQuantity() + Integer.parseInt(qunt.getText().toString()));
                            // Removing and re-inserting at the same index keeps the list order,
                            // which the adapter indices rely on.
                            types_in_this_service.remove(POSTION);
                            types_in_this_service.add(POSTION, t);
                            // Clearing the field fires its watcher, which sets qunt_error back to
                            // 1 until a new number is typed.
                            qunt.setText("");
                            POSTION = -1;
                            store_supply_types.clear();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (from == 4) {//ruin process
                        try {
                            // As for code 1, only an integer reply counts as success; any other
                            // reply leaves the stock and the form as they are.
                            Integer.parseInt(data);
                            Notification.FROM = 2;
                            FragmentManager f = getSupportFragmentManager();
                            Saved_sueccessfully n = new Saved_sueccessfully();
                            n.show(f, "break point");
                            spinner.setText(null);
                            spinner.setError(null);
                            spinner.requestFocus();
                            Types_table t = types_in_this_service.get(POSTION);
                            // Subtracts the removed quantity: a stock of 10 with 3 entered becomes
                            // 7.
                            t.setQuantity(t.getQuantity() - Integer.parseInt(qunt.getText().toString()));
                            types_in_this_service.remove(POSTION);
                            types_in_this_service.add(POSTION, t);
                            qunt.setText("");
                            POSTION = -1;
                            store_supply_types.clear();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (from == 3) {
                        //load the types of this provider
                        JSONObject json = null;

                        try {

                            // A reply that is not a JSON array throws here, so no types are added
                            // and the dropdown is not filled.
                            JSONArray jsonArray = new JSONArray(data);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each element is read as a string and parsed again into its own
                                // object.
                                json = new JSONObject(jsonArray.getString(i));
                                String name = json.getString("name");
                                int activity_type_id = 0;
                                try {
                                    // activity_type_id and id fall back to 0 when missing or not
                                    // numeric, so such a row still appears in the list.
                                    activity_type_id = Integer.parseInt(json.getString("activity_type_id"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                int id = 0;
                                try {
                                    id = Integer.parseInt(json.getString("id"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // A missing or non-numeric group_id or services_providor_id ends
                                // the loop through the JSONException catch, keeping rows already
                                // added but skipping fill_spinner.
                                int group_id = json.getInt("group_id");
                                int services_providor_id = json.getInt("services_providor_id");
                                int sum_type = 0;
                                try {
                                    // sumtype is optional and stays 0 when absent.
                                    sum_type = json.getInt("sumtype");
                                } catch (Exception e) {

                                }
                                types_in_this_service.add(new Types_table(id, sum_type, services_providor_id, 0, activity_type_id, 0, name, "", "", "", "", "", 0, 0, 0, group_id));

                            }

                            // Fills the dropdown only after every row parsed, so the adapter
                            // indices match the list.
                            fill_spinner();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    } else if (from == 5) {
                        try {
                            ArrayList<Show_Supply> supply_quantity = new ArrayList<>();
                            // Each history row keeps its dat_s date and quantity as text for the
                            // Supply_Show dialog.
                            JSONArray jsonArray = new JSONArray(data);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject json = new JSONObject(jsonArray.getString(i));
                                String Date = json.getString("dat_s");
                                String Quantity = json.getString("quantity");
                                supply_quantity.add(new Show_Supply(0, Date, Quantity));
                            }
                            // An empty array shows the same Ill message as a reply that fails to
                            // parse in the catch below.
                            if (supply_quantity.size() > 0) {
                                FragmentManager f = getSupportFragmentManager();
                                Supply_Show n = new Supply_Show(supply_quantity,TYPE_NAME);
                                n.show(f, "break point");
                            } else {
                                new Ill("لم يتم توريد اي كميه لهذا الصنف").show(getSupportFragmentManager(), "");
                            }
                        } catch (Exception e) {
                            new Ill("لم يتم توريد اي كميه لهذا الصنف").show(getSupportFragmentManager(), "");
                        }
                    }
                }

            });


        }
    }

    /**
     * Payload that Gson serialises for both write requests: returning holds one Return_table and
     * return_d holds the queued Return_table_d rows.
     */
    private class Data {
        ArrayList<Return_table> returning = new ArrayList<>();
        ArrayList<Return_table_d> return_d = new ArrayList<>();

        public Data() {
        }

        public Data(ArrayList<Return_table> Return, ArrayList<Return_table_d> Return_d) {
            this.returning = Return;
            this.return_d = Return_d;
        }


    }
}
