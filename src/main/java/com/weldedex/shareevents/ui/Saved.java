/*
 * Shows a confirmation screen after an action finishes. The "from" intent extra picks the message
 * shown under a GIF that plays once. The OK button then either goes back to the reservation screen
 * for the current activity and service or opens the main screen. The caller must always pass
 * "from", since every branch calls equals on it.
 */
package com.weldedex.shareevents.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.Clinet_Rerevation;
import com.weldedex.shareevents.MainActivity;
import com.weldedex.shareevents.R;
import com.weldedex.shareevents.ui.main.Types_info;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class Saved extends AppCompatActivity {
    Button okey;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved);
        okey=findViewById(R.id.okey);
        // The action bar is hidden before Functions.initialize is given the light golden colour
        // and this activity.
        getSupportActionBar().hide();
        Functions.initialize(R.color.light_golden,Saved.this);

        TextView text= findViewById(R.id.text);
        GifImageView gifImageView= findViewById(R.id.GIF);
        // The cast needs the layout's GifImageView to have a GIF as its drawable. Playing it once
        // at half speed leaves it resting on its last frame.
        GifDrawable gifDrawable = (GifDrawable) gifImageView.getDrawable();
        gifDrawable.setLoopCount(1); // play once
        gifDrawable.setSpeed(0.5f); // half speed

        // The value is final so the click listener below can read it. A tag matching none of the
        // branches leaves the layout's default text.
        final String from= getIntent().getStringExtra("from");

        if (from.equals("pro"))
        {
            text.setText("تمت العمليه بنجاح");
        }
        else if (from.equals("basket"))
        {
            text.setText("تم ارسال طلبك بنجاح \n" +
                    "سيتم الرد عليك من قبل مزود الخدمة تابع الاشعارات");
        }
        else if (from.equals("ne"))
        {
            text.setText("تم ارسال الرد");
        }
        else if (from.equals("noti"))
        {
            text.setText("تمت الموافقه على الطلب");
        }
        else if (from.equals("show"))
        {
            text.setText("تم ارسال الطلب الى السله بنجاح\n" +
                    "لإرسال الطلب لمزود الخدمة يرجى الذهاب الى السلة");
        }
        else if (from.equals("show2"))
        {
            text.setText("تم ارسال طلبك لمزود الخدمة بنجاح\n" +
                    "سيتم الرد عليك من مزود الخدمة تابع الاشعارات\n");
        }


        okey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For "show", Clinet_Rerevation reopens with the activity and service ids from the
                // static fields in Types_info. request_type_info is reset to 0 first, and this
                // screen finishes so going back does not return to it.
                if(from.equals("show"))
                {
                    Intent intent =new Intent(Saved.this, Clinet_Rerevation.class);
                    intent.putExtra("activity_id", Types_info.activty_id);
                    intent.putExtra("S_id", Types_info.service_id);
                    Types_info.request_type_info=0;
                    startActivity(intent);
                    finish();
                }
                else {
                    Intent intent =new Intent(Saved.this, MainActivity.class);
                    startActivity(intent);
                }
            }
        });

    }
}
