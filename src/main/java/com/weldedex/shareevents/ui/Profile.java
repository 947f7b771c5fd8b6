/*
 * Shows the signed-in provider's shop by fetching it once when the screen is created. onCreate
 * reads the provider id from shared preferences, shows a progress dialog and starts a worker
 * thread. The worker blocks on the request, stores the reply in data, and hands parsing to the UI
 * thread, which hides the dialog and fills the text views and the logo. Any parse failure shows
 * its message in a toast.
 */
package com.weldedex.shareevents.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.weldedex.shareevents.Classes.Asynctask;
import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.Classes.Progress;
import com.weldedex.shareevents.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The signed-in provider's own shop, read only: name, phone, address, logo and its activity lines.
 */
public class Profile extends AppCompatActivity {
    TextView store_name, phone, address, activities;
    ImageView logo;
    Progress progress;
    /**
     * Written by the worker and read on the UI thread. It stays empty when the request fails,
     * which makes the JSON parse throw and the toast appear.
     */
    String data = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        getSupportActionBar().hide();
        Functions.initialize(R.color.light_golden, this);
        store_name = findViewById(R.id.store_name);
        phone = findViewById(R.id.phone);
        address = findViewById(R.id.address);
        activities = findViewById(R.id.activities);
        logo = findViewById(R.id.logo);
        SharedPreferences sharedPreferences = getSharedPreferences("com.weldedex.shareevents", MODE_PRIVATE);
        progress = new Progress(this);
        progress.showDialog();
        // If sp_id is unset, the request is sent with an empty id.
        new MYclass("id=" + sharedPreferences.getString("sp_id", "")).start();
    }

    class MYclass extends Thread {
        String Class_data;

        public MYclass(String class_data) {
            Class_data = class_data;
        }

        @Override
        public void run() {
            try {
                // get() blocks this worker thread, not the UI thread, until the request finishes.
                data = new Asynctask(Profile.this).execute("https://events-backend.example/bo_k/getServices_providors2", Class_data, "GET").get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress.hideDialog();
                    try {
                        JSONObject reply = new JSONObject(data);
                        // Only the first object of g1 is read, for the shop's name, phone, address
                        // and picture.
                        JSONObject shop = reply.getJSONArray("g1").getJSONObject(0);
                        store_name.setText(shop.getString("store_name"));
                        phone.setText(shop.getString("phon"));
                        address.setText(shop.getString("location"));
                        JSONArray lines = reply.getJSONArray("g2");
                        String text = "";
                        // Each activity_type gets a trailing newline, and trim then drops the last
                        // one: lines A and B become A, a newline, then B.
                        for (int i = 0; i < lines.length(); i++)
                            text += lines.getJSONObject(i).getString("activity_type") + "\n";
                        activities.setText(text.trim());
                        // The logo is loaded last, so an absent key earlier in the reply leaves it
                        // unloaded while the fields set before the failure stay filled.
                        Functions.getimage(shop.getString("image"), Profile.this, logo);
                    } catch (Exception e) {
                        Toast.makeText(Profile.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }
}
