/*
 * Bottom sheet that books one unit of a single item (row), at a price the user may override, with
 * a paid amount and, for some items, a location. onCreate restores the item from the arguments and
 * onCreateView binds the fields. onStart lays out the sheet, reads the user and provider ids from
 * shared preferences and attaches two watchers that keep price_error current as the price and paid
 * amount are typed. onClick checks the paid amount and the location. Only when pay_kind,
 * price_error and loca_error are all 0 does it append one Reservation_table_d and one Total_price
 * to the static lists on Reservation, dismiss the sheet and notify the host through CallBack.
 */
package com.weldedex.shareevents.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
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
 * The class is its own click listener, and only the save button is registered, so every click that
 * reaches onClick comes from that Button.
 */
public class Show_Group1_reservation extends BottomSheetDialogFragment implements View.OnClickListener {

    EditText notes, loaction;
    TextInputLayout textInputLayout;
    EditText price, pay;
    /**
     * price_info shows the list price (row.getReservation()) and retianer_info the retainer, both
     * with thousands separators; onClick parses both back after removing commas, so they must hold
     * only digits and commas.
     */
    TextView price_info, retianer_info;
    SimpleDateFormat dateFormatter;
    Button save;
    ArrayList<Users> users = new ArrayList<>();
    SharedPreferences sharedPreferences;
    /**
     * price_error is 1 while the last check found the paid amount zero or above the price; both
     * watchers write it and onClick reads it. loca_error is 1 while a visible location field lacks
     * text; it starts at 1 until onStart decides whether the field is shown.
     */
    int choosen = 0, Choosen = 0, price_error = 0, loca_error = 1, isHere = 0;
    double qunti = 0.0;
    int day_error = 0;
    int user_checked_id;
    String user_id;
    int ID, Quntity;
    Types_table row;
    String date_from_c;
    String sp_id_user;
    /**
     * Both ids are read from the same preference key in onStart; bsp_id is the one saved with the
     * reservation.
     */
    String sp_id, bsp_id;
    /**
     * Set in onActivityCreated only when the host activity implements CallBack; if it stays null,
     * a save just dismisses the sheet.
     */
    private CallBack callBackListener;


    /**
     * The system uses this constructor when it recreates the sheet; the item then comes only from
     * the arguments read in onCreate.
     */
    public Show_Group1_reservation() {
    }

    /**
     * The values also go into the arguments, so the sheet the system recreates (rotation, process
     * restore) through the empty constructor books the same item.
     */
    @SuppressLint("ValidFragment")
    public Show_Group1_reservation(int ID, int Quntity, Types_table row, String sp_id_user, String date_from_c) {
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
        // The arguments override the constructor fields and are the only source after recreation;
        // row must be present, because onStart dereferences it without a check.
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
        View rootView = inflater.inflate(R.layout.show_group1_reservation, container, false);
        price = rootView.findViewById(R.id.price);
        pay = rootView.findViewById(R.id.retainer);
        price_info = rootView.findViewById(R.id.price_info);
        retianer_info = rootView.findViewById(R.id.retainer_info);
        notes = rootView.findViewById(R.id.notes);
        save = rootView.findViewById(R.id.save_bk);
        textInputLayout = rootView.findViewById(R.id.loca_hi);
        loaction = rootView.findViewById(R.id.location);
        save.setOnClickListener(this);
        return rootView;

    }

    @Override
    public void onStart() {
        super.onStart();
        // Reset each time the sheet becomes visible; this static field is shared with Reservation
        // and with the Group3 sheet, which resets it the same way.
        Reservation.dailog_from = 0;
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }

        // Zero width and height collapse a view where it stands, which hides it without changing
        // its visibility.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, 0);

        // Hide the location field when it is not needed for this item
        if (row.getLocation() == 0 || row.getActivity_type_id() == 1) {
            textInputLayout.setLayoutParams(param);
            // With the field hidden, no location is required, so the save check starts cleared.
            loca_error = 0;
        } else {
            loca_error = 1;
        }

        LinearLayout linearLayout = getView().findViewById(R.id.requset);
        linearLayout.requestFocus();
        linearLayout.setFocusableInTouchMode(true);
        linearLayout.setFocusable(true);
        // This changes the process-wide default locale and the base resources of the activity, not
        // just this sheet, and it runs again on every onStart.
        Locale locale = new Locale("en");
        Locale.setDefault(locale);


        Configuration config = new Configuration();
        config.locale = locale;
        getActivity().getBaseContext().getResources().updateConfiguration(config,
                getActivity().getBaseContext().getResources().getDisplayMetrics());

        isHere = 0;
        sharedPreferences = getActivity().getSharedPreferences("com.weldedex.shareevents", Context.MODE_PRIVATE);
        // Missing keys give empty strings. onClick parses user_id and bsp_id with
        // Integer.parseInt, so both keys must hold integer strings before Save is pressed.
        user_id = sharedPreferences.getString("user_id", "");
        sp_id = sharedPreferences.getString("services_providor_id", "");
        bsp_id = sharedPreferences.getString("services_providor_id", "");

        dateFormatter = new SimpleDateFormat("yyyy-MM-dd ");


        // onClick strips these separators again, so price_info also serves as the fallback total
        // when no price is typed.
        Functions.set_comma(price_info, row.getReservation() + "");
        Functions.set_comma(retianer_info, row.getRetainer() + "");

        price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after each edit of the price. A price that is not an integer (empty or text)
            // leaves price_error as it was and returns. Otherwise the paid amount, if it parses,
            // is compared with the new price. For example, price 1,500 with paid 2,000 gives
            // price_error 1 and an error on the paid field; raising the price to 2,500 clears
            // both.
            @Override
            public void afterTextChanged(Editable s) {
                int price;
                try {
                    // Commas added by set_comma are removed first, so a reformatted value such as
                    // 1,500 still parses as 1500.
                    price = Integer.parseInt(Show_Group1_reservation.this.price.getText().toString().replace(",", "").trim());
                    Choosen = 1;
                    Functions.set_comma(Show_Group1_reservation.this.price, s);
                } catch (Exception e) {
                    Choosen = 0;
                    return;
                }
                try {

                    int pay = Integer.parseInt(Show_Group1_reservation.this.pay.getText().toString().replace(",", "").trim());
                    if (pay > price) {
                        price_error = 1;
                        Show_Group1_reservation.this.pay.setError("لا يمكن ان يكون المدفوع اكثر من السعر");
                    } else {
                        price_error = 0;
                        Show_Group1_reservation.this.pay.setError(null);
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

            // Compares the paid amount with the typed price or, when that does not parse, with the
            // list price in price_info; if neither parses, it returns without touching
            // price_error. A paid amount of 0 is rejected first, so the price comparison runs only
            // for non-zero amounts. For example, an empty price, a list price of 1,000 and a paid
            // amount of 1,200 give price_error 1, while a paid amount of 800 gives 0.
            @Override
            public void afterTextChanged(Editable s) {
                int price = 0;
                try {
                    price = Integer.parseInt(Show_Group1_reservation.this.price.getText().toString().replace(",", "").trim());
                } catch (Exception e) {
                    try {
                        price = Integer.parseInt(Show_Group1_reservation.this.price_info.getText().toString().replace(",", "").trim());
                    } catch (Exception e2) {
                        return;
                    }
                }
                try {

                    // A paid amount that does not parse (empty or text) is caught below and leaves
                    // price_error unchanged; onClick catches it separately through
                    // number_or_string.
                    int pay = Integer.parseInt(Show_Group1_reservation.this.pay.getText().toString().replace(",", "").trim());
                    if (pay == 0) {
                        Show_Group1_reservation.this.pay.setError("لا يمكن ان يكون المدفوع 0");
                        price_error = 1;
                    } else {
                        price_error = 0;
                    }
                    if (price_error == 0) {
                        if (pay > price) {
                            price_error = 1;
                            Show_Group1_reservation.this.pay.setError("لا يمكن ان يكون المدفوع اكثر من السعر");
                        } else {
                            price_error = 0;
                            // Only an amount that passed both checks is reformatted with
                            // separators.
                            Functions.set_comma(Show_Group1_reservation.this.pay, s);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });


    }

    @Override
    public void onClick(View v) {
        Button button = (Button) v;
        switch (button.getId()) {
            case R.id.save_bk:
                // number_or_string gives 0 for a numeric string, as the pay_kind == 0 branch
                // treats it; commas are removed first, so 1,500 counts as numeric.
                int pay_kind = Functions.number_or_string(pay.getText().toString().replace(",", ""));
                int location_kind = Functions.number_or_string(loaction.getText().toString().trim());

                // The location is checked on each save while its field is visible. number_or_string
                // returns 1 for text, and only text clears the error.
                if (row.getLocation() != 0 && row.getActivity_type_id() != 1) {
                    if (location_kind == 1) {
                        loca_error = 0;
                    } else {
                        loaction.setError("الرجاء ادخال نص");
                        loca_error = 1;
                    }
                }
                // Any non-zero result marks the paid field and stays non-zero, which blocks the
                // save below.
                if (pay_kind == 0) {
                } else {
                    pay.setError("الرجاء ادخال رقم");
                    pay_kind = 1;
                }
                // Together with the hidden case in onStart, only items that have a location and an
                // activity type other than 1 can block on the location.
                if (row.getLocation() == 0) {
                    loca_error = 0;
                }
                // total is the typed price when there is one, else the list price. It is parsed
                // before the flags are checked, so a price field holding text throws
                // NumberFormatException even when the save would be refused.
                float total;
                if (!price.getText().toString().replace(",", "").trim().equals("")) {
                    total = Float.parseFloat(price.getText().toString().replace(",", "").trim());
                } else {
                    total = Float.parseFloat(price_info.getText().toString().replace(",", "").trim());
                }
                // All three flags must be 0: the paid amount is numeric, its last check found it
                // non-zero and not above the price, and the location has text when it is required.
                if (pay_kind == 0 && price_error == 0 && loca_error == 0) {

                    // Quantity is fixed at 1. The stored total is the typed or list price, the
                    // retainer comes from retianer_info, the paid amount and list price are parsed
                    // from their fields, and the user and provider ids come from shared
                    // preferences.
                    Reservation.Reservation_list.add(new Reservation_table_d(
                            0,
                            row.getId(),//item_id
                            1,//quantity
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
                            Float.parseFloat(retianer_info.getText().toString().replace(",", "").trim()),
                            row.getRent_or(),
                            0,
                            loaction.getText().toString().trim(),
                            Integer.parseInt(bsp_id),
                            Integer.parseInt(pay.getText().toString().replace(",", "").trim()),
                            Integer.parseInt(price_info.getText().toString().replace(",", "").trim())
                    ));
                    // The matching price entry with quantity "1" is added right after the
                    // reservation, so each save grows both static lists by one.
                    Reservation.TOTAL.add(new Total_price(total, row.getId() + "", "1"));
                    // The sheet is dismissed before the host is notified.
                    dismiss();
                    if (callBackListener != null) {
                        callBackListener.onDismiss();
                    }
                }

                break;

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host is used only if it implements CallBack; otherwise nothing is notified when a
        // booking is saved.
        if (getActivity() instanceof CallBack){
            callBackListener = (CallBack) getActivity();
        }
    }

    class Senddata {
        ArrayList<Temporary_d> temporary_d = new ArrayList<>();

        public Senddata(ArrayList<Temporary_d> temporary_d) {
            this.temporary_d = temporary_d;
        }

    }
}
