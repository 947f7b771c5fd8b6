/*
 * Lists one group of basket items, the second of four groups, in a RecyclerView and handles
 * paying, viewing and cancelling each item. onStart renders the static basket_details2 list, or
 * first fetches it when that list is empty. The myclass thread runs the request and then posts a
 * parse step to the main thread. A fetch with from == 0 refills all four static lists (Pay1, this
 * one, Pay3, Pay4), but only this one is rendered here. A fetch with from == 3 builds one item's
 * details and PDF list for a Show_detail dialog.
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
import com.weldedex.shareevents.Tables.PDF;
import com.weldedex.shareevents.Tables.Temporary_d;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Pay2 extends Fragment {

    RecyclerView recyclerView;
    /**
     * Static, so it outlives the fragment and acts as a cache: a non-empty list makes onStart skip
     * the network fetch. It is cleared together with the other three groups' lists whenever a
     * payment method is picked or a from == 0 response is parsed, so the next onStart fetches
     * again.
     */
    public static ArrayList<Basket_detail> basket_details2 = new ArrayList<>();
    /**
     * Response body that the worker thread writes and the posted Runnable reads. It is set to ""
     * when the request throws, and that makes the JSONObject parse fail into the catch blocks.
     */
    String data = "";
    /**
     * Reassigned from Functions.displayProgressDialog before each request and dismissed in the
     * posted Runnable once a response arrives.
     */
    ProgressDialog m_ProgressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout without attaching it; every view lookup happens in onStart,
        // after the view exists.
        return inflater.inflate(R.layout.pay2, container, false);

    }


    @Override
    public void onStart() {
        super.onStart();
        // Views are looked up here rather than in onCreateView, so this code runs again each time
        // the fragment becomes visible.
        recyclerView = getView().findViewById(R.id.pay2_recycleview);
        String id;
        SharedPreferences pref = getActivity().getSharedPreferences("com.weldedex.shareevents", Context.MODE_PRIVATE);
        // A missing user_id gives "", so the request is still sent, as "userid=".
        id = pref.getString("user_id", "");
        String requst_data = "userid=" + id;
        LinearLayout body = getView().findViewById(R.id.liner);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // Replaces the container's size with one third of the screen width and one quarter of its
        // height; a 1080 x 1920 px display gives 360 x 480 px.
        body.setLayoutParams(new ConstraintLayout.LayoutParams(width / 3, height / 4));


        // An empty cache starts a from == 0 fetch whose result fills and renders the list.
        // Otherwise the cached list is shown with no request.
        if (basket_details2.size() == 0) {
            m_ProgressDialog = Functions.displayProgressDialog(getActivity(), m_ProgressDialog);
            myclass t = new myclass(requst_data, "GET", 0);
            t.start();
        } else {
            print_types();
        }

    }

    /**
     * Builds a new adapter each call over the static list itself, not a copy, so the adapter
     * always reads the current contents of basket_details2.
     */
    private void print_types() {

        TypeAdapter itemApter = new TypeAdapter(basket_details2);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(itemApter);
    }

    private class TypeAdapter extends RecyclerView.Adapter<Pay2.TypeAdapter.MyViewHolder> {

        /**
         * Only the one-argument constructor sets this list; every read in the adapter goes through
         * it.
         */
        private ArrayList<Basket_detail> details_list;

        class MyViewHolder extends RecyclerView.ViewHolder {
            Button pay, detail;
            TextView sp_name, type_name;
            ImageView type_image, delete;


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

        public TypeAdapter() {
        }

        public TypeAdapter(ArrayList<Basket_detail> details_list) {
            this.details_list = details_list;
        }

        @Override
        public Pay2.TypeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            View itemView;
            try {
                // If inflation throws, the message is shown as a toast and null is returned
                // instead of a holder.
                itemView = getLayoutInflater().inflate(R.layout.pay_row, parent, false);
                return new Pay2.TypeAdapter.MyViewHolder(itemView);
            } catch (Exception c) {
                Toast.makeText(getActivity(), c.getMessage(), Toast.LENGTH_SHORT).show();
                return null;
            }
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            final Basket_detail row = details_list.get(position);

            holder.type_name.setText(row.getType_name());
            holder.sp_name.setText(row.getStore_name());

            try {
                // If Functions.getimage throws, the row falls back to the logonew drawable.
                Functions.getimage(row.getImage(), getActivity(), holder.type_image);
            } catch (Exception c) {
                holder.type_image.setImageResource(R.drawable.logonew);
            }
            holder.detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail request sends only the row id as "id=<id>"; from == 3 makes the
                    // worker parse the reply into a Show_detail dialog.
                    String requst_data = "id=" + row.getId();
                    m_ProgressDialog = Functions.displayProgressDialog(getActivity(), m_ProgressDialog);
                    myclass t = new myclass(requst_data, "GET", 3);
                    t.start();
                }
            });
            holder.pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Three cases by wait and flag. Wait not 1 with flag -1 opens the
                    // payment-method chooser. Wait 1 with flag -1 opens Pay_finish. Any other flag
                    // shows the Ill notice asking the user to wait for confirmation. For example,
                    // wait 0 and flag -1 gives the chooser, while flag 2 gives the notice whatever
                    // wait is. A flag of -1 is also what the parser stores when the "flag" key is
                    // absent.
                    if (row.getWait() != 1 && row.getFlag() == -1) {
                        TextView title = new TextView(getActivity());
                        title.setText("اختيار طريقه الدفع ");

                        title.setTextAppearance(getActivity(), R.style.title);

                        title.setPadding(10, 5, 20, 5);
                        // Index 0 opens Pay_Fianl. Indexes 1 and 2 both open Kuraimi2 with
                        // identical extras, so those two choices differ only in their label.
                        final CharSequence items[] = new CharSequence[]{"يدوي", "كريمي (ايداع)", "كريمي (حواله)"};


                        // Item 0 is preselected and no item listener is set; the choice is read
                        // only when the positive button is pressed.
                        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.MaterialThemeDialog)
                                .setSingleChoiceItems(items, 0, null).setCustomTitle(title)
                                .setPositiveButton("اختيار", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        // The checked position is read from the dialog's list view
                                        // after dismiss; with item 0 preselected and no other
                                        // listener, it is 0, 1 or 2.
                                        final int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                                        if (selectedPosition == 0) {
                                            Intent intent = new Intent(getActivity(), Pay_Fianl.class);
                                            // temp_id carries the row id and "from" is "g2", the
                                            // key of this fragment's group in the from == 0
                                            // response.
                                            intent.putExtra("temp_id", row.getId());
                                            intent.putExtra("from", "g2");
                                            startActivity(intent);
                                            // Clearing all four groups' lists after starting the
                                            // payment screen forces each Pay fragment to refetch
                                            // on its next onStart.
                                            Pay1.basket_details1.clear();
                                            basket_details2.clear();
                                            Pay3.basket_details3.clear();
                                            Pay4.basket_details4.clear();
                                        } else if (selectedPosition == 1) {

                                            Intent intent = new Intent(getActivity(), Kuraimi2.class);
                                            intent.putExtra("temp_id", row.getId());
                                            intent.putExtra("from", "g2");
                                            startActivity(intent);
                                            // Same extras and same clearing as the first choice;
                                            // only the target activity differs.
                                            Pay1.basket_details1.clear();
                                            basket_details2.clear();
                                            Pay3.basket_details3.clear();
                                            Pay4.basket_details4.clear();
                                        } else if (selectedPosition == 2) {

                                            Intent intent = new Intent(getActivity(), Kuraimi2.class);
                                            intent.putExtra("temp_id", row.getId());
                                            intent.putExtra("from", "g2");
                                            startActivity(intent);
                                            // Identical to the branch above, including the target
                                            // activity Kuraimi2.
                                            Pay1.basket_details1.clear();
                                            basket_details2.clear();
                                            Pay3.basket_details3.clear();
                                            Pay4.basket_details4.clear();
                                        }

                                    }
                                });
                        dialogBuilder.show();
                    } else if (row.getWait() == 1 && row.getFlag() == -1) {
                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        // Pay_finish receives the row id as a string, built by concatenating it
                        // with "".
                        Pay_finish alertDialog = new Pay_finish("" + row.getId());
                        alertDialog.show(fm, "");
                    } else {
                        FragmentManager fm1 = getActivity().getSupportFragmentManager();
                        Ill alertDialog1 = new Ill("يرجى انتطار تاكيد الدفع");
                        alertDialog1.show(fm1, "");
                    }
                }
            });
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    // Passes the row id and the literal 2 to Cancel_reason, shown under the tag
                    // "break point".
                    Cancel_reason alertDialog = new Cancel_reason(row.getId(), 2);
                    alertDialog.show(fm, "break point");

                }

            });
        }

        @Override
        public int getItemCount() {
            // Counts the list the adapter was built with, which for print_types is the shared
            // static list.
            return details_list.size();
        }
    }

    // from == 0 loads all basket groups, from == 3 loads the details of one item
    class myclass extends Thread {
        /**
         * Class_data is the query string and method the HTTP method word; both are handed to
         * Asynctask.execute along with the URL.
         */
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
            // A new Asynctask is created for each request. get() blocks this worker thread, not
            // the UI thread, until the request returns.
            Asynctask asyncTasket = new Asynctask(getActivity());

            try {
                // Any from value other than 0 or 3 sends nothing and leaves data as it was.
                if (from == 0) {
                    data = asyncTasket.execute("https://events-backend.example/bo_b/getv_temp_g1", Class_data, method).get();


                } else if (from == 3) {
                    data = asyncTasket.execute("https://events-backend.example/bo_b/getv_temp_pay", Class_data, method).get();

                }

            } catch (Exception c) {
                c.printStackTrace();
                // After a failure the posted step still runs: it dismisses the dialog, and the
                // empty data then fails to parse.
                data = "";
            }

            // Parsing and UI updates are posted to the main looper because views, dialogs and the
            // fragment manager must be used on the UI thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // A detached fragment has no activity, so the whole result is dropped.
                    if (getActivity() == null) return;
                    m_ProgressDialog.dismiss();
                    if (from == 0) {
                        try {

                            String g1, g2, g3, g4;
                            String image;
                            int coded, flag;
                            JSONArray jsonArray;
                            JSONObject jsonObject, jsonObject1;
                            // The top-level object holds one JSON-array string per group under g1
                            // to g4; a missing key becomes "" and that group is skipped.
                            jsonObject = new JSONObject(data);
                            try {
                                g1 = jsonObject.getString("g1");
                            } catch (JSONException c) {
                                g1 = "";
                            }
                            try {
                                g2 = jsonObject.getString("g2");
                            } catch (JSONException c) {
                                g2 = "";
                            }
                            try {
                                g3 = jsonObject.getString("g3");
                            } catch (JSONException c) {
                                g3 = "";
                            }
                            try {
                                g4 = jsonObject.getString("g4");
                            } catch (JSONException c) {
                                g4 = "";
                            }
                            // All four lists are cleared first, so the size() == 0 checks below
                            // always pass here and each group is rebuilt from this response only.
                            Pay1.basket_details1.clear();
                            basket_details2.clear();
                            Pay3.basket_details3.clear();
                            Pay4.basket_details4.clear();
                            // g1 goes into Pay1's list; every item must have id, type_id,
                            // quantity, price, group_id, image, type_name and store_name, or
                            // getInt/getString throws and parsing stops.
                            if (!g1.equals("") && Pay1.basket_details1.size() == 0) {
                                jsonArray = new JSONArray(g1);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jsonObject1 = new JSONObject(jsonArray.getString(i));
                                    int id = jsonObject1.getInt("id");
                                    int type_id = jsonObject1.getInt("type_id");
                                    int quantity = jsonObject1.getInt("quantity");
                                    int price = jsonObject1.getInt("price");
                                    int group_id = jsonObject1.getInt("group_id");
                                    image = jsonObject1.getString("image");
                                    String type_name = jsonObject1.getString("type_name");
                                    String store_name = jsonObject1.getString("store_name");
                                    try {

                                        // A missing or non-integer "code" becomes 0, and a missing
                                        // "flag" becomes -1 below.
                                        coded = jsonObject1.getInt("code");

                                    } catch (Exception c) {
                                        coded = 0;
                                    }
                                    try {
                                        flag = jsonObject1.getInt("flag");

                                    } catch (Exception c) {
                                        flag = -1;
                                    }
                                    Pay1.basket_details1.add(new Basket_detail(id, type_id, quantity, price, group_id, image, type_name, store_name, coded, flag, ""));
                                }
                            }
                            // Only this group triggers print_types; the other groups are only
                            // stored for their own fragments.
                            if (!g2.equals("") && basket_details2.size() == 0) {
                                jsonArray = new JSONArray(g2);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jsonObject1 = new JSONObject(jsonArray.getString(i));
                                    int id = jsonObject1.getInt("id");
                                    int type_id = jsonObject1.getInt("type_id");
                                    int quantity = jsonObject1.getInt("quantity");
                                    int price = jsonObject1.getInt("price");
                                    int group_id = jsonObject1.getInt("group_id");
                                    image = jsonObject1.getString("image");
                                    String type_name = jsonObject1.getString("type_name");
                                    String store_name = jsonObject1.getString("store_name");
                                    try {

                                        coded = jsonObject1.getInt("code");

                                    } catch (Exception c) {
                                        coded = 0;
                                    }
                                    try {
                                        flag = jsonObject1.getInt("flag");

                                    } catch (Exception c) {
                                        flag = -1;
                                    }
                                    basket_details2.add(new Basket_detail(id, type_id, quantity, price, group_id, image, type_name, store_name, coded, flag, ""));
                                }
                                print_types();
                            }
                            // Group g3 uses the nine-argument constructor without flag and also
                            // requires "sp_id2".
                            if (!g3.equals("") && Pay3.basket_details3.size() == 0) {
                                jsonArray = new JSONArray(g3);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jsonObject1 = new JSONObject(jsonArray.getString(i));
                                    int id = jsonObject1.getInt("id");
                                    int type_id = jsonObject1.getInt("type_id");
                                    int quantity = jsonObject1.getInt("quantity");
                                    int price = jsonObject1.getInt("price");
                                    int group_id = jsonObject1.getInt("group_id");
                                    image = jsonObject1.getString("image");
                                    String type_name = jsonObject1.getString("type_name");
                                    String store_name = jsonObject1.getString("store_name");

                                    try {

                                        coded = jsonObject1.getInt("code");

                                    } catch (Exception c) {
                                        coded = 0;
                                    }

                                    Pay3.basket_details3.add(new Basket_detail(id, type_id, quantity, price, group_id, image, type_name, store_name, coded));
                                    // get(i) is the item just added, because the list was cleared
                                    // above and each iteration adds exactly one entry. A missing
                                    // sp_id2 throws and stops parsing before g4.
                                    Pay3.basket_details3.get(i).setSp_id2(jsonObject1.getInt("sp_id2"));
                                }
                            }
                            // Group g4 is parsed like g3 but without sp_id2.
                            if (!g4.equals("") && Pay4.basket_details4.size() == 0) {
                                jsonArray = new JSONArray(g4);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jsonObject1 = new JSONObject(jsonArray.getString(i));
                                    int id = jsonObject1.getInt("id");
                                    int type_id = jsonObject1.getInt("type_id");
                                    int quantity = jsonObject1.getInt("quantity");
                                    int price = jsonObject1.getInt("price");
                                    int group_id = jsonObject1.getInt("group_id");
                                    image = jsonObject1.getString("image");
                                    String type_name = jsonObject1.getString("type_name");
                                    String store_name = jsonObject1.getString("store_name");

                                    try {

                                        coded = jsonObject1.getInt("code");

                                    } catch (Exception c) {
                                        coded = 0;
                                    }

                                    Pay4.basket_details4.add(new Basket_detail(id, type_id, quantity, price, group_id, image, type_name, store_name, coded));
                                }
                            }

                        } catch (JSONException e) {
                            // Any JSONException stops the remaining groups, and lists already
                            // filled keep their items. For example, a bad g3 item leaves g1 and g2
                            // filled and rendered, with g4 empty.
                            e.printStackTrace();
                        }

                    } else if (from == 3) {
                        try {

                            String details, users, pdf_data;
                            JSONArray jsonArray;
                            JSONObject jsonObject, jsonObject1;
                            // The from == 3 reply holds JSON-array strings under "data" and "pdf";
                            // each missing key becomes "".
                            jsonObject = new JSONObject(data);
                            try {
                                details = jsonObject.getString("data");
                            } catch (JSONException c) {
                                details = "";
                            }
                            try {
                                users = jsonObject.getString("users");
                            } catch (JSONException c) {
                                users = "";
                            }
                            try {
                                pdf_data = jsonObject.getString("pdf");
                            } catch (JSONException c) {
                                pdf_data = "";
                            }

                            ArrayList<PDF> pdfs = new ArrayList<>();
                            // A single Temporary_d is overwritten on each loop pass, so with
                            // several detail entries only the last one's values reach the dialog.
                            Temporary_d temporary_d = new Temporary_d();
                            if (!details.equals("")) {

                                jsonArray = new JSONArray(details);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jsonObject1 = new JSONObject(jsonArray.getString(i));
                                    // Each entry must have all nine keys read here, even those not
                                    // copied into temporary_d, or getString/getInt throws.
                                    int id = jsonObject1.getInt("id");
                                    String type_name = jsonObject1.getString("type_name");
                                    int remain_sp = jsonObject1.getInt("remain_sp");
                                    String usernam = jsonObject1.getString("usernam");
                                    String store_name = jsonObject1.getString("store_name");
                                    String canceled_date = jsonObject1.getString("canceled_date");
                                    String time_d = jsonObject1.getString("time_d");
                                    int price = jsonObject1.getInt("price");
                                    int retainer = jsonObject1.getInt("retainer");
                                    // Parsing and re-formatting with the same pattern keeps only
                                    // the date: parse reads the leading yyyy-MM-dd text and
                                    // ignores a trailing time. Text that does not start with a
                                    // date throws ParseException.
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                    Date dateObj = format.parse(time_d);
                                    temporary_d.setTime_d(format.format(dateObj));
                                    // Location is blank, the note is fixed text, and the
                                    // commission field takes remain_sp.
                                    temporary_d.setLocation("");
                                    temporary_d.setId(id);
                                    Date dateObj2 = format.parse(canceled_date);
                                    temporary_d.setCanceled_date(format.format(dateObj2));
                                    temporary_d.setPrice(price);
                                    temporary_d.setRetainer(retainer);
                                    temporary_d.setNote("لا توجد ملاحظات");
                                    temporary_d.setCommission(remain_sp);

                                }

                            }

                            if (!pdf_data.equals("")) {
                                // Each PDF entry needs id and pdf_file; the entries are passed to
                                // the dialog in response order.
                                jsonArray = new JSONArray(pdf_data);

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject2 = new JSONObject(jsonArray.getString(i));
                                    String pdf_file = jsonObject2.getString("pdf_file");
                                    int id = jsonObject2.getInt("id");
                                    PDF pdf = new PDF(id, pdf_file);
                                    pdfs.add(pdf);
                                }
                            }

                            // The dialog opens even when "data" was empty, in which case it gets a
                            // Temporary_d with no fields set.
                            FragmentManager fm = getActivity().getSupportFragmentManager();
                            Show_detail alertDialog = new Show_detail(temporary_d, "pay", pdfs, fm);
                            alertDialog.show(fm, "break point");

                        } catch (JSONException | ParseException e) {
                            // A JSON or date error means no dialog is shown; the progress dialog
                            // was already dismissed above.
                            e.printStackTrace();
                        }
                    }
                }
            });

        }
    }
}
