/*
 * Hosts four pay screens behind a bottom navigation bar wired to a navigation controller. On back,
 * it empties each screen's static basket list before returning to MainActivity.
 */
package com.weldedex.shareevents;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.ui.Pay1;
import com.weldedex.shareevents.ui.Pay2;
import com.weldedex.shareevents.ui.Pay3;
import com.weldedex.shareevents.ui.Pay4;

public class Main2Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        BottomNavigationView navView = findViewById(R.id.nav_view);
        getSupportActionBar().hide();
        Functions.initialize(R.color.light_golden,this);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_pay1, R.id.navigation_pay2,R.id.navigation_pay3,R.id.navigation_pay4)
                .build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // Setup still runs although the action bar was hidden above; the four listed destinations
        // count as top level, so none of them gets an up arrow.
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        // Binds the bottom bar so that tapping an item navigates to the destination with the
        // matching menu id.
        NavigationUI.setupWithNavController(navView, navController);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode ) {
            case KeyEvent.KEYCODE_BACK:
                // The four basket lists are static, so without clearing them here their items
                // would carry over into the next visit to this screen.
                Pay1.basket_details1.clear();
                Pay2.basket_details2.clear();
                Pay3.basket_details3.clear();
                Pay4.basket_details4.clear();
                // Finishing first removes this activity from the back stack before MainActivity
                // opens; the key event is still passed to super afterwards.
                finish();
                Main2Activity.this.startActivity(new Intent(Main2Activity.this, MainActivity.class));
                break;

        }
        // Other keys go straight to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
