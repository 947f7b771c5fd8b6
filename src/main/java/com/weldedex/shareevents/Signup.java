/*
 * Runs a four-page sign-up wizard whose pages are the Phase1, phase2, phase3 and Phase4 fragments
 * in a ViewPager, with a StepIndicator holding the current step that both buttons read and move
 * together with the pager. The pages report their input through their own public static fields and
 * through this class's static error flags and positions, which the Next handler checks before
 * advancing. Leaving step 0 needs a server check of name and phone, while from the last step Next
 * builds a user and a provider record, serialises them to JSON and posts them. Each network call
 * runs on a myclass worker thread, and its result is handled back on the UI thread to advance the
 * wizard, show an error dialog or open Login.
 */
package com.weldedex.shareevents;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.layer_net.stepindicator.StepIndicator;
import com.weldedex.shareevents.Classes.Asynctask;
import com.weldedex.shareevents.Classes.Custom_ScrollView;
import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.SignUoWizerd.Phase1;
import com.weldedex.shareevents.SignUoWizerd.Phase4;
import com.weldedex.shareevents.SignUoWizerd.SectionsPagerAdapter;
import com.weldedex.shareevents.SignUoWizerd.phase2;
import com.weldedex.shareevents.SignUoWizerd.phase3;
import com.weldedex.shareevents.Tables.Services_providor;
import com.weldedex.shareevents.Tables.Users;
import com.weldedex.shareevents.ui.Ill;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Signup extends AppCompatActivity {
    Button next, prev;
    /**
     * Index into Luncher.activity_types chosen outside this class; that entry's id becomes
     * activity_id in the submitted payload.
     */
    public static int Postion;
    /**
     * Written outside this class; it is submitted one higher as the provider record's last
     * constructor argument.
     */
    public static int Postion2;
    ProgressDialog m_ProgressDialog;
    /**
     * Response text of the latest request, written by the worker thread and read by its UI-thread
     * callback; it keeps its previous value when a request throws.
     */
    String data = "";
    Uri selectedImage;
    int type1, type2, type3, type4, type5, type6, type7;
    TextView choose;
    int check;
    /**
     * Validation flags shared with the wizard pages: 0 means the field passed, and any other value
     * blocks Next. They start at 1 and, being static, keep their values across Signup instances.
     */
    public static int error_phone = 1;
    public static int types_error =1;
    public static int pass_error=1;

    public static int city_error = 1;
    TextView show_password, show_repassword, repasswrod_label;
    public static final int GET_FROM_GALLERY = 3;
    final int PIC_CROP = 1;

    int width, height;

    ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    Uri picUri;
    Bitmap bitmap = null;
    StepIndicator stepIndicator;
    Custom_ScrollView scrollView;
    ViewPager viewPager;
    int current_postion = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        getSupportActionBar().hide();
        Functions.initialize(R.color.golden, this);
        LinearLayout liner = findViewById(R.id.liner);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        fragments.add(new Phase1());
        fragments.add(new phase2());
        fragments.add(new phase3());
        fragments.add(new Phase4());

        // Sizes the liner view to a third of the screen width and a quarter of its height, e.g.
        // 1080x1920 pixels gives 360x480.
        ConstraintLayout.LayoutParams params=new ConstraintLayout.LayoutParams(width/3, height/4);
        liner.setLayoutParams(params);

        // Pages keep the order they were added in, so a step index and a pager page index always
        // refer to the same fragment.
        final SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager(), fragments);
        viewPager = findViewById(R.id.view_pager);

        viewPager.setAdapter(sectionsPagerAdapter);
        next = findViewById(R.id.next);
        prev = findViewById(R.id.prev);
        stepIndicator = findViewById(R.id.step_indicator);


        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Step 3 is the last page, so Next here submits the whole sign-up instead of
                // advancing.
                if (stepIndicator.getCurrentStepPosition() == 3) {
                    // Sign-up date as a zero-padded month, day, then four-digit year, separated by
                    // slashes.
                    String date = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
                    String encodedBitmap;
                    if (phase3.down != null) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // The picture from phase3 is sent as a JPEG at full quality,
                        // Base64-encoded with the DEFAULT flag, which wraps the text with line
                        // breaks.
                        phase3.down.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        byte[] imageBytes = baos.toByteArray();
                        encodedBitmap = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                    } else {
                        // With no picture the literal "image" is sent, the same value the records
                        // carry in their other image slots.
                        encodedBitmap = "image";
                    }

                    String manager_name = phase3.name;
                    String phone = Phase1.phone;
                    String store_name = Phase1.name;
                    String manager_number1 = "";
                    // An empty manager phone from phase3 falls back to the store phone entered in
                    // Phase1.
                    if (!phase3.phone.equals(""))
                        manager_number1 = phase3.phone;
                    else
                        manager_number1 = phone;

                    ArrayList<Users> users = new ArrayList<>();
                    // The device's Firebase registration token travels inside the user record.
                    String Iid = FirebaseInstanceId.getInstance().getToken();
                    users.add(new Users(0, 0, 0, 0, 0, manager_name, phone, "null", "null", "null", phase2.passwordstr, date, "image", Iid));
                    ArrayList<Services_providor> services_providors = new ArrayList<>();
                    // Postion2 goes out one higher than stored, so position 0 is sent as 1.
                    services_providors.add(new Services_providor(0, 0, 0, store_name, phase2.address, "null", "null", manager_number1, "image", "image", "image", encodedBitmap, Postion2 + 1));
                    String activity_type_id = "";
                    try {
                        // Any failure looking up the activity type, such as a bad index, leaves
                        // the id as an empty string instead of stopping the submit.
                        activity_type_id = Luncher.activity_types.get(Postion).getId() + "";
                    } catch (Exception e) {
                        activity_type_id = "";
                    }

                    // Gson names the JSON keys after tryingdata's fields: users,
                    // services_providors and activity_id.
                    tryingdata tr = new tryingdata(users, services_providors, activity_type_id);
                    Gson gson = new Gson();
                    String data = gson.toJson(tr);
                    String finalresult = "";
                    try {
                        // If the Gson output cannot be parsed as JSON, finalresult stays empty and
                        // the POST below still goes out with an empty body.
                        finalresult = Functions.stringify(new JSONObject(data)).toString();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The dialog is shown before the worker starts and is dismissed in the
                    // worker's UI-thread callback.
                    m_ProgressDialog = Functions.displayProgressDialog(Signup.this, m_ProgressDialog);
                    new myclass(finalresult, 2, "POST").start();
                } else {
                    if (stepIndicator.getCurrentStepPosition() == 0) {
                        // Phase1 must have cleared both of its flags and supplied a name before
                        // the server check is made; otherwise a fill-in-the-fields dialog appears.
                        if(types_error==0&&error_phone==0&&!Phase1.name.equals("")) {
                            // Name and phone go to the check endpoint as a query string; only a
                            // reply of "true" lets step 0 advance.
                            String parameters = "name=" + Phase1.name + "&phone1=" + Phase1.phone;
                            m_ProgressDialog = Functions.displayProgressDialog(Signup.this, m_ProgressDialog);
                            Signup.myclass name_phone_check = new Signup.myclass(parameters, 1, "GET");
                            name_phone_check.start();
                        }
                        else
                        {
                            new Ill("الرجاء تعبئة الحقول").show(getSupportFragmentManager(), "");
                        }

                    } else if (stepIndicator.getCurrentStepPosition() == 1) {
                        // Step 1 is checked only locally: password and city flags must be 0 and
                        // the address non-empty.
                        if (pass_error==0&&city_error==0&&!phase2.address.equals("")) {
                            viewPager.setCurrentItem(stepIndicator.getCurrentStepPosition() + 1, true);
                            stepIndicator.setCurrentStepPosition(stepIndicator.getCurrentStepPosition() + 1);

                        } else {
                            new Ill("الرجاء تعبئة الحقول").show(getSupportFragmentManager(), "");
                        }
                    } else {
                        // Only step 2 reaches here; moving to step 3 relabels Next as accepting
                        // the terms of use, and the next press submits.
                        viewPager.setCurrentItem(stepIndicator.getCurrentStepPosition() + 1, true);
                        stepIndicator.setCurrentStepPosition(stepIndicator.getCurrentStepPosition() + 1);
                        if (stepIndicator.getCurrentStepPosition() == 3) {
                            next.setText("اوافق على شروط الاستخدام");
                        } else {
                            prev.setEnabled(true);
                            prev.setBackgroundTintList(getResources().getColorStateList(R.color.purple2));
                        }
                    }
                }
            }
        });

        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves pager and indicator back one together and restores the plain Next label;
                // at step 0 Previous is disabled, elsewhere Next is re-enabled and tinted.
                viewPager.setCurrentItem(stepIndicator.getCurrentStepPosition() - 1, true);
                stepIndicator.setCurrentStepPosition(stepIndicator.getCurrentStepPosition() - 1);
                next.setText("التالي");
                if (stepIndicator.getCurrentStepPosition() == 0) {
                    prev.setEnabled(false);
                    prev.setBackgroundTintList(getResources().getColorStateList(R.color.disable_color));
                } else {
                    next.setEnabled(true);
                    next.setBackgroundTintList(getResources().getColorStateList(R.color.purple2));
                }


            }
        });

    // Assigned at the end of onCreate; the worker's success callback uses it to record a completed
    // sign-up.
    sharedPreferences =getSharedPreferences("com.weldedex.shareevents", MODE_PRIVATE);

    }
    SharedPreferences sharedPreferences;
     /**
      * Worker thread for one request: From 2 posts the sign-up and From 1 runs the name and phone
      * check, and method is passed through as the HTTP verb.
      */
     class myclass extends Thread {
        String Class_data;
        int From;
        String method;


        /**
         * Leaves From at 0, so run matches neither endpoint and the callback only dismisses the
         * progress dialog.
         */
        public myclass() {
        }

        public myclass(String class_data, int from, String method) {
            this.Class_data = class_data;
            this.From = from;
            this.method = method;
        }

        @Override
        public void run() {

            // The get() call waits for the task's result, which is why the request runs on this
            // separate thread rather than on the UI thread.
            Asynctask task = new Asynctask("fixed", Signup.this);
            try {
                if (From == 2) {
                    data = task.execute("https://signup-api.example/bo_w/Save_Users_Providors", Class_data, method).get();


                } else if (From == 1) {
                    data = task.execute("https://signup-api.example/an_w/Delete_Comparison", Class_data, method).get();

                }
            } catch (Exception e) {
                // Failures are only reported as a toast; the callback below still runs with data
                // unchanged.
                e.printStackTrace();
                final String message = e.getMessage();
                // Toasts must be shown from the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Signup.this, message, Toast.LENGTH_LONG).show();
                    }
                });
            }
            // Runs on the UI thread in every case, because it touches the dialog, the pager and
            // the buttons.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    m_ProgressDialog.dismiss();
                    if (From == 2) {
                        // An empty reply to the sign-up post only dismisses the dialog and leaves
                        // the user on the last step.
                        if (!data.equals("")) {
                            try {
                                // A reply of "ag" or "nono" shows the phone-already-exists dialog.
                                if(data.equals("ag")||data.equals("nono")){
                                    new Ill("رقم الهاتف موجود مسبقا ").show(getSupportFragmentManager(), "");
                                }
                                else {
                                    // Parsing only confirms the reply is JSON; a non-JSON reply
                                    // throws, is logged, and skips the navigation to Login.
                                    JSONObject jsonObject = new JSONObject(data);
                                    sharedPreferences.edit().putString("signup", "1").apply();
                                    Intent i = new Intent(Signup.this, Login.class);
                                    // Set before starting Login so that Login reads the value 1
                                    // when it opens.
                                    Login.where = 1;
                                    startActivity(i);
                                    // Finishing removes the wizard, so Back from Login does not
                                    // return to it.
                                    finish();
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    } else if (From == 1) {
                        // Replies 101, 102 and 103 show dialogs for a duplicate name and phone, a
                        // duplicate name and a duplicate phone respectively; any other reply
                        // except "true" does nothing.
                        if(data.equals("101")){
                            new Ill("الرقم والاسم مكرارات").show(getSupportFragmentManager(), "");

                        }
                        else if(data.equals("102")){
                            new Ill("الاسم مكرر").show(getSupportFragmentManager(), "");
                        }
                        else if(data.equals("103")){
                            new Ill("الرقم مكرر").show(getSupportFragmentManager(), "");

                        }
                        else if(data.equals("true")){
                            viewPager.setCurrentItem(stepIndicator.getCurrentStepPosition() + 1, true);
                            stepIndicator.setCurrentStepPosition(stepIndicator.getCurrentStepPosition() + 1);
                            // Coming from step 0 the new position is 1, so the else branch runs
                            // and Previous is enabled.
                            if (stepIndicator.getCurrentStepPosition() == 2) {
                                next.setText("انشاء");
                            } else {
                                prev.setEnabled(true);
                                prev.setBackgroundTintList(getResources().getColorStateList(R.color.purple2));
                            }
                        }

                    }
                }
            });

        }

    }

    /**
     * Payload shape for the sign-up post; Gson turns it into an object holding both record lists
     * and the activity id.
     */
    class tryingdata {
        ArrayList<Users> users = new ArrayList<>();
        ArrayList<Services_providor> services_providors = new ArrayList<>();
        String activity_id;

        tryingdata() {
        }

        public tryingdata(ArrayList<Users> users, ArrayList<Services_providor> services_providors, String activity_id) {
            this.users = users;
            this.services_providors = services_providors;
            this.activity_id = activity_id;
        }
    }

}
