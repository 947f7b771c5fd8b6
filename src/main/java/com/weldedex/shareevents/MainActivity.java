package com.weldedex.shareevents;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.Tables.Types_table;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The signed-in provider's home: a bottom navigation over the tabs home (1), posts (2),
 * management (3) and browse (4). Each tab records itself in fragment_in.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * These fields are static, so they outlive this activity and reset only with the process.
     */
    public static int fragment_in = 1;
    // The booking groups of the account's activity types, as Login stored them.
    public static Set<String> Group_ids = new HashSet<>();
    public static ArrayList<Types_table> types_in_this_service = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The bar is hidden, not removed, because setupActionBarWithNavController below needs it.
        // A theme without an action bar makes this fail.
        getSupportActionBar().hide();
        Functions.initialize(R.color.light_golden, this);
        SharedPreferences sharedPreferences = getSharedPreferences("com.weldedex.shareevents", MODE_PRIVATE);
        // The set from getStringSet must not be changed, so a copy is kept.
        Group_ids = new HashSet<>(sharedPreferences.getStringSet("group_ids", new HashSet<String>()));
        BottomNavigationView navView = findViewById(R.id.nav_view);
        // Each menu item is a top-level destination.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(navView.getMenu()).build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navView, navController);
    }
}
