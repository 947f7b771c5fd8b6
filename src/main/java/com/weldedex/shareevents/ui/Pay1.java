/*
 * Shows the first group of a user's pending basket items as a list with pay, cancel and detail
 * buttons, and loads all four groups from the backend in one request. onStart either rebinds the
 * cached static list, or shows a progress dialog and starts the myclass worker thread. That thread
 * waits on the Asynctask result, stores the reply in the data field and posts parsing back to the
 * main thread. The parsed rows go into basket_details1 here and into the static lists of Pay2,
 * Pay3 and Pay4, so those lists are shared state filled by this fragment's request. Picking a
 * payment route clears all four lists, which makes the next onStart fetch again, and the detail
 * button reuses the same worker in another mode to show one item's details.
 */
package com.weldedex.shareevents.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldedex.shareevents.Classes.Asynctask;
import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.Kuraimi2;
import com.weldedex.shareevents.Pay_Fianl;
import com.weldedex.shareevents.R;
import com.weldedex.shareevents.Tables.Basket_detail;
import com.weldedex.shareevents.Tables.Temporary_d;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Pay1 extends Fragment {

    RecyclerView recyclerView;
    /**
     * Static, so its rows outlive this fragment instance; an empty list is the signal in onStart
     * to fetch from the server, and a non-empty one is shown as is without any request.
     */
    public static ArrayList<Basket_detail> basket_details1 = new ArrayList<>();
    ProgressDialog m_ProgressDialog;
    /**
     * Holds the server reply: the worker thread writes it and the Runnable posted to the main
     * thread reads it. It is set to an empty string when the request throws.
     */
    String data = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pay, container, false);
    }

    /**
     * Runs on every start, so each return to this fragment re-reads the stored user id, resizes
     * the container and either reloads or rebinds the list.
     */
    @Override
    public void onStart() {
        super.onStart();

        // getView is non-null here because onCreateView has already returned the inflated pay
        // layout before onStart runs.
        recyclerView = getView().findViewById(R.id.pay_recycleview);

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("com.weldedex.shareevents", Context.MODE_PRIVATE);
        // An absent user_id gives the empty default, so the parameter string becomes just
        // "userid=" with no value.
        String user_id = sharedPreferences.getString("user_id", "");
        // This local shadows the data field: it carries the request parameters into the worker,
        // while the field later receives the reply.
        String data = "userid=" + user_id;

        LinearLayout linearLayout = getView().findViewById(R.id.liner);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int h = displaymetrics.heightPixels;
        int w = displaymetrics.widthPixels;

        // Sizes the container to a third of the screen width and a quarter of its height. For
        // example, a 1080 by 1920 pixel display gives 360 by 480. The new ConstraintLayout params
        // replace whatever the layout file set.
        linearLayout.setLayoutParams(new ConstraintLayout.LayoutParams(w / 3, h / 4));

        // Fetches only when the cache is empty. Since a payment choice clears it, coming back
        // after choosing a payment route triggers a fresh load, while other returns reuse the held
        // rows.
        if (basket_details1.size() == 0) {
            m_ProgressDialog = Functions.displayProgressDialog(getActivity(), m_ProgressDialog);
            // Mode 0 selects the basket request and the four-group parsing in myclass.
            myclass myclass = new myclass(data, "GET", 0);
            myclass.start();
        }
        else {
            print_types();
        }

        // This check runs before the fetch finishes, so the dialog depends on the flag's current
        // value. When the reply parses as a JSON object, the handling below sets the flag back to
        // 0.
        if (Pay_finish.SHOW == 1) {
            Rings r = new Rings("عزيزي المستخدم لقد ازدادت الخواتم الخاصه بك");
            r.show(getActivity().getSupportFragmentManager(), "");

        }
    }

    /**
     * Builds a new adapter over basket_details1 itself, not a copy, and installs a fresh vertical
     * LinearLayoutManager each time. Calling it again after the list changes is how the screen is
     * refreshed here.
     */
    public void print_types() {

        TypeAdapter typeAdapter = new TypeAdapter(basket_details1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(typeAdapter);

    }

    /**
     * Runs one request off the main thread. from picks both the endpoint and how the reply is
     * parsed: 0 loads the four basket groups and 3 loads one item's details. Any other value makes
     * no request and only dismisses the progress dialog.
     */
    class myclass extends Thread {

        String Class_data, method;
        int from;

        public myclass(String data, String method, int from) {

            Class_data = data;
            this.method = method;
            this.from = from;

        }

        public myclass() {
        }

        @Override
        public void run() {

            // getActivity() is read on the worker thread when the task is created. The result is
            // awaited with get(), so this thread waits until the reply arrives or an exception is
            // thrown.
            Asynctask asyncTaskRunner = new Asynctask(getActivity());
            try {
                if (from == 0) {

                    data = asyncTaskRunner.execute("https://app-backend.example/bo_b/getv_temp_g1", Class_data, method).get();

                } else if (from == 3) {

                    data = asyncTaskRunner.execute("https://app-backend.example/bo_h/gettemporary_d", Class_data, method).get();

                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including one from get(), leaves an empty reply, which both parsing
                // branches reject by throwing inside their own try blocks.
                data = "";
            }

            // Parsing and all UI work are posted to the main looper because views, dialogs and the
            // shared lists are touched there.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The fragment may have been detached while the request ran. Everything below
                    // needs getActivity() or the fragment manager, so the Runnable stops early.
                    if (getActivity() == null) return;

                    // Uses the dialog stored by whichever code started this thread: onStart or the
                    // detail button.
                    m_ProgressDialog.dismiss();


                    if (from == 0) {
                        try {
                            // If the request failed, data is empty; an empty string makes this
                            // constructor throw, and the outer catch then leaves all four lists
                            // untouched.
                            JSONObject jsonObject = new JSONObject(data);

                            // g1..g4 hold the basket lists for Pay1..Pay4
                            String g1 = "";
                            String g2 = "";
                            String g3 = "";
                            String g4 = "";
                            try {
                                g1 = jsonObject.getString("g1");
                                // A reply with a g1 entry resets the flag that onStart reads to
                                // decide on the Rings dialog.
                                Pay_finish.SHOW = 0;

                            } catch (JSONException e) {
                                // Without g1, the notice is shown only when the flag is already 0.
                                // If the flag was set, it is just cleared, so the notice is
                                // skipped once and shows on the next load without g1.
                                if (Pay_finish.SHOW == 0) {
                                    Ill il = new Ill("قبل الدفع عليك ان تقوم بارسال طلباتك لمزود الخدمة");
                                    il.show(getFragmentManager(), "shit");
                                } else {
                                    Pay_finish.SHOW = 0;
                                }
                            }

                            // g2, g3 and g4 are optional: a missing key leaves the group as an
                            // empty string, and its list stays empty.
                            try {
                                g2 = jsonObject.getString("g2");
                            } catch (JSONException e) {
                            }

                            try {
                                g3 = jsonObject.getString("g3");
                            } catch (JSONException e) {
                            }

                            try {
                                g4 = jsonObject.getString("g4");
                            } catch (JSONException e) {
                            }

                            int id;
                            int type_id;
                            int quantity;
                            int price;
                            int group_id;
                            String image;
                            String type_name;
                            String store_name;
                            int code;
                            int flag;

                            // Clearing here, before the size checks below, means those checks pass
                            // for every non-empty group, so each parsed reply replaces all four
                            // lists.
                            basket_details1.clear();
                            Pay2.basket_details2.clear();
                            Pay3.basket_details3.clear();
                            Pay4.basket_details4.clear();

                            // Only this group rebinds the RecyclerView; the other three lists are
                            // filled here but not displayed by this fragment.
                            if ((!g1.equals("")) && basket_details1.size() == 0) {

                                JSONArray jsonArray = new JSONArray(g1);
                                for (int index = 0; index < jsonArray.length(); index++) {
                                    // Each element is read with getString and parsed again. This
                                    // accepts elements that are JSON objects as well as strings
                                    // holding JSON object text.
                                    JSONObject mainObject = new JSONObject(jsonArray.getString(index));

                                    // id through store_name are required. A missing or mistyped
                                    // one throws JSONException, which exits to the outer catch:
                                    // rows added so far are kept, print_types is skipped and later
                                    // groups stay unparsed.
                                    id = mainObject.getInt("id");
                                    type_id = mainObject.getInt("type_id");
                                    quantity = mainObject.getInt("quantity");
                                    price = mainObject.getInt("price");
                                    group_id = mainObject.getInt("group_id");
                                    image = mainObject.getString("image");
                                    type_name = mainObject.getString("type_name");
                                    store_name = mainObject.getString("store_name");
                                    // code falls back to 0 and flag to -1 when either is absent or
                                    // not an int. A flag of -1 is the only value for which the pay
                                    // button opens the payment choice or Pay_finish.
                                    try {
                                        code = mainObject.getInt("code");

                                    } catch (Exception e) {
                                        code = 0;
                                    }

                                    try {
                                        flag = mainObject.getInt("flag");
                                    } catch (Exception e) {
                                        flag = -1;
                                    }
                                    // The eleven-argument constructor carries the flag and an
                                    // empty trailing string; groups g3 and g4 use the shorter
                                    // constructor without a flag.
                                    Basket_detail basket_detail = new Basket_detail(id, type_id, quantity, price, group_id, image, type_name, store_name, code, flag, "");
                                    basket_details1.add(basket_detail);
                                }
                                print_types();
                            }

                            if ((!g2.equals("")) && Pay2.basket_details2.size() == 0) {

                                JSONArray jsonArray = new JSONArray(g2);
                                for (int index = 0; index < jsonArray.length(); index++) {
                                    JSONObject mainObject = new JSONObject(jsonArray.getString(index));

                                    id = mainObject.getInt("id");
                                    type_id = mainObject.getInt("type_id");
                                    quantity = mainObject.getInt("quantity");
                                    price = mainObject.getInt("price");
                                    group_id = mainObject.getInt("group_id");
                                    image = mainObject.getString("image");
                                    type_name = mainObject.getString("type_name");
                                    store_name = mainObject.getString("store_name");
                                    try {
                                        code = mainObject.getInt("code");

                                    } catch (Exception e) {
                                        code = 0;
                                    }

                                    try {
                                        flag = mainObject.getInt("flag");
                                    } catch (Exception e) {
                                        flag = -1;
                                    }
                                    Basket_detail basket_detail = new Basket_detail(id, type_id, quantity, price, group_id, image, type_name, store_name, code, flag, "");
                                    Pay2.basket_details2.add(basket_detail);
                                }

                            }

                            if ((!g3.equals("")) && Pay3.basket_details3.size() == 0) {

                                JSONArray jsonArray = new JSONArray(g3);
                                for (int index = 0; index < jsonArray.length(); index++) {
                                    JSONObject mainObject = new JSONObject(jsonArray.getString(index));

                                    id = mainObject.getInt("id");
                                    type_id = mainObject.getInt("type_id");
                                    quantity = mainObject.getInt("quantity");
                                    price = mainObject.getInt("price");
                                    group_id = mainObject.getInt("group_id");
                                    image = mainObject.getString("image");
                                    type_name = mainObject.getString("type_name");
                                    store_name = mainObject.getString("store_name");
                                    try {
                                        code = mainObject.getInt("code");

                                    } catch (Exception e) {
                                        code = 0;
                                    }
                                    Basket_detail basket_detail = new Basket_detail(id, type_id, quantity, price, group_id, image, type_name, store_name, code);
                                    // sp_id2 is required for g3 rows only. A g3 row without it
                                    // ends parsing through the outer catch, so g4 is left empty.
                                    basket_detail.setSp_id2(mainObject.getInt("sp_id2"));
                                    Pay3.basket_details3.add(basket_detail);

                                }

                            }

                            if ((!g4.equals("")) && Pay4.basket_details4.size() == 0) {

                                JSONArray jsonArray = new JSONArray(g4);
                                for (int index = 0; index < jsonArray.length(); index++) {
                                    JSONObject mainObject = new JSONObject(jsonArray.getString(index));

                                    id = mainObject.getInt("id");
                                    type_id = mainObject.getInt("type_id");
                                    quantity = mainObject.getInt("quantity");
                                    price = mainObject.getInt("price");
                                    group_id = mainObject.getInt("group_id");
                                    image = mainObject.getString("image");
                                    type_name = mainObject.getString("type_name");
                                    store_name = mainObject.getString("store_name");
                                    try {
                                        code = mainObject.getInt("code");

                                    } catch (Exception e) {
                                        code = 0;
                                    }
                                    Basket_detail basket_detail = new Basket_detail(id, type_id, quantity, price, group_id, image, type_name, store_name, code);
                                    Pay4.basket_details4.add(basket_detail);
                                }

                            }

                        } catch (JSONException e) {
                            // A failure after the clears only logs it. The lists stay empty or
                            // partly filled, and the progress dialog is already dismissed.
                            e.printStackTrace();
                        }

                    } else if (from == 3) {

                        try {
                            // Mode 3 expects a JSON array, and each element becomes its own
                            // Show_detail dialog, so a reply with two elements opens two dialogs.
                            JSONArray jsonArray = new JSONArray(data);

                            int id;
                            int quantity;
                            int price;
                            int group_id;
                            int retainer;
                            int commission;
                            String canceled_date;
                            String time_d;
                            String location;
                            String note;


                            for (int index = 0; index < jsonArray.length(); index++) {
                                JSONObject mainObject = new JSONObject(jsonArray.getString(index));

                                id = mainObject.getInt("id");
                                quantity = mainObject.getInt("quantity");
                                price = mainObject.getInt("price");
                                group_id = mainObject.getInt("group_id");
                                retainer = mainObject.getInt("retainer");
                                commission = mainObject.getInt("commission");
                                canceled_date = mainObject.getString("canceled_date");
                                note = mainObject.getString("note");
                                time_d = mainObject.getString("time_d");
                                // location is optional and becomes an empty string when missing.
                                try {
                                    location = mainObject.getString("location");
                                } catch (Exception e) {
                                    location = "";
                                }


                                Temporary_d temporary_d = new Temporary_d();
                                temporary_d.setId(id);
                                temporary_d.setLocation(location);

                                // Parsing and re-formatting with the same pattern reduces the
                                // value to its yyyy-MM-dd part. parse ignores text after the date,
                                // while text that does not begin with that pattern throws
                                // ParseException.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = sdf.parse(time_d);
                                temporary_d.setTime_d(sdf.format(date));

                                // canceled_date must parse too. A failure on either date lands in
                                // the silent catch below, which ends the loop: dialogs already
                                // shown stay, and later elements get none.
                                date = sdf.parse(canceled_date);
                                temporary_d.setCanceled_date(sdf.format(date));

                                temporary_d.setQuantity(quantity);
                                temporary_d.setPrice(price);
                                temporary_d.setGroup_id(group_id);
                                temporary_d.setRetainer(retainer);
                                temporary_d.setCommission(commission);
                                temporary_d.setNote(note);

                                // getActivity() was checked non-null at the top of this Runnable.
                                FragmentManager fm = getActivity().getSupportFragmentManager();
                                Show_detail show_detail = new Show_detail(temporary_d, "basket");
                                show_detail.show(fm, "break point");

                            }
                        } catch (Exception e) {
                        }

                    }
                }
            });
        }
    }


    /**
     * Binds basket rows to pay_row views and wires each row's three buttons. It keeps the list
     * passed in rather than a copy.
     */
    private class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.MyViewHolder> {

        private ArrayList<Basket_detail> details_list;

        public TypeAdapter() {
        }

        public TypeAdapter(ArrayList<Basket_detail> details_list) {
            this.details_list = details_list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            // If inflation throws, the message is shown as a toast and null is returned.
            try {
                View itemView = getLayoutInflater().inflate(R.layout.pay_row, parent, false);

                return new MyViewHolder(itemView);
            } catch (Exception e) {
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            return null;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            // row is captured as final by the three listeners below, so each button acts on the
            // item bound at this position.
            final Basket_detail row = details_list.get(position);


            holder.type_name.setText(row.getType_name());
            holder.sp_name.setText(row.getStore_name());
            try {
                // Any exception from loading the image falls back to the bundled logo drawable.
                Functions.getimage(row.getImage(), getActivity(), holder.type_image);
            } catch (Exception e) {
                holder.type_image.setImageResource(R.drawable.logonew);
            }

            holder.pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There are three outcomes. With flag -1 and wait not 1, the user chooses a
                    // payment route. With flag -1 and wait 1, a Pay_finish dialog opens for the
                    // row id. Any other flag shows a notice instead. For example, a g1 row parsed
                    // without a flag key has flag -1, so its wait value alone decides between the
                    // first two.
                    if (row.getWait() != 1 && row.getFlag() == -1) {
                        TextView textView = new TextView(getActivity());
                        textView.setText("اختيار طريقه الدفع ");
                        textView.setTextAppearance(getActivity(), R.style.title);
                        textView.setPadding(10, 5, 20, 5);

                        // setSingleChoiceItems checks index 0 at first and has no listener, so the
                        // choice is read only when the positive button is pressed.
                        final CharSequence[] items = {"يدوي", "كريمي (ايداع)", "كريمي (حواله)"};
                        AlertDialog alertdialog = new AlertDialog.Builder(getActivity(), R.style.MaterialThemeDialog)
                                .setSingleChoiceItems(items, 0, null)
                                .setCustomTitle(textView)
                                .setPositiveButton("اختيار", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                        dialog.dismiss();


                                        // Reads the checked row of the dialog's list; this is 0
                                        // unless the user picked another entry.
                                        int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();


                                        // Index 0 opens Pay_Fianl, while 1 and 2 both open
                                        // Kuraimi2 with the same extras, so those two choices
                                        // differ only in their label. Each branch passes the row
                                        // id and the group tag g1, then clears all four static
                                        // lists so that the next onStart reloads them.
                                        if (selectedPosition == 0) {
                                            Intent intent = new Intent(getActivity(), Pay_Fianl.class);
                                            intent.putExtra("temp_id", row.getId());
                                            intent.putExtra("from", "g1");
                                            startActivity(intent);
                                            basket_details1.clear();
                                            Pay2.basket_details2.clear();
                                            Pay3.basket_details3.clear();
                                            Pay4.basket_details4.clear();
                                        } else if (selectedPosition == 1) {
                                            Intent intent = new Intent(getActivity(), Kuraimi2.class);
                                            intent.putExtra("temp_id", row.getId());
                                            intent.putExtra("from", "g1");
                                            startActivity(intent);
                                            basket_details1.clear();
                                            Pay2.basket_details2.clear();
                                            Pay3.basket_details3.clear();
                                            Pay4.basket_details4.clear();
                                        } else if (selectedPosition == 2) {
                                            Intent intent = new Intent(getActivity(), Kuraimi2.class);
                                            intent.putExtra("temp_id", row.getId());
                                            intent.putExtra("from", "g1");
                                            startActivity(intent);
                                            basket_details1.clear();
                                            Pay2.basket_details2.clear();
                                            Pay3.basket_details3.clear();
                                            Pay4.basket_details4.clear();
                                        }

                                    }
                                })
                                .show();
                    } else if (row.getWait() == 1 && row.getFlag() == -1) {

                        FragmentManager fm = getActivity().getSupportFragmentManager();

                        // The row id is passed as a string built by concatenation, so 42 becomes
                        // "42".
                        Pay_finish pay_finish = new Pay_finish(row.getId() + "");
                        pay_finish.show(fm, "");

                    } else {
                        Ill il = new Ill("يرجى انتطار تاكيد الدفع");
                        il.show(getActivity().getSupportFragmentManager(), "");
                    }

                }
            });

            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    // Opens a Cancel_reason dialog for this row's id, with the fixed second
                    // argument 2.
                    Cancel_reason cancelable = new Cancel_reason(row.getId(), 2);
                    cancelable.show(fm, "break point");

                }
            });

            holder.detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Mode 3 sends this row's id, e.g. "id=42", and each element of the reply is
                    // shown as a Show_detail dialog. The m_ProgressDialog field is reused, and the
                    // worker dismisses it when the reply arrives.
                    String data = "id=" + row.getId();
                    m_ProgressDialog = Functions.displayProgressDialog(getActivity(), m_ProgressDialog);
                    myclass myclass = new myclass(data, "GET", 3);
                    myclass.start();

                }
            });


        }

        @Override
        public int getItemCount() {
            // Counts the list held by the adapter, which is basket_details1 itself when built by
            // print_types.
            return details_list.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView type_name, sp_name;
            Button pay;
            ImageView type_image, delete;
            Button detail;

            /**
             * Looks up the row's views by their pay_row ids once, so onBindViewHolder only sets
             * values and listeners.
             */
            MyViewHolder(View view) {
                super(view);
                type_name = view.findViewById(R.id.type_name_bk);
                sp_name = view.findViewById(R.id.sp_name_bk);
                pay = view.findViewById(R.id.pay_bt);
                type_image = view.findViewById(R.id.type_image_bk);
                delete = view.findViewById(R.id.type_cancel);
                detail = view.findViewById(R.id.show_detail);

            }
        }
    }
}
