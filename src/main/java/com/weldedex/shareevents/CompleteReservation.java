/*
 * Collects a client's name and phone plus a date range for the items already chosen in
 * Reservation.Reservation_list, then talks to a reservation server in two steps. Each change to
 * the return-date field posts the item type ids and dates to a check endpoint; Logic then compares
 * the returned prices and quantities with each item's main price and warns the user. The reserve
 * button checks the form and posts one header record plus all detail items to a save endpoint.
 * Both requests run on a worker thread that writes the shared data field and posts the handling
 * back to the main thread. onDismiss and onStart keep the price and pay totals in step with the
 * list.
 */
package com.weldedex.shareevents;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.weldedex.shareevents.Classes.Asynctask;
import com.weldedex.shareevents.Classes.CallBack;
import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.Tables.Reservation_table;
import com.weldedex.shareevents.Tables.Reservation_table_d;
import com.weldedex.shareevents.Tables.Result;
import com.weldedex.shareevents.ui.Delete_and_Show_types;
import com.weldedex.shareevents.ui.Ill;
import com.weldedex.shareevents.ui.Saved_sueccessfully;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompleteReservation extends AppCompatActivity implements View.OnFocusChangeListener, CallBack {


    EditText client_name, client_phone, from_date, to_date, notes;
    TextInputLayout datelay2;
    DatePickerDialog StartTime, returntime;
    SharedPreferences sharedPreferences;
    /**
     * user_id and service_id come from shared preferences, and date_from and date_to hold full
     * timestamps for the server; the two dates stay null until a start date is picked.
     */
    String user_id, service_id, date_from, date_to;
    Button reservation;
    /**
     * Holds the qu value of the last object parsed from a check response.
     */
    double qu;
    TextView total, totalpay;
    /**
     * Response body shared between the worker thread that writes it and the main-thread runnable
     * that reads it.
     */
    String data = "";
    ExtendedFloatingActionButton fab;
    SimpleDateFormat dateFormatter;
    /**
     * Set to 1 once a valid start date is picked; the return-date picker refuses to run until
     * then.
     */
    int choosen = 0;
    ProgressDialog m_ProgressDialog;
    String sp_id;
    /**
     * Static check results, one per reserved item and in list order; Logic pairs results.get(i)
     * with Reservation_list.get(i), so the two lists must stay index-aligned.
     */
    public static ArrayList<Result> results = new ArrayList<Result>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_reservation);
        getSupportActionBar().hide();
        Functions.initialize(R.color.light_golden, CompleteReservation.this);
        LinearLayout liner = findViewById(R.id.liner);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int h = metrics.heightPixels;
        int w = metrics.widthPixels;
        // Sizes the liner block to a third of the screen width and a quarter of its height; a
        // 1080x1920 screen gives 360x480 pixels.
        ConstraintLayout.LayoutParams params = new
                ConstraintLayout.LayoutParams(w / 3, h / 4);
        liner.setLayoutParams(params);
        client_name = findViewById(R.id.client_name);
        client_phone = findViewById(R.id.client_phone);
        from_date = findViewById(R.id.from_date);
        to_date = findViewById(R.id.to_date);
        notes = findViewById(R.id.notes);
        datelay2 = findViewById(R.id.datelay2);
        reservation = findViewById(R.id.reservation);
        total = findViewById(R.id.total);
        totalpay = findViewById(R.id.totalpay);
        from_date.setOnFocusChangeListener(this);
        to_date.setOnFocusChangeListener(this);
        // Missing keys read as empty strings; the save path later passes these to
        // Integer.parseInt.
        sharedPreferences = getSharedPreferences("com.weldedex.shareevents", MODE_PRIVATE);
        user_id = sharedPreferences.getString("user_id", "");
        service_id = sharedPreferences.getString("services_providor_id", "");
        reservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int state_1 = Functions.number_or_string(client_name.getText().toString().trim());
                int state_2 = Functions.number_or_string(client_phone.getText().toString().trim());
                // counts the checks still failing; the reservation is sent only when it reaches 0
                int failing;
                // Trace: a valid name sets 2, a phone state of 0 or 2 brings it to 1, and a
                // non-empty item list brings it to 0. A failed name starts at 3, so at most it
                // falls to 1 and nothing is sent.
                if (state_1 == 1) {
                    failing = 2;
                } else {
                    new Ill("يرجى تعبئة اسم العميل").show(getSupportFragmentManager(), "");
                    failing = 3;
                }

                if (state_2 != 0 && state_2 != 2) {
                    new Ill("لا يمكن ان يكون الرقم نص ").show(getSupportFragmentManager(), "");
                } else {
                    failing--;
                }

                if (Reservation.Reservation_list.size() > 0) {
                    failing--;
                } else {
                    new Ill("قم باختيار اصناف اولا").show(getSupportFragmentManager(), "");
                }
                if (failing == 0) {


                    // Header record with the current user, the service provider, the current time
                    // as yyyy-MM-dd HH:mm:ss, and the trimmed client name and phone; the other
                    // positional values are fixed.
                    Reservation_table reservation_table = new Reservation_table(0, Integer.parseInt(user_id), -1, -1, -1, 0, Integer.parseInt(service_id), 0, -1, -1, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "null", "null", "null", client_name.getText().toString().trim(), "null", "null", "null", "null", "null", "null", 0, 0, 0, client_phone.getText().toString().trim());
                    ArrayList<Reservation_table> list = new ArrayList<Reservation_table>();
                    list.add(reservation_table);
                    // Stamps every detail item with the chosen start and return timestamps before
                    // the items are serialized.
                    for (int i = 0; i < Reservation.Reservation_list.size(); i++) {

                        Reservation_table_d reservation_table_d = Reservation.Reservation_list.get(i);
                        reservation_table_d.setTime_d(date_from);
                        reservation_table_d.setRet_date(date_to);
                        Reservation.Reservation_list.remove(i);
                        Reservation.Reservation_list.add(i, reservation_table_d);
                    }
                    // Gson names the JSON keys after the jsondata fields, so the body holds a
                    // reservation array with the single header and a reservation_d array with all
                    // items.
                    jsondata jsondata = new jsondata(list, Reservation.Reservation_list);
                    Gson gson = new Gson();
                    String json = gson.toJson(jsondata);
                    String Data_array = "";
                    try {
                        // If conversion throws, Data_array stays an empty string and that empty
                        // body is still posted.
                        Data_array = Functions.stringify(new JSONObject(json)).toString();

                    } catch (Exception e) {

                    }
                    m_ProgressDialog = Functions.displayProgressDialog(CompleteReservation.this, m_ProgressDialog);

                    // From code 2 routes the worker to the save endpoint and to the success
                    // handling in its runnable.
                    myclass myclass = new myclass(Data_array, 2, "POST");
                    myclass.start();


                }
            }
        });
        Reservation_table_d first = Reservation.Reservation_list.get(0);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(0, 0);
        // The return-date row stays visible only when the first item has group 2 and rent_or 0;
        // for any other item it is collapsed to a 0x0 size.
        if (first.getGroup_id() == 2 && first.getRent_or()==0) {

        } else {
            datelay2.setLayoutParams(ll);

        }

        to_date.setOnFocusChangeListener(this);
        fab = findViewById(R.id.fab);
        // Opens the dialog that lists the chosen types; the fab is also the button Logic shakes
        // and tints when the dates need attention.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Delete_and_Show_types deleteTypes = new Delete_and_Show_types();
                deleteTypes.show(getSupportFragmentManager(), "");

            }
        });
        /// start calendar section

        final Calendar newCalendar = Calendar.getInstance();
        // newDate keeps the picked start date, and the return picker compares against it. Created
        // here, it carries the time of day at activity start, which set(year, month, day) leaves
        // in place.
        final Calendar newDate = Calendar.getInstance();
        // The trailing space in this pattern is part of every displayed date and of the same-day
        // string comparison below.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd ");
        SimpleDateFormat dateFormatter2 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        StartTime = new DatePickerDialog(CompleteReservation.this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                newDate.set(year, monthOfYear, dayOfMonth);
                Calendar calendar = Calendar.getInstance();
                String smallerdate = dateFormatter.format(newDate.getTime());
                String date = dateFormatter.format(calendar.getTime());

                // A past date is refused only when it also falls on a different calendar day, so
                // picking today passes even though its time of day may be earlier than now.
                if (newDate.before(calendar) && !smallerdate.equals(date)) {

                    new Ill("لا يمكن ان يكون التاريخ في الماضي").show(getSupportFragmentManager(), "");
                    fab.requestFocus();
                } else {
                    from_date.setText(dateFormatter.format(newDate.getTime()));
                    // date_from and date_to are assigned before to_date.setText, because that
                    // setText fires the watcher that reads them; the return date starts out equal
                    // to the start date.
                    date_from = dateFormatter2.format(newDate.getTime());
                    date_to = dateFormatter2.format(newDate.getTime());
                    to_date.setText(dateFormatter.format(newDate.getTime()));
                    choosen = 1;
                }

            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        returntime = new DatePickerDialog(CompleteReservation.this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar cal = Calendar.getInstance();
                cal.set(year, monthOfYear, dayOfMonth);
                // cal is created later than newDate, so a return on the same day as the start is
                // not before it and is accepted; any earlier day is refused.
                if (choosen == 1) {
                    if (cal.before(newDate) && !cal.equals(newDate)) {

                        new Ill("يجب ان يكون تاريخ الارجاع بعد تاريخ التسليم").show(getSupportFragmentManager(), "");

                    } else {
                        // date_to is updated before the text changes so the check request fired by
                        // the watcher carries the new return date.
                        date_to = dateFormatter2.format(cal.getTime());
                        to_date.setText(dateFormatter.format(cal.getTime()));
                    }
                } else {
                    new Ill("يجب اختيار تاريخ التسليم اولا ").show(getSupportFragmentManager(), "");
                }

            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        /*
         * check prices and quantities for the chosen dates
         */


        to_date.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after each setText on to_date, so each pick from either picker sends a new
                // check. The master entry carries Reservation.sp and the date range, and details
                // lists each item's type id in list order.
                m_ProgressDialog = Functions.displayProgressDialog(CompleteReservation.this, m_ProgressDialog);
                ArrayList<Data> master = new ArrayList<>();
                ArrayList<Data2> details = new ArrayList<>();
                master.add(new Data(Reservation.sp + "", date_from, date_to));
                for (int i = 0; i < Reservation.Reservation_list.size(); i++) {
                    details.add(new Data2(Reservation.Reservation_list.get(i).getType_id() + ""));
                }
                Gson gson = new Gson();
                FinalData finalData = new FinalData(master, details);
                String to_json = gson.toJson(finalData);
                final myclass myclass = new myclass(to_json, 1, "POST");
                myclass.start();

            }
        });


    }
///////// check if there are special price or sold quentity //////

    class myclass extends Thread {
        /**
         * Request body sent by this worker thread; From picks the endpoint and response handling,
         * 1 for the date check and 2 for saving.
         */
        String Class_data;
        int From;
        String method;

        public myclass() {
            super();
        }

        public myclass(String Class_data, int From, String method) {
            super();
            this.Class_data = Class_data;
            this.From = From;

            this.method = method;
        }

        @Override
        public void run() {
            // Each execute(...).get() blocks this worker thread until the task returns, which
            // keeps the wait off the main thread; the check uses the instance built with the extra
            // "fixed" argument.
            Asynctask asynctask_normal = new Asynctask(CompleteReservation.this);
            Asynctask asynctask_fixed = new Asynctask("fixed", CompleteReservation.this);

            try {
                if (From == 1) {
                    data = asynctask_fixed.execute("https://reservations.example/bo_e/check_temp_typ2", Class_data, method).get();
                } else if (From == 2) {
                    data = asynctask_normal.execute("https://reservations.example/bo_w/save_reservation", Class_data, method).get();

                }
            } catch (Exception e) {
                // On failure data keeps its previous value, and the runnable below still handles
                // it.
                e.printStackTrace();
            }
            Handler mainHandler = new Handler(Looper.getMainLooper());

            // Response handling touches views and dialogs, so it is posted to the main looper
            // instead of running on this worker thread.
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    m_ProgressDialog.dismiss();
                    if (From == 1) {

                        // A body equal to the literal "123" is skipped without parsing, leaving
                        // the previous results in place.
                        if (data.equals("123")) {

                        } else {
                            try {
                                // results is cleared first so that index i lines up with item i of
                                // the reservation list.
                                results.clear();
                                JSONArray jsonArray = new JSONArray(data);
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                                    double res = jsonObject.getDouble("res");
                                    double ret = jsonObject.getDouble("ret");
                                    double sell = jsonObject.getDouble("sell");
                                    qu = jsonObject.getDouble("qu");
                                    // Result takes the values in the order qu, sell, res, ret, not
                                    // the order in which they are read.
                                    results.add(new Result(qu, sell, res, ret));
                                }
                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                // Hides the soft keyboard before Logic may show its warnings.
                                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                                Logic();

                            } catch (Exception e) {

                            }
                        }
                    } else if (From == 2) {
                        // An empty body does nothing, and a body that is not an integer is
                        // swallowed below, so the shared reservation state is cleared only after a
                        // numeric reply.
                        if (!data.equals("")) {
                            try {

                                // the response must be the saved record id
                                Integer.parseInt(data);
                                // Resets every shared reservation value, the static results
                                // included, so the next reservation starts empty.
                                Reservation.Reservation_list.clear();
                                Reservation.Total_reservation_price = 0;
                                Reservation.Total_retain = 0;
                                Reservation.list_reservation.clear();
                                results.clear();

                                Notification.FROM = 7;
                                new Saved_sueccessfully().show(getSupportFragmentManager(), "break point");

                            } catch (Exception e) {

                            }
                        }
                    }

                }
            };
            mainHandler.post(myRunnable);


        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        ///get total price
        float sum = 0, sum2 = 0;
        // Sums price and pay over all items as floats; an empty list shows 0.0 through set_comma.
        for (Reservation_table_d type : Reservation.Reservation_list) {
            sum = sum + type.getPrice();
            sum2 = sum2 + type.getPay();

        }
        Functions.set_comma(total, sum + "");
        Functions.set_comma(totalpay, sum2 + "");

    }

    @Override
    public void onDismiss() {
        // finish() does not return here, so the totals below are still recomputed on the way out.
        if (Reservation.Reservation_list.size() == 0) {
            finish();
        }

        // Recomputes the totals each time this callback runs, so the shown sums follow any change
        // to the item list.
        float sum = 0, sum2 = 0;
        for (Reservation_table_d type : Reservation.Reservation_list) {
            sum = sum + type.getPrice();
            sum2 = sum2 + type.getPay();

        }
        Functions.set_comma(total, sum + "");
        Functions.set_comma(totalpay, sum2 + "");

    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Focus, not a click, opens the pickers. Moving focus to notes right away means a date
        // field never keeps focus, so the next tap fires this listener again.
        if (view.getId() == R.id.from_date) {
            if (b) {

                StartTime.show();
                notes.requestFocus();
            }

        } else if (view.getId() == R.id.to_date) {
            if (b) {
                returntime.show();
                notes.requestFocus();
            }
        }
    }

    /**
     * Gson body for the save request; the field names become the JSON keys.
     */
    class jsondata {
        ArrayList<Reservation_table> reservation;
        ArrayList<Reservation_table_d> reservation_d;

        public jsondata() {
            reservation = new ArrayList<>();
            reservation_d = new ArrayList<>();
        }

        public jsondata(ArrayList<Reservation_table> reservation, ArrayList<Reservation_table_d> reservation_d) {
            this.reservation = reservation;
            this.reservation_d = reservation_d;
        }
    }

    /**
     * One master entry in the check request, serialized by Gson as id, date_from and date_to.
     */
    class Data {
        private String id;
        private String date_from;
        private String date_to;


        public Data(String id, String date_from, String date_to) {
            this.id = id;
            this.date_from = date_from;
            this.date_to = date_to;
        }
    }

    /**
     * One detail entry in the check request, carrying a single item type id under the key typ_id.
     */
    class Data2 {
        String typ_id;


        public Data2(String typ_id) {
            this.typ_id = typ_id;
        }
    }

    /**
     * Top-level check body with master and details arrays.
     */
    class FinalData {
        ArrayList<Data> master;
        ArrayList<Data2> details;

        public FinalData(ArrayList<Data> master, ArrayList<Data2> details) {
            this.master = master;
            this.details = details;
        }
    }

    /**
     * Reads the group of the first item to choose the check: group 1 uses only the first item and
     * result, while groups 2 and 3 walk every item against results.get(i). Any other group does
     * nothing.
     */
    void Logic() {
        if (Reservation.Reservation_list.get(0).getGroup_id() == 1) {
            Reservation_table_d reservation_table_d = Reservation.Reservation_list.get(0);

            Result result = results.get(0);
            // A zero quantity shows the already-booked message; otherwise a res value different
            // from the item's main price shakes and tints the fab.
            if (result.getQu() != 0) {
                if (result.getRes() != reservation_table_d.getMainprice()) {
                    YoYo.with(Techniques.Shake)
                            .duration(1000)
                            .repeat(5)
                            .playOn(findViewById(R.id.fab));
                    fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.golden)));
                    new Ill("هناك اسعار خاصه في هذا التاريخ").show(getSupportFragmentManager(), "");
                }
            } else {
                new Ill("هذا اليوم محجوز بالفعل").show(getSupportFragmentManager(), "");
            }
        } else if (Reservation.Reservation_list.get(0).getGroup_id() == 2) {
            boolean special_or_short = false, short_and_special = false, short_quantity = false;

            for (int i = 0; i < Reservation.Reservation_list.size(); i++) {
                Reservation_table_d reservation_table_d = Reservation.Reservation_list.get(i);
                Result result = results.get(i);
                double pri;
                // Items with rent_or 0 are compared against the res price and all others against
                // sell; for example an item with main price 100 and res 120 is marked with
                // setPrice(1).
                if (reservation_table_d.getRent_or() == 0) {
                    pri = result.getRes();
                } else {
                    pri = result.getSell();
                }
                // A short quantity sets both special_or_short and short_quantity. Because of this
                // the short_quantity branch below is checked first and wins over special_or_short.
                if (result.getQu() < reservation_table_d.getQuantity()) {

                    special_or_short = true;
                    result.setQuntity(1);
                    short_quantity = true;

                    if (pri != reservation_table_d.getMainprice()) {

                        result.setPrice(1);
                        short_and_special = true;

                    }
                } else {
                    if (pri != reservation_table_d.getMainprice()) {
                        result.setPrice(1);
                        special_or_short = true;
                    }
                }

                results.remove(i);
                results.add(i, result);
            }
            // After the loop one warning at most is shown, and the fab is shaken for 1000 ms with
            // 5 repeats and tinted golden.
            if (short_quantity) {
                new Ill("الكميه غير كافيه في بعض الاصناف ").show(getSupportFragmentManager(), "");
                YoYo.with(Techniques.Shake)
                        .duration(1000)
                        .repeat(5)
                        .playOn(findViewById(R.id.fab));
                fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.golden)));
            } else if (special_or_short) {

                new Ill("هناك اسعار خاصه في هذا التاريخ لبعض الاصناف ").show(getSupportFragmentManager(), "");
                YoYo.with(Techniques.Shake)
                        .duration(1000)
                        .repeat(5)
                        .playOn(findViewById(R.id.fab));
                fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.golden)));
            } else if (short_and_special) {
                new Ill("هناك اسعار خاصه في هذا التاريخ لبعض الاصناف و الكميه لا تكفي لبعض الاصناف").show(getSupportFragmentManager(), "");
                YoYo.with(Techniques.Shake)
                        .duration(1000)
                        .repeat(5)
                        .playOn(findViewById(R.id.fab));
                fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.golden)));
            }


        } else if (Reservation.Reservation_list.get(0).getGroup_id() == 3) {
            boolean special_price = false;

            for (int i = 0; i < Reservation.Reservation_list.size(); i++) {
                Reservation_table_d reservation_table_d = Reservation.Reservation_list.get(i);
                Result result = results.get(i);
                double pri;
                if (reservation_table_d.getRent_or() == 0) {
                    pri = result.getRes();
                } else {
                    pri = result.getSell();
                }

                // Group 3 checks price only; quantities are not compared.
                if (pri != reservation_table_d.getMainprice()) {
                    result.setPrice(1);
                    special_price = true;

                }
                results.remove(i);
                results.add(i, result);
            }
            if (special_price) {

                new Ill("هناك اسعار خاصه في هذا التاريخ لبعض الاصناف ").show(getSupportFragmentManager(), "");
                YoYo.with(Techniques.Shake)
                        .duration(1000)
                        .repeat(5)
                        .playOn(findViewById(R.id.fab));
                fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.golden)));
            }
        }

    }


}
