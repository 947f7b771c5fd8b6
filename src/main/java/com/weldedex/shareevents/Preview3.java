/*
 * Shows one item's details taken from the intent extras and lets the user pick a delivery and
 * return date, a quantity and, when asked for, a location. The user can then open a negotiation
 * screen or build a basket entry for confirmation. Accepting a date writes the return field, and
 * that field's text watcher starts a background myclass request. Its main-thread callback stores
 * the unit price, retainer and stock count, then rewrites the quantity field so the quantity
 * watcher recomputes the totals. The fields choosen, date_error, cnt_error and loca_error are
 * shared by these listeners and act as gates that both buttons check before going on. Two slider
 * adapters draw the image addresses held in url.
 */
package com.weldedex.shareevents;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.weldedex.shareevents.ui.Agree;
import com.weldedex.shareevents.ui.Ill;
import com.weldedex.shareevents.ui.Save_Images;
import com.weldedex.shareevents.ui.Saved;
import com.weldedex.shareevents.ui.main.Types_info;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class Preview3 extends AppCompatActivity {

    /**
     * Image addresses copied from Types_info.Images; both slider adapters read this list for their
     * page count and items, so it must be filled before pages are drawn.
     */
    ArrayList<String> url = new ArrayList<>();
    TextView type_price, type_commision, type_trtainer, type_desc, name_text, type;
  EditText  d_date, r_date, qunt, note, location;
    /**
     * Location flag from the intent; 0 hides the location row and drops the location requirement.
     */
    int loca_int;
    LinearLayout linearLayout2;
    /**
     * date_from and date_to hold the chosen range in "yyyy-MM-dd hh:mm:ss" form and go both to the
     * availability check and onward; data holds the latest raw response, written by the worker
     * thread and read on the main thread.
     */
    String name, comm, type_type, user_id, sp_id, bsp_id, date_from, date_to, data = "", sp_id_user, terms;
    /**
     * Set to 1 once a delivery date is accepted; the return-date picker and the quantity watcher
     * refuse to act until then.
     */
    int choosen = 0;
    /**
     * Stays 1 until the quantity watcher accepts a quantity; both buttons require it to be 0.
     */
    double cnt_error = 1;
    int price_error = 0;
    /**
     * Per-unit price and retainer from the last successful availability check; the quantity
     * watcher multiplies them by the quantity entered.
     */
    double price2 = 0, rete = 0;
    /**
     * date_error and loca_error start at 1, meaning not yet satisfied; loca_error is cleared in
     * onCreate when no location is asked for.
     */
    int counter_for_request = 0, change = 0, count = 1, date_error = 1, loca_error = 1;
    SliderView sliderView;
    SharedPreferences sharedPreferences;
    ProgressDialog m_ProgressDialog;
    SimpleDateFormat dateFormatter;
    /**
     * Stock count from the "qu" field of the last check; group 2 quantities above it are rejected.
     */
    double cnt;

    LinearLayout qunt_linear, loca_linear;
    Button next, add_basket;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview3);
        getSupportActionBar().hide();

        Types_info.request_type_info = 1;
        Functions.initialize(R.color.light_golden, Preview3.this);

        linearLayout2 = findViewById(R.id.liner);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Sizes come from the display in pixels: on a 1080 by 1920 screen the box gets 360 by 480
        // and the slider 1080 by 640.
        int height_v = displayMetrics.heightPixels;
        int width_v = displayMetrics.widthPixels;
        ConstraintLayout.LayoutParams linearparams = new ConstraintLayout.LayoutParams(width_v / 3, height_v / 4);

        linearLayout2.setLayoutParams(linearparams);
        linearLayout2.requestFocus();
        LinearLayout.LayoutParams imageparams = new LinearLayout.LayoutParams(width_v, height_v / 3);
        sliderView = findViewById(R.id.select_image_imview);
        sliderView.setLayoutParams(imageparams);

        type_price = findViewById(R.id.type_price);

        d_date = findViewById(R.id.deliver_date);
        qunt_linear = findViewById(R.id.linearLayout);
        r_date = findViewById(R.id.return_date);
        qunt = findViewById(R.id.quntity);
        note = findViewById(R.id.note);
        name_text = findViewById(R.id.type_name);

        type = findViewById(R.id.type_type);


        add_basket = findViewById(R.id.add_basket);

        type_commision = findViewById(R.id.type_commision);
        type_trtainer = findViewById(R.id.type_retainer);

        type_desc = findViewById(R.id.type_desc);
        next = findViewById(R.id.nego);
        loca_linear = findViewById(R.id.loca_linear);

      location = findViewById(R.id.location);


        comm = getIntent().getStringExtra("comm");
        terms = getIntent().getStringExtra("terms");

        loca_int = getIntent().getIntExtra("location", 0);

        // A 0 by 0 layout hides a row while keeping its views in the tree, so their text can still
        // be read; the commission, location, description and quantity rows are hidden this way.
        LinearLayout.LayoutParams comm_params = new LinearLayout.LayoutParams(0, 0);

        // The commission row is hidden only for the exact text "0.0"; a value such as "0" leaves
        // it shown.
        if (comm.equals("0.0")) {
            LinearLayout comm_linear = findViewById(R.id.commision_linear);
            comm_linear.setLayoutParams(comm_params);
        }
       // Without a location row nothing can be typed, so the requirement is dropped by clearing
       // loca_error.
       if (loca_int == 0) {
            loca_linear.setLayoutParams(comm_params);
            loca_error = 0;
        }
        String from = getIntent().getStringExtra("from");

        name = getIntent().getStringExtra("type_name");
        name_text.setText(name);
        String price = getIntent().getStringExtra("price");
        String retainer2 = getIntent().getStringExtra("retianer");
        String sell_or_rent = getIntent().getStringExtra("rent");

        // All listeners, pickers and the slider are set up only when the caller passes "info" as
        // from; otherwise the screen shows the name and hidden rows, and the buttons have no
        // listeners.
        if (from.equals("info")) {
            Functions.set_comma(type_price, price + "");
            Functions.set_comma(type_trtainer, retainer2 + "");
            Functions.set_comma(type_commision, comm);
            // group_id selects the quantity rule: 1 fixes the quantity at 1 in add_basket, 2
            // checks it against stock, 3 accepts any nonzero count, and any other value leaves the
            // quantity watcher silent.
            group_id = getIntent().getIntExtra("group_id", 0);
            id = getIntent().getIntExtra("id", 0);
            String desc = getIntent().getStringExtra("desc");
            // A description that is empty or the text "null" hides the description row.
            if (desc.equals("null") || desc.equals("")) {
                LinearLayout desc_linear = findViewById(R.id.desc_linear);
                desc_linear.setLayoutParams(comm_params);
            }

            final int activity_type = getIntent().getIntExtra("activity_type", 0);
            // These two activity types get a fixed quantity of 1 and a hidden quantity row; the
            // text is set before the quantity watcher is attached, so no watcher runs for it here.
            if (activity_type == 25 || activity_type == 36) {
                qunt.setText("1");
                qunt_linear.setLayoutParams(comm_params);
            }

            type_desc.setText(desc);
            type_desc.setMovementMethod(new ScrollingMovementMethod());

            // The provider id is kept as text for the query string and parsed back to int in
            // add_basket.
            sp_id_user = getIntent().getIntExtra("sp_id", 0) + "";

            // The "rent" extra picks the type label for "0" or "1"; any other value leaves
            // type_type null.
            if (sell_or_rent.equals("0")) {
                type_type = "تاجير";
            } else if (sell_or_rent.equals("1")) {
                type_type = "بيع";
            }
            type.setText(type_type);
            // INVISIBLE hides the negotiate button but keeps its space, so the layout doesn't
            // shift.
            if (getIntent().getIntExtra("offer", 1) == 0) {
                next.setVisibility(View.INVISIBLE);
            }

            url.addAll(Types_info.Images);
            // Both branches attach the same adapter type; with no images the slider simply has
            // zero pages.
            if (url.size() != 0) {
                create_slide_show2();
            } else {
                create_slide_show();
            }

            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Location is tested on each click until it passes once; after that loca_error
                    // stays 0 and later edits to the field are not tested again.
                    int location_check = Functions.number_or_string(location.getText().toString());
                    boolean hassEror = false;

                    if (loca_error == 1) {
                        if (!(location_check == 1)) {
                            location.setError("الرجاء ادخال نص");
                            hassEror = true;
                        } else {
                            loca_error = 0;
                        }

                    }
                    // Negotiation opens only after an accepted date range, a quantity that the
                    // quantity watcher accepted and, when location is required, a location that
                    // passes the text check.
                    if (date_error == 0 && loca_error == 0 && !hassEror && cnt_error == 0) {
                        Intent intent = new Intent(Preview3.this, Negotiate_rent.class);
                        intent.putExtra("id", id);
                        intent.putExtra("name", name);
                        intent.putExtra("group_id", group_id);
                        intent.putExtra("qunt", qunt.getText().toString());
                        intent.putExtra("sp_id", sp_id_user);
                        intent.putExtra("date_from", date_from);
                        intent.putExtra("date_to", date_to);
                        intent.putExtra("price", type_price.getText().toString().trim());
                        intent.putExtra("retainer", type_trtainer.getText().toString().trim());
                        intent.putExtra("comm", type_commision.getText().toString().trim());
                        intent.putExtra("cnt",cnt);
                        intent.putExtra("price2", price2);
                        intent.putExtra("activity_type", activity_type);
                        intent.putExtra("rete", rete);
                        intent.putExtra("terms", terms);


                        intent.putExtra("note", note.getText().toString().trim());
                        intent.putExtra("location", location.getText().toString().trim());

                        startActivity(intent);
                    } else {
                        // Only one dialog shows per blocked click, dates before quantity; a
                        // location problem is marked on the field alone.
                        if (date_error == 1) {
                            d_date.setError("هذا التاريخ غير متوفر");
                            r_date.setError("هذا التاريخ غير متوفر");
                            Ill dialog = new Ill("هذا التاريخ غير متوفر");
                            dialog.show(getSupportFragmentManager(), "");
                        } else if (cnt_error == 1) {
                            Ill dialog = new Ill("قم باختيار الكميه");
                            dialog.show(getSupportFragmentManager(), "");
                        }
                    }
                }
            });

            sharedPreferences = Preview3.this.getSharedPreferences("com.weldedex.shareevents", Context.MODE_PRIVATE);

            // These stored ids default to "" when absent and are parsed as int when a basket entry
            // is built.
            user_id = sharedPreferences.getString("user_id", "");
            sp_id = sharedPreferences.getString("sp_id", "");
            bsp_id = sharedPreferences.getString("services_providor_id", "");

            Calendar newCalendar = Calendar.getInstance();
            // newDate holds the delivery date across picks; set(year, month, day) changes only the
            // date, so it keeps the time of day from when onCreate ran.
            final Calendar newDate = Calendar.getInstance();

            // The first format, with its trailing space, serves the visible fields and the
            // same-day test; the second, with a 12-hour hh, is what goes into date_from and
            // date_to.
            dateFormatter = new SimpleDateFormat("yyyy-MM-dd ");
            final SimpleDateFormat dateFormatter2 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

            final DatePickerDialog StartTime = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                    newDate.set(year, monthOfYear, dayOfMonth);

                    Calendar newCalendar2 = Calendar.getInstance();

                    String deliver_date = dateFormatter.format(newDate.getTime());
                    String today_date = dateFormatter.format(newCalendar2.getTime());

                    // Because newDate keeps the creation time of day, picking today normally tests
                    // as before now; the string comparison lets today through while earlier days
                    // set date_error and show a dialog.
                    if (newDate.before(newCalendar2) && !deliver_date.equals(today_date)) {
                        date_error = 1;
                        Ill dialog = new Ill("لا يمكن ان يكون التاريخ في الماضي");
                        dialog.show(getSupportFragmentManager(), "");
                        note.requestFocus();

                    } else {
                        // Accepting a delivery date also fills the return date with the same day,
                        // making a one-day range, and setting r_date's text fires its watcher,
                        // which starts the availability check.
                        d_date.setText(dateFormatter.format(newDate.getTime()));
                        date_from = dateFormatter2.format(newDate.getTime());
                        counter_for_request = 1;
                        date_to = dateFormatter2.format(newDate.getTime());
                        r_date.setText(dateFormatter.format(newDate.getTime()));
                        choosen = 1;
                        count = 1;
                        counter_for_request = 0;
                        date_error = 0;
                    }

                }

            }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

            final DatePickerDialog returntime = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                    // This fresh instance carries the current time of day, which is later than
                    // newDate's, so a return on the delivery day is not before newDate and is
                    // accepted.
                    Calendar newCalendar = Calendar.getInstance();

                    newCalendar.set(year, monthOfYear, dayOfMonth);

                    if (choosen == 1) {
                        if (!(newCalendar.before(newDate)) || newCalendar.equals(newDate)) {
                            date_to = dateFormatter2.format(newCalendar.getTime());
                            // Setting the text fires the r_date watcher, which rechecks
                            // availability for the new range.
                            r_date.setText(dateFormatter.format(newCalendar.getTime()));
                            change = 1;
                            date_error = 0;
                            counter_for_request = 0;
                        } else {
                            Ill dialog = new Ill("يجب ان يكون تاريخ الارجاع بعد تاريخ التسليم");
                            dialog.show(getSupportFragmentManager(), "");
                            date_error = 1;
                            // Moving focus to note lets a later tap on a date field gain focus
                            // again and reopen its picker.
                            note.requestFocus();

                        }
                    } else {
                        Ill dialog = new Ill("يجب اختيار تاريخ التسليم اولا ");
                        dialog.show(getSupportFragmentManager(), "");
                        note.requestFocus();


                    }

                }

            }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));


            d_date.setClickable(false);
            d_date.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // Focus, not click, opens the picker; blocking descendant focus keeps the
                        // picker's inner fields from taking focus, and moving focus on to location
                        // means the next tap refocuses d_date and shows the picker again.
                        StartTime.show();
                        StartTime.getDatePicker().setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
                        location.requestFocus();

                    }
                }
            });

            r_date.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // r_date keeps focus after showing the picker; its watcher moves focus to
                        // qunt once the text changes.
                        returntime.show();
                    }
                }
            });

            r_date.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any text change starts a check, including the one made by the delivery
                    // picker; the progress dialog stays until the worker's main-thread callback
                    // dismisses it.
                    qunt.requestFocus();
                    m_ProgressDialog = Functions.displayProgressDialog(Preview3.this, m_ProgressDialog);
                    // With sp_id_user "7" and id 3 the query reads "id=7&typ_id=3&date_from="
                    // followed by the start, then "&date_to=" and the end, as formatted by
                    // dateFormatter2.
                    String send_data = "id=" + sp_id_user + "&typ_id=" + id + "&date_from=" + date_from + "&date_to=" + date_to;
                    (new Preview3.myclass(send_data, 1, "GET")).start();
                }
            });

            qunt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {


                    // Groups other than 2 and 3 skip quantity checks here, so cnt_error keeps
                    // whatever value it had.
                    if (group_id == 2) {
                        if (choosen == 1) {
                            try {

                                // parseInt fails on empty text, a non-integer or a number beyond
                                // int range; each of these falls to the catch below.
                                double quantity = Integer.parseInt(qunt.getText().toString().trim());

                                // In group 2 the quantity must be nonzero and at most the
                                // available count cnt. With price2 = 150 and quantity = 4, the price
                                // shown becomes 600.0.
                                if (cnt < quantity || quantity == 0) {
                                    qunt.setError("الكميه المطلوبه غير متوفره ");
                                    cnt_error = 1;

                                } else {
                                    cnt_error = 0;
                                    double price22 = price2 * quantity;
                                    double rete22 = rete * quantity;
                                    Functions.set_comma(type_price, price22 + "");
                                    Functions.set_comma(type_trtainer, rete22 + "");

                                }
                            } catch (Exception e) {
                                // A failed parse marks the quantity invalid and shows the unit
                                // price and retainer again, e.g. 150 rather than 600 after the
                                // field is cleared.
                                cnt_error = 1;
                                Functions.set_comma(type_price, price2 + "");
                                Functions.set_comma(type_trtainer, rete + "");
                            }

                        } else {
                            Ill dialog = new Ill("يجب اختيار تاريخ التسليم اولا ");
                            dialog.show(getSupportFragmentManager(), "");
                            // Focusing d_date opens the delivery picker through its focus
                            // listener.
                            d_date.requestFocus();
                        }

                    } else if (group_id == 3) {
                        if (choosen == 1) {
                            try {

                                // Group 3 has no stock limit: any nonzero whole number is
                                // accepted, so with rete 20 and quantity 3 the retainer shown
                                // becomes 60.0.
                                double quantity = Integer.parseInt(qunt.getText().toString().trim());

                                // Zero marks the quantity invalid but leaves the previously shown
                                // totals in place.
                                if (quantity == 0) {
                                    cnt_error = 1;
                                } else {
                                    cnt_error = 0;
                                    double price22 = price2 * quantity;
                                    double rete22 = rete * quantity;
                                    Functions.set_comma(type_price, price22 + "");
                                    Functions.set_comma(type_trtainer, rete22 + "");
                                }
                            } catch (Exception e) {
                                cnt_error = 1;

                                Functions.set_comma(type_price, price2 + "");
                                Functions.set_comma(type_trtainer, rete + "");

                            }

                        } else {
                            d_date.requestFocus();
                            Ill dialog = new Ill("يجب اختيار تاريخ التسليم اولا ");
                            dialog.show(getSupportFragmentManager(), "");

                        }

                    }

                }
            });


            add_basket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same helper decides both checks: the location passes on result 1 and the
                    // quantity on result 0.
                    int quntity_validate = Functions.number_or_string(qunt.getText().toString());
                    int location_check = Functions.number_or_string(location.getText().toString());

                    // z counts unmet checks: it starts at 1 and reaches 0 only when the quantity
                    // check decrements it; a failed location raises it to 2, so the decrement
                    // leaves 1 and the entry is not built.
                    int z = 1;
                    if (loca_error == 1) {
                        if (!(location_check == 1)) {
                            location.setError("الرجاء ادخال نص");
                            z = 2;
                        } else {
                            loca_error = 0;
                        }
                    }

                    if (group_id != 1) {
                        if (quntity_validate == 0) {
                            z--;

                        } else {
                            qunt.setError("الرجاء ادخال رقم");

                        }
                    } else {
                        // Group 1 always counts as one unit; the field is overwritten with "1"
                        // before the entry is built.
                        z--;
                        qunt.setText("1");
                    }

                    if (z == 0 && price_error == 0 && date_error == 0 && loca_error == 0 && cnt_error == 0) {

                        String senddata = "";
                        // One Temporary_d is built from the screen; price, commission and retainer
                        // are read back from their comma-formatted text with commas stripped, so
                        // "1,500.0" parses as 1500.0.
                        ArrayList<Temporary_d> temporary_ds = new ArrayList<>();

                        // cnt_error is 0 only when the watcher parsed the quantity as a whole
                        // number, so its parseInt holds. sp_id, user_id and bsp_id come from
                        // preferences with "" as the default, and parseInt fails on "".
                        Temporary_d temporary_d = new Temporary_d(0, id, Integer.parseInt(qunt.getText().toString().trim()),
                                0, 0, 0, 0, 0, Integer.parseInt(sp_id_user), 0, 0, 0, 0,
                                0, 0, 0, 0, 0, Float.parseFloat(type_price.getText().toString().replace(",", "").trim()),
                                Float.parseFloat(type_commision.getText().toString().replace(",", "").trim()),
                                Float.parseFloat(type_trtainer.getText().toString().replace(",", "").trim()),
                                "null", "null", "null", "null", date_from, date_to, "null",
                                note.getText().toString().trim(),
                                Integer.parseInt(sp_id), Integer.parseInt(user_id),
                                group_id, 0, 1, 0, "",
                                location.getText().toString().trim(), Integer.parseInt(bsp_id));

                        temporary_ds.add(temporary_d);

                        // Wrapping the list gives Gson an object with one "temporary_d" array,
                        // which JSONObject can parse; a bare list would serialize as a JSON array.
                        Senddata send = new Senddata(temporary_ds);

                        Gson gson = new Gson();

                        String json = gson.toJson(send);

                        try {
                            // If parsing fails, senddata stays "" and the Agree dialog still opens
                            // with it.
                            senddata = Functions.stringify(new JSONObject(json)).toString();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        FragmentManager manager = getSupportFragmentManager();
                        // The Agree dialog receives the payload and the terms; no request is sent
                        // from this listener.
                        Agree dialog = new Agree(senddata, terms);
                        dialog.show(manager, "hi");

                    } else {
                        if (date_error == 1) {
                            d_date.setError("قم بادخال التاريخ اولا");
                            Ill dialog = new Ill("قم بادخال التاريخ اولا");
                            dialog.show(getSupportFragmentManager(), "");
                        }
                        // The keyboard is hidden after every blocked attempt, whatever the reason.
                        hideSoftKeyBoard();
                    }
                }
            });


        }

    }

    /**
     * Hides the keyboard from the focused view's window, and only while an input method is
     * accepting text.
     */
    private void hideSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isAcceptingText()) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Gson uses this wrapper's field name, temporary_d, as the JSON key for the list.
     */
    class Senddata {
        ArrayList<Temporary_d> temporary_d = new ArrayList<>();

        public Senddata(ArrayList<Temporary_d> temporary_d3) {
            this.temporary_d = temporary_d3;
        }
    }

    /**
     * The adapter reads url when pages are drawn, so url must already hold the images.
     */
    private void create_slide_show2() {
        // The adapter with the long press that saves a photo.
        SliderAdapterExample adapter = new SliderAdapterExample(this);
        sliderView.setSliderAdapter(adapter);
        sliderView.setIndicatorAnimation(IndicatorAnimations.WORM);
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);

    }

    /**
     * Same adapter and animations as create_slide_show2, attached when url is empty.
     */
    private void create_slide_show() {
        SliderAdapterExample adapter = new SliderAdapterExample(this);
        sliderView.setSliderAdapter(adapter);
        sliderView.setIndicatorAnimation(IndicatorAnimations.WORM);
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);

    }

    /**
     * Draws the same pages as SliderAdapterExample but without the long-press save action.
     */
    public class SliderAdapterExample2 extends SliderViewAdapter<SliderAdapterExample2.SliderAdapterVH> {

        private Context context;

        public SliderAdapterExample2(Context context) {
            this.context = context;
        }

        @Override
        public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.imageview, null);
            return new SliderAdapterVH(inflate);
        }

        @Override
        public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {

            final String sliderItem = url.get(position);

            // The entry "image" is a placeholder and shows the bundled logo instead of loading an
            // address.
            if (!sliderItem.equals("image")) {
                Functions.getimage(sliderItem, Preview3.this, viewHolder.imageViewBackground);
            } else {
                viewHolder.imageViewBackground.setImageResource(R.drawable.newlogo);


            }


        }

        @Override
        public int getCount() {
            //slider view count could be dynamic size
            return url.size();
        }

        class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

            View itemView;
            ImageView imageViewBackground;
            ImageView imageGifContainer;

            /**
             * The item layout must provide both image ids looked up here.
             */
            public SliderAdapterVH(View itemView) {
                super(itemView);
                imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
                imageGifContainer = itemView.findViewById(R.id.iv_gif_container);
                this.itemView = itemView;
            }
        }
    }

    /**
     * The adapter attached by both slide show methods; each page shows one entry of url.
     */
    public class SliderAdapterExample extends SliderViewAdapter<SliderAdapterExample.SliderAdapterVH> {


        private Context context;

        public SliderAdapterExample(Context context) {
            this.context = context;
        }

        @Override
        public SliderAdapterExample.SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.imageview, null);
            return new SliderAdapterExample.SliderAdapterVH(inflate);
        }

        @Override
        public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {

            final String sliderItem = url.get(position);

            if (!sliderItem.equals("image")) {
                Functions.getimage(sliderItem, Preview3.this, viewHolder.imageViewBackground);
            } else {
                viewHolder.imageViewBackground.setImageResource(R.drawable.newlogo);


            }

            viewHolder.imageViewBackground.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // A long press opens Save_Images with the part of the address after "imgs/":
                    // for ".../imgs/a.jpg" that is "a.jpg"; when the marker is absent indexOf
                    // gives -1, so the name starts at index 4.
                    int start_index = sliderItem.indexOf("imgs/") + 5;
                    String image_name = sliderItem.substring(start_index);
                    FragmentManager manager = getSupportFragmentManager();
                    Save_Images dialog = new Save_Images(viewHolder.imageViewBackground, image_name);
                    dialog.show(manager, "hi");
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }


            });

        }

        @Override
        public int getCount() {
            //slider view count could be dynamic size
            return url.size();
        }


        class SliderAdapterVH extends ViewHolder {

            View itemView;
            ImageView imageViewBackground;
            ImageView imageGifContainer;

            public SliderAdapterVH(View itemView) {
                super(itemView);
                imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
                imageGifContainer = itemView.findViewById(R.id.iv_gif_container);
                this.itemView = itemView;
            }

        }


    }

    /**
     * Item group and type id from the intent; the watchers read them, and they go into the check
     * query and the basket entry.
     */
    int group_id, id;

    /**
     * Runs one request on a background thread and handles the reply on the main looper; From 1 is
     * the availability check and From 2 the save, while From 0, from the empty constructor,
     * neither dismisses the progress dialog nor handles a reply.
     */
    class myclass extends Thread {
        String Class_data;
        int From;
        String method;

        public myclass() {

        }

        public myclass(String parameter, int from, String method) {
            this.Class_data = parameter;
            this.From = from;
            this.method = method;
        }

        public void run() {
            Asynctask myAsync = new Asynctask(Preview3.this);
            // Two Asynctask instances are built; the one given "fixed" serves the check and the
            // other the save.
            final Asynctask asynctask = new Asynctask("fixed", Preview3.this);

            try {
                if (From == 1) {
                    // The response text replaces data, which the main-thread callback reads
                    // afterwards.
                    data = asynctask.execute("https://api.example/bo_e/check_temp_typ", Class_data, method).get();
                } else if (From == 2) {
                    data = myAsync.execute("https://api.example/bo_w/save_temporary_d", Class_data, method).get();
                }

            } catch (Exception e) {
                e.printStackTrace();
                // a Toast can only be shown from the main thread. data is cleared as a failed
                // request leaves it, so the handler below reports a failure, not an older reply.
                data = "";
                final String message = e.getMessage();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        Toast.makeText(Preview3.this, message, Toast.LENGTH_LONG).show();
                    }
                });
            }
            // Result handling is posted only after the request returns, so it sees the data
            // written above; views and dialogs are touched only inside it.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {

                    try {
                        if (!(From == 0)) {
                            // An exception from dismiss is ignored, so reply handling goes on even
                            // with no dialog to dismiss.
                            m_ProgressDialog.dismiss();
                        }

                    } catch (Exception e) {

                    }
                    if (From == 1) {
                        // The exact response "123" is treated as a booked day and rejects the
                        // dates.
                        if (data.equals("123")) {
                            date_error = 1;
                            Ill dialog = new Ill("هذا اليوم محجوز بالفعل");
                            dialog.show(getSupportFragmentManager(), "");
                        } else {
                            try {
                                // On success the response must hold numeric "res", "ret", "sell"
                                // and "qu" fields. If any is missing or the body isn't JSON, the
                                // catch below sets date_error to 1. That includes a failed
                                // request, which leaves data "".
                                JSONObject object = new JSONObject(data);

                                double price = object.getDouble("res");
                                double rete = object.getDouble("ret");
                                double sell = object.getDouble("sell");
                                cnt = object.getDouble("qu");

                                // The displayed price is compared with the server's unit price; a
                                // difference only shows a dialog, and the server values replace
                                // what is shown either way.
                                double shown_price = Double.parseDouble(type_price.getText().toString().replace(",", "").trim());

                                if (!(shown_price == price)) {
                                    Ill dialog = new Ill("السعر مختلف في هذا التاريخ");
                                    dialog.show(getSupportFragmentManager(), "");
                                }
                                price2 = price;
                                // The local rete shadows the field, hence the qualified
                                // assignment.
                                Preview3.this.rete = rete;

                                Functions.set_comma(type_price, price + "");
                                Functions.set_comma(type_trtainer, rete + "");
                                // The quantity already in the field, typed for earlier dates or
                                // fixed at 1, is checked again against this range's stock and
                                // prices.
                                qunt.setText(qunt.getText().toString());

                                Log.e("qu", cnt + "");


                                date_error = 0;
                                qunt.requestFocus();
                                // Date error marks are cleared only for group 2 with stock above
                                // zero.
                                if (cnt != 0 && group_id == 2) {
                                    d_date.setError(null);
                                    r_date.setError(null);
                                }

                            } catch (Exception e) {
                                // Any missing field or non-JSON body rejects the range, so both
                                // buttons stay blocked until another date is picked.
                                date_error = 1;
                                Ill dialog = new Ill("حدث خطا اثناء اختيار التاريخ");
                                dialog.show(getSupportFragmentManager(), "");
                                qunt.requestFocus();
                            }

                        }

                    } else if (From == 2) {
                        try {
                            // The save counts as done only when the reply parses as a whole
                            // number; then the Saved screen opens with "from" set to "show", and
                            // otherwise nothing is shown.
                            Integer.parseInt(data);
                            Intent intent = new Intent(Preview3.this, Saved.class);
                            intent.putExtra("from", "show");
                            startActivity(intent);
                        } catch (Exception e) {

                        }

                    }
                }
            });
        }
    }
}
