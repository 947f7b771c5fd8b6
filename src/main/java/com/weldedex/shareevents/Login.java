/*
 * Signs a user in by checking that both fields are filled, then posting phone, password and the
 * Firebase token to the login endpoint from a worker thread. The reply is interpreted on the UI
 * thread. A successful reply needs an active provider row and at least one user row. The provider
 * ids, the last user id and all group ids are then saved to the shared preferences file that
 * Kuraimi2 also reads, and MainActivity is started. The static where flag makes this screen open a
 * notice dialog, and the password field's right icon toggles visibility.
 */
package com.weldedex.shareevents;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.weldedex.shareevents.Classes.Asynctask;
import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.ui.Ill;
import com.weldedex.shareevents.ui.NOT;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Login extends AppCompatActivity{
EditText username,password;
TextView textView;
Button login;
    /**
     * Static, so it outlives this activity instance; a value of 1 shows the NOT dialog in
     * onCreate.
     */
    public static int where=0;
    ProgressDialog m_ProgressDialog;
    /**
     * Raw login reply, written by the worker and read in the runOnUiThread block; an empty string
     * means nothing usable arrived.
     */
    String data="";
    /**
     * 0 while the password is masked, 1 while it is shown.
     */
    int pass_stutes=0;
/**
 * Lives as long as this activity instance, so group ids from earlier attempts remain; the HashSet
 * drops repeated ids.
 */
Set<String> group_ids=new HashSet<String>();

    SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Clears MainActivity's static list so values from an earlier session are not carried
        // over.
        MainActivity.types_in_this_service.clear();
        getSupportActionBar().hide();
        Functions.initialize(R.color.light_golden,this);
        DisplayMetrics displayMetrics=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Sizes the frame to the full display width and half its height, e.g. a 1080x2160 display
        // gives 1080x1080.
        ConstraintLayout.LayoutParams params=new ConstraintLayout.LayoutParams(displayMetrics.widthPixels,displayMetrics.heightPixels/2);
        FrameLayout frameLayout=findViewById(R.id.frame);
        frameLayout.setLayoutParams(params);

        username=findViewById(R.id.login_username);
        password=findViewById(R.id.login_password);
        textView=findViewById(R.id.forget);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://api.whatsapp.com/send?phone=+967700000000&text="));
                startActivity(i);
            }
        });
        login=findViewById(R.id.login_login);
        sharedPreferences=getSharedPreferences("com.weldedex.shareevents",MODE_PRIVATE);
        if(where==1){
            FragmentManager fragmentManager=getSupportFragmentManager();
            NOT not=new NOT("Login");
           not.show(fragmentManager,"fuck you");
        }
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                checking();

            }
        });


        InputMethodManager imm=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);

        password.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                password.requestFocus();
                // Focus and the keyboard are requested on every touch, before the icon check, so
                // tapping the icon also brings up the keyboard.
                imm.showSoftInput( password, InputMethodManager.SHOW_IMPLICIT);
                // Index 2 of getCompoundDrawables is the right drawable (order left, top, right,
                // bottom); the field must have one set, or getBounds below fails.
                final int DRAWABLE_RIGHT = 2;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Compares the touch's screen X with the field's right edge minus the icon
                    // width, so only a release over the icon area toggles.
                    if(event.getRawX() >= (password.getRight() - password.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {

                        // tapping the right-hand icon toggles password visibility
                        if(pass_stutes==0)
                        {
                            password.setInputType(InputType.TYPE_CLASS_TEXT);
                            password.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_baseline_visibility_24, 0);
                            pass_stutes=1;
                        }
                        else
                        {
                            // Adding the password variation masks the text again, while plain
                            // TYPE_CLASS_TEXT shows it.
                            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            password.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_baseline_visibility_off_24, 0);
                            pass_stutes=0;
                        }

                        // Returning true consumes the release over the icon; taps elsewhere return
                        // false and reach the field's normal handling.
                        return true;
                    }
                }
                return false;

            }
        });


    }


    void checking(){
        // Starts at 2, becomes 1 when the username passes and drops once more when the password
        // passes, so only 0 sends; e.g. a username classified as 2 keeps 2, and a valid password
        // then leaves 1.
        int failing=2;
        int u=Functions.number_or_string(username.getText().toString());
        int p=Functions.number_or_string(password.getText().toString());
        if (u!=2){
            failing=1;
        }
        else
            username.setError("لا يمكن ان تترك الخانه فارغة ");

        if (p!=2){
            failing--;
        }
        else
            password.setError("لا يمكن ان تترك الخانه فارغة ");

        if(failing==0){

            String token= FirebaseInstanceId.getInstance().getToken();
            // Builds a form body of phone, k (the password) and the Firebase token, with both
            // typed values trimmed.
            String data="phone="+username.getText().toString().trim()+"&k="+password.getText().toString().trim()+"&token="+token;
            m_ProgressDialog = Functions.displayProgressDialog(this, m_ProgressDialog);
            new myclass(data,1, "POST").start();

        }

    }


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
        public void run() {
            Asynctask as = new Asynctask("fixed",Login.this);
            try {

                if (From==1)
                {
                    // Waits on get() for the reply; an exception is only logged, and data keeps
                    // its earlier value.
                    data= as.execute("https://api.backend.example/bo_z/login",Class_data,method).get();
                }


            }catch (Exception e)
            {
                e.printStackTrace();
            }


            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only mode 1 opened the progress dialog, so only that mode dismisses it.
                    if(From!=0){ m_ProgressDialog.dismiss();}
                    if (From==1)
                    {
                        // An empty reply shows no message at all.
                        if(!data.equals(""))
                        {



                            try {
                                // The reply "101" falls through to the same credentials error
                                // dialog used when the users list is empty.
                                if(!data.equals("101"))
                                {
                                    JSONObject object=new JSONObject(data);
                                // This local shadows the data field and holds the provider rows as
                                // a string; users holds the user rows the same way.
                                String data=object.getString("data");
                                String users=object.getString("users");
                                JSONArray array=new JSONArray(data);
                                int active=0;
                                String services_providor_id="";
                                String user_id="";
                                String sp_id="";
                                if(array.length()>0)
                                {
                                    // Each pass overwrites the ids and active, so the last
                                    // provider row decides what is stored and whether the account
                                    // counts as active.
                                    for(int i=0;i<array.length();i++)
                                    {
                                        JSONObject object1=new JSONObject(array.getString(i));
                                        services_providor_id=object1.getInt("services_providor_id")+"";
                                        sp_id=object1.getString("sp_id");
                                        active=object1.getInt("active");
                                    }
                                    // Any active value other than 1 shows a separate error dialog
                                    // and stores nothing.
                                    if(active==1)
                                    {
                                        JSONArray array1=new JSONArray(users);
                                        if(array1.length()>0)
                                        {
                                            int group_id;
                                            // Only the last row's id is kept as user_id, while
                                            // every row's group_id is added to the set.
                                            for(int i=0;i<array1.length();i++)
                                            {

                                                JSONObject object1=new JSONObject(array1.getString(i));
                                                user_id=object1.getInt("id")+"";
                                                group_id=object1.getInt("group_id");
                                              group_ids.add(group_id+"");
                                            }
 // Each apply commits its own edit to memory at once and writes to disk in the background.
 sharedPreferences.edit().putStringSet("group_ids", group_ids).apply();
                                            sharedPreferences.edit().putString("user_id",user_id).apply();
                                            sharedPreferences.edit().putString("services_providor_id",services_providor_id).apply();
                                            sharedPreferences.edit().putString("sp_id",sp_id).apply();

                                            // Login is not finished here, so back navigation from
                                            // MainActivity can return to this screen.
                                            Intent i =new Intent(Login.this, MainActivity.class);
                                            startActivity(i);
                                        }
                                        else{
                                            Ill ill=new Ill(" رقم الهاتف او كلمه المرو غير صحيح");
                                            ill.show(getSupportFragmentManager(),"");
                                        }



                                    }
                                    else
                                    {
                                        Ill ill=new Ill("حسابك غير مفعل");
                                        ill.show(getSupportFragmentManager(),"");
                                    }
                                }
                                else
                                {
                                    Ill ill=new Ill(" رقم الهاتف او كلمه المرو غير صحيح");
                                    ill.show(getSupportFragmentManager(),"");
                                }}

                            } catch (JSONException e) {
                                // A malformed reply is only logged; by this point the progress
                                // dialog is already dismissed, so the user sees nothing.
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });

        }
    }
}
