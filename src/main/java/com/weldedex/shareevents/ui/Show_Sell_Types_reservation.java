/*
 * Shows a bottom sheet for booking one type from a Types_table row. The user enters a quantity, an
 * optional custom price, a payment, notes and, when the type needs it, a location. Text watchers
 * installed in onStart keep the price_error and cnt_error flags and the scaled totals current as
 * the user types, and onStart sets loca_error for types that need a location. On save, onClick
 * rechecks the fields. When every flag is 0, it appends a Reservation_table_d to the static
 * Reservation.Reservation_list and a Total_price to Reservation.TOTAL, dismisses, and notifies the
 * host activity through CallBack.onDismiss. onStart also resets the static Reservation.dailog_from
 * to 0 each time the sheet starts.
 */
package com.weldedex.shareevents.ui;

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

public class Show_Sell_Types_reservation extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * ID and Quntity are filled from the constructor or the arguments, but the save path takes the
     * id from row.getId() and the quantity from the text field.
     */
    int ID ;int Quntity ;
    Types_table row ;
    EditText qunt,price ,notes,pay; TextInputLayout textInputLayout;
    EditText loaction;
    String sp_id_user,date_from_c;


    ArrayList<Users> users = new ArrayList<>();
    int choosen = 0;
    double cnt;
    int user_checked_id;


    TextView price_info,retinaer_info;
    /**
     * Set to 1 by the quantity watcher while the quantity text is 0 or not an integer. It starts
     * at 0, so a save before any quantity is typed depends on the number check in onClick instead.
     */
    double cnt_error=0;
    int Choosen=0;
    /**
     * 1 when the payment is 0 or larger than the price. Both the price watcher and the payment
     * watcher write it, so whichever of them ran last decides its value.
     */
    int price_error=0;
    /**
     * Unit price from row.getReservation(), multiplied by the quantity for the total shown in
     * price_info.
     */
    double price2=0;
    /**
     * Unit retainer from row.getRetainer(), scaled by the quantity the same way for retinaer_info.
     */
    double rete = 0;

    SharedPreferences sharedPreferences;
    String user_id;String sp_id;

    int isHERE = 0 ;



    ArrayList<Bitmap> bitmaps2 = new ArrayList<>();
    private CallBack callBackListener;
    /**
     * Set to 1 in onStart for types that need a location, so saving fails until onClick finds
     * valid location text. Types without a location have it forced back to 0 on save.
     */
    int loca_error=0;

    /**
     * The values also go into the arguments, so the sheet the system recreates (rotation, process
     * restore) through the empty constructor books the same item.
     */
    public Show_Sell_Types_reservation(int id, int quntity, Types_table row, String sp_id_user,String date) {
        ID = id;
        Quntity = quntity;
        this.row = row;
        this.sp_id_user = sp_id_user;
        date_from_c = date;
        Bundle bundle = new Bundle();
        bundle.putInt("ID", id);
        bundle.putInt("Quntity", quntity);
        bundle.putSerializable("row", row);
        bundle.putString("sp_id_user", sp_id_user);
        bundle.putString("date_from_c", date);
        setArguments(bundle);
    }
    public Show_Sell_Types_reservation() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the values back here gives the same fields whether the full constructor or the
        // system's empty-constructor recreation was used. onStart reads row without a null check,
        // so the sheet needs one of the two paths.
        if (getArguments() != null) {
            ID = getArguments().getInt("ID");
            Quntity = getArguments().getInt("Quntity");
            row = (Types_table) getArguments().getSerializable("row");
            sp_id_user = getArguments().getString("sp_id_user");
            date_from_c = getArguments().getString("date_from_c");
        }
    }




    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only an activity implementing CallBack is notified after a save; with any other host the
        // sheet just closes.
        if (getActivity() instanceof CallBack) { //CALL THIS METHOD ON CALLBACK LISTENER AVAILABLE
            callBackListener = ((CallBack) getActivity());
        }}


    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {


      View view = inflater.inflate(R.layout.show_sell_types_reservation, container, false);

        qunt = view.findViewById(R.id.qunt) ;
        price = view.findViewById(R.id.price) ;

        pay = view.findViewById(R.id.retainer) ;
        notes = view.findViewById(R.id.notes) ;
        textInputLayout=view.findViewById(R.id.loca_hi);
        loaction=view.findViewById(R.id.location) ;


        price_info=view.findViewById(R.id.price_info) ;
        retinaer_info=view.findViewById(R.id.retainer_info) ;
        save = view.findViewById(R.id.save_bk);
        // The fragment itself handles the click and dispatches on the view id in onClick.
        save.setOnClickListener(this);




    return view ;

    }
    Button save;
    @Override
    public void onStart() {


        super.onStart();
        Reservation.dailog_from=0;

        // The window is widened to full width with wrapped height. getDialog returns null when the
        // fragment is not shown as a dialog, hence the check.
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }


        // Location is only asked for when the type requires one
        if (row.getLocation()==0){
            // Zero width and height params collapse the location input instead of removing it. The
            // location text then stays empty and is saved as an empty string.
            LinearLayout.LayoutParams parms=new LinearLayout.LayoutParams(0,0);
            textInputLayout.setLayoutParams(parms);
        }else {
            loca_error=1;
        }
        LinearLayout linearLayout=getView().findViewById(R.id.requset);


        linearLayout.requestFocus();
        linearLayout.setFocusableInTouchMode(true);
        linearLayout.setFocusable(true);

        // Sets the process default locale and the activity's base resources to English. This
        // applies process-wide, so anything formatted with the default locale afterwards, such as
        // the SimpleDateFormat created below, uses English.
        Locale myLocale = new Locale("en");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getActivity().getBaseContext().getResources().updateConfiguration(config, getActivity().getBaseContext().getResources().getDisplayMetrics());
        isHERE = 0 ;

        // price_info and retinaer_info first show the unit amounts; the quantity watcher replaces
        // them with totals once a quantity is typed.
        price2=row.getReservation();

        Functions.set_comma(price_info,""+row.getReservation());
        rete=row.getRetainer();
        Functions.set_comma(retinaer_info,""+rete);

        // user_id and sp_id are passed to Integer.parseInt on save, so these preferences must hold
        // integer strings by then.
        sharedPreferences =getActivity().getSharedPreferences("com.weldedex.shareevents", Context.MODE_PRIVATE);
        user_id = sharedPreferences.getString("user_id", "");
        sp_id = sharedPreferences.getString("services_providor_id", "");

        dateFormatter =   new SimpleDateFormat("yyyy-MM-dd ");

        price.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                try {

                    // Commas are stripped before parsing so a value already shown with separators
                    // still reads as a number. Any failure here, empty text included, is swallowed
                    // and leaves Choosen and price_error unchanged.
                    int pri = Integer.parseInt(price.getText().toString().replace(",","").trim());




                    Choosen =1;
                    Functions.set_comma(price,s);


                    try {
                        // A payment larger than the new price, e.g. price 500 with payment 700,
                        // sets price_error to 1. A payment not yet entered throws, which resets
                        // Choosen to 0 while price_error keeps its previous value.
                        if (Integer.parseInt(pay.getText().toString().replace(",","").trim()) >pri ) {
                            price_error = 1;

                            pay.setError("لا يمكن ان يكون المدفوع اكثر من السعر") ;
                        } else {
                            price_error = 0;
                            pay.setError(null);
                        }
                    } catch (Exception e) {
                        Choosen =0;
                    }
                }catch (Exception e){


                }

            }
            public void beforeTextChanged(CharSequence s,
                                          int start, int count,
                                          int after) {
            }
            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {
            }
        });
        pay.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                int pri ;

                // Fall back to the listed price when no custom price was entered
                try {

               pri = Integer.parseInt(price.getText().toString().replace(",","").trim());
                    } catch (Exception e) {
                    try {

                        // price_info holds the unit price, or the quantity total once a quantity
                        // has been typed. If neither text parses, the watcher returns without
                        // touching price_error.
                        pri = Integer.parseInt(price_info.getText().toString().replace(",","").trim());

                             } catch (Exception re) {


                        return;
                    }
                }
                try {
                    int re =  Integer.parseInt(pay.getText().toString().replace(",","").trim());
                    // The zero check runs first, and only a non-zero payment reaches the
                    // comparison with the price, so that comparison never overwrites the zero
                    // error.
                    if (re ==0) {
                        price_error = 1;

                        pay.setError("لا يمكن ان يكون المدفوع 0") ;
                    } else {
                        price_error = 0;

                    }

                    if (price_error ==0) {
                        // With price 500, a payment of 700 sets the error, while 300 clears the
                        // flag and hands the text to Functions.set_comma. A non-numeric payment is
                        // swallowed and keeps the previous flag.
                        if (re > pri ) {
                            price_error = 1;

                            pay.setError("لا يمكن ان يكون المدفوع اكثر من السعر") ;
                        } else {
                            price_error = 0;
                            Functions.set_comma(pay,s);
                        }
                    }
                } catch (Exception e) {


                }


            }

            public void beforeTextChanged(CharSequence s,
                                          int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {
            }
        });
        qunt.addTextChangedListener(new TextWatcher() {

        public void afterTextChanged(Editable s) {
            try {

                    // Unlike the price and payment, the quantity is parsed without stripping
                    // commas.
                    int qu = Integer.parseInt(qunt.getText().toString().trim());

                    if (qu == 0) {

                        cnt_error = 1;

                    } else {

                        cnt_error = 0;
                        // Totals shown are unit price times quantity, e.g. 200 with 3 gives 600.
                        double pri_dd = price2*qu;
                        double re_d = rete*qu;

                        Functions.set_comma(price_info,""+pri_dd);
                        Functions.set_comma(retinaer_info,""+re_d);

                    }

                } catch (Exception e) {
                     cnt_error =1;

                }


        }

        public void beforeTextChanged(CharSequence s,
                                      int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s,
                                  int start, int before, int count) {
        }
    });
        // Started again (back from another app, or recreated) with a quantity already entered:
        // its watcher scales the unit price and retainer just shown again.
        if (qunt.length() > 0)
            qunt.setText(qunt.getText().toString());
    }
    class Senddata
    {
        ArrayList<Temporary_d> temporary_d = new ArrayList<>();

        public Senddata(ArrayList<Temporary_d> temporary_d) {
            this.temporary_d = temporary_d;
        }
    }
    SimpleDateFormat dateFormatter ;
    @Override
    public void onClick(View view) {

        int fla_loc;
        switch (view.getId()) {

            case R.id.save_bk:

                // A number_or_string result of 0 counts as a number for the payment and quantity,
                // while 1 counts as text for the location. Commas are removed from the payment
                // only.
                int fla_price = Functions.number_or_string(pay.getText().toString().replace(",", ""));

                int fla_qunt = Functions.number_or_string(qunt.getText().toString());
                fla_loc = Functions.number_or_string(loaction.getText().toString().trim());

// The location is checked on each save when the type needs one; loca_error clears only when
// number_or_string returns 1 for the location text.
if (row.getLocation()!=0){
    if (fla_loc ==1){
        loca_error=0;
    }else {
        loca_error=1;
        loaction.setError("الرجاء ادخال نص");
    }
}


                // Counts down once for each of payment and quantity that is a valid number
                int fla_error= 2;
                    if ( fla_price==0 ) {
                        fla_error--;

                } else {
                    pay.setError("الرجاء ادخال رقم") ;
                }
                if ( fla_qunt==0) {
                    fla_error--;

                } else {
                    qunt.setError("الرجاء ادخال رقم") ;
                }



                // For types without a location, loca_error is forced to 0 here before the final
                // check, whatever onStart or the location check set.
                if (row.getLocation()==0){
                    loca_error=0;
                }


                // The item is added only when both numbers pass, the quantity is not 0, the
                // payment neither exceeds the price nor is 0, and a required location was given.
                if ((fla_error == 0 && price_error == 0) && loca_error==0 && cnt_error == 0) {
                    // The stored price is the custom price when one was typed. Otherwise it is
                    // parsed from price_info, which after a quantity entry holds the total, e.g.
                    // 600 for unit 200 times 3, rather than the unit price.
                    float price_picker = 0;

                     if(!price.getText().toString().replace(",","").trim().equals(""))
                         price_picker = Float.parseFloat(price.getText().toString().replace(",","").trim());
                     else
                         price_picker= Float.parseFloat(price_info.getText().toString().replace(",","").trim());

                        // Quantity, user_id, sp_id and payment go through Integer.parseInt, and
                        // the payment has its commas removed first. price_picker fills both price
                        // positions, and the notes and location texts are trimmed.
                        Reservation.Reservation_list.add(
                                new Reservation_table_d(
                                        0,  row.getId(), Integer.parseInt(qunt.getText().toString().trim()), 0,
                                        0,   price_picker,  "null",
                                        "null", "null", "null",  "null", "null",
                                        "","",0,0,0,0,0,0,
                                        Integer.parseInt(user_id),0,
                                        row.getServices_providor_id(),0,0,0,  row.getGroup_id(),0,  "null",
                                        "null","null",notes.getText().toString().trim(),0.0f,
                                        price_picker,  row.getRent_or(),   0,loaction.getText().toString().trim()
                                        ,Integer.parseInt(sp_id),Integer.parseInt(pay.getText().toString().replace(",","").trim())));



                    // TOTAL receives the same price with the row id and quantity as strings, so it
                    // grows in step with Reservation_list.
                    Reservation.TOTAL.add(new Total_price(price_picker ,""+row.getId(),qunt.getText().toString().trim()));

                    // The callback fires only after both lists were updated, so the activity sees
                    // the new entry when onDismiss runs.
                    dismiss();

                    if (callBackListener != null) {
                        callBackListener.onDismiss();
                    }


                }
        }}}
