/*
 * Shows a dialog listing a type's dated prices, one list line per Types_pricing row with its from
 * date, to date, price and retainer. The name, the rows and Sell_or come from the constructor or,
 * after recreation, from the arguments in onCreate. onStart sizes the window, forces an English
 * locale, and sets a new ListAdapter that reads the outer rows field, so rows must be non-null by
 * then.
 */
package com.weldedex.shareevents.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.R;
import com.weldedex.shareevents.Tables.Types_pricing;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Show_pricing extends DialogFragment  {

    String type_name;int Sell_or;
    TextView name;
    ArrayList<Types_pricing> rows;
    public Show_pricing() {

    }

    /**
     * The values also go into the arguments, so the dialog the system recreates (rotation, process
     * restore) through the empty constructor lists the same prices.
     */
    public Show_pricing( String typeName,  ArrayList<Types_pricing> rows,int Sell) {
        type_name = typeName;
        this.rows = rows;
        Sell_or = Sell;
        Bundle bundle = new Bundle();
        bundle.putString("type_name", typeName);
        bundle.putSerializable("rows", rows);
        bundle.putInt("Sell_or", Sell);
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type_name = getArguments().getString("type_name");
            rows = (ArrayList<Types_pricing>) getArguments().getSerializable("rows");
            Sell_or = getArguments().getInt("Sell_or");
        }
    }

    ListView listView;


    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.show_pricing, container, false);

        listView = view.findViewById(R.id.pricing_list);
        name=view.findViewById(R.id.type_name);

        return view ;

    }


    @Override
    public void onStart() {

        super.onStart();


        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }



        // The process-wide switch to English runs before the adapter builds its lines, so the
        // SimpleDateFormat created in getView and the shown numbers use it.
        Locale myLocale = new Locale("en");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getActivity().getBaseContext().getResources().updateConfiguration(config, getActivity().getBaseContext().getResources().getDisplayMetrics());
        name.setText(type_name);
        // A fresh adapter is set on every start, so the lines are rebuilt from rows each time the
        // dialog comes back.
        ListAdapter listAdapter= new ListAdapter(getActivity());

        listView.setAdapter(listAdapter);
    }


    class ListAdapter extends BaseAdapter {

        Context context;
        ListAdapter(Context context) {
            this.context = context;

        }

        @Override
        public int getCount() {
            // Count and items come straight from rows, and the position doubles as the item id.
            return rows.size();
        }

        @Override
        public Object getItem(int i) {
            return rows.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            LayoutInflater layoutInflater = getLayoutInflater();
            View vv = layoutInflater.inflate(R.layout.show_pricing_row, viewGroup, false);


            Types_pricing types_pricing = rows.get(i);

            TextView from = vv.findViewById(R.id.from);
            TextView to = vv.findViewById(R.id.to);
            TextView price = vv.findViewById(R.id.price);
            TextView reinaer = vv.findViewById(R.id.reinaer);
            // Parsing and then formatting with the same pattern keeps only the leading yyyy-MM-dd
            // part, because parse stops once the pattern is matched and ignores trailing text such
            // as a time.
            SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");

            Date date = null;
            try {
                date = simple.parse(types_pricing.getFrom_date());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            from.setText(simple.format(date)+"");

            try {
                date = simple.parse(types_pricing.getTo_date());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            to.setText(simple.format(date)+"");

            // Sell_or 1 shows the sell price and any other value shows the reservation price; the
            // retainer column is the same either way.
            if (Sell_or==1)
                Functions.set_comma(price,""+types_pricing.getSell());
            else Functions.set_comma(price,""+types_pricing.getReservation());


            Functions.set_comma(reinaer,""+types_pricing.getRetainer());





            return vv;
        }


    }

}
