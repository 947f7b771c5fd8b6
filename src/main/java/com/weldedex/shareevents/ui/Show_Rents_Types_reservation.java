/*
 * Shows a bottom sheet where the user books one item, a Types_table row, into the reservation kept
 * in static lists on Reservation. The row and context values come in through the arguments, and
 * onCreate reads them back. onCreateView binds the inputs. onStart fills the unit price and
 * retainer from the row, collapses fields the row does not need and attaches watchers that keep
 * the totals and the error flags cnt_error, price_error and loca_error current. onClick checks
 * those flags, then appends a Reservation_table_d and a Total_price, dismisses the sheet and
 * notifies a hosting activity that implements CallBack.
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
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class Show_Rents_Types_reservation extends BottomSheetDialogFragment implements View.OnClickListener {
    private CallBack callBackListener;
    double cnt;



    TextView textView;
    EditText qunt,price,pay,notes,loaction;
    TextView price_info;
    TextView retinaer_info;
    Button save_basket;

    TextInputLayout textInputLayout;
    TextInputLayout qunt_linear;
    int user_checked_id;

    String user_id;
    ArrayList<Users> users = new ArrayList<>();
    int choosen=0;
    SharedPreferences sharedPreferences;
    /**
     * check if the quntity not equal zero
     */
    double cnt_error=0;
    int Choosen=0;
    /**
     * 1 while pay is zero or above the price; both the price and pay watchers set it, and onClick
     * refuses to save while it is nonzero.
     */
    int price_error=0;
    SimpleDateFormat dateFormatter;
    /**
     * Unit price and unit retainer taken from the row in onStart; the quantity watcher multiplies
     * both by the entered count.
     */
    double price2=0,rete=0;
    int counter_for_request=0;
    ArrayList<Bitmap> bitmaps2 = new ArrayList<>();

    /**
     * 1 while a location is required but not accepted; onStart raises it for rows with a nonzero
     * getLocation(), and onClick re-derives it from the location text.
     */
    int loca_error=0;
    int isHere=0;
    int change=0;
    int count=1;
    String sp_id_user,date_from_c;
    String sp_id;
    /**
     * Set by the argument constructor or restored in onCreate; row must be non-null before
     * onStart, which reads it directly.
     */
    int ID,Quntity;
    Types_table row;
    public Show_Rents_Types_reservation(){ }

    /**
     * The values also go into the arguments, so the sheet the system recreates (rotation, process
     * restore) through the empty constructor books the same item.
     */
    public Show_Rents_Types_reservation(int id,int quntity,Types_table row,String sp_id_user,String date_from_c) {
        this.ID=id;
        this.Quntity=quntity;
        this.row=row;
        this.sp_id_user=sp_id_user;
        this.date_from_c=date_from_c;
        Bundle bundle = new Bundle();
        bundle.putInt("ID", id);
        bundle.putInt("Quntity", quntity);
        bundle.putSerializable("row", row);
        bundle.putString("sp_id_user", sp_id_user);
        bundle.putString("date_from_c", date_from_c);
        setArguments(bundle);
    }

    /**
     * Argument values overwrite whatever the constructor set, so a recreated instance built
     * through the empty constructor gets the same row.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            ID = getArguments().getInt("ID");
            Quntity = getArguments().getInt("Quntity");
            row = (Types_table) getArguments().getSerializable("row");
            sp_id_user = getArguments().getString("sp_id_user");
            date_from_c = getArguments().getString("date_from_c");
        }
    }

    /**
     * Only binds views and the save button; values and watchers are added in onStart, after the
     * view exists.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.show_rents_types_reservation, container, false);
        qunt=view.findViewById(R.id.qunt);
        price=view.findViewById(R.id.price);
        pay=view.findViewById(R.id.retainer);
        notes=view.findViewById(R.id.notes);
        price_info=view.findViewById(R.id.price_info);
        retinaer_info=view.findViewById(R.id.retainer_info);
        textInputLayout=view.findViewById(R.id.loca_hi);
        loaction=view.findViewById(R.id.location);
        save_basket=view.findViewById(R.id.save_bk);
        qunt_linear=view.findViewById(R.id.qunt_linear);

        save_basket.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a CallBack host the save still updates the reservation lists, but nobody is
        // notified.
        if (getActivity() instanceof CallBack) {
            callBackListener = (CallBack) getActivity();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        Reservation.dailog_from=0;
        Dialog dialog = getDialog();
        if (null != dialog) {
            // Stretches the sheet to full width with height fitting its content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A zero-by-zero LayoutParams collapses a view in place; it is reused for the location and
        // quantity inputs.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,0);
        if(row.getLocation()==0){
            textInputLayout.setLayoutParams(params);
        }

        else{
            loca_error=1;
        }


        // For these two activity type ids the quantity is fixed at one; the text is set before the
        // quantity watcher exists, so it is scaled only by the re-set at the end of onStart.
        if(row.getActivity_type_id()==25||row.getActivity_type_id()==36)
        {
            qunt_linear.setLayoutParams(params);
            qunt.setText("1");

        }
        // A rent_or of 0 books at the reservation price, anything else at the sell price; the same
        // flag is stored in the saved entry.
        if(row.getRent_or()==0) {
            price2=row.getReservation();
        }
        else
        {
            price2=row.getSell();
        }
        Functions.set_comma(price_info,""+price2);
        rete=row.getRetainer();

        Functions.set_comma(retinaer_info,""+rete);
        LinearLayout layout = getView().findViewById(R.id.requset);
        layout.requestFocus();
        layout.setFocusableInTouchMode(true);
        layout.setFocusable(true);
        // Changes the JVM default locale and the base context configuration to English, which
        // affects every later locale-dependent formatting in the process.
        Locale locale = new Locale("en");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getActivity().getBaseContext().getResources().updateConfiguration(config,
                getActivity().getBaseContext().getResources().getDisplayMetrics());

        // Both ids are later parsed with Integer.parseInt in onClick.
        sharedPreferences=getActivity().getSharedPreferences("com.weldedex.shareevents",Context.MODE_PRIVATE);
        user_id=sharedPreferences.getString("user_id","");
        sp_id=sharedPreferences.getString("services_providor_id","");
        isHere=0;


        dateFormatter = new SimpleDateFormat("yyyy-MM-dd ");

        price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int old_price=0;
                try {
                    // A price that does not parse leaves every flag as it was; a parsed price is
                    // formatted with commas and checked against the current pay value.
                    old_price=Integer.parseInt(price.getText().toString().replace(",","").trim());
                    Choosen=1;
                    Functions.set_comma(price,s);
                    try {
                        int now_paied=Integer.parseInt(pay.getText().toString().replace(",","").trim());
                        if(now_paied>old_price)
                        {
                            price_error=1;
                            pay.setError("لا يمكن ان يكون المدفوع اكثر من السعر");
                        }
                        else
                        {
                            price_error=0;
                            pay.setError(null);
                        }

                    }catch (Exception e){
                        // Pay not yet a number: the pay check is skipped and Choosen drops back to
                        // 0.
                        Choosen=0;
                    }
                }catch (Exception e){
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

            @Override
            public void afterTextChanged(Editable s) {
                // The limit is the typed price, or the displayed total when the price field is
                // empty or not a number; if neither parses, nothing changes.
                int old_price=0;
                try {
                    old_price=Integer.parseInt(price.getText().toString().replace(",","").trim());
                }catch (Exception e) {
                    try{
                old_price=Integer.parseInt(price_info.getText().toString().replace(",","").trim());}
                catch (Exception e2)
                {
                    return;
                }
                }
                try {
                    int now_paied=Integer.parseInt(pay.getText().toString().replace(",","").trim());
                    // Zero is checked first and skips the price comparison; with price 1000, pay
                    // 1200 is flagged, while pay 800 clears the flag and gets comma formatting.
                    if(now_paied==0)
                    {
                        pay.setError("لا يمكن ان يكون المدفوع 0");
                        price_error=1;
                    }
                    else
                    {
                        price_error=0;
                    }
                    if(price_error==0)
                    {


                        if(now_paied>old_price)
                        {
                            price_error=1;
                            pay.setError("لا يمكن ان يكون المدفوع اكثر من السعر");
                        }
                        else
                        {
                            price_error=0;
                            Functions.set_comma(pay,s);
                        }

                    }


                }catch (Exception e){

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

            @Override
            public void afterTextChanged(Editable s) {
                try{
                    // With unit price 250, retainer 50 and quantity 4, the displays become 1000
                    // and 200; zero or unparsable input raises cnt_error and leaves them
                    // untouched.
                    int cn=Integer.parseInt(qunt.getText().toString().trim());
                    if(cn==0) {
                        cnt_error=1;

                    }
                    else
                    {
                        cnt_error=0;
                        double sumOfPrices=price2*cn;
                        double sumOfRetainers=rete*cn;
                        Functions.set_comma(price_info,""+sumOfPrices);
                        Functions.set_comma(retinaer_info,""+sumOfRetainers);
                    }
                } catch (Exception e) {
                    cnt_error=1;

                }
            }
        });
        // Started again (back from another app, or recreated) with a quantity already entered:
        // its watcher scales the unit price and retainer just shown again.
        if (qunt.length() > 0)
            qunt.setText(qunt.getText().toString());
    }




    /**
     * Returns date2 minus date1 in the requested unit, truncated by TimeUnit.convert; 36 hours
     * apart in DAYS gives 1, and reversed order gives -1.
     */
    public static long getDateDiff(Date date1, Date date2, TimeUnit timeUnit) {
        long diffInMillies = date2.getTime() - date1.getTime();
        return timeUnit.convert(diffInMillies,TimeUnit.MILLISECONDS);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_bk:
                // A result of 0 from number_or_string counts as acceptable for pay and quantity,
                // and a result of 1 counts as acceptable for location.
                int fla_price=Functions.number_or_string(pay.getText().toString().replace(",",""));
                int fla_qunt=Functions.number_or_string(qunt.getText().toString());
                // counts the invalid number fields (pay and quantity)
                int fla_error=2;
                int fla_loc=Functions.number_or_string(loaction.getText().toString().trim());
                if(row.getLocation()!=0)
                {
                    if(fla_loc==1)
                    {
                        loca_error=0;
                    }
                    else
                    {
                        loaction.setError("الرجاء ادخال نص");
                        loca_error=1;
                    }
                }

                // With pay and quantity both acceptable, fla_error goes 2 to 1 to 0; any other mix
                // leaves it at 1 or 2.
                if(fla_price==0)
                {
                    fla_error=1;
                }
                else
                {
                    pay.setError("الرجاء ادخال رقم");
                }
                if(fla_qunt==0)
                {
                    fla_error--;
                }
                else
                {
                    qunt.setError("الرجاء ادخال رقم");
                }
                // Rows with no location never block on it, whatever onStart set.
                if(row.getLocation()==0)
                {
                    loca_error=0;
                }
                // A quantity error leaves without a message and without dismissing.
                if(cnt_error!=0)
                {
                    break;
                }
                else if(fla_error!=0||price_error!=0||loca_error!=0)
                {

                    Ill ill=new Ill("يرجى تعبئه كل الجقول");
                    ill.show(getActivity().getSupportFragmentManager(),"");
                    break;
                }
                else {
                    // The stored total is the typed price when present; otherwise it is the
                    // quantity-scaled figure shown in price_info.
                    float total=0;
                    if(!price.getText().toString().replace(",","").trim().equals(""))
                    {
                        total=Float.parseFloat(price.getText().toString().replace(",","").trim());
                    }else {
                        total=Float.parseFloat(price_info.getText().toString().replace(",","").trim());
                    }

                    // The last argument is an integer division of the displayed total by the
                    // quantity; 1000 over 3 gives 333, dropping the remainder.
                    Reservation.Reservation_list.add( new Reservation_table_d(0,row.getId(),Integer.parseInt(qunt.getText().toString().trim()),
                            0,0,total,
                            "null","null","null","null","null","null",
                            "","",0,0,0,0,0,0,
                            Integer.parseInt(user_id),
                            0,row.getServices_providor_id(),0,0,0,row.getGroup_id(),0,"null",
                            "null","null",notes.getText().toString().trim(),0
                            ,
                            Float.parseFloat(retinaer_info.getText().toString().replace(",","").trim()),row.getRent_or(),0,loaction.getText().toString().trim(),Integer.parseInt(sp_id), Integer.parseInt(pay.getText().toString().replace(",","").trim()),
                            Integer.parseInt(price_info.getText().toString().replace(",","").trim())/Integer.parseInt(qunt.getText().toString().trim()))
                    );

                    // Adds a parallel entry with the total, the item id as text and the quantity
                    // text.
                    Reservation.TOTAL.add(new Total_price(total,row.getId()+"",qunt.getText().toString().trim()));
                }
                // Reached only after a successful add; the callback fires after dismissal.
                dismiss();
                if (callBackListener != null)
                {
                    callBackListener.onDismiss();}
                break;

        }

    }


    /**
     * Holds a list of Temporary_d passed in through its constructor.
     */
    class Senddata {
        ArrayList<Temporary_d> temporary_d=new ArrayList<>();
        public Senddata(ArrayList<Temporary_d> temporary_d){
            this.temporary_d=temporary_d;
        }
    }
}
