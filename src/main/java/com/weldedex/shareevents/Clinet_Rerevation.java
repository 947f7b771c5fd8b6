/*
 * Hosts a bottom navigation bar wired to a navigation controller whose three menu destinations are
 * all treated as top level. It also reads the stored provider and user ids from the app's private
 * shared preferences; a missing key leaves service_id or user_id as an empty string.
 */
package com.weldedex.shareevents;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.weldedex.shareevents.Classes.CallBack;
import com.weldedex.shareevents.Classes.Functions;

public class Clinet_Rerevation extends AppCompatActivity implements CallBack{


    RecyclerView reservate;
    SharedPreferences sharedPreferences;
    String service_id, user_id;
    EditText search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clinet__rerevation);
        getSupportActionBar().hide();
        Functions.initialize(R.color.light_golden, this);

        BottomNavigationView navView = findViewById(R.id.nav_view);

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_types_info, R.id.navigation_service_providor_info,
                R.id.navigation_basket_info)
                .build();
        // The controller belongs to the nav_host_fragment container in the layout, and
        // setupWithNavController makes taps on navView navigate through it.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navView, navController);

        sharedPreferences = getSharedPreferences("com.weldedex.shareevents",
                Context.MODE_PRIVATE);

        service_id = sharedPreferences.getString("services_providor_id", "");
        user_id = sharedPreferences.getString("user_id", "");


        Ad.from = 1;



    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();

    }

    /**
     * Required by CallBack and does nothing here.
     */
    @Override
    public void onDismiss() {


    }

    @Override
    protected void onStart() {
        super.onStart();

    }
    public static int _from = 0;
}
