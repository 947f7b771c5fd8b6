/*
 * Bottom sheet that books an item (row) in a chosen quantity, with an optional typed price, a paid
 * amount and, for some items, a location. The unit price is the reservation price or the sale
 * price, depending on row.getRent_or(). A quantity watcher multiplies the unit price and retainer
 * into the shown totals, and onClick later saves them. onStart lays out the sheet, loads the user
 * and provider ids from shared preferences and attaches watchers on price, paid amount and
 * quantity that keep price_error and cnt_error current. onClick validates the paid amount,
 * quantity and location, and only when every flag is clear does it append one Reservation_table_d
 * and one Total_price to the static lists on Reservation, dismiss the sheet and notify the host
 * through CallBack.
 */
package com.weldedex.shareevents.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.weldedex.shareevents.Classes.CallBack;
import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.R;
import com.weldedex.shareevents.Reservation;
import com.weldedex.shareevents.Tables.Reservation_table_d;
import com.weldedex.shareevents.Tables.Temporary_d;
import com.weldedex.shareevents.Tables.Total_price;
import com.weldedex.shareevents.Tables.Types_table;
import com.weldedex.shareevents.Tables.Users;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Only the save button is registered with this listener, so onClick switches on the id without
 * casting the view.
 */
public class Show_Group3_reservation extends BottomSheetDialogFragment implements View.OnClickListener {
    EditText qunt, notes, loaction;
    TextInputLayout textInputLayout;
    EditText price, pay;
    /**
     * These fields first show the unit amounts, then the quantity-scaled amounts once a valid
     * quantity is typed; onClick parses both back after removing commas.
     */
    TextView price_info, retiner_info;
    SimpleDateFormat dateFormatter;
    Button save;
    ArrayList<Users> users = new ArrayList<>();
    SharedPreferences sharedPreferences;
    /**
     * price_error is 1 while the last check found the paid amount zero or above the price.
     * loca_error starts at 0 and becomes 1 in onStart only when the location field is shown.
     */
    int choosen = 0, Choosen = 0, price_error = 0, loca_error=0;
    /**
     * cnt_error is 1 while the quantity is zero or not an integer and 0 after a valid one. price2
     * and rete hold the unit price and unit retainer that the quantity watcher multiplies.
     */
    double cnt = 0.0, cnt_error = 0.0, price2 = 0.0, rete = 0.0;
    int user_checked_id;
    String user_id, sp_id;
    ArrayList<Bitmap> bitmaps2 = new ArrayList<>();
    TextInputLayout qunt_linear;
    int isHere = 0;
    int ID, Quntity;
    Types_table row;
    String date_from_c;
    String sp_id_user;
     /**
      * Set in onActivityCreated only when the host implements CallBack; if it stays null, a save
      * just dismisses the sheet.
      */
     private CallBack callBackListener;

    /**
     * The system uses this constructor when it recreates the sheet; the item then comes only from
     * the arguments read in onCreate.
     */
    public Show_Group3_reservation() {
    }

    /**
     * The values also go into the arguments, so the sheet the system recreates (rotation, process
     * restore) through the empty constructor books the same item.
     */
    @SuppressLint("ValidFragment")
    public Show_Group3_reservation(int ID, int Quntity, Types_table row, String sp_id_user, String date_from_c) {
        this.ID = ID;
        this.Quntity = Quntity;
        this.row = row;
        this.sp_id_user = sp_id_user;
        this.date_from_c = date_from_c;
        Bundle bundle = new Bundle();
        bundle.putInt("ID", ID);
        bundle.putInt("Quntity", Quntity);
        bundle.putSerializable("row", row);
        bundle.putString("sp_id_user", sp_id_user);
        bundle.putString("date_from_c", date_from_c);
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments override the constructor fields; row must be present, because onStart uses
        // it without a null check.
        if (getArguments() != null) {
            ID = getArguments().getInt("ID");
            Quntity = getArguments().getInt("Quntity");
            row = (Types_table) getArguments().getSerializable("row");
            sp_id_user = getArguments().getString("sp_id_user");
            date_from_c = getArguments().getString("date_from_c");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.show_group3_reservation, container, false);
        qunt = rootView.findViewById(R.id.qunt);
        price = rootView.findViewById(R.id.price);
        pay = rootView.findViewById(R.id.retainer);
        notes = rootView.findViewById(R.id.notes);
        qunt_linear = rootView.findViewById(R.id.qunt_linear);
        price_info = rootView.findViewById(R.id.price_info);
        retiner_info = rootView.findViewById(R.id.retainer_info);
        save = rootView.findViewById(R.id.save_bk);
        textInputLayout = rootView.findViewById(R.id.loca_hi);
        loaction = rootView.findViewById(R.id.location);
        save.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof CallBack){
            callBackListener = (CallBack) getActivity();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reset on each start; this is the same static field the Group1 sheet resets.
        Reservation.dailog_from = 0;
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }


        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, 0);

        // Only getLocation() decides here, whereas Show_Group1_reservation also hides the field
        // for activity type 1.
        if (row.getLocation() == 0) {
            textInputLayout.setLayoutParams(param);
        } else {
            // A shown location field counts as an error until onClick finds text in it.
            loca_error=1;
        }

        // These activity types always book a single unit, so the quantity field is hidden
        if (row.getActivity_type_id() == 25 || row.getActivity_type_id() == 36) {
            qunt_linear.setLayoutParams(param);
            // This is set before the quantity watcher is attached below, so no scaling runs. With
            // a quantity of 1 the unit amounts already shown are the totals, and cnt_error stays
            // 0.
            qunt.setText("1");
        }

        LinearLayout linearLayout = getView().findViewById(R.id.requset);
        linearLayout.requestFocus();
        linearLayout.setFocusableInTouchMode(true);
        linearLayout.setFocusable(true);
        // This changes the process-wide default locale and the activity's base resources, and it
        // runs again on every onStart.
        Locale locale = new Locale("en");
        Locale.setDefault(locale);


        Configuration config = new Configuration();
        config.locale = locale;
        getActivity().getBaseContext().getResources().updateConfiguration(config,
                getActivity().getBaseContext().getResources().getDisplayMetrics());

        isHere = 0;
        sharedPreferences = getActivity().getSharedPreferences("com.weldedex.shareevents", Context.MODE_PRIVATE);
        // Missing keys give empty strings; onClick parses user_id and sp_id with Integer.parseInt,
        // so both must hold integer strings before Save is pressed.
        user_id = sharedPreferences.getString("user_id", "");
        sp_id = sharedPreferences.getString("services_providor_id", "");
        // rent_or 0 prices the item by its reservation price and any other value by its sale
        // price; price2 keeps the unit value for the quantity watcher.
        if (row.getRent_or() == 0) {
            price2 = row.getReservation();
            Functions.set_comma(price_info, row.getReservation() + "");
        } else {
            price2 = row.getSell();
            Functions.set_comma(price_info, row.getSell() + "");
        }
        // The retainer has no rent or sell choice; the quantity watcher scales it in the same way
        // as the price.
        rete = row.getRetainer();

        Functions.set_comma(retiner_info, rete + "");

        dateFormatter = new SimpleDateFormat("yyyy-MM-dd ");

        price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // A price that is not an integer skips everything. If the paid amount does not parse,
            // Choosen is reset and price_error keeps its value. For example, price 900 with paid
            // 1,000 sets price_error 1 and marks the paid field.
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    int price = Integer.parseInt(Show_Group3_reservation.this.price.getText().toString().replace(",", "").trim());
                    Choosen = 1;
                    Functions.set_comma(Show_Group3_reservation.this.price, s);
                    try {

                        int pay = Integer.parseInt(Show_Group3_reservation.this.pay.getText().toString().replace(",", "").trim());
                        if (pay > price) {
                            price_error = 1;
                            Show_Group3_reservation.this.pay.setError("لا يمكن ان يكون المدفوع اكثر من السعر");
                        } else {
                            price_error = 0;
                            Show_Group3_reservation.this.pay.setError(null);
                        }
                    } catch (Exception e) {

                        Choosen = 0;
                    }
                } catch (Exception e) {
                }
            }
        });

        pay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Compares the paid amount with the typed price, or else with price_info, which by now
            // may hold the quantity-scaled total. For example, with unit price 200, quantity 3
            // (price_info 600) and no typed price, a paid amount of 700 gives price_error 1. Zero
            // is rejected before the comparison.
            @Override
            public void afterTextChanged(Editable s) {
                int price = 0;
                try {
                    price = Integer.parseInt(Show_Group3_reservation.this.price.getText().toString().replace(",", "").trim());
                } catch (Exception e) {
                    try {
                        price = Integer.parseInt(Show_Group3_reservation.this.price_info.getText().toString().replace(",", "").trim());
                    } catch (Exception e2) {
                        return;
                    }
                }
                try {

                    int pay = Integer.parseInt(Show_Group3_reservation.this.pay.getText().toString().replace(",", "").trim());
                    if (pay == 0) {
                        Show_Group3_reservation.this.pay.setError("لا يمكن ان يكون المدفوع 0");
                        price_error = 1;
                    } else {
                        price_error = 0;
                    }
                    if (price_error == 0) {
                        if (pay > price) {
                            price_error = 1;
                            Show_Group3_reservation.this.pay.setError("لا يمكن ان يكون المدفوع اكثر من السعر");
                        } else {
                            price_error = 0;
                            Functions.set_comma(Show_Group3_reservation.this.pay, s);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });

        qunt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // For example, quantity 3 with price2 200 and rete 50 shows 600 and 150; onClick then
            // saves 600 as the total when no price was typed, and 150 as the retainer. A zero or
            // non-integer quantity sets cnt_error and leaves the shown amounts as they were.
            @Override
            public void afterTextChanged(Editable s) {

                try {
                    // Parsed as an int, as onClick saves it, so "2.5" blocks saving.
                    int quntes = Integer.parseInt(qunt.getText().toString().trim());
                    if (quntes == 0) {
                        cnt_error = 1;
                    } else {
                        cnt_error = 0;
                        // The products are doubles, so the text handed to set_comma has a decimal
                        // part, such as 600.0.
                        double price = quntes * price2;
                        double retainer = quntes * rete;
                        Functions.set_comma(price_info, price + "");
                        Functions.set_comma(retiner_info, retainer + "");
                    }
                } catch (Exception e) {
                    cnt_error = 1;
                }
            }
        });
        // Started again (back from another app, or recreated) with a quantity already entered:
        // its watcher scales the unit price and retainer just shown again.
        if (qunt.length() > 0)
            qunt.setText(qunt.getText().toString());


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_bk:
                // number_or_string returns 0 for a numeric string. fla_qunt checks the quantity and
                // fla_loc checks the location text.
                int fla_error = Functions.number_or_string(pay.getText().toString().replace(",", ""));
                int fla_qunt = Functions.number_or_string(qunt.getText().toString());
                int fla_loc = Functions.number_or_string(loaction.getText().toString().trim());
                if (row.getLocation()!=0){
                    if (fla_loc==1){
                        loca_error=0;
                    }
                    else {
                        loaction.setError("الرجاء ادخال نص");
                        loca_error=1;
                    }
                }
                // fla_error ends at 0 only when both the paid amount and the quantity are numbers
                if (fla_error == 0) {
                    fla_error = 1;
                } else {
                    pay.setError("الرجاء ادخال رقم");
                    fla_error = 2;
                }
                // For example, a numeric paid amount gives 1 and a numeric quantity lowers it to
                // 0, so the save can go ahead. A paid amount written as text gives 2, which a
                // numeric quantity only lowers to 1, so the save is refused.
                if (fla_qunt == 0) {
                    fla_error--;
                } else {
                    qunt.setError("الرجاء ادخال رقم");

                }
                // Items without a location never block on it, whatever value loca_error held.
                if (row.getLocation()==0){
                    loca_error=0;
                }
                // The quantity must pass both checks: cnt_error from the watcher (a non-zero
                // integer) and fla_error from number_or_string.
                if (cnt_error == 0 && fla_error == 0 && price_error == 0 && loca_error==0) {
                    // Computed only after the checks pass. total is the typed price, or else
                    // price_info, which holds the quantity-scaled total once a valid quantity was
                    // entered.
                    float total;
                    if (!price.getText().toString().replace(",", "").trim().equals("") ){
                        total = Float.parseFloat(price.getText().toString().replace(",", "").trim());
                    }
                    else {
                        total = Float.parseFloat(price_info.getText().toString().replace(",", "").trim());
                    }
                    // The quantity is parsed from its field, and the retainer is the shown value,
                    // scaled if a quantity was entered. The paid amount is parsed last, and
                    // user_id and sp_id come from shared preferences.
                    Reservation.Reservation_list.add(new Reservation_table_d(
                            0,
                            row.getId(),//item_id
                            Integer.parseInt(qunt.getText().toString().trim()),//quantity
                            0,//rate
                            0,//tax
                            total,//total
                            "null",
                            "null",
                            "null",
                            "null",
                            "null",
                            "null",
                            "",
                            "",
                            0,
                            0,
                            0,
                            0,
                            0,
                            0,
                            Integer.parseInt(user_id),
                            0,
                            row.getServices_providor_id(),
                            0,//state_id
                            0,//reservation_id
                            0,//from_services_providor_id
                            row.getGroup_id(),//from_categor_type
                            0,
                            "null",
                            "null",
                            "null",
                            notes.getText().toString().trim(),
                            0.0f,
                            Float.parseFloat(retiner_info.getText().toString().replace(",", "").trim()),
                            row.getRent_or(),
                            0,
                            loaction.getText().toString().trim(),
                            Integer.parseInt(sp_id),
                            Integer.parseInt(pay.getText().toString().replace(",", "").trim())//retainer
                    ));
                    // The price entry carries the same quantity text as the reservation, so each
                    // save adds exactly one entry to each static list.
                    Reservation.TOTAL.add(new Total_price(
                            total,
                            row.getId() + "",
                            qunt.getText().toString().trim()));
                    // The sheet is dismissed first, and only then is the host notified through the
                    // callback, when one is set.
                    dismiss();
                    if (callBackListener != null) {
                        callBackListener.onDismiss();
                    }
                }

                break;

        }
    }

    class Senddata {
        ArrayList<Temporary_d> temporary_d = new ArrayList<>();

        public Senddata(ArrayList<Temporary_d> temporary_d) {
            this.temporary_d = temporary_d;
        }

    }
}
