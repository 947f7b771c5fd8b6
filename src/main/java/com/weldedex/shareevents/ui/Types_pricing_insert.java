/*
 * Provides a form for entering a price and retainer for one of the current provider's item types,
 * valid between a start date and an end date. On each start it can request the provider's types.
 * The reply fills MainActivity.types_in_this_service and the parallel name list Type that backs
 * the autocomplete. Picking a type shows its main price and retainer. Focus listeners make the
 * user pick a type, then a price, then a retainer. Text watchers keep the flags types_error and
 * price_error up to date, and two date pickers fill the from and to fields. save() checks every
 * field and flag, turns a one-item Types_pricing list into JSON and posts it on a myclass thread,
 * whose main-thread callback clears the form after a non-empty reply.
 */
package com.weldedex.shareevents.ui;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.weldedex.shareevents.Classes.Asynctask;
import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.MainActivity;
import com.weldedex.shareevents.Notification;
import com.weldedex.shareevents.R;
import com.weldedex.shareevents.Tables.Types_pricing;
import com.weldedex.shareevents.Tables.Types_table;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Types_pricing_insert extends Fragment {
    Button edit_or_save;
    EditText from, to;
    String from_text, to_text;
    TextView type_price, type_retianer;
    EditText type_price_new, type_retainer_new;
    Button search;
    /**
     * Names of the types, in the same order as MainActivity.types_in_this_service, so indexOf on a
     * name gives the matching index into that shared list.
     */
    ArrayList<String> Type = new ArrayList<>();

    /**
     * Index of the chosen type in MainActivity.types_in_this_service; -1 means nothing is chosen.
     */
    int Postion = -1;
    int RENT_OR = 1;

    ProgressDialog m_ProgressDialog;

    /**
     * Set to 1 once a start date is accepted; the return-date picker refuses a date until then.
     */
    int choosen = 0;
    /**
     * Filled only by replies of mode 3 in myclass, which append to it without clearing it first.
     */
    ArrayList<Types_pricing> types_price = new ArrayList<>();
    /**
     * 1 while the new price field holds an integer once commas are removed; the retainer field and
     * its checks depend on it.
     */
    int Choosen = 0;

    AutoCompleteTextView types;
    /**
     * Starts at 1 and drops to 0 only while the type field's trimmed text equals a type name;
     * save() refuses while it is 1.
     */
    int types_error = 1;
    /**
     * 1 when the retainer exceeds the price, or when both new values equal the main ones; save()
     * refuses while it is 1.
     */
    int price_error = 0;

    String sp_id;

    String user_id;
    String service_id;
    SharedPreferences sharedPreferences;
    /**
     * Set to 1 once a type is picked from the dropdown; the price field will not take focus before
     * that.
     */
    int choosen2 = 0;

    /**
     * Static flag checked in onStart: when it is nonzero, the type load is skipped for one start
     * and the flag is reset to 0.
     */
    public static int where;

    /**
     * Raw reply text of the last request. The worker thread writes it and the main-thread callback
     * reads it; it is "" when the request failed.
     */
    String data = "";


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Only inflates the layout; all lookups and listeners are set in onStart, so they are set
        // again each time the fragment starts.
        return inflater.inflate(R.layout.types_prcing_insert, container, false);
    }

    /**
     * Trimmed text of the chosen type, passed as the title to Show_pricing when a mode 1 reply
     * arrives.
     */
    public static String type_name; // for dailog

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so view lookups, listener setup and, unless where is set, the type
        // request repeat each time.
        types = getView().findViewById(R.id.pricing_Type);
        edit_or_save = getView().findViewById(R.id.pricing_save_bt);
        from = getView().findViewById(R.id.price_from);
        to = getView().findViewById(R.id.price_to);

        type_price = getView().findViewById(R.id.type_price);
        type_retianer = getView().findViewById(R.id.type_retainer);
        type_price_new = getView().findViewById(R.id.type_price_new);

        search = getView().findViewById(R.id.search);
        // The date fields cannot be typed into; they get their text only from the date pickers,
        // which open on click.
        from.setFocusable(false);
        to.setFocusable(false);

        Functions.initialize(R.color.white, getActivity());
        LinearLayout liner = getView().findViewById(R.id.liner);
        DisplayMetrics DM = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(DM);
        int height = DM.heightPixels;
        int width = DM.widthPixels;
        // Sizes the liner box to a third of the screen width and a quarter of its height; for
        // example, a 1080 by 1920 pixel display gives 360 by 480.
        liner.setLayoutParams(new ConstraintLayout.LayoutParams(width / 3, height / 4));


        type_retainer_new = getView().findViewById(R.id.type_retainer_new);
        // Ids stored by the rest of the app; a missing key reads as "", which then goes into the
        // request unchanged.
        sharedPreferences = getActivity().getSharedPreferences("com.weldedex.shareevents", Context.MODE_PRIVATE);

        service_id = sharedPreferences.getString("services_providor_id", "");
        user_id = sharedPreferences.getString("user_id", "");
        sp_id = sharedPreferences.getString("sp_id", "");


        // Sends "id=<sp_id>" as a GET in mode 4. The progress dialog is shown before the thread
        // starts and is dismissed in the reply callback.
        if (where == 0) {
            String data2 = "id=" + sp_id.trim();
            m_ProgressDialog = Functions.displayProgressDialog(getActivity(), m_ProgressDialog);
            myclass myclass = new myclass(data2, 4, "GET");
            myclass.start();
        } else {
            where = 0;
        }


        type_price_new.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Focusing the price before a type is picked shows a message and sends focus
                    // back to the type field.
                    if (choosen2 == 0) {
                        Ill ill = new Ill("يرجى اختيار صنف اولا ");
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        ill.show(fragmentManager, "");
                        types.requestFocus();
                    }
                }
            }
        });

        type_price_new.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Parses only to validate. Commas are stripped because set_comma writes
                    // thousands separators, so "1,500" parses as 1500 and sets Choosen to 1, while
                    // "" or "abc" throw and reset it to 0.
                    Integer.parseInt(type_price_new.getText().toString().replace(",", "").trim());
                    Choosen = 1;

                    Functions.set_comma(type_price_new, s);
                    // the retainer's watcher checks it again against the new price
                    type_retainer_new.setText(type_retainer_new.getText().toString());
                } catch (Exception e) {
                    Choosen = 0;
                }

            }
        });


        type_retainer_new.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The retainer can only be edited after a valid price; otherwise a message is
                    // shown and focus goes back to the price field.
                    if (Choosen != 0) {
                        type_retainer_new.requestFocus();

                    } else {

                        Ill ill = new Ill("يرجى اختيار السعر اولا");
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        ill.show(fragmentManager, "");
                        type_price_new.requestFocus();
                    }
                }
            }
        });

        type_retainer_new.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // All checks are skipped while the price is invalid, so any error set earlier on
                // the retainer stays until the next valid edit.
                if (Choosen != 0) {

                    try {
                        int price = 0, retainer = 0;


                        price = Integer.parseInt(type_price_new.getText().toString().replace(",", "").trim());

                        retainer = Integer.parseInt(type_retainer_new.getText().toString().replace(",", "").trim());

                        // A retainer equal to the price is allowed; for example, price 1000 with
                        // retainer 1500 sets price_error to 1 and marks the retainer field.
                        if (retainer > price) {
                            price_error = 1;
                            type_retainer_new.setError("لا يمكن ان يكون العربون اكثر من السعر");
                        } else {
                            price_error = 0;
                            type_retainer_new.setError(null);
                        }



                        // The main price and retainer come from the text views filled when a type
                        // is picked. If they are empty, parseFloat throws and the catch skips the
                        // equality check and the comma formatting, while price_error keeps the
                        // value just set.
                        float old_price = Float.parseFloat(type_price.getText().toString().replace(",", "").trim());
                        float old_retainer = Float.parseFloat(type_retianer.getText().toString().replace(",", "").trim());



                        // new prices must differ from the main prices

                        if (price_error == 0) {
                            // Compares after truncating the main values to int; for example, main
                            // 1500.0 and 300.0 against new 1500 and 300 marks both fields and sets
                            // price_error, and changing either number clears it.
                            if (((int) old_price == price) && (retainer == (int) old_retainer)) {
                                price_error = 1;
                                type_retainer_new.setError("لا يمكن ان تكون الاسعار الجديده مساويه للاسعار الرئيسيه ");
                                type_price_new.setError("لا يمكن ان تكون الاسعار الجديده مساويه للاسعار الرئيسيه ");
                            } else {
                                type_price_new.setError(null);
                                type_retainer_new.setError(null);
                                price_error = 0;
                            }
                        }




                        Functions.set_comma(type_retainer_new, s);

                    } catch (Exception e) {

                    }
                }
            }
        });

        edit_or_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();

            }
        });


        /******************************** Date pickers *********************************************/

        SimpleDateFormat dateFormatter;

        // newCalendar only supplies today's date as the pickers' first selection. newDate keeps
        // the accepted start date and is shared with the return picker for comparison.
        final Calendar newCalendar = Calendar.getInstance();
        final Calendar newDate = Calendar.getInstance();

        // The date-only format (with its trailing space) is used for display and for the same-day
        // test. The timing format builds from_text and to_text, which go into the saved record.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd ");
        SimpleDateFormat timing = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        DatePickerDialog Return_date = null, start_date;


        start_date = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // set(year, month, day) leaves the time fields as they were when newDate was
                // created in onStart, so from_text carries that time of day.
                newDate.set(year, monthOfYear, dayOfMonth);
                Calendar currentDate = Calendar.getInstance();

                String newDate_str = dateFormatter.format(newDate.getTime());
                String currentDate_str = dateFormatter.format(currentDate.getTime());
                // before() compares full timestamps, so a date equal to today at an earlier hour
                // would count as past; the string test lets any date that formats as today
                // through.
                if (newDate.before(currentDate) && !newDate_str.equals(currentDate_str)) {
                    Ill il = new Ill("لا يمكن ان يكون التاريخ في الماضي");
                    FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
                    il.show(supportFragmentManager, "");


                } else {
                    from.setText(dateFormatter.format(newDate.getTime()));
                    from_text = timing.format(newDate.getTime());
                    choosen = 1;
                }
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));





        // A new Calendar set to the picked date, keeping the current time of day, compared against
        // the stored start date.
        Return_date = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar currentDate = Calendar.getInstance();
                currentDate.set(year, monthOfYear, dayOfMonth);


                // The return date is only checked and stored after a start date has been accepted
                // (choosen == 1); otherwise a message is shown.
                if (choosen == 1) {

                    // A return date before the start is refused with a message; otherwise the date
                    // is shown in the to field and its timestamp kept in to_text.
                    if (currentDate.before(newDate) && !currentDate.equals(newDate)) {
                        Ill il = new Ill("يجب ان يكون تاريخ الارجاع بعد تاريخ التسليم");
                        FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
                        il.show(supportFragmentManager, "");
                    } else {
                        to.setText(dateFormatter.format(currentDate.getTime()));
                        to_text = timing.format(currentDate.getTime());
                    }
                } else {
                    Ill il = new Ill("يجب اختيار تاريخ التسليم اولا ");
                    FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
                    il.show(supportFragmentManager, "");
                }


            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));


        // Anonymous listeners can only capture effectively final locals, and Return_date is
        // reassigned after its null start, so both dialogs are copied into final variables.
        DatePickerDialog finalStart_date = start_date;
        from.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    finalStart_date.show();
                }
            }
        });

        from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalStart_date.show();
            }
        });


        DatePickerDialog finalReturn_date = Return_date;
        to.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    finalReturn_date.show();
                }
            }
        });

        to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalReturn_date.show();
            }
        });


        types.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position refers to the filtered dropdown, not the full list, so the item
                // text is mapped back through Type; for example, if the filter shows only the
                // second of five types, position 0 gives Postion 1.
                Postion = Type.indexOf(parent.getItemAtPosition(position));
                choosen2 = 1;

                type_name = types.getText().toString().trim();

                Types_table types_table = MainActivity.types_in_this_service.get(Postion);
                // For rent_or 1 the main price shown is the sell value and RENT_OR becomes 0;
                // otherwise the reservation value is shown and RENT_OR becomes 1. The retainer is
                // shown in both cases.
                if (types_table.getRent_or() == 1) {

                    RENT_OR = 0;

                    Functions.set_comma(type_price, "" + types_table.getSell());

                } else {
                    RENT_OR = 1;
                    Functions.set_comma(type_price, "" + types_table.getReservation());

                }

                Functions.set_comma(type_retianer, "" + types_table.getRetainer()); // set retainer


            }
        });

        types.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                // Stops at the first type whose trimmed name equals the trimmed text. Each
                // non-matching entry before that sets the error again. With an empty list the loop
                // does not run, so the flag and error keep their old values (the flag starts at
                // 1).
                for (int i = 0; i < MainActivity.types_in_this_service.size(); i++) {
                    Types_table types_table = MainActivity.types_in_this_service.get(i);

                    String s1 = s.toString();
                    if (types_table.getName().trim().equals(s1.trim())) {
                        types_error = 0;
                        types.setError(null);
                        break;
                    } else {
                        types.setError("يرجى اختيار صنف من القائمه ");
                        types_error = 1;
                    }
                }
            }
        });






    }

    /**
     * Gson names JSON keys after fields, so this wrapper turns the list into an object whose
     * "types_pricing" key holds the array.
     */
    class Data {

        ArrayList<Types_pricing> types_pricing = new ArrayList<>();

        public Data() {
        }

        public Data(ArrayList<Types_pricing> types_pricing) {
            this.types_pricing = types_pricing;
        }
    }

    public void save() {
        // One count for each of the four checked fields, lowered once for each field that passes,
        // so it must reach 0. For example, a valid price, retainer "abc" and both dates set leaves
        // 1, and the message is shown.
        int fla_error = 4;

        int fla_price = Functions.number_or_string(type_price_new.getText().toString());
        int fla_retainer = Functions.number_or_string(type_retainer_new.getText().toString());
        int fla_from = Functions.number_or_string(from.getText().toString());
        int fla_to = Functions.number_or_string(to.getText().toString());


        // The price and retainer pass only when number_or_string returns 0; each date passes
        // unless it returns 2.
        if (fla_price == 0) {
            fla_error = fla_error - 1;
        } else {
            type_price_new.setError("الرجاء ادخال رقم");
        }


        if (fla_retainer == 0) {
            fla_error = fla_error - 1;
        } else {
            type_retainer_new.setError("الرجاء ادخال رقم");
        }


        if (fla_from != 2) {
            fla_error = fla_error - 1;
        } else {
            from.setError("لا يمكن ترك هذا الحقل فارغ ");
        }

        if (fla_to != 2) {
            fla_error = fla_error - 1;
        } else {
            to.setError("لا يمكن ترك هذا الحقل فارغ ");
        }


        // All three counters must be 0: field checks, price_error from the watchers, and
        // types_error from the type watcher.
        if (fla_error != 0 || price_error != 0 || types_error != 0) {
            Ill ill = new Ill("يرجى تعبئه الحقول الفارغة");
            ill.show(getActivity().getSupportFragmentManager(), "");
        } else {

            //put data in variables
            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            // Postion is looked up again from the current text, because the user may have typed
            // the name instead of picking it from the dropdown.
            Postion = Type.indexOf(types.getText().toString().trim());
            Types_table types_table = MainActivity.types_in_this_service.get(Postion);
            int type_id = types_table.getId();


            ArrayList<Types_pricing> pricing_arrayList = new ArrayList<>();

            // Which constructor argument gets the new price depends on the type's rent_or, with 0
            // in the other slot. The record id is 0 and the timestamp is the local time of saving.
            if (types_table.getRent_or() != 1) {


                Types_pricing types_pricing = new Types_pricing(0, type_id, types_table.getServices_providor_id(),
                        0, date, from_text, to_text,
                        Float.parseFloat(type_retainer_new.getText().toString().replace(",", "")), 0,
                        Float.parseFloat(type_price_new.getText().toString().replace(",", "")), 0);
                pricing_arrayList.add(types_pricing);
            } else {
                Types_pricing types_pricing = new Types_pricing(0, type_id, types_table.getServices_providor_id(),
                        0, date, from_text, to_text,
                        Float.parseFloat(type_retainer_new.getText().toString().replace(",", "")),
                        Float.parseFloat(type_price_new.getText().toString().replace(",", "")),
                        0, 0);
                pricing_arrayList.add(types_pricing);
            }
            /*** create json *///
            Data data = new Data(pricing_arrayList);
            Gson gson = new Gson();
            // Gson writes the wrapper, then Functions.stringify rewrites the parsed object. If
            // either step throws, json2 stays "" and that empty body is still posted.
            String json = gson.toJson(data);

            JSONObject obj = null;
            String json2 = "";

            try {
                obj = new JSONObject(json);
                obj = Functions.stringify(obj);
                json2 = obj.toString();
            } catch (Exception e) {

            }



            /*** send *///
            m_ProgressDialog = Functions.displayProgressDialog(getActivity(), m_ProgressDialog);
            // Mode 2 posts the JSON body; its reply handler shows the success dialog and clears
            // the form.
            myclass myclass = new myclass(json2, 2, "POST");
            myclass.start();


        }
    }


    /**
     * One thread per request. The mode in from selects the endpoint and how the reply is handled:
     * 1 loads pricing rows for Show_pricing, 2 saves, 3 appends to types_price, and 4 reloads the
     * types.
     */
    class myclass extends Thread {
        // sends a request to the server on a background thread,
        // then handles the reply on the main thread

        String Class_data;
        /**
         * This mode field hides the fragment's EditText named from, so the reply code reaches that
         * view as Types_pricing_insert.this.from.
         */
        int from;
        String method;


        public myclass(String class_data, int from, String method) {
            Class_data = class_data;
            this.from = from;
            this.method = method;
        }

        public myclass() {
        }

        @Override
        public void run() {
            // Waits on get() for the reply text on this worker thread, so the UI thread is not
            // blocked while the request runs.
            Asynctask asynctask = new Asynctask(getActivity());
            try {

                if (from == 1) {
                    data = asynctask.execute("https://pricing-api.example/bo_m/getTypes_pricing", Class_data, method).get();

                } else if (from == 2) {

                    data = asynctask.execute("https://pricing-api.example/bo_w/save_types_pricing", Class_data, method).get();
                } else if (from == 3) {
                    data = asynctask.execute("https://pricing-api.example/bo_m/getTypeslast", Class_data, method).get();
                } else if (from == 4) {
                    data = asynctask.execute("https://pricing-api.example/bo_m/getTypes_v", Class_data, method).get();
                }


            } catch (Exception e) {
                e.printStackTrace();
                data = "";
            }
            // Views may only be touched on the main thread, so all reply handling is posted to the
            // main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // If the fragment is no longer attached, the reply is dropped, because the
                    // activity calls below would fail.
                    if (getActivity() == null) return;

                    // Matches the progress dialog shown just before the thread was started.
                    m_ProgressDialog.dismiss();

                    if (from == 4) {
                        try {
                            // The shared list and Type are cleared together and refilled in the
                            // same order, so indexes match between them. If parsing fails after
                            // this point, they are not rebuilt and the adapter is left unchanged.
                            MainActivity.types_in_this_service.clear();
                            Type.clear();

                            JSONArray jsonarray = new JSONArray(data);

                            for (int i = 0; i < jsonarray.length(); i++) {

                                JSONObject jsonObject = new JSONObject(jsonarray.getString(i));

                                // The string fields, group_id and services_providor_id are read
                                // with no fallback, so one missing field throws and ends parsing
                                // at that row.
                                String image = jsonObject.getString("image");
                                String name = jsonObject.getString("name");

                                // Numeric fields that may be missing or badly formed default to 0,
                                // except offer, which defaults to 1.
                                int activity_type_id = 0;
                                try {
                                    activity_type_id = Integer.parseInt(jsonObject.getString("activity_type_id"));
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                                float Sell = 0;

                                try {
                                    Sell = Float.parseFloat(jsonObject.getString("sell"));

                                } catch (Exception e) {


                                }
                                float reservation = 0;

                                try {
                                    reservation = Float.parseFloat(jsonObject.getString("reservation"));

                                } catch (Exception e) {

                                }

                                float retainer = 0;

                                try {
                                    retainer = Float.parseFloat(jsonObject.getString("retainer"));

                                } catch (Exception e) {

                                }

                                int id = 0;
                                try {
                                    id = Integer.parseInt(jsonObject.getString("id"));

                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                                int quantity = 0;
                                try {
                                    quantity = Integer.parseInt(jsonObject.getString("quantity"));

                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                                int rent_or = 0;

                                try {
                                    rent_or = Integer.parseInt(jsonObject.getString("rent_or"));

                                } catch (Exception e) {

                                }


                                String image2 = jsonObject.getString("image2");
                                String image3 = jsonObject.getString("image3");
                                String image4 = jsonObject.getString("image4");
                                String image5 = jsonObject.getString("image5");
                                int group_id = jsonObject.getInt("group_id");
                                String descr = jsonObject.getString("descr");

                                int offer = 1;
                                try {
                                    offer = jsonObject.getInt("offer");

                                } catch (Exception e) {

                                }

                                float Commission = 0;

                                try {
                                    Commission = Float.parseFloat(jsonObject.getString("Commission"));

                                } catch (Exception e) {

                                }

                                int location = 0;
                                try {
                                    location = jsonObject.getInt("location");

                                } catch (Exception e) {

                                }

                                int services_providor_id = jsonObject.getInt("services_providor_id");

                                Types_table types_table = new Types_table(id, quantity, services_providor_id, 0, activity_type_id, rent_or, name, image, image2, image3, image4, image5, Sell, reservation, retainer,
                                        group_id, descr, offer, Commission, location);
                                MainActivity.types_in_this_service.add(types_table);
                            }

                            // Names are added in list order, which keeps each index in Type equal
                            // to the index in the shared list.
                            for (int i = 0; i < MainActivity.types_in_this_service.size(); i++) {

                                Type.add(MainActivity.types_in_this_service.get(i).getName());

                            }


                            // The adapter filters Type as the user types; its positions then
                            // differ from list indexes, which the item-click listener handles.
                            ArrayAdapter adp1 = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_checked, Type);
                            types.setAdapter(adp1);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    } else if (from == 1) {
                        try {


                            // Every field here is required. Any parse failure, or Postion being
                            // -1, ends in the empty catch and shows nothing.
                            ArrayList<Types_pricing> types_pricing_list = new ArrayList<>();
                            JSONArray jsonarray = new JSONArray(data);
                            for (int i = 0; i < jsonarray.length(); i++) {

                                JSONObject jsonObject = new JSONObject(jsonarray.getString(i));
                                int type_id = Integer.parseInt(jsonObject.getString("type_id"));

                                int id = Integer.parseInt(jsonObject.getString("id"));
                                float reservation = Float.parseFloat(jsonObject.getString("reservation"));
                                float sell = Float.parseFloat(jsonObject.getString("sell"));
                                String from = jsonObject.getString("from_date");
                                String to = jsonObject.getString("to_date");
                                float retainer = Float.parseFloat(jsonObject.getString("retainer"));

                                Types_pricing types_pricing = new Types_pricing(id, type_id, 0, 0, null,
                                        from, to, retainer, sell, reservation);
                                types_pricing_list.add(types_pricing);

                            }

                            if (types_pricing_list.size() > 0) {
                                // This local flag is 1 when rent_or is 1, the opposite of the
                                // field set when a type is picked, and it is what Show_pricing
                                // receives.
                                int RENT_OR;
                                Types_table types_table = MainActivity.types_in_this_service.get(Postion);

                                if (types_table.getRent_or() == 1) {
                                    RENT_OR = 1;
                                } else {
                                    RENT_OR = 0;
                                }

                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                Show_pricing show_pricing = new Show_pricing(type_name, types_pricing_list, RENT_OR);
                                show_pricing.show(fragmentManager, "break point");
                            } else {
                                Ill ill = new Ill("لم يتم تسعير هذا الصنف بعد");
                                FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
                                ill.show(supportFragmentManager, "");

                            }


                        } catch (Exception e) {


                        }
                    } else if (from == 3) {
                        try {

                            // Each row becomes a Types_pricing appended to types_price; a JSON
                            // failure stops the loop but keeps the rows already added.
                            JSONArray jsonarray = new JSONArray(data);
                            for (int i = 0; i < jsonarray.length(); i++) {

                                JSONObject jsonObject = new JSONObject(jsonarray.getString(i));
                                int id = Integer.parseInt(jsonObject.getString("id"));
                                float reservation = Float.parseFloat(jsonObject.getString("reservation"));
                                float sell = Float.parseFloat(jsonObject.getString("sell"));
                                float retainer = Float.parseFloat(jsonObject.getString("retainer"));

                                Types_pricing types_pricing = new Types_pricing(0, id, 0, 0, null,
                                        retainer, sell, reservation);
                                types_price.add(types_pricing);

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else if (from == 2) {
                        // A failed request ("") saved nothing: the form is kept for another try.
                        if (data.equals("")) return;
                        // Sets the static Notification.FROM to 3 before the success dialog is
                        // shown.
                        Notification.FROM = 3;

                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        Saved_sueccessfully save_pricing = new Saved_sueccessfully();
                        save_pricing.show(fragmentManager, "break point");

                        // Clearing the price fields fires their watchers, which reset Choosen to 0
                        // and skip the retainer checks.
                        type_price.setText("");
                        type_price_new.setText("");
                        type_retainer_new.setText("");
                        type_retianer.setText("");

                        // Clearing the type text fires its watcher, which marks the field with an
                        // error; the next line removes that error so the empty form shows none.
                        types.setText(null);

                        types.setError(null);
                        types.requestFocus();

                        // Qualified because the thread's own from field hides the fragment's date
                        // field.
                        Types_pricing_insert.this.from.setText("");
                        to.setText("");
                        // Every form flag goes back to its starting value, so the next entry has
                        // to repeat the type, price, retainer and date steps in order.
                        Postion = -1;
                        RENT_OR = 1;
                        choosen = 0;
                        Choosen = 0;
                        types_error = 1;
                        price_error = 0;
                        choosen2 = 0;


                    }
                }
            });


        }
    }


}
