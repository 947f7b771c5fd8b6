/*
 * Shows a two-column grid of a provider's item types fetched from a server, lets the user filter
 * it by name, and opens a preview screen for the tapped item. On each start the fragment reads the
 * provider id, activity id and optional store name from the host activity's intent, sizes a few
 * views from the screen metrics and, unless request_type_info says to skip, starts a myclass
 * thread that requests the list. The thread blocks on Asynctask, stores the reply in data and
 * posts the parsing back to the main thread. There the reply fills items, is drawn through
 * print_types, and is copied into orginal and types_name for searching. Tapping a row fills the
 * static Images list and passes the row's fields to Preview2 or Preview3 as intent extras.
 */
package com.weldedex.shareevents.ui.main;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldedex.shareevents.Classes.Asynctask;
import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.Clinet_Rerevation;
import com.weldedex.shareevents.Preview2;
import com.weldedex.shareevents.Preview3;
import com.weldedex.shareevents.R;
import com.weldedex.shareevents.Tables.Already_token;
import com.weldedex.shareevents.Tables.Basket;
import com.weldedex.shareevents.Tables.Temporary_d;
import com.weldedex.shareevents.Tables.Types_pricing;
import com.weldedex.shareevents.Tables.Types_table;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Types_info extends Fragment {


    /**
     * Fragment listing the item types of a service provider
     */

    ArrayList<Types_table> items = new ArrayList<Types_table>();
    /**
     * orginal keeps every parsed row from the last load, so a search can rebuild items from it.
     * Index i here lines up with index i in types_name.
     */
    ArrayList<Types_table> orginal = new ArrayList<Types_table>();


    public static ArrayList<Types_table> payingitems = new ArrayList<Types_table>();
    public static ArrayList<Temporary_d> Reservation_list2 = new ArrayList<Temporary_d>();
    public static ArrayList<Types_pricing> types_price = new ArrayList<Types_pricing>();

    /**
     * Images is static and shared: each row click clears it and refills it with that row's real
     * image names before it is put into the preview intent.
     */
    public static ArrayList<Already_token> already_tokens = new ArrayList<Already_token>();
    public static ArrayList<String> Images = new ArrayList<>();

    //Service Provider id
    public static int service_id;
    public static String activty_id;

    //The name of the store
    static String storename;
    /**
     * types_name holds the lowercased name of each row in orginal, in the same order, and is
     * searched by afterTextChanged.
     */
    ArrayList<String> types_name = new ArrayList<String>();
    EditText search;

    String user_id;

    Button add_Basket, create_Basket, bascket_send;
    RecyclerView recyclerView, recyclerView2;
    TextView total, label;
    /**
     * Total_price and the basket buttons and lists declared above are not touched by the code in
     * this fragment.
     */
    float Total_price = 0;
    SharedPreferences sharedPreferences;
    TextView text;
    /**
     * request_type_info works as a one-shot skip flag: when it is non-zero, the next onStart does
     * not reload the list and resets the flag to 0.
     */
    public static int request_type_info = 0;


    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // All the view lookups happen in onStart, not here, so they run again each time the
        // fragment becomes visible.
        return inflater.inflate(R.layout.types_info_layout, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Clinet_Rerevation._from = 1;
        // getView() is only non-null after onCreateView has returned, which is why the lookups
        // live in onStart.
        recyclerView2 = getView().findViewById(R.id.type_info_list);
        Bundle extra = getActivity().getIntent().getExtras();
        // getInt gives 0 when the extra "S_id" is absent, and that 0 is then sent to the server as
        // the provider id.
        service_id = extra.getInt("S_id");
        text = getView().findViewById(R.id.text2);
        search = getView().findViewById(R.id.search);
        // get the reference of LinearLayout
        LinearLayout layout = getView().findViewById(R.id.liner);

// get the height and width of screen
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;

// set width to 1/3 and height to 1/4 of screen
        LinearLayout.LayoutParams params_layouts;
        // With a 1080x1920 screen, the layout becomes 360 by 480 pixels. ConstraintLayout params
        // are used here, which fits only if the parent of liner is a ConstraintLayout.
        layout.setLayoutParams(new ConstraintLayout.LayoutParams(width / 3, height / 4));
        // With a 1080-pixel width, the search box becomes round(810.0) = 810 pixels wide, and its
        // height wraps its content.
        int w = (int) StrictMath.round(width * 0.75);
        params_layouts = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT);
        search.setLayoutParams(params_layouts);
        // The top padding is one sixteenth of the screen height: 1920 * 0.0625 = 120 pixels.
        text.setPadding(0, (int) (height * 0.0625), 0, 0);
        Bundle extras = getActivity().getIntent().getExtras();
        activty_id = extras.getString("activity_id");
        String name = extras.getString("name");
        if (name != null) {
            storename = name;
        }
        // Show the store name in title
        try {
            // The contains check keeps repeated onStart calls from adding the store name again. If
            // storename has never been set, the call throws and the empty catch leaves the title
            // unchanged.
            if (!text.getText().toString().contains(storename)) {
                text.setText(text.getText().toString() + " " + storename);
            }
        } catch (Exception e) {

        }
        //Send request to the server ,ID, ID Store
        String Data = "id=" + service_id + "&activity_type_id=" + activty_id;
        if(request_type_info == 0) {
            // items is emptied before the request because the parser appends to it, and a second
            // load would otherwise list every row twice.
            items.clear();
            // The progress dialog is shown here on the main thread and dismissed by the thread's
            // posted runnable once the reply, or the failure, is back.
            m_ProgressDialog = Functions.displayProgressDialog(getActivity(), m_ProgressDialog);
            myclass classs = new myclass(Data, 1, "GET");
            classs.start();
        }else {
            // This branch keeps the list from the earlier load on screen and clears the flag, so
            // only one start is skipped.
            request_type_info = 0;
        }
        // set English locale
        Locale locale = new Locale("en");
        // Forcing an English locale changes the default for the whole process and updates the base
        // context's resources.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getActivity().getBaseContext().getResources().updateConfiguration(config,
                getActivity().getBaseContext().getResources().getDisplayMetrics());

//getting user_id
        sharedPreferences = getActivity().getSharedPreferences("com.weldedex.shareevents", Context.MODE_PRIVATE);
        // user_id is read from the app's private preferences and defaults to an empty string when
        // no user is stored.
        user_id = sharedPreferences.getString("user_id", "");
        //Search
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The query is lowercased, and the parser lowercases every name, so matching
                // ignores case: typing "CH" finds "chair".
                String ser = editable.toString().toLowerCase();
                // Each edit starts from an empty items list and refills it from orginal, so
                // filters never stack on top of each other.
                items.clear();
                if (!ser.equals("")) {
                    for (int i = 0; i < types_name.size(); i++) {
                        // contains matches anywhere in the name: with types_name ["chair",
                        // "armchair", "table"] and query "ch", items becomes the first two rows of
                        // orginal.
                        if (types_name.get(i).contains(ser)) {
                            items.add(orginal.get(i));
                        }
                    }
                } else {
                    // An empty query restores the full list from orginal.
                    items.addAll(orginal);
                }
                print_types();
            }
        });
    }

    /*
    function when display types
     */

    private void print_types() {

        // A new adapter and grid layout manager are built on every call, so the grid is redrawn
        // from scratch each time items changes.
        TypesAdapter mAdapter = new TypesAdapter(items);
        // The grid always has two columns, whatever the screen size.
        recyclerView2.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView2.setItemAnimator(new DefaultItemAnimator());
        recyclerView2.setAdapter(mAdapter);
    }

    /**
     * The adapter binds each Types_table to a types_row view and starts a preview activity when a
     * row is tapped.
     */
    private class TypesAdapter extends RecyclerView.Adapter<TypesAdapter.MyViewHolder> {

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView name;
            View v;

            ImageView type_image;
            TextView price;
            TextView sell_or;

            /**
             * The ids are looked up once per holder, so bind calls can set text and images without
             * searching the view tree again.
             */
            MyViewHolder(View v) {
                super(v);
                this.v = v;
                name = v.findViewById(R.id.item);
                type_image = v.findViewById(R.id.imageView2);
                sell_or = v.findViewById(R.id.textView9);
                price = v.findViewById(R.id.textView8);
            }

        }


        private ArrayList<Types_table> types_list;

        /**
         * The adapter keeps the caller's list itself, so getItemCount reflects later changes to
         * items only after the adapter is notified or replaced.
         */
        public TypesAdapter(ArrayList<Types_table> types_list) {
            this.types_list = types_list;
        }

        @Override
        public TypesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            try {
                View itemView = getLayoutInflater().inflate(R.layout.types_row, parent, false);
                return new MyViewHolder(itemView);
            } catch (Exception e) {
                // If inflation throws, the message is shown as a toast and null is returned in
                // place of a holder.
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                return null;
            }
        }

        @Override
        public void onBindViewHolder(final TypesAdapter.MyViewHolder holder, final int position) {
            final Types_table row = types_list.get(position);

            holder.name.setText(row.getName());

            // rent_or 0 shows a fixed label with the reservation price, and 1 shows another label
            // with the sell price. Any other value sets neither text.
            if (row.getRent_or() == 0) {
                holder.price.setText("تاجير");
                // set_comma receives the float converted to text, for example 1500.0f becomes
                // "1500.0".
                Functions.set_comma(holder.sell_or, row.getReservation() + "");
            } else if (row.getRent_or() == 1) {
                holder.price.setText("بيع");
                Functions.set_comma(holder.sell_or, row.getSell() + "");
            }
            try {
                // "image" and an empty string both mean the row has no picture, so the bundled
                // logo is used. A null image makes equals throw, which the empty catch swallows.
                if (row.getImage().equals("image") || row.getImage().equals("")) {
                    holder.type_image.setImageResource(R.drawable.logonew);
                } else {
                    Functions.getimage(row.getImage(), getActivity(), holder.type_image);
                }
            } catch (Exception e) {
            }

            holder.v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Images.clear();
                    // The loop checks image, image2, image3, image4 and image5 in that order. It
                    // skips the placeholders "image", "img" and "None", so a row with only image
                    // and image3 set passes a two-item list.
                    for (int i = 0; i < 5; i++) {
                        if (i == 0) {
                            if (!row.getImage().equals("image") && !row.getImage().equals("img") && !row.getImage().equals("None"))
                                Images.add(row.getImage());
                        } else if (i == 1) {
                            if (!row.getImage2().equals("image") && !row.getImage2().equals("img") && !row.getImage2().equals("None"))
                                Images.add(row.getImage2());
                        } else if (i == 2) {
                            if (!row.getImage3().equals("image") && !row.getImage3().equals("img") && !row.getImage3().equals("None"))
                                Images.add(row.getImage3());
                        } else if (i == 3) {
                            if (!row.getImage4().equals("image") && !row.getImage4().equals("img") && !row.getImage4().equals("None"))
                                Images.add(row.getImage4());
                        } else if (i == 4) {
                            if (!row.getImage5().equals("image") && !row.getImage5().equals("img") && !row.getImage5().equals("None"))
                                Images.add(row.getImage5());
                        }
                    }

                    // group_id 1 always opens Preview2. Otherwise rent_or 0 opens Preview3, and
                    // every other case opens Preview2 again. All three branches put the same
                    // extras.
                    if (row.getGroup_id() == 1) {
                        Intent intent = new Intent(getActivity(), Preview2.class);
                        intent.putExtra("type_name", row.getName());
                        if (row.getRent_or() == 0) {
                            // The price extra is set only for rent_or 0 or 1, so for other values
                            // the preview receives no "price" extra.
                            intent.putExtra("price", row.getReservation() + "");
                        } else if (row.getRent_or() == 1) {
                            intent.putExtra("price", row.getSell() + "");
                        }
                        intent.putExtra("retianer", row.getRetainer() + "");
                        intent.putExtra("rent", row.getRent_or() + "");
                        intent.putExtra("from", "info");
                        intent.putExtra("id", row.getId());
                        intent.putExtra("activity_type", row.getActivity_type_id());
                        intent.putExtra("group_id", row.getGroup_id());
                        intent.putExtra("qunt", row.getQuantity());
                        // Images is passed as a serializable list, taken when putExtra is called,
                        // so the next click's clear does not change this intent.
                        intent.putExtra("images", Images);
                        intent.putExtra("desc", row.getDesc());
                        intent.putExtra("offer", row.getOffer());
                        intent.putExtra("sp_id", row.getServices_providor_id());
                        intent.putExtra("comm", row.getCommission() + "");
                        intent.putExtra("terms", row.getTerms());
                        intent.putExtra("location", row.getLocation());
                        startActivity(intent);

                    } else if (row.getRent_or() == 0) {

                        Intent intent = new Intent(getActivity(), Preview3.class);
                        intent.putExtra("type_name", row.getName());
                        if (row.getRent_or() == 0) {
                            intent.putExtra("price", row.getReservation() + "");
                        } else if (row.getRent_or() == 1) {
                            intent.putExtra("price", row.getSell() + "");
                        }
                        intent.putExtra("retianer", row.getRetainer() + "");
                        intent.putExtra("rent", row.getRent_or() + "");
                        intent.putExtra("from", "info");
                        intent.putExtra("activity_type", row.getActivity_type_id());
                        intent.putExtra("id", row.getId());
                        intent.putExtra("group_id", row.getGroup_id());
                        intent.putExtra("qunt", row.getQuantity());
                        intent.putExtra("images", Images);
                        intent.putExtra("desc", row.getDesc());
                        intent.putExtra("offer", row.getOffer());
                        intent.putExtra("sp_id", row.getServices_providor_id());
                        intent.putExtra("comm", row.getCommission() + "");
                        intent.putExtra("terms", row.getTerms());
                        intent.putExtra("location", row.getLocation());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), Preview2.class);
                        intent.putExtra("type_name", row.getName());
                        if (row.getRent_or() == 0) {
                            intent.putExtra("price", row.getReservation() + "");
                        } else if (row.getRent_or() == 1) {
                            intent.putExtra("price", row.getSell() + "");
                        }
                        intent.putExtra("retianer", row.getRetainer() + "");
                        intent.putExtra("rent", row.getRent_or() + "");
                        intent.putExtra("from", "info");
                        intent.putExtra("id", row.getId());
                        intent.putExtra("group_id", row.getGroup_id());
                        intent.putExtra("activity_type", row.getActivity_type_id());
                        intent.putExtra("qunt", row.getQuantity());
                        intent.putExtra("images", Images);
                        intent.putExtra("desc", row.getDesc());
                        intent.putExtra("offer", row.getOffer());
                        intent.putExtra("sp_id", row.getServices_providor_id());
                        intent.putExtra("comm", row.getCommission() + "");
                        intent.putExtra("terms", row.getTerms());
                        intent.putExtra("location", row.getLocation());
                        startActivity(intent);
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            // The count reads the list the adapter was built with, which is the shared items list.
            return types_list.size();
        }
    }


    /**
     * Senddate_basket only wraps a reference to the list it is given.
     */
    class Senddate_basket {
        ArrayList<Basket> basket;

        public Senddate_basket(ArrayList<Basket> basket) {
            this.basket = basket;
        }
    }

    /**
     * m_ProgressDialog is assigned in onStart before the thread starts, so the runnable posted
     * from run finds it set when it dismisses it.
     */
    ProgressDialog m_ProgressDialog;

    /**
     * myclass runs the server request off the main thread and hands the result back through the
     * fragment's data field. Only from == 1, the type list request, has any effect.
     */
    class myclass extends Thread {

        String Class_data ;
        String method;
        int from;
        public myclass(){

        }
        public myclass(String class_data, int from, String method) {
            Class_data = class_data;
            this.from = from;
            this.method = method;
        }

        @Override
        public  void run()
        {
            // The Asynctask is created with the activity, so it is created while getActivity() may
            // already be null if the fragment has been detached.
            Asynctask asynctask = new Asynctask("fixed",getActivity());
            try
            {
                if(from ==1) {
                    // get() blocks this worker thread until the request finishes, which is why the
                    // request runs inside a Thread and not on the main thread.
                    data = asynctask.execute("https://backend.example/bo_s/getTypes_v2", Class_data, method).get();
                }
            }
            catch (Exception e){e.printStackTrace();}

            // Parsing is posted to the main looper because it touches views, the adapter and
            // toasts, which must be used only on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // If the fragment has been detached while the request ran, the reply is
                    // dropped and the dialog is left as it is.
                    if (getActivity() == null) return;
                    m_ProgressDialog.dismiss();
                    if(from == 1) {

                        try {
                            JSONArray jsonarray = new JSONArray(data);
                            //Parsing the JSON
                            for (int i = 0; i < jsonarray.length(); i++) {
                                // Each array element is read as a string and parsed again, so both
                                // nested objects and JSON-encoded strings of objects are accepted.
                                JSONObject jsonobject = new JSONObject(jsonarray.getString(i));
                                String image = jsonobject.getString("image");
                                String name = jsonobject.getString("name");
                                // Names are stored lowercased so the search in afterTextChanged,
                                // which lowercases the query too, matches without regard to case.
                                name = name.toLowerCase();
                                int activity_type_id = 0;
                                try {
                                    // Numeric fields are read as strings and parsed, so "3" and 3
                                    // both work. A missing or malformed value keeps the default 0.
                                    activity_type_id = Integer.parseInt(jsonobject.getString("activity_type_id"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                float sell = 0;
                                float reservation = 0;
                                float retainer = 0;
                                try {
                                    sell = Float.parseFloat(jsonobject.getString("sell"));
                                } catch (Exception e) {
                                }
                                try {
                                    reservation = Float.parseFloat(jsonobject.getString("reservation"));
                                } catch (Exception e) {

                                }
                                try {
                                    retainer = Float.parseFloat(jsonobject.getString("retainer"));
                                } catch (Exception e) {

                                }
                                int id = 0;
                                int quantity = 0;
                                int rent_or = 0;
                                try {
                                    id = Integer.parseInt(jsonobject.getString("id"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    quantity = Integer.parseInt(jsonobject.getString("quantity"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    rent_or = Integer.parseInt(jsonobject.getString("rent_or"));
                                } catch (Exception e) {

                                }
                                // These keys have no fallback: if image2 to image5, group_id,
                                // descr, terms or services_providor_id is missing, the
                                // JSONException ends the loop. The rows already appended stay in
                                // items but are not drawn, and the toast is shown.
                                String image2 = jsonobject.getString("image2");
                                String image3 = jsonobject.getString("image3");
                                String image4 = jsonobject.getString("image4");
                                String image5 = jsonobject.getString("image5");
                                int group_id = jsonobject.getInt("group_id");
                                String desc = jsonobject.getString("descr");
                                // offer defaults to 1, not 0, when the key is missing or not an
                                // integer.
                                int offer = 1;
                                float comm = 0;
                                int location = 0;
                                try {
                                    offer = jsonobject.getInt("offer");
                                } catch (Exception e) {
                                }
                                try {
                                    comm = Float.parseFloat(jsonobject.getString("Commission"));
                                } catch (Exception e) {
                                }
                                try {
                                    location = jsonobject.getInt("location");
                                } catch (Exception e) {
                                }
                                String terms = jsonobject.getString("terms");
                                // The literal text "null" from the server is replaced with a fixed
                                // message, so the preview always gets some terms text.
                                if (terms.equals("null")) {
                                    terms = "لا يوجد اي شروط";
                                }

                                int sp_id = jsonobject.getInt("services_providor_id");
                                // The fourth argument of the row is always 0 here. The order of
                                // the arguments must match the Types_table constructor exactly,
                                // because most of them share types.
                                Types_table tabel = new Types_table(id, quantity, sp_id, 0, activity_type_id, rent_or, name, image, image2, image3, image4, image5, sell, reservation, retainer, group_id, desc, offer, comm, terms, location);
                                items.add(tabel);
                            }
                            // The grid is drawn before orginal and types_name are rebuilt. Nothing
                            // runs in between on the main thread, so a search cannot see them half
                            // filled.
                            print_types();
                            // save the original to another array, in place of an earlier load's
                            orginal.clear();
                            types_name.clear();
                            orginal.addAll(items);
                            for (int i = 0; i < items.size(); i++) {
                                Types_table row = items.get(i);

                                types_name.add(row.getName());
                            }
                        } catch (JSONException e) {
                            // Return error when there is no types
                            e.printStackTrace();
                            // This toast also appears for an empty or failed reply, not only when
                            // the provider has no types, since every such case ends in
                            // JSONException.
                            Toast.makeText(getActivity(), "لا يوجد حاليا أصناف لهذا المزود", Toast.LENGTH_LONG).show();

                        }
                    }
                }
            });
        }



    }
    /**
     * The memory snapshot comes from ActivityManager.getMemoryInfo, and the caller must have an
     * attached activity or getActivity() returns null.
     */
    private ActivityManager.MemoryInfo getAvailableMemory() {
        ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }
    /**
     * data is shared between the worker thread, which writes it, and the posted runnable, which
     * reads it after the write.
     */
    String data ="";

}
