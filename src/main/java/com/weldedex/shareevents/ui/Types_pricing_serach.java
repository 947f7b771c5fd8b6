/*
 * Shows the service's item types in a list with their price and retainer, filters that list as the
 * user types in the search box, and shows a type's pricing when its row button is tapped. The
 * shown rows live in orginal, and types_name holds the type names in the same order as
 * MainActivity.types_in_this_service, so a name's index is also its index in that global list. A
 * row tap records the type's global index in Postion, shows a progress dialog and starts a myclass
 * worker. The worker fetches that type's pricing into data, then posts back to the main thread.
 * There the JSON is parsed into Types_pricing items and shown in a Show_pricing dialog, or an Ill
 * message appears when there are no items or parsing fails.
 */
package com.weldedex.shareevents.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldedex.shareevents.Classes.Asynctask;
import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.MainActivity;
import com.weldedex.shareevents.R;
import com.weldedex.shareevents.Tables.Types_pricing;
import com.weldedex.shareevents.Tables.Types_table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Types_pricing_serach extends Fragment {
    TypeAdapter mAdapter;
    /**
     * Index of the tapped type in MainActivity.types_in_this_service. It is set on the main thread
     * before the worker starts and read in the worker's main-thread callback to pick the dialog
     * title and rent flag.
     */
    int Postion = 0;
    /**
     * The rows the adapter shows. TypeAdapter keeps a reference to this same list, so filtering
     * clears and refills it, then print_types rebinds.
     */
    ArrayList<Types_table> orginal = new ArrayList<>();
    ProgressDialog m_ProgressDialog;
    RecyclerView recyclerView;
    SharedPreferences sharedPreferences;
    String service_id;
    /**
     * Kept in step with MainActivity.types_in_this_service by index, so a match at index i maps
     * straight back to the global list.
     */
    ArrayList<String> types_name = new ArrayList<>();
    /**
     * Written by the worker thread and read only in the runnable it posts to the main thread,
     * after the write has finished.
     */
    String data = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.types_pricing_search, container, false);


    }

    @Override
    public void onStart() {
        super.onStart();
        sharedPreferences = getActivity().getSharedPreferences("com.weldedex.shareevents", Context.MODE_PRIVATE);
        service_id = sharedPreferences.getString("sp_id", "");
        recyclerView = getView().findViewById(R.id.types_RecyclerView);
        LinearLayout linearLayout = getView().findViewById(R.id.liner);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        EditText editText = getView().findViewById(R.id.search);
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        Functions.initialize(R.color.white, getActivity());
        // The box takes a third of the screen width and a quarter of its height. On a 1080×2340
        // display that is 360×585 pixels, and the search field below gets round(1080 × 0.75) = 810
        // pixels.
        linearLayout.setLayoutParams(new ConstraintLayout.LayoutParams(width / 3, height / 4));
        int searc = (int) StrictMath.round(width * 0.75);
        editText.setLayoutParams(new LinearLayout.LayoutParams(
                searc,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        // onStart runs each time the fragment becomes visible, so both lists are emptied before
        // refilling; otherwise every return would append duplicates.
        types_name.clear();
        orginal.clear();
        Types_pricing_insert.where = 1;
        // The new adapter holds orginal itself, not a copy, so the types added just below still
        // show once the RecyclerView lays out.
        print_types();
        orginal.addAll(MainActivity.types_in_this_service);
        for (Types_table o : orginal) {
            types_name.add(o.getName());
        }


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Show only the types whose name contains the search text
                orginal.clear();

                // An empty query restores the full list. Any other text keeps only the names
                // containing it.
                if (!editable.toString().equals("")) {

                    for (int i = 0; i < types_name.size(); i++) {
                        // String.contains is case-sensitive and matches anywhere in the name. For
                        // the names "Chair", "Table" and "Chair cover", typing "Chair" keeps
                        // indices 0 and 2, while "chair" keeps none.
                        if (types_name.get(i).contains(editable)) {
                            orginal.add(MainActivity.types_in_this_service.get(i));
                        }
                    }
                } else {
                    orginal.addAll(MainActivity.types_in_this_service);
                }

                print_types();
            }
        });


    }

    /**
     * Worker thread for the pricing request. from selects the request, and only 1 is handled;
     * Class_data is the query string and method the HTTP verb passed to Asynctask.
     */
    class myclass extends Thread {
        String Class_data;
        int from;
        String method;

        public myclass(String c, int f, String m) {
            this.Class_data = c;
            this.from = f;
            this.method = m;
        }

        public myclass() {
        }

        public void run() {
            final Asynctask asynctask = new Asynctask(getActivity());

            try {
                if (this.from == 1) {
                    // get() blocks this worker thread until the request finishes; a failed
                    // request gives "", as does an interrupted wait (the catch below).
                    data = asynctask.execute("https://api.example/bo_m/getTypes_pricing", this.Class_data, this.method).get();
                }
            } catch (Exception e) {
                e.printStackTrace();
                data = "";
            }

            // Views and dialogs may only be touched on the main thread, so the parsed result is
            // handed over through a Handler on the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    // If the fragment has left its activity while the request ran, there is no
                    // activity to show a dialog in, so nothing is done.
                    if (getActivity() == null) return;

                    // The progress dialog is shown before the thread starts and is dismissed here,
                    // whatever the outcome, unless the screen has gone in the meantime.
                    m_ProgressDialog.dismiss();
                    if (myclass.this.from == 1) {
                        try {
                            ArrayList<Types_pricing> types_pricings = new ArrayList<>();
                            // With data empty after a failure, the JSONArray constructor throws
                            // and the catch below shows the same message as for a type with no
                            // pricing.
                            JSONArray jsonArray = new JSONArray(data);
                            types_pricings.clear();

                            for (int s = 0; s < jsonArray.length(); s++) {
                                JSONObject jsonObject = new JSONObject(jsonArray.getString(s));
                                // Each number arrives as a string and is parsed here. A missing
                                // key or a non-numeric value throws and ends in the catch, so a
                                // single bad entry discards the whole list.
                                int type_id = Integer.parseInt(jsonObject.getString("type_id"));
                                int id = Integer.parseInt(jsonObject.getString("id"));
                                float reservation = Float.parseFloat(jsonObject.getString("reservation"));
                                float sell = Float.parseFloat(jsonObject.getString("sell"));
                                String from_date = jsonObject.getString("from_date");
                                String to_date = jsonObject.getString("to_date");
                                float reta = Float.parseFloat(jsonObject.getString("retainer"));
                                types_pricings.add(new Types_pricing(id, type_id, 0, 0, null, from_date, to_date, reta, sell, reservation));
                            }
                            // sell_or is 1 when the tapped type has rent_or equal to 1, and 0
                            // otherwise; Show_pricing receives that flag.
                            if (types_pricings.size() > 0) {
                                int sell_or = 0;
                                if (MainActivity.types_in_this_service.get(Postion).getRent_or() == 1) {
                                    sell_or = 1;
                                }
                                FragmentManager fm = getActivity().getSupportFragmentManager();
                                Show_pricing show_pricing = new Show_pricing(MainActivity.types_in_this_service.get(Postion).getName(), types_pricings, sell_or);
                                show_pricing.show(fm, "break point");
                            } else {

                                new Ill("لم يتم تسعير هذا الصنف بعد").show(getActivity().getSupportFragmentManager(), "");

                            }
                        } catch (Exception e) {
                            new Ill("لم يتم تسعير هذا الصنف بعد").show(getActivity().getSupportFragmentManager(), "");
                        }
                    }
                }
            });
        }
    }
    /**
     * Builds a fresh adapter and vertical layout manager over orginal on each call, which redraws
     * every row after a filter change.
     */
    private void print_types() {
        mAdapter = new TypeAdapter(orginal);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
    }
    /**
     * Binds each Types_table to a pricing_row, with name, price, retainer and a button that looks
     * up that type's pricing.
     */
    private class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.MyViewHolder> {

        private ArrayList<Types_table> types_list;

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView name;
            Button search;
            TextView price;

            TextView retianer;

            MyViewHolder(View view) {
                super(view);
                this.name = view.findViewById(R.id.username_row);

                this.search = view.findViewById(R.id.delete_activity);
                this.price = view.findViewById(R.id.price);
                this.retianer = view.findViewById(R.id.retainer);


            }
        }

        public TypeAdapter(ArrayList<Types_table> types_list) {
            this.types_list = types_list;
        }

        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            try {
                View itemView = getLayoutInflater().inflate(R.layout.pricing_row, parent, false);
                return new MyViewHolder(itemView);
            } catch (Exception e) {
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                // After a failed inflate the error text is shown as a toast and null is returned
                // to the RecyclerView.
                return null;
            }
        }

        public void onBindViewHolder(MyViewHolder holder, final int position) {
            Types_table row = this.types_list.get(position);
            holder.name.setText(row.getName());
            // Types with rent_or 0 show their reservation price; any other value shows the sell
            // price.
            if (row.getRent_or() == 0) {
                Functions.set_comma(holder.price, row.getReservation() + "");
            } else {
                Functions.set_comma(holder.price, row.getSell() + "");
            }
            Functions.set_comma(holder.retianer, row.getRetainer() + "");

            holder.search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position indexes the filtered list, so the row is mapped back to its index
                    // in the full list that the callback reads.
                    Postion = MainActivity.types_in_this_service.indexOf(types_list.get(position));
                    String types_id = "typ_id=" + types_list.get(position).getId();
                    // The dialog must exist before the worker starts, because the posted callback
                    // dismisses it.
                    m_ProgressDialog = Functions.displayProgressDialog(getActivity(), m_ProgressDialog);
                    new myclass(types_id, 1, "GET").start();
                }
            });
        }

        public int getItemCount() {
            return this.types_list.size();
        }
    }
}
