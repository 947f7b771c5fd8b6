/*
 * Shows a two-column grid of activity types and opens a detail screen of service providers for a
 * tapped type. Activity types are cached in the static Luncher.activity_types list and fetched
 * only when that list is empty. A background MYclass thread runs each network request and posts
 * parsing back to the main thread. The from code picks the request: 0 loads the type list and 3
 * loads the providers for one type. Typing in the search box narrows the grid by a
 * case-insensitive substring match on type names, and add() rebuilds the adapter each time the
 * shown list changes.
 */
package com.weldedex.shareevents.ui;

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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.weldedex.shareevents.Category2;
import com.weldedex.shareevents.Classes.Asynctask;
import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.Luncher;
import com.weldedex.shareevents.MainActivity;
import com.weldedex.shareevents.R;
import com.weldedex.shareevents.Tables.Activity_type;
import com.weldedex.shareevents.Tables.Services_providor;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose onStart wires up the views, then either loads types or shows the cached ones.
 */
public class Category extends Fragment {
    RecyclerView recyclerView;
    RecyclerView recyclerView2;
    TextView text, cat_text;
    ProgressDialog m_ProgressDialog;
    int first_time = 0;
    /**
     * Grid index restored by scrollToPosition when cached types are shown. It starts at 1 and is
     * replaced by the index of the last tapped tile.
     */
    int Postion = 1;
    ImageButton advancesearch;
    String activtiy_id;
    /**
     * Static, so the Category2 activity opened after a tap can read the providers parsed here. It
     * is cleared on every onStart.
     */
    public static ArrayList<Services_providor> services = new ArrayList<>();
    public static String activity_name;
    EditText search;
    /**
     * The list currently shown in the grid. The adapter keeps this same list object rather than a
     * copy.
     */
    ArrayList<Activity_type> orginal = new ArrayList<>();
    /**
     * Type names kept in the same index order as Luncher.activity_types. The search filter depends
     * on that order.
     */
    ArrayList<String> activities_name = new ArrayList<>();
    int stage = 0;
    /**
     * Holds the last response body. It is written by the worker thread and read by the runnable it
     * posts.
     */
    String data = "";
    String user_id;
    SharedPreferences sharedPreferences;
    public Category() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_category, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets MainActivity.fragment_in to 4 each time this fragment starts.
        MainActivity.fragment_in = 4;
        services.clear();
        first_time = 0;
        recyclerView = getView().findViewById(R.id.cat_recyclerView);
        text = getView().findViewById(R.id.text2);
        search = getView().findViewById(R.id.serach);
        advancesearch = getView().findViewById(R.id.advancesearch);
        LinearLayout linearLayout = getView().findViewById(R.id.liner);
        LinearLayout linearLayout1 = getView().findViewById(R.id.li);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        // Sizes are fractions of the screen. For a 1080x1920 display the first box is 360x480, the
        // second row is round(0.75*1080)=810 wide, and the text gets a 120 px top padding.
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(width / 3, height /
                4);
        linearLayout.setLayoutParams(lp);
        double doubleval = 0.75 * width;
        int intval = (int) StrictMath.round(doubleval);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(intval, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout1.setLayoutParams(linearLayoutParams);
        text.setPadding(0, height / 16, 0, 0);
        sharedPreferences = getActivity().getSharedPreferences("com.weldedex.shareevents", Context.MODE_PRIVATE);
        // A missing key and a stored empty string both end up as "-1".
        user_id = sharedPreferences.getString("user_id", "-1");
        if (user_id.equals("")) {
            user_id = "-1";
        }
        advancesearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fragmentManager = getFragmentManager();
                AdvanceSearch advanceSearch = new AdvanceSearch();
                advanceSearch.show(fragmentManager, "hi");
            }
        });
        // String concatenation turns a null token into the text "null" in the query.
        String token = FirebaseInstanceId.getInstance().getToken();
        // Fetches from the server only when the shared cache is empty. Otherwise it reuses the
        // cache with no request.
        if (Luncher.activity_types.size() == 0) {
            String params = "id=" + user_id + "&token=" + token;
            m_ProgressDialog = Functions.displayProgressDialog(getActivity(), m_ProgressDialog);
            MYclass myclass = new MYclass(params, 0, "GET");
            myclass.start();
        } else {
            orginal.clear();
            add();
            // add() must run first because it installs the GridLayoutManager that this call
            // scrolls.
            recyclerView.getLayoutManager().scrollToPosition(Postion);
            orginal.addAll(Luncher.activity_types);
            for (Activity_type activity_type : orginal) {
                activities_name.add(activity_type.getActivity_type());
            }
        }
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Rebuilds the shown list from scratch on every edit.
                orginal.clear();
                String str = editable.toString().toLowerCase();
                // An empty query restores every cached type. Otherwise "oo" would keep "Food" and
                // "BOOKS", since both sides are lowercased.
                if (!editable.toString().equals("")) {
                    for (int i = 0; i < activities_name.size(); i++) {
                        if (activities_name.get(i).toLowerCase().contains(str)) {
                            try {
                                // The name at index i is mapped back to the cached type at that
                                // same index. If no cached entry exists at that index, the
                                // exception stops the scan early.
                                orginal.add(Luncher.activity_types.get(i));
                            } catch (Exception exception) {
                                break;
                            }
                        }
                    }
                } else {
                    orginal.addAll(Luncher.activity_types);
                }
                add();

            }
        });
        // Sets the default locale and the resources configuration to English each time the
        // fragment starts.
        Locale locale = new Locale("en");
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        getActivity().getBaseContext().getResources().updateConfiguration(configuration,
                getActivity().getBaseContext().getResources().getDisplayMetrics());
        services.clear();
    }

    /**
     * Creates a new adapter over orginal each call, resets the layout to a two-column grid, and
     * attaches both to the RecyclerView.
     */
    private void add() {
        CategoriesAdapter mAdapter = new CategoriesAdapter(orginal);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

    }

    /**
     * Worker thread for one request. from selects the endpoint and the parsing branch, Class_data
     * is the query string, and method is the HTTP verb passed to Asynctask.
     */
    class MYclass extends Thread {
        String method, Class_data;

        int from;

        public MYclass() {

        }

        public MYclass(String Class_data, int from, String method) {
            this.Class_data = Class_data;
            this.from = from;
            this.method = method;
        }

        @Override
        public void run() {

            // get() blocks this worker thread until the task finishes. That is why the call runs
            // off the main thread.
            final Asynctask asynctask = new Asynctask("fixed", getActivity());
            try {
                if (from == 3) {
                    String url = "https://shareevents-ye.com/bo_r/Getw2";
                    data = asynctask.execute(url, Class_data, method).get();
                } else if (from == 0) {
                    String url = "https://shareevents-ye.com/bo_p/getactivity_typee";
                    data = asynctask.execute(url, Class_data, method).get();
                }
            } catch (Exception ex) {
                // On failure the message is toasted on the main thread, and the result runnable
                // below is still posted.
                ex.printStackTrace();
                final String message = ex.getMessage();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                    }
                });
            }
            Handler mainHandler = new Handler(Looper.getMainLooper());
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    // Does nothing if the fragment has been detached while the request ran.
                    if (getActivity() == null) return;
                    m_ProgressDialog.dismiss();
                    if (from == 3) {
                        try {
                            // Clears the providers first so a tap never adds to an earlier list.
                            services.clear();
                            JSONArray jsonArray = new JSONArray(data);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = new JSONObject(jsonArray.getString(i));
                                int service_id = Integer.parseInt(jsonObject.getString("services_providor_id"));
                                String store_name = jsonObject.getString("store_name");
                                String image = jsonObject.getString("img");
                                double star = jsonObject.getDouble("star");
                                int count_star = jsonObject.getInt("count_star");
                                // The rating is twice the star total divided by the vote count.
                                // For example, star 9 with count_star 2 gives 9.0, rounded to 9.
                                // The division is floating-point, so a zero count does not throw.
                                double rate = (star * 2) / count_star;
                                services.add(new Services_providor(service_id,
                                        store_name, image, Math.round(rate)));
                            }
                            // The id and name were stored by the tile click before this request
                            // started.
                            Intent intent = new Intent(getActivity(), Category2.class);
                            intent.putExtra("id",activtiy_id);
                            intent.putExtra("name",activity_name);
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A response that is not a JSON array ends up here and shows a fixed
                            // message instead of opening the detail screen.
                            Toast.makeText(getActivity(), "لا يوجد حاليا مزودي خدمات في هذا النشاط", Toast.LENGTH_LONG).show();
                        }
                    } else if (from == 0) {
                        try {
                            // Both caches are emptied before parsing. If the response lacks a
                            // "data" key, they stay empty.
                            Luncher.activity_types.clear();
                            Luncher.activtiy.clear();
                            JSONObject jsonObject1 = new JSONObject(data);
                            String activity_type = "";
                            // A missing "data" key leaves activity_type empty, which skips the
                            // list build below.
                            try {
                                activity_type = jsonObject1.getString("data");
                            } catch (Exception exception) {
                            }
                            if (!activity_type.equals("")) {
                                JSONArray jsonArray = new JSONArray(activity_type);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = new JSONObject(jsonArray.getString(i));
                                    String activity_typee = object.getString("activity_type");
                                    String id = object.getString("id");
                                    String image = object.getString("img");
                                    Luncher.activity_types.add(new Activity_type(Integer.parseInt(id),
                                            0, activity_typee, image));
                                    Luncher.activtiy.add(activity_typee);
                                }
                                // The adapter is built before orginal is filled. It holds the same
                                // list object, so it reaches the entries added next.
                                add();
                                orginal.addAll(Luncher.activity_types);
                                for (Activity_type activity_type2 : orginal) {
                                    activities_name.add(activity_type2.getActivity_type());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            mainHandler.post(myRunnable);
        }
    }

    /**
     * Binds each Activity_type to a tile with a lowercased name and an image. Tapping a tile
     * starts the provider request.
     */
    private class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.MyViewHolder> {
        private ArrayList<Activity_type> activities_list;

        public CategoriesAdapter(ArrayList<Activity_type> activities_list) {
            this.activities_list = activities_list;
        }


        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView item1;
            ImageView image;
            View v;

            MyViewHolder(View view) {
                super(view);
                this.v = view;
                item1 = view.findViewById(R.id.item);
                image = view.findViewById(R.id.imageView2);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            try {
                View itemView = getLayoutInflater().inflate(R.layout.category_row, parent, false);

                return new MyViewHolder(itemView);
            } catch (Exception ex) {
                Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                // Returns null when inflation throws, after a short toast with the error message.
                return null;
            }
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            Activity_type activtiy_type = activities_list.get(position);
            holder.item1.setText((activtiy_type.getActivity_type()).toLowerCase());
            // Types whose image value is "image" or empty get the bundled placeholder drawable,
            // center-cropped. Any other value is loaded through Functions.getimage.
            if (activtiy_type.getImage().equals("image") || activtiy_type.getImage().equals("")) {
                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.image.setImageResource(R.drawable.logonew);
            } else {
                Functions.getimage(activtiy_type.getImage(), getActivity(),
                        holder.image);
            }

            holder.v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the tapped index for the scroll restore. It also stores the id and
                    // name used when Category2 is started after the response.
                    Postion = position;
                    activtiy_id = activtiy_type.getId() + "";
                    activity_name = activtiy_type.getActivity_type();
                    // Uses the same MYclass thread with from 3 and only the type id as the query.
                    String params = "id=" + activtiy_type.getId();
                    m_ProgressDialog = Functions.displayProgressDialog(getActivity(), m_ProgressDialog);
                    MYclass myclass = new MYclass(params, 3, "GET");
                    myclass.start();
                }
            });

        }

        @Override
        public int getItemCount() {
            return activities_list.size();
        }
    }

}
