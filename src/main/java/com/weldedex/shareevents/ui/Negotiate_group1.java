/*
 * Shows a bottom sheet in which the current user answers a negotiation on one Temporary_d record:
 * accept it, reject it, or send a counter-offer with a new price, retainer, commission, note and
 * date. onStart fills the views from the record and hides or locks fields depending on whether the
 * current user is the record's user_id2. It also wires watchers that switch between the agree and
 * renegotiate buttons and keep the price_error and date_error flags. Changing the date starts a
 * background myclass run (From 0) that fetches the price, retainer and quantity for that day. Each
 * confirmed button writes its decision into temporary_d, wraps it in Send and posts it (From 2);
 * results come back on the main thread, where success closes the sheet and tells the host through
 * CallBack.
 */
package com.weldedex.shareevents.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.weldedex.shareevents.Classes.Asynctask;
import com.weldedex.shareevents.Classes.CallBack;
import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.R;
import com.weldedex.shareevents.Tables.Temporary_d;
import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.BottomSheetMaterialDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class Negotiate_group1 extends BottomSheetDialogFragment implements View.OnClickListener {
    TextView loca;

    EditText deliver_date,notes,price,retianer,commision;
    Button agree,disagree,renegotiate;
    TextView type_name,oldretianer,oldcommision,oldprice,oldnotes,orginalprice,orginalretianer;

    CheckBox disable_price,disable_retianer,disable_commision;

    /**
     * Stays null unless the host activity implements CallBack; the result handler checks for null
     * before calling onDismiss.
     */
    private CallBack callBackListener;
    LinearLayout old_commission_linear, commision_linear,price_linear,note_linear,loca_linear;
    /**
     * Zero-by-zero params shared by every view that must disappear; giving a view these params
     * takes it out of the layout without touching its visibility.
     */
    LinearLayout.LayoutParams params;
    SharedPreferences sharedPreferences;

    //to take the event data btwt class
    Temporary_d temporary_d;
    LinearLayout linearLayout_for_checkbox;
    int first_time=1;
    /**
     * date_error is set by the date picker and by the availability check. Both it and price_error
     * must be 0 before a counter-offer is sent.
     */
    int date_error=0,change=0;
    /**
     * Starts as a plain day pattern for the first parse in onStart; onStart then replaces it with
     * a pattern ending in a space, which every later parse and format uses.
     */
    SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Written by both the price and the retainer watchers, so whichever of the two ran last
     * decides its value.
     */
    int price_error=0;
    TextInputLayout commision_boss,price_boss,retianer_boss;
    ProgressDialog m_ProgressDialog;

    String date_from;
    /**
     * Kept as the raw preference string and parsed to int each time it is compared with the
     * record's user_id2.
     */
    String user_id;


    //to get the ap variables
    double qunti,price2,rete;
    /**
     * Last response stored by myclass and read by its main-thread handler; a request that throws
     * leaves the previous response here.
     */
    String data="";
    /**
     * Keeps the record that every view and submission reads and changes, the type name shown in
     * the header, and N_id, which is sent next to the record inside Send.
     */
    public Negotiate_group1(Temporary_d temporary_d,String Type_name,String Type_image,String N_id) {
        this.temporary_d=temporary_d;
        this.Type_image=Type_image;
        this.Type_name=Type_name;
        this.N_id=N_id;
    }

    String Type_image,Type_name,N_id;

    /**
     * Android recreates fragments through a public no-argument constructor; this one leaves
     * temporary_d and the type fields unset.
     */
    public Negotiate_group1(){}

    /**
     * The host is taken as the callback only when it implements CallBack.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        /**set callback listener*/
        if (getActivity() instanceof CallBack)   callBackListener = (CallBack)getActivity();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds every view once; the three action buttons all go to onClick, which tells them
        // apart by view id.
        View v = inflater.inflate(R.layout.negotiate_group1, container, false);
        deliver_date = v.findViewById(R.id.deliver_date);
        price = v.findViewById(R.id.price);
        retianer=v.findViewById(R.id.retainer);
        commision=v.findViewById(R.id.commision);
        notes=v.findViewById(R.id.notes);
        disable_price=v.findViewById(R.id.disable_price);
        disable_retianer=v.findViewById(R.id.disable_retainer);
        disable_commision=v.findViewById(R.id.disable_commision);
        agree = v.findViewById(R.id.save_agree);
        disagree = v.findViewById(R.id.save_disagree);
        loca=v.findViewById(R.id.location);
        loca_linear=v.findViewById(R.id.loca_linear);
        renegotiate=v.findViewById(R.id.save_renegotiate);
        linearLayout_for_checkbox=v.findViewById(R.id.linearLayout_for_checkbox);
        type_name=v.findViewById(R.id.type_name);
        oldprice=v.findViewById(R.id.old_price);
        oldretianer=v.findViewById(R.id.old_retianer);
        oldcommision=v.findViewById(R.id.old_commission);
        oldnotes=v.findViewById(R.id.old_note);
        commision_linear=v.findViewById(R.id.commision_linear);
        price_linear=v.findViewById(R.id.price_linear);
        note_linear=v.findViewById(R.id.notes_linear);
        price_boss=v.findViewById(R.id.price_boss);
        commision_boss=v.findViewById(R.id.commision_boss);
        retianer_boss=v.findViewById(R.id.retainer_boss);
        old_commission_linear=v.findViewById(R.id.old_commission_linear);
        orginalprice=v.findViewById(R.id.orginal_price);
        orginalretianer=v.findViewById(R.id.orginal_retianer);
        agree.setOnClickListener(this);
        disagree.setOnClickListener(this);
        renegotiate.setOnClickListener(this);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Stretches the sheet to the full window width while keeping its height to its
            // content.
            dialog.getWindow().setLayout(width, height);
        }

        params=new LinearLayout.LayoutParams(0,0);
        sharedPreferences=getActivity().getSharedPreferences("com.weldedex.shareevents", Context.MODE_PRIVATE);
        // Falls back to "0" when no user id is stored, so the int comparisons below still parse.
        user_id=sharedPreferences.getString("user_id","0");
        deliver_date.setClickable(false);

        Functions.set_comma(orginalprice,temporary_d.getOldprice());
        Functions.set_comma(orginalretianer,temporary_d.getOldretainer());
        // When getSp_id2() is 0 the commission input is collapsed and its lock checkbox hidden.
        if (temporary_d.getSp_id2()==0) {
            commision_boss.setLayoutParams(params);
            disable_commision.setVisibility(View.INVISIBLE);
        }


        Functions.set_comma(oldprice,temporary_d.getPrice()+"");
            Functions.set_comma(oldretianer,temporary_d.getRetainer()+"");
        // An empty location collapses its whole row instead of showing a blank label.
        if (temporary_d.getLocation().equals("")){
            loca_linear.setLayoutParams(params);
        }else {
            loca.setText(temporary_d.getLocation());
        }
         // A commission of 0 collapses the old-commission row.
         if (temporary_d.getCommission() == 0){
            old_commission_linear.setLayoutParams(params);
        }else {
            Functions.set_comma(oldcommision,""+temporary_d.getCommission());
        }
        // Normalises the stored date to its day part: DateFormat.parse reads only as far as the
        // pattern and ignores trailing text, so a value with a time part still parses. A value
        // that fails to parse is shown exactly as stored.
        try {
            Date date = dateFormatter.parse(temporary_d.getTime_d());
            String toset=dateFormatter.format(date);
            deliver_date.setText(toset);
        } catch (ParseException e) {
            e.printStackTrace();
            deliver_date.setText(temporary_d.getTime_d());
        }
        date_from=temporary_d.getTime_d();
        oldnotes.setText(temporary_d.getNote());
        type_name.setText(Type_name);
        type_name.setClickable(false);
        type_name.setFocusable(false);
        // When the current user is the record's user_id2, the lock checkboxes are collapsed. Every
        // field whose disable flag is 1 becomes read-only, with its input box hidden.
        if (temporary_d.getUser_id2()==Integer.parseInt(user_id)){
            linearLayout_for_checkbox.setLayoutParams(params);
            if (temporary_d.getAmount_disable()==1) {
                price.setClickable(false);
                price.setFocusable(false);
                price_boss.setVisibility(View.INVISIBLE);
            }
            if (temporary_d.getCommission_disable()==1){
                commision.setFocusable(false);
                commision.setClickable(false);
                commision_boss.setVisibility(View.INVISIBLE);
            }
            if (temporary_d.getRetainer_disable()==1) {
                retianer.setClickable(false);
                retianer.setFocusable(false);
                retianer_boss.setVisibility(View.INVISIBLE);
            }
            // With all three values locked there is nothing left to counter, so the renegotiate
            // button and the notes field are hidden and only agree and disagree remain.
            if (temporary_d.getRetainer_disable()==1 && temporary_d.getCommission_disable()==1 && temporary_d.getAmount_disable()==1) {
                renegotiate.setVisibility(View.INVISIBLE);
                notes.setVisibility(View.INVISIBLE);
            }
        }else {
            // The other side is written into the record as user_id and controls the locks. Each
            // flag is normalised so that any value other than 1 becomes 0, and the checkboxes show
            // it. These setChecked calls run before the listeners below are attached, so on the
            // first start they don't fire them.
            temporary_d.setUser_id(Integer.parseInt(user_id));
            if (temporary_d.getAmount_disable() == 1) {
                disable_price.setChecked(true);
                temporary_d.setAmount_disable(1);
            }else  {
                disable_price.setChecked(false);
                temporary_d.setAmount_disable(0);}
            if (temporary_d.getCommission_disable() == 1) {
                disable_commision.setChecked(true);
                temporary_d.setCommission_disable(1);
            }else {
                disable_commision.setChecked(false);
                temporary_d.setCommission_disable(0);}
            if (temporary_d.getRetainer_disable() == 1) {
                disable_retianer.setChecked(true);
                temporary_d.setRetainer_disable(1);
            }else {
                disable_retianer.setChecked(false);
                temporary_d.setRetainer_disable(0);}
        }
        // Each checkbox writes its flag straight into temporary_d, so whatever state the boxes
        // hold when an action is confirmed is what gets serialized.
        disable_price.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    temporary_d.setAmount_disable(1);
                }else{
                    temporary_d.setAmount_disable(0);
                }
            }
        });
        disable_commision.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    temporary_d.setCommission_disable(1);
                }else{
                    temporary_d.setCommission_disable(0);
                }
            }
        });
        disable_retianer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    temporary_d.setRetainer_disable(1);
                }else{
                    temporary_d.setRetainer_disable(0);}
            }
        });
        // Created once here, so newDate keeps the time of day at which onStart ran; the picker
        // only changes its year, month and day.
        final Calendar newDate = Calendar.getInstance();
        final Calendar today = Calendar.getInstance();
        // From here on every parse and format in this class uses this pattern with its trailing
        // space; the later comparisons trim both sides so the space doesn't break equality.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd ");
        final SimpleDateFormat dateFormatter2 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        // The picker opens on today's date.
        final DatePickerDialog StartTime = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                newDate.set(year, monthOfYear, dayOfMonth);
                Calendar date = Calendar.getInstance();
                String picked_date = dateFormatter.format(newDate.getTime());
                String today_date = dateFormatter.format(date.getTime());
                // newDate carries an earlier time of day than the fresh Calendar, so before() is
                // true even when today is picked. The string comparison exempts today, and only
                // strictly earlier days are rejected with date_error set to 1.
                if (newDate.before(date) && !picked_date.equals(today_date)) {
                    Toast.makeText(getActivity(),"لا يمكن ان يكون التاريخ في الماضي",Toast.LENGTH_LONG).show();
                    date_error=1;
                    price.requestFocus();

                }else {
                    // Accepting a day stores date_from with time of day and updates the field;
                    // that field's TextWatcher then runs the availability check.
                    date_from=dateFormatter2.format(newDate.getTime());
                    deliver_date.setText(dateFormatter.format(newDate.getTime()));
                    date_error=0;
                }
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE));



        price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // When price, retainer and commission are all empty, agree is enabled and
                    // renegotiate disabled, and any text flips both. The notes field plays no part
                    // in this switch.
                    if (s.toString().equals("") && retianer.getText().toString().trim().equals("") && commision.getText().toString().trim().equals("")){
                        renegotiate.setBackgroundTintList(getResources().getColorStateList(R.color.disable_color));
                        renegotiate.setEnabled(false);
                        agree.setBackgroundTintList(getResources().getColorStateList(R.color.purple2));
                        agree.setEnabled(true);
                    }else {
                        renegotiate.setBackgroundTintList(getResources().getColorStateList(R.color.purple2));
                        renegotiate.setEnabled(true);
                        agree.setBackgroundTintList(getResources().getColorStateList(R.color.disable_color));
                        agree.setEnabled(false);
                    }


                    // r falls back to the retainer shown as the old value when the field is empty.
                    // If either text fails to parse as an int, the outer catch sets price_error to
                    // 1.
                    int r = 0;
                    if (!retianer.getText().toString().replace(",", "").trim().equals(""))
                        r = Integer.parseInt(retianer.getText().toString().replace(",", "").trim());
                    else
                        r = Integer.parseInt(oldretianer.getText().toString().replace(",", "").trim());

                    int p = 0;
                    try {
                        // p stays 0 for empty or unparseable text, and the text is reformatted
                        // with commas only when it parsed.
                        p = Integer.parseInt(price.getText().toString().replace(",", "").trim());
                        Functions.set_comma(price, s);
                    } catch (Exception e) {
                        p = 0;
                    }

                    // A price of 0 skips the check and leaves price_error as it was. Example:
                    // price 500 with an empty retainer field and an old retainer of 1,000 gives r
                    // = 1000 and p < r, so price_error becomes 1.
                    if (p != 0)
                        if (p < r) {
                            price_error = 1;
                            price.setError("لا يمكن ان يكون السعر اقل من العربون");
                        } else {
                            price_error = 0;
                            price.setError(null);
                        }
                } catch (Exception e) {
                    price_error = 1;
                }
                }


        });
        retianer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Same button switch as the price watcher, with the retainer in place of the
                    // price.
                    if (s.toString().equals("") && price.getText().toString().trim().equals("") && commision.getText().toString().trim().equals("")){
                        renegotiate.setBackgroundTintList(getResources().getColorStateList(R.color.disable_color));
                        renegotiate.setEnabled(false);
                        agree.setBackgroundTintList(getResources().getColorStateList(R.color.purple2));
                        agree.setEnabled(true);
                    }else {
                        renegotiate.setBackgroundTintList(getResources().getColorStateList(R.color.purple2));
                        renegotiate.setEnabled(true);
                        agree.setBackgroundTintList(getResources().getColorStateList(R.color.disable_color));
                        agree.setEnabled(false);
                    }

                    // p falls back to the price shown as the old value when the price field is
                    // empty.
                    int p = 0;
                    if (!price.getText().toString().replace(",", "").trim().equals(""))
                        p = Integer.parseInt(price.getText().toString().replace(",", "").trim());
                    else
                        p = Integer.parseInt(oldprice.getText().toString().replace(",", "").trim());

                    // The retainer itself must parse, so an empty retainer field throws and the
                    // catch sets price_error to 1. Example: retainer 200 against price 150 gives r
                    // > p and the error; at 150 or less the error clears and the text gets commas.
                    int r = Integer.parseInt(retianer.getText().toString().replace(",", "").trim());
                    if (r > p) {
                        price_error = 1;
                        retianer.setError("لا يمكن ان يكون العربون اكثر من السعر");
                    } else {
                        price_error = 0;
                        Functions.set_comma(retianer, s);
                        retianer.setError(null);
                    }
                } catch (Exception e) {
                    price_error = 1;
                }
            }


        });
        commision.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The commission only drives the button switch; no numeric check touches
                // price_error here.
                if (s.toString().equals("") && price.getText().toString().trim().equals("") && retianer.getText().toString().trim().equals("")){
                    renegotiate.setBackgroundTintList(getResources().getColorStateList(R.color.disable_color));
                    renegotiate.setEnabled(false);
                    agree.setBackgroundTintList(getResources().getColorStateList(R.color.purple2));
                    agree.setEnabled(true);
                }else {
                    renegotiate.setBackgroundTintList(getResources().getColorStateList(R.color.purple2));
                    renegotiate.setEnabled(true);
                    agree.setBackgroundTintList(getResources().getColorStateList(R.color.disable_color));
                    agree.setEnabled(false);
                }
            }


        });


        // Gaining focus opens the picker, and blocking descendant focus keeps the picker's own
        // text inputs from taking focus. Moving focus on to price lets the next tap on the date
        // field gain focus again and reopen the picker.
        deliver_date.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    StartTime.show();
                    StartTime.getDatePicker().setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
                    price.requestFocus();

                }
            }
        });
        deliver_date.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // If the stored date fails to parse, toset stays empty, so any shown date counts
                // as changed.
                String toset = "";
                try {
                    Date date = dateFormatter.parse(temporary_d.getTime_d());
                    toset = dateFormatter.format(date);

                } catch (ParseException e) {
                    e.printStackTrace();
                }


                // Returning to the original day re-enables agree and disables renegotiate.
                if (toset.trim().equals(deliver_date.getText().toString().trim())) {
                    renegotiate.setBackgroundTintList(getResources().getColorStateList(R.color.disable_color));
                    renegotiate.setEnabled(false);
                    agree.setBackgroundTintList(getResources().getColorStateList(R.color.purple2));
                    agree.setEnabled(true);
                } else {
                    renegotiate.setBackgroundTintList(getResources().getColorStateList(R.color.purple2));
                    renegotiate.setEnabled(true);
                    agree.setBackgroundTintList(getResources().getColorStateList(R.color.disable_color));
                    agree.setEnabled(false);
                }
                // Every change of the date text, including going back to the original day, sends a
                // GET check for that single day, because date_from and date_to both carry the
                // shown text. The progress dialog stays up until myclass posts its result.
                m_ProgressDialog=Functions.displayProgressDialog(getActivity(),m_ProgressDialog);
                String toSend="id="+temporary_d.getSp_id()+"&typ_id="+temporary_d.getType_id()+"&date_from="+deliver_date.getText().toString()
                        +"&date_to="+deliver_date.getText().toString();
                new myclass(toSend,0,"GET").start();
            }


        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.save_agree) {
            String message;
            // Any text in price, retainer, notes or commission switches the message to the other
            // prompt.
            if (price.getText().toString().trim().equals("") && retianer.getText().toString().trim().equals("") && notes.getText().toString().trim().equals("") && commision.getText().toString().trim().equals(""))
                message="هل انت متاكد انك تريد الموافقة الطلب";
            else
                message="لن يتم حفظ اي من التعديلات التي قمت بها";
            new BottomSheetMaterialDialog.Builder(getActivity())
                    .setTitle("موافقة ؟")
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("Yes", R.drawable.ic_baseline_save_alt_24, new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Agreeing is refused while the shown old price text is exactly "0";
                            // the confirm dialog then stays open behind the toast.
                            if (!oldprice.getText().toString().trim().equals("0")) {
                                int closeit;
                                // closeit is 1 when the current user is user_id2 and 2 otherwise.
                                if (temporary_d.getUser_id2() == Integer.parseInt(user_id))
                                    closeit = 1;
                                else
                                    closeit = 2;
                                // Agreeing sets both approval flags. The edited fields are not
                                // copied into the record; only the lock flags that the checkboxes
                                // already wrote go out.
                                temporary_d.setAprov(1);
                                temporary_d.setAprov2(1);
                                temporary_d.setCloseit(closeit);
                                temporary_d.setRunn(1);
                                temporary_d.setAdded(1);
                                ArrayList<Temporary_d> units = new ArrayList<Temporary_d>();
                                units.add(temporary_d);
                                Gson gson = new Gson();
                                // Gson serializes Send by field name, so the list sits under
                                // temporary_d and the id under n_id. The JSON is then passed
                                // through JSONObject and Functions.stringify; if that throws, data
                                // stays empty and is still posted.
                                String toPass = gson.toJson(new Send(units, N_id));
                                String data = "";
                                try {
                                    data = Functions.stringify(new JSONObject(toPass)).toString();
                                } catch (Exception e) {
                                }
                                m_ProgressDialog=Functions.displayProgressDialog(getActivity(),m_ProgressDialog);
                                // Posts through myclass with From 2; the sheet itself closes only
                                // when the result handler sees a success response.
                                new myclass(data, 2, "POST").start();
                                dialogInterface.dismiss();
                            }else {
                                Toast.makeText(getActivity(),"لا يمكنك الموافقه والسعر 0",Toast.LENGTH_LONG).show();
                            }

                            }
                    })
                    .setNegativeButton("Cancel", R.drawable.ic_baseline_cancel_24, new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).build().show();

        }else if (v.getId() == R.id.save_disagree){
            new BottomSheetMaterialDialog.Builder(getActivity())
                    .setTitle("رفض ؟")
                    .setMessage("هل انت متاكد انك تريد رفض الطلب")
                    .setCancelable(false)
                    .setPositiveButton("Yes", R.drawable.ic_outline_cancel_24, new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            int closeit;
                            if (temporary_d.getUser_id2() == Integer.parseInt(user_id))
                                closeit = 1;
                            else
                                closeit = 2;
                            // Rejecting clears both approval flags and, unlike agreeing, skips the
                            // zero-price check.
                            temporary_d.setAprov(0);
                            temporary_d.setAprov2(0);
                            temporary_d.setCloseit(closeit);
                            temporary_d.setRunn(1);
                            temporary_d.setAdded(1);
                            ArrayList<Temporary_d> units = new ArrayList<Temporary_d>();
                            units.add(temporary_d);
                            Gson gson = new Gson();
                            String toPass = gson.toJson(new Send(units, N_id));
                            String data = "";
                            try {
                                data = Functions.stringify(new JSONObject(toPass)).toString();
                            } catch (Exception e) {
                            }
                            m_ProgressDialog=Functions.displayProgressDialog(getActivity(),m_ProgressDialog);
                            new myclass(data, 2, "POST").start();
                            dialogInterface.dismiss();
                        }
                    })
                    .setNegativeButton("Cancel", R.drawable.ic_baseline_cancel_24, new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).build().show();



        }else if (v.getId() == R.id.save_renegotiate) {
            new BottomSheetMaterialDialog.Builder(getActivity())
                    .setTitle("تفاوض ؟")
                    .setMessage("هل انت متاكد انك تريد ارسال رد")
                    .setCancelable(false)
                    .setPositiveButton("Yes", R.drawable.ic_baseline_reply_24, new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // counts down to 0 only when all three fields are valid and not all of them are empty
                            int err = 3;
                            // Each field is classified by Functions.number_or_string. Codes 0 and
                            // 2 are accepted, only code 0 writes the parsed value, and any other
                            // code puts an error on that field.
                            int p_type = Functions.number_or_string(price.getText().toString().trim());
                            int c_type = Functions.number_or_string(commision.getText().toString().trim());
                            int r_type = Functions.number_or_string(retianer.getText().toString().trim());
                            // When all three fields give code 2, every field gets an error and err
                            // stays 3, so nothing is sent.
                            if (p_type == 2 && c_type == 2 && r_type == 2) {
                                price.setError("الرجاء ادخال رقم");
                                commision.setError("الرجاء ادخال رقم");
                                retianer.setError("الرجاء ادخال رقم");
                            } else {
                                if (p_type == 0 || p_type == 2) {
                                    if (p_type==0) {
                                        // Commas are stripped before parsing, so "1,500" becomes
                                        // 1500.0. The value is written into the record before the
                                        // gate below, and it stays there even if the send is then
                                        // refused.
                                        temporary_d.setPrice(Float.parseFloat(price.getText().toString().replace(",", "").trim()));
                                    }
                                    // Price sets err straight to 2 instead of counting down, so a
                                    // rejected price leaves it at 3. Example: price code 0,
                                    // commission 2, retainer 0 gives 2, 1, 0 and sends; a rejected
                                    // price gives 3, 2, 1 and doesn't.
                                    err = 2;
                                }else {
                                    price.setError("الرجاء ادخال رقم");
                                }
                                if (c_type == 0 || c_type == 2) {
                                    err -=1;
                                    if (c_type==0) {
                                        temporary_d.setCommission(Float.parseFloat(commision.getText().toString().replace(",", "").trim()));
                                    }
                                }else
                                    commision.setError("الرجاء ادخال رقم");

                                if (r_type == 0 || r_type == 2) {
                                    err -=1;
                                    if (r_type==0) {
                                        temporary_d.setRetainer(Float.parseFloat(retianer.getText().toString().replace(",", "").trim()));
                                    }
                                }else
                                    retianer.setError("الرجاء ادخال رقم");

                            }
                            // When this gate fails the confirm dialog stays open and nothing is
                            // sent; only the field errors set above are shown.
                            if (err == 0 && price_error==0 && date_error==0) {
                                int aphov,aphov2;
                                // The current user's own approval flag is set to 1 and the other
                                // side's to 0: aprov2 for user_id2, aprov otherwise.
                                if (temporary_d.getUser_id2() == Integer.parseInt(user_id)){
                                    aphov2=1;
                                    aphov=0;
                                }else {
                                    aphov2=0;
                                    aphov=1;
                                }
                                String toset="";
                                try {
                                    Date date = dateFormatter.parse(temporary_d.getTime_d());
                                    toset=dateFormatter.format(date);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // Time_d changes only when the shown day differs from the stored
                                // one, and it is compared and written trimmed of the pattern's
                                // trailing space.
                                if (!toset.trim().equals(deliver_date.getText().toString().trim()))
                                    temporary_d.setTime_d(deliver_date.getText().toString().trim());
                                temporary_d.setAprov(aphov);
                                temporary_d.setAprov2(aphov2);
                                // closeit is 0 for a counter-offer, where agreeing and rejecting
                                // use 1 or 2.
                                temporary_d.setCloseit(0);
                                temporary_d.setRunn(1);
                                temporary_d.setAdded(1);
                                // The note is replaced by the field's text even when that text is
                                // empty.
                                temporary_d.setNote(notes.getText().toString().trim());
                                ArrayList<Temporary_d> units = new ArrayList<Temporary_d>();
                                units.add(temporary_d);
                                Gson gson = new Gson();
                                String toPass = gson.toJson(new Send(units,N_id));
                                String data = "";
                                try {
                                    data = Functions.stringify(new JSONObject(toPass)).toString();
                                } catch (Exception e) {
                                }
                                m_ProgressDialog=Functions.displayProgressDialog(getActivity(),m_ProgressDialog);
                                new myclass(data,2,"POST").start();
                                dialogInterface.dismiss();
                            }
                        }
                    })
                    .setNegativeButton("Cancel", R.drawable.ic_baseline_cancel_24, new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).build().show();


        }
    }

    /**
     * Worker thread that runs one request and then posts its handling to the main thread. From
     * picks both the endpoint and how the response is read: 0 is the day check, 2 is the decision
     * post.
     */
    class myclass extends Thread{
        String toSend,method;
        int From;
        public myclass(String toSend,int from,String method){
            this.toSend=toSend;
            this.From=from;
            this.method=method;
        }
        public myclass(){

        }
        @Override
        public void run() {
            Asynctask asynctask = new Asynctask(getActivity());
            Asynctask asynctask2 = new Asynctask("fixed",getActivity());
            try {
                // From 0 uses the Asynctask built with "fixed", From 2 the plain one; the result
                // of get() lands in the fragment's data field. Any other From leaves data
                // unchanged.
                if (From == 0)
                    data = asynctask2.execute("https://backend.example/bo_e/check_temp_typ", toSend,method).get();
                else if (From == 2) {
                    data = asynctask.execute("https://backend.example/an_w/delete_temporary_n", toSend,method).get();

            }
            } catch (Exception e) {
                // A failed request shows its message on the main thread, but the result handler
                // below still runs afterwards with whatever data already held.
                e.printStackTrace();
                final String message = e.getMessage();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(),message,Toast.LENGTH_LONG).show();
                    }
                });
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                        // Stops if the fragment has lost its activity; otherwise the progress
                        // dialog from the caller is always dismissed first.
                        if (getActivity() == null) return;

                        m_ProgressDialog.dismiss();

                        if (From == 0) {
                        try {
                            JSONObject jobj = new JSONObject(data);
                            // The response must hold numeric res, ret, sell and qu. Group 1 takes
                            // res as the price and every other group takes sell.
                            double res=jobj.getDouble("res");
                            double ret=jobj.getDouble("ret");
                            double sell=jobj.getDouble("sell");
                            qunti=jobj.getDouble("qu");
                            if (temporary_d.getGroup_id()==1){
                                // A fetched price that differs from the one shown triggers a toast
                                // and turns the old price red before it is replaced.
                                if (Double.parseDouble(oldprice.getText().toString().replace(",","").trim())!=res){
                                    Toast.makeText(getActivity(),"السعر مختلف في هذا التاريخ",Toast.LENGTH_LONG).show();
                                    oldprice.setTextColor(getResources().getColor(R.color.Red));
                                }
                                Functions.set_comma(oldprice,res+"");
                                price2=res;
                            }else{
                                if (Double.parseDouble(oldprice.getText().toString().replace(",","").trim())!=sell){
                                    Toast.makeText(getActivity(),"السعر مختلف في هذا التاريخ",Toast.LENGTH_LONG).show();
                                    oldprice.setTextColor(getResources().getColor(R.color.Red));
                                }
                                Functions.set_comma(oldprice,sell+"");
                                price2=sell;
                            }
                            // The fetched retainer, price and quantity are stored in fields, and
                            // the shown old retainer is updated.
                            rete=ret;
                            Functions.set_comma(oldretianer,ret+"");
                            if (temporary_d.getGroup_id()==1){
                                price.requestFocus();
                            }
                            // For groups other than 3, a quantity of 0 sets date_error to 1 with a
                            // message only for groups 1 and 2; any other group leaves date_error
                            // as it was. A non-zero quantity clears the error, and group 3 always
                            // clears it.
                            if (temporary_d.getGroup_id()!=3) {
                                if (qunti == 0) {
                                    if (temporary_d.getGroup_id()==1) {
                                        deliver_date.setError("هذا اليوم محجوز بالفعل");
                                        Toast.makeText(getActivity(), "هذا اليوم محجوز بالفعل", Toast.LENGTH_LONG).show();
                                        date_error = 1;
                                    }else if (temporary_d.getGroup_id()==2){
                                        Toast.makeText(getActivity(),"كميه غير متوفره",Toast.LENGTH_LONG).show();
                                        deliver_date.setError("كميه غير متوفره");
                                        date_error = 1;
                                    }
                                } else {
                                    deliver_date.setError(null);
                                    date_error = 0;
                                }
                            }else {
                                date_error = 0;
                            }
                        } catch (Exception e) {

                            // An unparseable response or a missing key marks the date field and
                            // sets date_error to 1, which blocks a counter-offer until a later
                            // check succeeds.
                            if (temporary_d.getGroup_id()!=1)
                                price.requestFocus();
                            deliver_date.setError("حدث خطا اثناء اختيار التاريخ");
                            Toast.makeText(getActivity(),"حدث خطا اثناء اختيار التاريخ",Toast.LENGTH_LONG).show();
                            price.requestFocus();
                            date_error=1;

                        }
                    } else if (From == 2) {
                        // Each of these codes shows its own toast and leaves the sheet open; any
                        // response not matched here does nothing beyond closing the progress
                        // dialog.
                        if (data.equals("113")){
                            Toast.makeText(getActivity(),"عزيزي المستخدم لقد انتهى تاريخ صلاحيه هذا الطلب",Toast.LENGTH_LONG).show();
                        } else if (data.equals("111")) {
                            Toast.makeText(getActivity(),"عزيزي المستخدم لقد تم استلام هذا الطلب بالفعل",Toast.LENGTH_LONG).show();
                        }
                        else if (data.equals("112")) {
                            Toast.makeText(getActivity(),"عزيزي المستخدم ارجوا الانتظار",Toast.LENGTH_LONG).show();
                        }else if (data.equals("true")){
                            dismiss();
                            if (callBackListener != null) {
                                callBackListener.onDismiss();
                            }
                            FragmentManager fragmentManager=getActivity().getSupportFragmentManager();
                            Saved_sueccessfully saved_sueccessfully = new Saved_sueccessfully("ne");
                            saved_sueccessfully.show(fragmentManager,"break point");
                        }else if (data.equals("true2")){

                            dismiss();
                            if (callBackListener != null) {
                                callBackListener.onDismiss();
                            }
                            FragmentManager fragmentManager=getActivity().getSupportFragmentManager();
                            Saved_sueccessfully saved_sueccessfully = new Saved_sueccessfully("ne");
                            saved_sueccessfully.show(fragmentManager,"break point");
                        }
                    }
                }
            });
        }
    }
    /**
     * Request body for the decision post: Gson turns it into an object with the record list under
     * temporary_d and the id under n_id.
     */
    class Send {
        ArrayList<Temporary_d> temporary_d;
        String n_id;
        public Send(ArrayList<Temporary_d> temporary_d,String n_id) {
            this.temporary_d = temporary_d;
            this.n_id=n_id;
        }
        public Send(){
        }
    }
}
