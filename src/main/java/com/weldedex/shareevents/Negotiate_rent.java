/*
 * Shows an offer received through the launching Intent (price, retainer, commission, dates,
 * quantity, location) and lets the user type counter-values for price, retainer and commission.
 * Two text watchers check the typed price and retainer against each other, or against the shown
 * boss values when one is blank, and store the result in the shared price_error flag. The send
 * button resolves each of the three numbers, builds one Temporary_d row from them, the Intent
 * extras and the IDs saved in preferences, serializes it with Gson and passes the string with the
 * terms to an Agree dialog. The myclass thread posts a string to a backend and, on the main
 * looper, dismisses m_ProgressDialog and opens Saved when a save reply parses as an integer.
 */
package com.weldedex.shareevents;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.weldedex.shareevents.Classes.Asynctask;
import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.Tables.Temporary_d;
import com.weldedex.shareevents.Tables.Types_table;
import com.weldedex.shareevents.ui.Agree;
import com.weldedex.shareevents.ui.Saved;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Negotiate_rent extends AppCompatActivity {
    int ID;
    String Quntity;
    SimpleDateFormat dateFormatter;
    EditText notes,price_new, retiner_new,commision;
    TextView textView,d_date,r_date, price,retainer, quntity, loca,boss_comm;
    int user_checked_id;
    LinearLayout qunt_linear2,loca_linear;
    String user_id,sp_id,bsp_id,terms;
    Types_table row;
    int choosen = 0;
    double cnt_error = 1;
    int Choosen = 0;
    int price_error = 0;
    double price2 = 0, rete = 0;
    SharedPreferences sharedPreferences;
    ProgressDialog m_ProgressDialog;
    String data="",r_date2,d_date2,sp_id_user,date_from,date_to;
    /**
     * Gson serializes the field by its name, so the JSON has a top-level "temporary_d" key holding
     * the list, here always of one row.
     */
    class Senddata {
        ArrayList<Temporary_d> temporary_d = new ArrayList<>();
        public Senddata(ArrayList<Temporary_d> temporary_d) {
            this.temporary_d=temporary_d;
        }
    }




    /**
     * Worker thread for one backend call: From picks the endpoint and the Asynctask variant,
     * Class_data is the body and method is passed as the third argument.
     */
    class myclass extends Thread {
        String Class_data, method;
        int From;

        public myclass() {
        }

        public myclass(String data, int i, String met) {
            Class_data = data;
            From = i;
            method = met;
        }

        @Override
        public void run() {
            Asynctask asyn = new Asynctask(Negotiate_rent.this);
            Asynctask ob = new Asynctask("fixed", Negotiate_rent.this);

            try {
                // From 1 uses the Asynctask built with "fixed", From 2 the plain one, and any
                // other value sends nothing, so data keeps its last value.
                if (From == 1) {
                    data = ob.execute("https://app-backend.example/bo_e/check_temp_typ", Class_data, method).get();
                } else if(From == 2){
                    data = asyn.execute("https://app-backend.example/bo_w/save_temporary_d", Class_data, method).get();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(Negotiate_rent.this, ex.getMessage(), Toast.LENGTH_LONG).show();

            }
            // The dialog and activity calls are posted to the main looper because they touch the
            // UI, and data is read there after the blocking get() above has stored it.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The try lets the Saved step run even when the dialog was never created
                        // or is already gone.
                        if (From != 0) {
                            m_ProgressDialog.dismiss();
                        }

                    } catch (Exception e) {
                    }
                    if (From == 2) {
                        try {
                            // only a numeric response counts as a successful save
                            Integer.parseInt(data);
                            Intent intent = new Intent(Negotiate_rent.this, Saved.class);
                            intent.putExtra("from","show");
                            startActivity(intent);
                        } catch (Exception e) {
                        }
                    }
                }
            });
        }
    }
    int counter_for_request = 0, counter2 = 0,isHere=0,change=0,count=1;
    double cnt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_negotiate_rent);
        getSupportActionBar().hide();
        Functions.initialize(R.color.light_golden,this);
        LinearLayout liner = findViewById(R.id.liner);

        // The liner box is sized from the screen: for a 1080 by 1920 pixel display it gets 360 by
        // 480 pixels.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        liner.setLayoutParams(new ConstraintLayout.LayoutParams(width /3, height/4 ));

        d_date = findViewById(R.id.from_date);
        r_date = findViewById(R.id.to_date);
        price = findViewById(R.id.type_price_boss);
        retainer = findViewById(R.id.type_retainer_boss);
        price_new = findViewById(R.id.type_price);
        quntity = findViewById(R.id.quntity);
        retiner_new = findViewById(R.id.type_retainer);

        commision = findViewById(R.id.commision);
        notes = findViewById(R.id.notes);
        boss_comm = findViewById(R.id.boss_comm);
        qunt_linear2 = findViewById(R.id.qunt_linear3);
        loca = findViewById(R.id.location);
        loca_linear = findViewById(R.id.loca_linear);
        row = new Types_table();
        Button bu = findViewById(R.id.send_to_basket);
        // The quantity is shown as it arrives; on send it is parsed with Integer.parseInt, so a
        // non-integer extra throws there.
        Quntity = getIntent().getStringExtra("qunt");
        quntity.setText(Quntity);
        row.setGroup_id(getIntent().getIntExtra("group_id", 0));
        row.setId(getIntent().getIntExtra("id", 0));
        sp_id_user = getIntent().getStringExtra("sp_id");
        cnt = getIntent().getDoubleExtra("cnt",0);
        price2 = getIntent().getDoubleExtra("price2",0);
        rete = getIntent().getDoubleExtra("rete",0);
        date_from = getIntent().getStringExtra("date_from");
        date_to = getIntent().getStringExtra("date_to");
        terms = getIntent().getStringExtra("terms");
        boss_comm.setText(getIntent().getStringExtra("comm"));
        notes.setText(getIntent().getStringExtra("note"));
        String location = getIntent().getStringExtra("location");
        // A 0 by 0 LayoutParams collapses a row without removing it, and the same object is reused
        // for the location and quantity rows. location.equals needs the extra to be present, since
        // a missing one is null.
        android.widget.LinearLayout.LayoutParams pra = new android.widget.LinearLayout.LayoutParams(0, 0);
        if (location.equals("")) {
            loca_linear.setLayoutParams(pra);
        } else {
            loca.setText(location);
        }
        int activity_type = getIntent().getIntExtra("activity_type",0);
        // these activity types hide the quantity row
        if (activity_type == 25 || activity_type == 36) {
            qunt_linear2.setLayoutParams(pra);

        }
        // The first ten characters keep the date part of a longer date-time string; a null or
        // shorter string throws, and the field keeps its layout text.
        try {
            d_date.setText(date_from.substring(0, 10));
        } catch (Exception e) {
        }
        try {
            r_date.setText(date_to.substring(0, 10));
        } catch (Exception e) {
        }
        getIntent().getStringExtra("name");

        price.setText(getIntent().getStringExtra("price"));
        retainer.setText(getIntent().getStringExtra("retainer"));
        // A missing ID stays "" here and would make Integer.parseInt throw when the row is built
        // on send.
        sharedPreferences = this.getSharedPreferences("com.weldedex.shareevents", MODE_PRIVATE);

        user_id = sharedPreferences.getString("user_id", "");
        sp_id = sharedPreferences.getString("sp_id", "");
        bsp_id = sharedPreferences.getString("services_providor_id", "");
        price_new.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // m is the reference retainer (typed, else the boss's) and n the typed price, both
                // with commas stripped. Example: retainer blank, boss retainer "1,500" gives m
                // 1500; typing "1,200" gives n 1200, which is below m, so price_error becomes 1.
                try {
                    int m = 0, n = 0;
                    // With no new retainer typed, the price is checked against the boss's retainer
                    // instead, so a price below the shown retainer is still flagged.
                    if (retiner_new.getText().toString().replace(",", "").trim().equals(""))
                        m = Integer.parseInt(retainer.getText().toString().replace(",", "").trim());
                    else m = Integer.parseInt(retiner_new.getText().toString().replace(",", "").trim());
                    try {
                        n = Integer.parseInt(price_new.getText().toString().replace(",", "").trim());
                        // set_comma runs only after the price parsed, so unparseable text is left
                        // as typed.
                        Functions.set_comma(price_new, editable);
                    } catch (Exception ex) {
                        n = 0;
                    }
                    // An empty or unparseable price gives n 0, which skips the check and leaves
                    // price_error as it was.
                    if (n != 0) {
                        if (n < m) {
                            price_error = 1;
                            retiner_new.setError("\u0644\u0627 \u064a\u0645\u0643\u0646 \u0627\u0646 \u064a\u0643\u0648\u0646 \u0627\u0644\u0639\u0631\u0628\u0648\u0646 \u0627\u0643\u062b\u0631 \u0645\u0646 \u0627\u0644\u0633\u0639\u0631");

                        } else {
                            price_error = 0;
                            retiner_new.setError(null);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        retiner_new.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // m is the reference price (typed, else the boss's) and n the typed retainer. Both
                // watchers write the same price_error flag, so whichever field was edited last
                // decides it. Example: boss price 2000 with retainer typed 2500 sets the flag.
                try {
                    int m, n;
                    if (price_new.getText().toString().replace(",", "").trim().equals(""))
                        m = Integer.parseInt(price.getText().toString().replace(",", "").trim());
                    else m = Integer.parseInt(price_new.getText().toString().replace(",", "").trim());
                    // An empty or unparseable retainer throws here, so the flag and error text
                    // stay as they were.
                    n = Integer.parseInt(retiner_new.getText().toString().replace(",", "").trim());

                    if (n > m) {
                        price_error = 1;
                        retiner_new.setError("\u0644\u0627 \u064a\u0645\u0643\u0646 \u0627\u0646 \u064a\u0643\u0648\u0646 \u0627\u0644\u0639\u0631\u0628\u0648\u0646 \u0627\u0643\u062b\u0631 \u0645\u0646 \u0627\u0644\u0633\u0639\u0631");
                    } else {
                        price_error = 0;
                        // Commas are reformatted only when the retainer passes, so an erroring
                        // value is left as typed.
                        Functions.set_comma(retiner_new, editable);
                    }
                } catch (Exception e) {
                }
            }
        });
        bu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // err_count starts at 3 and drops once for each field that resolves to a number,
                // so it reaches 0 only when none of the three returned 1. Example: commission
                // blank gives the boss's commission, price "3,000" gives 3000, retainer "abc" is
                // an error, so err_count ends at 1 and no dialog opens.
                int err_count = 3;
                float f, v, c;
                int op1 = Functions.number_or_string(commision.getText().toString());
                int op2 = Functions.number_or_string(price_new.getText().toString().trim());
                int op3 = Functions.number_or_string(retiner_new.getText().toString().trim());
                // When all three are blank, every field gets an error and a toast is shown;
                // err_count stays 3, so nothing is built.
                if (op2 == 2 && op3 == 2 && op1 == 2) {
                    commision.setError("\u0627\u0644\u0631\u062c\u0627\u0621 \u0627\u062f\u062e\u0627\u0644 \u0631\u0642\u0645");
                    price_new.setError("\u0627\u0644\u0631\u062c\u0627\u0621 \u0627\u062f\u062e\u0627\u0644 \u0631\u0642\u0645");
                    retiner_new.setError("\u0627\u0644\u0631\u062c\u0627\u0621 \u0627\u062f\u062e\u0627\u0644 \u0631\u0642\u0645");
                    Toast.makeText(Negotiate_rent.this, "\u0644\u0627 \u064a\u0645\u0643\u0646 \u062a\u0631\u0643 \u0643\u0644 \u0627\u0644\u062d\u0642\u0648\u0644 \u0641\u0627\u0631\u063a\u0629", Toast.LENGTH_LONG).show();
                    f = v = c = 0;
                } else {
                    // a value of 2 falls back to the boss's value, 1 is an error
                    if (op1 == 1) {
                        commision.setError("\u0627\u0644\u0631\u062c\u0627\u0621 \u0627\u062f\u062e\u0627\u0644 \u0631\u0642\u0645");
                        v = 0;
                    } else if (op1 == 2) {
                        // The fallback parses the shown boss value, and a non-numeric one throws
                        // out of this handler, as no try surrounds these parses.
                        v = Float.parseFloat(boss_comm.getText().toString().replace(",", "").trim());
                        err_count--;
                    } else {
                        v = Float.parseFloat(commision.getText().toString().replace(",", "").trim());
                        err_count--;
                    }
                    if (op2 == 1) {
                        price_new.setError("\u0627\u0644\u0631\u062c\u0627\u0621 \u0627\u062f\u062e\u0627\u0644 \u0631\u0642\u0645");
                        c = 0;
                    } else if (op2 == 2) {
                        c = Float.parseFloat(price.getText().toString().replace(",", "").trim());
                        err_count--;
                    } else {
                        c = Float.parseFloat(price_new.getText().toString().replace(",", "").trim());
                        err_count--;
                    }
                    if (op3 == 1) {
                        retiner_new.setError("\u0627\u0644\u0631\u062c\u0627\u0621 \u0627\u062f\u062e\u0627\u0644 \u0631\u0642\u0645");
                        f = 0;
                    } else if (op3 == 2) {
                        f = Float.parseFloat(retainer.getText().toString().replace(",", "").trim());
                        err_count--;
                    } else {
                        f = Float.parseFloat(retiner_new.getText().toString().replace(",", "").trim());
                        err_count--;
                    }
                }

                // Nothing is built or shown unless all three fields resolved to a number and
                // price_error is 0. price_error starts at 0, as the boss's retainer is within the
                // boss's price, and the text watchers set it again as the price or retainer is
                // typed.
                if (err_count == 0 && price_error == 0) {
                    final ArrayList<Temporary_d> row2 = new ArrayList<>();
                    // The quantity comes from the shown text, not from the Quntity extra, and is
                    // stored on row next to the group and id set in onCreate.
                    row.setQuantity(Integer.parseInt(quntity.getText().toString().trim()));
                    // The resolved price c, commission v and retainer f go in that order, with the
                    // full date_from and date_to strings rather than the ten-character ones shown,
                    // followed by the trimmed notes, sp_id and user_id from preferences, the
                    // group, the location text and bsp_id.
                    row2.add(new Temporary_d(0, row.getId(), row.getQuantity(), 0, 0, 0, 0, 0, Integer.parseInt(sp_id_user), 0
                            , 0, 0, 0, 0, 0, 0, 0, 0, c, v, f, "null",
                            "null", "null", "null", date_from, date_to, "null", notes.getText().toString().trim(),
                            Integer.parseInt(sp_id), Integer.parseInt(user_id), row.getGroup_id(), 0, 1, 1, ""
                            , loca.getText().toString().trim(), Integer.parseInt(bsp_id)));
                    Senddata send = new Senddata(row2);

                    Gson gson = new Gson();
                    // The Gson JSON is parsed back into a JSONObject and passed through
                    // Functions.stringify; on a JSONException obj stays empty and the dialog still
                    // opens with it.
                    String json = gson.toJson(send);
                    String obj = "";
                    try {
                        obj = Functions.stringify(new JSONObject(json)).toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    FragmentManager fm = getSupportFragmentManager();
                    // Nothing in this handler contacts the backend: the payload and terms go only
                    // to the Agree dialog, shown under the tag "hi".
                    Agree ag = new Agree(obj, terms);
                    ag.show(fm, "hi");
                }
            }
        });
    }
}
