/*
 * Shows the list tab: buttons that each open another screen (types, reservation, store supply,
 * returns, pricing), laid out with sizes taken from the screen metrics on every start. Store
 * supply and returns are disabled unless MainActivity's Group_ids contains "2" or "3". Each pause
 * clears Reservation's three static lists.
 */
package com.weldedex.shareevents.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.weldedex.shareevents.MainActivity;
import com.weldedex.shareevents.Pricing;
import com.weldedex.shareevents.R;
import com.weldedex.shareevents.Reservation;
import com.weldedex.shareevents.Retruns;
import com.weldedex.shareevents.Store_supply;
import com.weldedex.shareevents.Types;

public class List extends Fragment {
    Button types,pricing,reser,supply;
    LinearLayout t_line,p_line,re_line,s_line;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.list_fragment, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Same static marker Home sets to 1; this tab writes 3.
        MainActivity.fragment_in=3;
        types=getView().findViewById(R.id.types);
        pricing=getView().findViewById(R.id.price);
        reser=getView().findViewById(R.id.reservation);
        supply=getView().findViewById(R.id.store);
        Button retruns=getView().findViewById(R.id.retruns);
        t_line=getView().findViewById(R.id.types_line);
        p_line=getView().findViewById(R.id.price_line);
        s_line=getView().findViewById(R.id.store_line);
        re_line=getView().findViewById(R.id.reservation_line);
        LinearLayout linearLayout=getView().findViewById(R.id.liner);
        TextView textView=getView().findViewById(R.id.text2);
        // Sizes come from the current display in pixels: on a 1080 by 1920 screen the block
        // becomes 360 by 480, the text gets a top padding of 120, and each underline is 360 wide
        // and 5 high.
        DisplayMetrics displayMetrics=new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int hight=displayMetrics.heightPixels;
        int with=displayMetrics.widthPixels;
        ConstraintLayout.LayoutParams params=new ConstraintLayout.LayoutParams(with/3,hight/4);
        linearLayout.setLayoutParams(params);
        textView.setPadding(0,hight/16,0,0);
        // One LayoutParams object is shared by the four underline views, so all of them get the
        // same size.
        LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(with/3,5);
        t_line.setLayoutParams(params1);
        p_line.setLayoutParams(params1);
        re_line.setLayoutParams(params1);
        s_line.setLayoutParams(params1);
        // Both checks must fail for the buttons to be disabled: a Group_ids holding only "3"
        // leaves both enabled, while one holding only "1" disables both.
        if (!MainActivity.Group_ids.contains("2")&&!MainActivity.Group_ids.contains("3")){
            supply.setEnabled(false);
            retruns.setEnabled(false);
        }
        types.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), Types.class);
                startActivity(intent);
            }
        });
        reser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), Reservation.class);
                startActivity(intent);
            }
        });
        supply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), Store_supply.class);
                // Store_supply is opened with the extra from set to supply.
                intent.putExtra("from","supply");
                startActivity(intent);
            }
        });
        retruns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), Retruns.class));
            }
        });
        pricing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), Pricing.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause, whether from leaving the tab or from starting one of the screens above,
        // empties these static lists, so their next use starts from empty.
        Reservation.Reservation_list.clear();
        Reservation.list_reservation.clear();
        Reservation.TOTAL.clear();
    }
}
