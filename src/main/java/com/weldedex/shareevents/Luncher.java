/*
 * Starts the app by forcing an English locale and reading the stored user id from shared
 * preferences. When online, it sends that id and the Firebase token to the backend on a worker
 * thread that waits for the reply. The reply is then handled on the UI thread: it fills the static
 * activity-type lists, compares the server version with the installed version name, refreshes or
 * clears the stored login from the "active" entries, and opens either MainActivity or Trying. With
 * no connection or an empty reply, a sheet that cannot be dismissed offers to restart this screen
 * or quit the process.
 */
package com.weldedex.shareevents;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.firebase.iid.FirebaseInstanceId;
import com.weldedex.shareevents.Classes.Asynctask;
import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.Tables.Activity_type;
import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.BottomSheetMaterialDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Luncher extends AppCompatActivity {

    SharedPreferences sharedPreferences;
    /**
     * Parsed activity types, kept static so other screens can read them after this activity
     * finishes; filled on the UI thread in the same order as activtiy.
     */
    public static ArrayList<Activity_type> activity_types = new ArrayList<>();
    /**
     * data holds the raw reply, written by the worker thread and read afterwards in the UI
     * runnable; it starts as "" so a failed request leaves it empty and brings up the connection
     * sheet.
     */
    String user_id, data = "";
    ProgressDialog m_ProgressDialog;
    /**
     * Names of the activity types only, index-aligned with activity_types because both are
     * appended in the same loop.
     */
    public static ArrayList<String> activtiy = new ArrayList<>();
    /**
     * Raw JSON text of the reply's "active" array, or "" when the reply lacks it; it is a field
     * because the update sheet's callback reads it later.
     */
    String active = "";
    /**
     * Flag taken from the last "users" entry; a value of exactly 1 makes "update later" quit the
     * app instead of continuing.
     */
    double Mandatory2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luncher);
        getSupportActionBar().hide();
        // Setting English as the default and on the base resources makes layouts and formatting
        // use English whatever the device language is.
        Locale locale = new Locale("en");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;

        getBaseContext().getResources().updateConfiguration(
                config, getBaseContext().getResources().getDisplayMetrics()
        );
        // Clearing the translucent flag and enabling system bar background drawing are both needed
        // for setStatusBarColor to take effect.
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(Luncher.this, R.color.purple2));
        sharedPreferences = getSharedPreferences("com.weldedex.shareevents", Context.MODE_PRIVATE);
        // A missing or empty stored id becomes "-1", which is the id the request sends when
        // nothing is stored.
        user_id = sharedPreferences.getString("user_id", "-1");
        if (user_id.equals(""))user_id = "-1";

        // If no token exists yet this is null, and the concatenation below then sends the text
        // "null" as the token.
        String token = FirebaseInstanceId.getInstance().getToken();
        // Both lists are static and outlive this activity, so they are emptied before each
        // request; otherwise a retry or relaunch would append duplicates.
        activtiy.clear();
        activity_types.clear();
        if (Functions.isInternetAvailable(Luncher.this)) {
            // This local data shadows the field of the same name; with no stored id it reads
            // "id=-1&token=" followed by the token.
            String data = "id=" + user_id + "&token=" + token;
            // From 0 selects the activity-type request in run(), the only request kind the thread
            // handles.
            myclass t = new myclass(data, 0, "GET");
            t.start();
        } else {
            // Shown when the device reports no connection; setCancelable(false) keeps the user
            // from closing it without choosing an option.
            final BottomSheetMaterialDialog mBottomSheetDialog = new BottomSheetMaterialDialog.Builder(this)
                    .setTitle("انترنت")
                    .setMessage("تاكد من اتصال الانترنت لديك")
                    .setCancelable(false)
                    .setPositiveButton("اعاده المحاولة", R.drawable.ic_baseline_refresh_24, new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // Retry restarts this activity with its original intent, so onCreate
                            // runs the connection check again.
                            Intent intent = getIntent();
                            finish();
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("خروج", R.drawable.ic_baseline_exit_to_app2_24, new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // Exit sends the user to the home screen, finishes this activity and
                            // then ends the whole process.
                            Intent a = new Intent(Intent.ACTION_MAIN);
                            a.addCategory(Intent.CATEGORY_HOME);
                            a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(a);
                            Luncher.this.finish();
                            System.exit(0);
                        }
                    })
                    .build();
            mBottomSheetDialog.show();
        }
    }

    /**
     * Worker thread that runs one backend request and then posts the handling of the reply to the
     * UI thread; the reply reaches that code through the outer data field.
     */
    class myclass extends Thread {
        int From;
        String Class_data, method;

        public myclass() {
        }

        /**
         * class_data is the query string, from picks the request (only 0 is handled) and m is the
         * HTTP method passed to Asynctask.
         */
        public myclass(String class_data, int from, String m) {
            Class_data = class_data;
            From = from;
            method = m;
        }

        public void run() {


            // The task is started from this thread and waited on with get(), so this thread, not
            // the UI, blocks until the reply arrives.
            Asynctask async = new Asynctask("fixed", Luncher.this);

            try {
                if (From == 0) {
                    // Any exception here leaves data unchanged, so it is still "" when the UI
                    // runnable checks it.
                    data = async.execute("https://backend.example/bo_p/getactivity_typee", Class_data, method).get();
                }

            } catch (Exception e) {
                e.printStackTrace();
                // The message is copied to a final local so the UI runnable can use it; because
                // data stays empty, the connection sheet follows the toast.
                final String message = e.getMessage();
                // Toasts must be shown from the UI thread
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(Luncher.this, message,
                                Toast.LENGTH_LONG).show();
                    }
                });
            }

            // All parsing and navigation run on the UI thread because they show dialogs and start
            // activities.
            runOnUiThread(new Runnable() {
                public void run() {
                    if (From == 0) {
                        // An empty reply is treated the same as having no connection, with the
                        // same retry-or-exit sheet.
                        if (data.equals("")) {
                            final BottomSheetMaterialDialog mBottomSheetDialog = new BottomSheetMaterialDialog.Builder(Luncher.this)
                                    .setTitle("انترنت")
                                    .setMessage("تاكد من اتصال الانترنت لديك")
                                    .setCancelable(false)
                                    .setPositiveButton("اعاده المحاولة", R.drawable.ic_baseline_refresh_24, new AbstractDialog.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int which) {
                                            Intent intent = getIntent();
                                            finish();
                                            startActivity(intent);
                                        }
                                    })
                                    .setNegativeButton("خروج", R.drawable.ic_baseline_exit_to_app2_24, new AbstractDialog.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int which) {
                                            Intent a = new Intent(Intent.ACTION_MAIN);
                                            a.addCategory(Intent.CATEGORY_HOME);
                                            a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(a);
                                            Luncher.this.finish();
                                            System.exit(0);
                                        }
                                    })
                                    .build();
                            mBottomSheetDialog.show();
                        } else {
                            try {
                                // A reply that is not a JSON object throws here and is only
                                // logged, leaving the screen with no dialog and no navigation.
                                JSONObject c = new JSONObject(data);
                                String data_server = "", users = "";
                                // Each of the three keys is optional: a missing "data" or "users"
                                // stays "", and a missing "active" resets the field to "". "data"
                                // and "users" hold JSON arrays as text and are parsed below.
                                try {
                                    data_server = c.getString("data");
                                } catch (Exception e) {
                                }
                                try {
                                    users = c.getString("users");
                                } catch (Exception e) {
                                }
                                try {
                                    active = c.getString("active");
                                } catch (Exception e) {
                                    active = "";
                                }
                                // Each element must carry activity_type, id, img, group_id and
                                // rent_or, with id as numeric text; a missing key throws and
                                // aborts the rest of the reply, including users.
                                if (!data_server.equals("")) {
                                    JSONArray arrray = new JSONArray(data_server);
                                    for (int i = 0; i < arrray.length(); i++) {
                                        JSONObject cs = new JSONObject(arrray.getString(i));
                                        String activity_type = cs.getString("activity_type");
                                        String id = cs.getString("id");
                                        String img = cs.getString("img");
                                        String group_id = cs.getString("group_id");
                                        int rent_or = cs.getInt("rent_or");
                                        // Example:
                                        // {"id":"3","activity_type":"X","img":"a.png","group_id":"2","rent_or":1}
                                        // adds Activity_type(3, "X", "a.png", "2", 1) and appends
                                        // "X" to activtiy.
                                        activity_types.add(new Activity_type(Integer.parseInt(id), activity_type, img, group_id, rent_or));
                                        activtiy.add(activity_type);
                                    }
                                }
                                // The version check, the active-state update and the move to the
                                // next screen all happen only inside this branch, so a reply
                                // without "users" stays on this screen.
                                if (!users.equals("")) {
                                    JSONArray arrray = new JSONArray(users);
                                    String version = "";
                                    // Each element overwrites version and Mandatory2, so only the
                                    // last entry counts; for example, entries with versions "1.0"
                                    // then "1.1" compare against "1.1".
                                    for (int i = 0; i < arrray.length(); i++) {
                                        JSONObject cs = new JSONObject(arrray.getString(i));
                                        version = cs.getString("version");
                                        Mandatory2 = cs.getDouble("Mandatory2");
                                    }
                                    // If the package lookup fails, version2 stays "" and any
                                    // non-empty server version counts as different.
                                    PackageInfo pInfo = null;
                                    String version2 = "";
                                    try {
                                        pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                                    } catch (PackageManager.NameNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    if (pInfo != null) {
                                        version2 = pInfo.versionName;
                                    }

                                    // The comparison is exact text, so "1.2" and "1.2.0" count as
                                    // different and bring up the update sheet.
                                    if (!version.equals(version2)) {
                                        final BottomSheetMaterialDialog mBottomSheetDialog = new BottomSheetMaterialDialog.Builder(Luncher.this)
                                                .setTitle("نسخه قديمه")
                                                .setMessage("النسخه التي تستخدمها من التطبيق قديمه")
                                                .setCancelable(false)
                                                .setPositiveButton("تحديث", R.drawable.ic_baseline_system_update_24, new AbstractDialog.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int which) {
                                                        final String appPackageName = getPackageName();
                                                        try {
                                                            // The market scheme opens an installed store app;
                                                            // without one, startActivity throws
                                                            // ActivityNotFoundException and the web store page
                                                            // opens instead.
                                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                                        } catch (android.content.ActivityNotFoundException anfe) {
                                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                                        }
                                                    }
                                                })
                                                .setNegativeButton("التحديث لاحقا", R.drawable.ic_baseline_cancel_24, new AbstractDialog.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int which) {
                                                        // Mandatory2 is a double, so only a value of exactly
                                                        // 1 forces quitting; any other value, such as 0 or
                                                        // 2, lets the user continue with the installed
                                                        // version.
                                                        if (Mandatory2 == 1){
                                                            Intent a = new Intent(Intent.ACTION_MAIN);
                                                            a.addCategory(Intent.CATEGORY_HOME);
                                                            a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            startActivity(a);
                                                            Luncher.this.finish();
                                                            System.exit(0);
                                                        }else
                                                        {
                                                            if (!active.equals("")) {
                                                                JSONArray array = null;

                                                                try {
                                                                    array = new JSONArray(active);
                                                                } catch (JSONException e) {
                                                                    e.printStackTrace();
                                                                }
                                                                String active_ok = "", bouns = "";
                                                                // Only the last element's active and bonus values
                                                                // are kept, as in the users loop.
                                                                for (int i = 0; i < array.length(); i++) {
                                                                    JSONObject cs = null;
                                                                    try {
                                                                        cs = new JSONObject(array.getString(i));
                                                                        active_ok = cs.getString("active");
                                                                        bouns = cs.getString("bonus");
                                                                    } catch (JSONException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                                // The last bonus is stored under "rings"; if the
                                                                // array is empty this writes "".
                                                                sharedPreferences.edit().putString("rings", bouns).apply();
                                                                // An active value of "0" clears the stored user id,
                                                                // services_providor_id and group ids; any other
                                                                // value keeps them.
                                                                if (active_ok.equals("0")) {
                                                                    sharedPreferences.edit().putString("user_id", "").apply();
                                                                    sharedPreferences.edit().putString("services_providor_id", "").apply();
                                                                    sharedPreferences.edit().putStringSet("group_ids", null).apply();
                                                                }
                                                            } else {
                                                                // A reply without "active" also clears the stored
                                                                // ids.
                                                                sharedPreferences.edit().putString("user_id", "").apply();
                                                                sharedPreferences.edit().putString("services_providor_id", "").apply();
                                                                sharedPreferences.edit().putStringSet("group_ids", null).apply();
                                                            }
                                                            // The screen is chosen after the clearing above, so
                                                            // a cleared or never-set user_id leads to Trying and
                                                            // a kept one leads to MainActivity.
                                                            if (!(sharedPreferences.getString("user_id", "")).equals("")) {
                                                                Intent intent = new Intent(Luncher.this, MainActivity.class);
                                                                startActivity(intent);
                                                            } else {
                                                                Intent intent = new Intent(Luncher.this, Trying.class);
                                                                startActivity(intent);
                                                            }
                                                        }

                                                    }
                                                })
                                                .build();
                                        mBottomSheetDialog.show();
                                    } else {
                                        // Same active-state handling as the update-later path, but
                                        // JSON errors here propagate to the outer catch, which
                                        // skips navigation.
                                        if (!active.equals("")) {
                                            JSONArray array = null;

                                            array = new JSONArray(active);
                                            String active_ok = "", pouns = "";
                                            for (int i = 0; i < array.length(); i++) {
                                                JSONObject cs = null;
                                                cs = new JSONObject(array.getString(i));
                                                active_ok = cs.getString("active");
                                                pouns = cs.getString("bonus");
                                            }
                                            sharedPreferences.edit().putString("rings", pouns).apply();
                                            if (active_ok.equals("0")) {
                                                sharedPreferences.edit().putString("user_id", "").apply();
                                                sharedPreferences.edit().putString("services_providor_id", "").apply();
                                                sharedPreferences.edit().putStringSet("group_ids", null).apply();
                                            }
                                        } else {
                                            sharedPreferences.edit().putString("user_id", "").apply();
                                            sharedPreferences.edit().putString("services_providor_id", "").apply();
                                            sharedPreferences.edit().putStringSet("group_ids", null).apply();
                                        }
                                        if (!(sharedPreferences.getString("user_id", "")).equals("")) {
                                            Intent intent = new Intent(Luncher.this, MainActivity.class);
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(Luncher.this, Trying.class);
                                            startActivity(intent);
                                        }
                                    }
                                }

                            } catch (JSONException e1) {
                                // Parsing errors are only logged; no dialog is shown and no screen
                                // is started.
                                e1.printStackTrace();
                            }
                        }
                    }

                }
            });
        }
    }
}
