package com.weldedex.shareevents;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.weldedex.shareevents.Classes.Functions;

/**
 * Special prices: a bottom navigation over Types_pricing_insert (set a price for a date range) and
 * Types_pricing_serach (a type's special prices), as Types hosts its two tabs.
 */
public class Pricing extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pricing);
        // The bar is hidden, not removed, because setupActionBarWithNavController below needs it.
        getSupportActionBar().hide();
        Functions.initialize(R.color.light_golden, this);
        BottomNavigationView navView = findViewById(R.id.nav_view);
        // Both tabs are top-level, so moving between them shows no Up arrow.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_pricing_insert, R.id.navigation_pricing_search)
                .build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navView, navController);
    }
}
