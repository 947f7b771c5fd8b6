/*
 * Landing screen for someone without an account. It hides the action bar, passes a color resource
 * to Functions.initialize, and wires two buttons that start the Login or the Signup screen. This
 * activity is not finished when either one starts, so pressing back returns here.
 */
package com.weldedex.shareevents;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.weldedex.shareevents.Classes.Functions;

/**
 * The guest's entry: a visitor with no account logs in or signs up from here.
 */
public class Trying extends AppCompatActivity {
    Button login, signup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trying);
        getSupportActionBar().hide();
        Functions.initialize(R.color.light_golden, this);
        login = findViewById(R.id.trying_login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Trying.this, Login.class));
            }
        });
        signup = findViewById(R.id.trying_signup);
        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Trying.this, Signup.class));
            }
        });
    }
}
