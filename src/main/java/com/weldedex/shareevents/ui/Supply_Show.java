/*
 * Dialog that lists supply entries, each a date and a quantity, under a type name. The list and
 * title come from the two-argument constructor. onCreateView looks up the list and title views,
 * and onStart, which runs after it, does the rest: it sizes the dialog to full width, switches the
 * app resources to English, writes the title and attaches the adapter.
 */
package com.weldedex.shareevents.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.weldedex.shareevents.R;
import com.weldedex.shareevents.Tables.Show_Supply;

import java.util.ArrayList;
import java.util.Locale;

public class Supply_Show extends DialogFragment {

    /**
     * Starts empty, so a dialog built with the no-argument constructor shows an empty list.
     */
    ArrayList<Show_Supply> rows =new ArrayList<>();
    ListView listView;
    TextView textView;
    String Type_name;

    public Supply_Show() {

    }

    @SuppressLint("ValidFragment")
    public Supply_Show(ArrayList<Show_Supply> row_got,String type_name_got) {

        // Keeps the caller's list itself rather than a copy, so changes the caller makes before
        // onStart appear in the dialog.
        this.rows=row_got;
        Type_name=type_name_got;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable  ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v =inflater.inflate(R.layout.supply_show,container,false);

        listView= v.findViewById(R.id.supply_show);
        textView= v.findViewById(R.id.type_name);

        return v;
    }

    @Override
    public void onStart() {

        super.onStart();
        Dialog dialog = getDialog();

        // getDialog returns null when the fragment is shown embedded rather than as a dialog; in
        // that case the window sizing is skipped.
        if (dialog != null) {

            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);

        }


        String languageToLoad  = "en";
        Locale locale = new Locale(languageToLoad);
        // Sets both the JVM default locale and the activity's base resources to English, so the
        // change outlasts this dialog.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getActivity().getBaseContext().getResources().updateConfiguration(config,
                getActivity().getBaseContext().getResources().getDisplayMetrics());

        textView.setText(Type_name);

        // A new adapter is attached on every start, so the list always reflects the current
        // contents of rows.
        ListAdapter listAdapter=new ListAdapter(getActivity());
        listView.setAdapter(listAdapter);

    }

    /**
     * Reads rows directly by position from the dialog's list, and getItemId is just the position.
     */
    class ListAdapter extends BaseAdapter{

        Context context;

         ListAdapter(Context ctx){
            context=ctx;
        }
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Each call inflates a new row view instead of reusing convertView, and the date and
            // quantity are written into EditText fields.
            View v= getLayoutInflater().inflate(R.layout.supply_row,parent,false);

            Show_Supply row=rows.get(position);

            EditText date= v.findViewById(R.id.supply_date);

            EditText no_supply= v.findViewById(R.id.supply_qunt);

            date.setText(row.getDate());
            no_supply.setText(row.getQunt());


            return v;
        }
    }
}
