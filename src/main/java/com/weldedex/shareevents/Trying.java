package com.weldedex.shareevents;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.weldedex.shareevents.Classes.Functions;

/**
 * The guest's entry: a visitor with no account logs in from here.
 */
public class Trying extends AppCompatActivity {
    Button login;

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
    }
}
