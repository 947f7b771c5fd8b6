/*
 * Shows a payment form for the template given by the temp_id extra. On start it fetches that
 * template's amounts from the backend and displays either the remaining value or the retainer
 * value. On pay it validates the name, phone, account number and amount, then posts them as a
 * single remittance. Both requests run on the inner worker thread, which stores the raw reply in
 * the data field and then posts result handling to the main looper. The progress dialog is opened
 * before each request and dismissed by the worker, so the two must stay paired.
 */
package com.weldedex.shareevents;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.weldedex.shareevents.Classes.Asynctask;
import com.weldedex.shareevents.Classes.CallBack;
import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.Tables.Remittance;
import com.weldedex.shareevents.ui.Ill;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing CallBack supplies onDismiss, which leaves this screen for Main2Activity.
 */
public class Kuraimi2 extends AppCompatActivity implements CallBack{
EditText name,phone,accountNo,amount;
ImageView copy;
    ProgressDialog m_ProgressDialog;
Button pay;
    int temp_id;
    TextView moeny;
    SharedPreferences sharedPreferences;
    String user_id;
    /**
     * Holds the "from" extra; the value "g2" makes the lookup show remain_sp instead of retainer.
     */
    String fr="";
    /**
     * Receives the raw server reply, written on the worker thread and read in the posted
     * main-thread runnable; locals named data in onCreate and in the pay handler shadow it.
     */
    String data="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kuraimi2);
        getSupportActionBar().hide();
        Functions.initialize(R.color.light_golden,this);
        name=findViewById(R.id.name);
        phone=findViewById(R.id.phone);
        accountNo=findViewById(R.id.accountNo);
        amount=findViewById(R.id.amount);
        copy=findViewById(R.id.copy);
        pay=findViewById(R.id.pay);
        moeny=findViewById(R.id.moeny);


        // Defaults to 0 when the extra is absent, so both the lookup and the remittance would then
        // use id 0.
        temp_id=getIntent().getIntExtra("temp_id",0);

        sharedPreferences=getSharedPreferences("com.weldedex.shareevents",MODE_PRIVATE);
        // Empty string when no login has stored a user id in this preferences file.
        user_id=sharedPreferences.getString("user_id","");
        fr=getIntent().getStringExtra("from");


        // The lookup sends the template id as a query string, e.g. temp_id 12 gives "id=12"; mode
        // 0 selects the template-amount endpoint.
        String data="id="+temp_id;
        m_ProgressDialog = Functions.displayProgressDialog(this, m_ProgressDialog);
        new myclass(data,0, "GET").start();


        amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reformats the amount with thousands separators after every edit; the separators
                // are stripped again before submission.
                Functions.set_comma(amount,s);
            }
        });


        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies a fixed phone number to the clipboard, not anything typed into the form.
                ClipData clip = ClipData.newPlainText("code", "700000000");
                clipboard.setPrimaryClip(clip);
                Toast.makeText(Kuraimi2.this, "تم نسخ رقم التلفون بنجاح", Toast.LENGTH_LONG).show();
            }
        });


        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // failing starts at the field count and drops by one per valid field, so only 0
                // means all four passed; e.g. valid name and phone but bad amount and account
                // gives 4-2=2 and the error dialog.
                int failing=4;
                // The name must classify as 1 under Functions.number_or_string while phone, amount
                // and account must classify as 0; each failing field gets an inline error.
                int n=Functions.number_or_string(name.getText().toString());
                int ph=Functions.number_or_string(phone.getText().toString());
                int am=Functions.number_or_string(amount.getText().toString());
                int ac=Functions.number_or_string(accountNo.getText().toString());
                if(n==1)
                {failing--;}
                else name.setError("الرجاء ادخال نص");

                if(ph==0)
                {failing--;}
                else phone.setError("الرجاء ادخال رقم");

                if(am==0)
                {failing--;}
                else amount.setError("الرجاء ادخال رقم");

                if(ac==0)
                {failing--;}
                else accountNo.setError("الرجاء ادخال رقم");

                if(failing==0)
                {



                    String name_=name.getText().toString().trim();
                    String account_Num=accountNo.getText().toString().trim();
                    // Removes the separators the text watcher added, so "1,250,000" is sent as
                    // "1250000".
                    String amount_=amount.getText().toString().replace(",","").trim();
                    String phone__=phone.getText().toString().trim();
                    // The literal string "null" and 0 are passed as fixed arguments alongside the
                    // form values and the stored user id.
                    Remittance remittance=new Remittance(temp_id,name_,account_Num,amount_,"null",0,user_id,phone__);

                    ArrayList<Remittance> remit=new ArrayList<Remittance>();
                    remit.add(remittance);
                    Senddata data=new Senddata(remit);
                    Gson gson=new Gson();
                    // Gson serializes the wrapper as an object whose single Remittances array
                    // holds the one remittance.
                    String data_to_send=gson.toJson(data);
                    try {
                        JSONObject jsonObject=new JSONObject(data_to_send);
                        data_to_send=Functions.stringify(jsonObject).toString();
                    } catch (JSONException e) {
                        // On a parse failure the request still goes out, with an empty body.
                        data_to_send="";
                        e.printStackTrace();
                    }
                     m_ProgressDialog = Functions.displayProgressDialog(Kuraimi2.this, m_ProgressDialog);
                    new myclass(data_to_send,1,"POST").start();


                }


                else
                {
                    Ill ill=new Ill("الرجاء تعبئة كل البيانات");
                    ill.show(getSupportFragmentManager(),"");
                }

            }
        });

    }

  @Override
    public void onDismiss() {
        // Finishing after starting Main2Activity keeps back navigation from returning to this
        // form.
        Intent i =new Intent(Kuraimi2.this, Main2Activity.class);
        startActivity(i);
        finish();
    }


    // From: 0 loads the template's amount, 1 saves the remittance
    class myclass extends Thread {
        String Class_data;
        int From;
        String method;
        public myclass() {
        }
        public myclass(String data, int from, String method) {
            Class_data = data;
            From=from;
            this.method=method;
        }
        /**
         * Runs the chosen request on this background thread and waits on get() for its string
         * reply, then posts all view and dialog work to the main looper, where it must run.
         */
        public void run() {
            Asynctask as = new Asynctask(Kuraimi2.this);
            try {

                if (From==1)
                {
                    data= as.execute("https://api.backend.example/bo_w/save_Remittances",Class_data,method).get();
                }
                else if (From==0)
                {
                    data= as.execute("https://api.backend.example/bo_b/getv_temp_pay",Class_data,method).get();
                }
            }catch (Exception e){
                e.printStackTrace();
                // After toasting the error, data keeps its earlier value, so the result step below
                // still runs with it.
                final String message = e.getMessage();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Kuraimi2.this, message, Toast.LENGTH_LONG).show();
                    }
                });}
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try{
                        // Dismissal is guarded because the dialog may already be gone.
                        m_ProgressDialog.dismiss();
                    }catch (Exception e){}
                        if(From==1)
                        {
                            // Only an exact "true" reply counts as success; any other reply leaves
                            // the form with no feedback.
                            if(data.equals("true"))
                            {
                                Contactus contactus=new Contactus("تم الدفع بنجاح يرجى الانتطار حتى يتم تاكيد الدغع او فم بالتواصل معانا");
                                contactus.show(getSupportFragmentManager(),"");
                            }

                        }
                        else if(From==0){
                    try {
                        // The reply must be an object whose "data" member is a JSON array held as
                        // a string; each element is itself parsed again from its string form.
                        JSONArray array = new JSONArray(new JSONObject(data).getString("data"));
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = new JSONObject(array.getString(i));
                            String price = object.getString("price");
                            String remain_sp = object.getString("remain_sp");
                            String retainer = object.getString("retainer");
                           // Every row overwrites the label, so with several rows the last one
                           // wins.
                           if(fr.equals("g2"))moeny.setText(remain_sp);
                           else
                               moeny.setText(retainer);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                }
            });

        }
    }
    /**
     * Gson turns the field name into the JSON key "Remittances", so renaming it changes the
     * request body.
     */
    class Senddata{
        ArrayList<Remittance> Remittances;

        public Senddata(ArrayList<Remittance> remittances) {
            Remittances = remittances;
        }
    }

}
