/*
 * Screen for the type pages: it hides the action bar, applies a colour setup through
 * Functions.initialize, and links the bottom navigation bar to the controller of
 * nav_host_fragment, with the insert and delete pages as top-level destinations.
 */
package com.weldedex.shareevents;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.weldedex.shareevents.Classes.Functions;

public class Types extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_types);
        getSupportActionBar().hide();
        Functions.initialize(R.color.light_golden,this);
        BottomNavigationView navView = findViewById(R.id.nav_view);
        // The posted runnable runs after the bar has been measured, so getMeasuredHeight gives a
        // real height; the value is only read into a local.
        navView.post(new Runnable() {
            @Override
            public void run() {

                int barHeight = navView.getMeasuredHeight();

            }
        });
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_type_insert, R.id.navigation_type_delete)
                .build();
        // The content view must already be set for the controller to be found from
        // nav_host_fragment.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navView, navController);
    }
}
