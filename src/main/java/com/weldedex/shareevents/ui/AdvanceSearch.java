/*
 * Collects an activity choice, part of a name and a highest price, then sends them as a GET query
 * on a worker thread. The reply, a JSON array, becomes Basket_detail rows on the main thread. The
 * click handler checks the price, shows a progress dialog and starts myclass. myclass stores the
 * raw reply in data and posts a runnable that closes the progress dialog and fills basket_details.
 * That runnable then either opens AdvanceSearchResualt and closes this dialog, or shows a message
 * dialog.
 */
package com.weldedex.shareevents.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import com.weldedex.shareevents.AdvanceSearchResualt;
import com.weldedex.shareevents.Classes.Asynctask;
import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.Luncher;
import com.weldedex.shareevents.R;
import com.weldedex.shareevents.Tables.Activity_type;
import com.weldedex.shareevents.Tables.Basket_detail;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Advanced search over all providers' items: an activity type, part of the item's name and a
 * highest price. The items found go into basket_details, which AdvanceSearchResualt lists.
 */
public class AdvanceSearch extends DialogFragment {
    /**
     * Static, so the list outlives this dialog and the activity it starts. It is cleared only
     * after the reply parses as a JSON array, so a reply that is not one leaves the previous
     * search's rows in place. A row missing a key leaves the rows added before it.
     */
    public static ArrayList<Basket_detail> basket_details = new ArrayList<>();
    Spinner activity;
    EditText name, price;
    Button search;
    ProgressDialog m_ProgressDialog;
    /**
     * Written by the worker thread and read by the posted runnable. It stays empty when the
     * request throws, and parsing an empty string fails into the error message.
     */
    String data = "";

    public AdvanceSearch() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.advance_search, container, false);
        activity = view.findViewById(R.id.search_activity);
        name = view.findViewById(R.id.search_name);
        price = view.findViewById(R.id.search_price);
        search = view.findViewById(R.id.search_go);
        // The first choice searches every activity.
        ArrayList<String> activities = new ArrayList<>();
        activities.add("كل الانشطة");
        for (Activity_type activity_type : Luncher.activity_types)
            activities.add(activity_type.getActivity_type());
        activity.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, activities));
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = activity.getSelectedItemPosition();
                // The spinner has one extra entry in front, so position k maps to
                // activity_types.get(k - 1). Position 3 sends the id of the list's third type, and
                // position 0 sends 0.
                String activity_id = position == 0 ? "0" : Luncher.activity_types.get(position - 1).getId() + "";
                // Commas are removed, so a grouped number such as 50,000 is sent as 50000. When
                // number_or_string then returns 1, the field shows an error and no request starts.
                String max = price.getText().toString().replace(",", "").trim();
                if (Functions.number_or_string(max) == 1) {
                    price.setError("الرجاء ادخال رقم");
                    return;
                }
                m_ProgressDialog = Functions.displayProgressDialog(getActivity(), m_ProgressDialog);
                // The three parameters are joined into one query string. from is 1, the value run
                // checks before sending.
                new myclass("activity_type_id=" + activity_id + "&name=" + name.getText().toString().trim()
                        + "&price=" + max, 1, "GET").start();
            }
        });
        return view;
    }

    class myclass extends Thread {
        String Class_data, method;
        int from;

        public myclass(String Class_data, int from, String method) {
            this.Class_data = Class_data;
            this.from = from;
            this.method = method;
        }

        @Override
        public void run() {
            Asynctask asynctask = new Asynctask("fixed", getActivity());
            try {
                // execute(...).get() waits for the reply, which is why this runs on the worker
                // thread rather than the main thread.
                if (from == 1)
                    data = asynctask.execute("https://backend.example/bo_s/advance_search", Class_data, method).get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Views, dialogs and fragment transactions are touched only on the main thread, hence
            // the post.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // When the dialog is no longer attached, the runnable returns before touching
                    // the progress dialog or starting anything.
                    if (getActivity() == null) return;
                    m_ProgressDialog.dismiss();
                    try {
                        JSONArray rows = new JSONArray(data);
                        basket_details.clear();
                        for (int i = 0; i < rows.length(); i++) {
                            // Each element is read as a string and parsed again as an object. A
                            // missing or non-numeric key throws and ends in the error message.
                            JSONObject row = new JSONObject(rows.getString(i));
                            Basket_detail basket_detail = new Basket_detail(row.getInt("id"), row.getInt("sp_id"),
                                    row.getInt("price"), row.getInt("group_id"), row.getString("image"),
                                    row.getString("type_name"), row.getString("store_name"), row.getInt("activity_type_id"));
                            basket_detail.setRes_type(row.getInt("rent_or"));
                            basket_details.add(basket_detail);
                        }
                        // An empty result keeps this dialog open with a message. Otherwise the
                        // results screen reads basket_details and this dialog closes.
                        if (basket_details.size() == 0) {
                            new Ill("لا توجد نتائج للبحث").show(getParentFragmentManager(), "");
                        } else {
                            startActivity(new Intent(getActivity(), AdvanceSearchResualt.class));
                            dismiss();
                        }
                    } catch (Exception e) {
                        new Ill("حدث خطا اثناء البحث").show(getParentFragmentManager(), "");
                    }
                }
            });
        }
    }
}
