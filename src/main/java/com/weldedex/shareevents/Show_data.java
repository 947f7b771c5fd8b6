/*
 * Hosts a bottom-navigation screen with two top-level destinations, reservation and temporary, and
 * opens on one of them depending on the boolean "found" extra of the launching intent. Before
 * wiring the navigation controller to the bar and the action bar, it makes the status bar white
 * and switches the default locale to English.
 */
package com.weldedex.shareevents;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Locale;

public class Show_data extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_data);
        getSupportActionBar().hide();
        Window window = this.getWindow();


        // The translucent flag is cleared and system bar backgrounds are enabled so that
        // setStatusBarColor takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.white));

        // Sets English as the process default locale and in this context's resources, so
        // formatting and resource lookups here use English whatever the device language.
        Locale locale = new Locale("en");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        BottomNavigationView navView = findViewById(R.id.nav_view);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_reservation, R.id.navigation_temporary)
                .build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment2);
        // The graph is inflated here rather than taken from the layout so its start destination
        // can be changed before setGraph.
        NavGraph graph = navController.getNavInflater().inflate(R.navigation.mobile_navigation5);

        // getExtras() is null when the intent carries no extras, so callers must pass some; a
        // missing found key reads as false and opens the reservation tab.
        boolean found = getIntent().getExtras().getBoolean("found");
        if(!found) {
            graph.setStartDestination(R.id.navigation_reservation);
        }
        else {

            graph.setStartDestination(R.id.navigation_temporary);

        }
        // setGraph comes after the start destination is chosen, so navigation begins there.
        navController.setGraph(graph);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navView, navController);

    }
    /**
     * Back closes the whole activity, whichever tab is showing; the key event is still passed on
     * to the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Show_data.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
