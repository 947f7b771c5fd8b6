/*
 * Lists the signed-in user's saved, unsent basket rows for one provider. The user can tick rows to
 * send or delete a single row, and the list is reloaded after each server change. Every server
 * call goes through myclass, a thread whose from code picks the request (1 load, 2 send, 3
 * delete); it blocks for the reply and then posts the handling to the main thread. The adapter and
 * the send button share the checked list of row ids, and each load clears it together with the
 * rows.
 */
package com.weldedex.shareevents.ui.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldedex.shareevents.Classes.Asynctask;
import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.R;
import com.weldedex.shareevents.Tables.Basket_detail;
import com.weldedex.shareevents.ui.Ill;
import com.weldedex.shareevents.ui.NOT;
import com.weldedex.shareevents.ui.Saved;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The basket tab of a provider's page: the requests saved for this provider and not sent yet. The
 * ticked ones are sent to the provider; a row can also be deleted.
 */
public class Basket_info extends Fragment {
    RecyclerView recyclerView;
    Button send;
    /**
     * Refilled in place on each load; the adapter is built over this same list.
     */
    ArrayList<Basket_detail> basket = new ArrayList<>();
    /**
     * Holds the ids of ticked rows, not their positions, so a tick stays with its row when the
     * list scrolls or is rebound.
     */
    ArrayList<Integer> checked = new ArrayList<>();
    /**
     * data is written by the worker thread; each worker copies it into reply before posting to the
     * main thread.
     */
    String user_id, data = "";
    int service_id;
    /**
     * Shared by all requests: each request passes it to Functions.displayProgressDialog, and its
     * main-thread handler dismisses it.
     */
    ProgressDialog m_ProgressDialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.basket_info, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Views and listeners are set up in onStart, so they are looked up again and a fresh load
        // runs each time the fragment becomes visible.
        recyclerView = getView().findViewById(R.id.basket_list);
        send = getView().findViewById(R.id.send_basket);
        // The hosting activity must have been started with an int extra S_id, the provider whose
        // basket is shown.
        service_id = getActivity().getIntent().getExtras().getInt("S_id");
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("com.weldedex.shareevents", Context.MODE_PRIVATE);
        user_id = sharedPreferences.getString("user_id", "");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If nothing is ticked, a dialog asks the user to choose items and no request is
                // sent.
                if (checked.size() == 0) {
                    new Ill("قم باختيار الاصناف التي تريد ارسالها").show(getParentFragmentManager(), "");
                    return;
                }
                String ids = "";
                // Joins the ticked ids with commas: a checked list of 12 and 7 gives 12,7 and the
                // query ids=12,7&user_id= followed by the user id.
                for (int id : checked)
                    ids += (ids.equals("") ? "" : ",") + id;
                m_ProgressDialog = Functions.displayProgressDialog(getActivity(), m_ProgressDialog);
                new myclass("ids=" + ids + "&user_id=" + user_id, 2, "GET").start();
            }
        });
        // Any fragment result posted under the key basket triggers a reload of the list.
        getParentFragmentManager().setFragmentResultListener("basket", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                load();
            }
        });
        load();
    }

    private void load() {
        m_ProgressDialog = Functions.displayProgressDialog(getActivity(), m_ProgressDialog);
        // Request 1 fetches this user's rows for the provider, and its handler rebuilds the list.
        new myclass("user_id=" + user_id + "&sp_id=" + service_id, 1, "GET").start();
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
            Asynctask asynctask = new Asynctask(getActivity());
            try {
                if (from == 1)
                    data = asynctask.execute("https://backend.example/bo_h/get_basket", Class_data, method).get();
                else if (from == 2)
                    data = asynctask.execute("https://backend.example/bo_w/send_basket", Class_data, method).get();
                else if (from == 3)
                    data = asynctask.execute("https://backend.example/an_w/Delete_basket", Class_data, method).get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Copied into a final local so the posted runnable handles the reply this thread
            // received.
            final String reply = data;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The progress dialog is dismissed before the activity check, so it closes
                    // even when the fragment has been detached.
                    m_ProgressDialog.dismiss();
                    if (getActivity() == null)
                        return;
                    if (from == 1) {
                        // Both lists are cleared before parsing, so ticks never refer to rows that
                        // are no longer listed. A parse failure midway keeps the rows read before
                        // it.
                        basket.clear();
                        checked.clear();
                        try {
                            JSONArray rows = new JSONArray(reply);
                            for (int i = 0; i < rows.length(); i++) {
                                // Each array element is read as a string and then parsed again as
                                // an object.
                                JSONObject row = new JSONObject(rows.getString(i));
                                Basket_detail basket_detail = new Basket_detail(row.getInt("id"), row.getInt("type_id"),
                                        row.getInt("quantity"), row.getInt("price"), row.getInt("group_id"),
                                        row.getString("image"), row.getString("type_name"), row.getString("store_name"));
                                basket_detail.setTime_d(row.getString("time_d"));
                                basket.add(basket_detail);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        // A new adapter over the same basket list is attached on every load.
                        recyclerView.setAdapter(new BasketAdapter(basket));
                    } else if (from == 2) {
                        // "true": every ticked request passed its date and quantity check and was sent; else the refused ids.
                        if (reply.equals("true")) {
                            Intent intent = new Intent(getActivity(), Saved.class);
                            intent.putExtra("from", "basket");
                            startActivity(intent);
                        } else
                            new NOT("basket", new ArrayList<>(Arrays.asList(reply.split(",")))).show(getParentFragmentManager(), "");
                        // Reloads after either outcome so the list matches the server.
                        load();
                    } else if (from == 3) {
                        // After a delete, the list is loaded again.
                        load();
                    }
                }
            });
        }
    }

    private class BasketAdapter extends RecyclerView.Adapter<BasketAdapter.MyViewHolder> {
        private ArrayList<Basket_detail> details_list;

        public BasketAdapter(ArrayList<Basket_detail> details_list) {
            this.details_list = details_list;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView type_name, sp_name, price;
            ImageView type_image, delete;
            CheckBox send_or_not;
            Button show_detail;

            MyViewHolder(View view) {
                super(view);
                type_name = view.findViewById(R.id.type_name_bk);
                sp_name = view.findViewById(R.id.sp_name_bk);
                send_or_not = view.findViewById(R.id.send_or_not_bk);
                type_image = view.findViewById(R.id.type_image_bk);
                delete = view.findViewById(R.id.type_cancel);
                price = view.findViewById(R.id.price);
                show_detail = view.findViewById(R.id.show_detail);
                // The detail button of the row layout is hidden in the basket list.
                show_detail.setVisibility(View.GONE);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(getLayoutInflater().inflate(R.layout.basket_row, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            final Basket_detail row = details_list.get(position);
            holder.type_name.setText(row.getType_name());
            // Shows the first ten characters of time_d after the store name. time_d must have at
            // least ten characters, or substring throws.
            holder.sp_name.setText(row.getStore_name() + "  " + row.getTime_d().substring(0, 10));
            Functions.set_comma(holder.price, "" + row.getPrice());
            // The value image or an empty string means there is no picture, so the app's
            // placeholder drawable is shown.
            if (row.getImage().equals("image") || row.getImage().equals(""))
                holder.type_image.setImageResource(R.drawable.logonew);
            else
                Functions.getimage(row.getImage(), getActivity(), holder.type_image);
            // The old listener is detached first because a recycled holder still carries the
            // previous row's listener; setChecked would otherwise add or remove that row's id.
            holder.send_or_not.setOnCheckedChangeListener(null);
            // The tick is restored from checked, so scrolling neither loses ticks nor moves them
            // to other rows.
            holder.send_or_not.setChecked(checked.contains(row.getId()));
            holder.send_or_not.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b)
                        checked.add(row.getId());
                    else
                        checked.remove(Integer.valueOf(row.getId()));
                }
            });
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    m_ProgressDialog = Functions.displayProgressDialog(getActivity(), m_ProgressDialog);
                    // Request 3 deletes this row on the server, and its handler then reloads the
                    // list.
                    new myclass("id=" + row.getId() + "&user_id=" + user_id, 3, "GET").start();
                }
            });
        }

        @Override
        public int getItemCount() {
            return details_list.size();
        }
    }
}
