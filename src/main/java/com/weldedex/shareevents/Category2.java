/*
 * Lists the service providers held in the static Category.services list and narrows them as the
 * user types in the search box. onCreate copies every provider into orginal and its store name
 * into activities_name at the same index. Each text change rebuilds orginal by matching the typed
 * text against those names and calls add2, which installs a fresh adapter over orginal. Tapping a
 * row opens Clinet_Rerevation with the provider's id, the activity id this screen received and the
 * store name.
 */
package com.weldedex.shareevents;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.Tables.Services_providor;
import com.weldedex.shareevents.ui.Category;
import com.weldedex.shareevents.ui.main.Types_info;

import java.util.ArrayList;

public class Category2 extends AppCompatActivity {

    RecyclerView recyclerView2;
    TextView text;
    EditText search;
    String activtiy_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category2);
        getSupportActionBar().hide();
        Functions.initialize(R.color.light_golden,this);
        Types_info.request_type_info = 0;
        // id and name arrive as string extras; the id is forwarded unchanged to Clinet_Rerevation
        // as activity_id.
        activtiy_id = getIntent().getStringExtra("id");
        recyclerView2 = findViewById(R.id.cat_recyclerView);
        search = findViewById(R.id.search);
        text = findViewById(R.id.text2);
        text.setText(getIntent().getStringExtra("name"));
        LinearLayout card = findViewById(R.id.liner);

        DisplayMetrics displayMetrics=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height=displayMetrics.heightPixels;
        int width=displayMetrics.widthPixels;

        // The card gets a third of the screen width by a quarter of its height, e.g. 360 by 585
        // pixels on a 1080 by 2340 display.
        ConstraintLayout.LayoutParams layoutParams1 = new ConstraintLayout.LayoutParams(width/3, height / 4);
        card.setLayoutParams(layoutParams1);
        // The search box takes three quarters of the width, rounded, e.g. 810 pixels on a
        // 1080-wide screen.
        long screen_width = StrictMath.round(width * .75);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((int) screen_width, LinearLayout.LayoutParams.WRAP_CONTENT);
        search.setLayoutParams(param);
        // Top padding is a sixteenth of the screen height, about 146 pixels on a 2340-tall
        // display.
        text.setPadding(0,height/16,0,0);

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // orginal is rebuilt in place. Index i of activities_name must match index i of
                // Category.services, which holds because onCreate fills both from that list in the
                // same order.
                orginal.clear();
                if (!s.toString().equals("")) {
                    for (int i = 0; i < activities_name.size(); i++) {
                        // Case-insensitive substring match, e.g. "hall" matches "Grand Hall";
                        // empty text restores every provider.
                        if (activities_name.get(i).toLowerCase().contains(s.toString().toLowerCase())) {
                            orginal.add(Category.services.get(i));
                        }
                    }
                } else {
                    orginal.addAll(Category.services);
                }
                // A new adapter is installed on every change instead of notifying the existing
                // one.
                add2();
            }
        });

        // add2 runs before orginal is filled, but the adapter keeps a reference to that same list,
        // so the providers added on the next line are present when the RecyclerView first lays
        // out.
        add2();

         orginal.addAll(Category.services);
        for(Services_providor sp:Category.services){
            activities_name.add(sp.getStore_name());
        }
    }
    /**
     * Field initializers run when the activity is constructed, before onCreate, so both lists
     * exist when the watcher and add2 use them.
     */
    ArrayList<Services_providor> orginal = new ArrayList<>();
    ArrayList<String> activities_name = new ArrayList<>();
    private void add2() {
        Categories_dAdapter mAdapter = new Categories_dAdapter(orginal);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView2.setLayoutManager(mLayoutManager);
        recyclerView2.setItemAnimator(new DefaultItemAnimator());
        recyclerView2.setAdapter(mAdapter);

    }

    private class Categories_dAdapter extends RecyclerView.Adapter<Categories_dAdapter.MyViewHolder> {

        private ArrayList<Services_providor> providors_list;

        public Categories_dAdapter(ArrayList<Services_providor> providors_list) {
            this.providors_list = providors_list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            try {
                View itemView = getLayoutInflater()
                        .inflate(R.layout.category_row2, parent, false);

                return new MyViewHolder(itemView);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            return null;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final Services_providor row = providors_list.get(position);
            holder.item1.setText(row.getStore_name().toLowerCase());
            // A stored image of "image" or "" means there is no picture, so the logo is shown. The
            // scale type is set in both branches because holders are reused across rows.
            if (!(row.getImage().equals("image"))&&!(row.getImage().equals(""))) {
                Functions.getimage(row.getImage(), Category2.this, holder.image);
                holder.image.setScaleType(ImageView.ScaleType.FIT_XY);

            } else {
                holder.image.setImageResource(R.drawable.logonew);
                holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            }
            holder.rating.setText(row.getRate()+"");


            holder.v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getApplicationContext(), Clinet_Rerevation.class);
                    intent.putExtra("S_id", row.getId());
                    intent.putExtra("activity_id",activtiy_id);
                    intent.putExtra("name",row.getStore_name());
                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            return providors_list.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView item1,rating;
            ImageView image;
            View v;
            MyViewHolder(View view) {
                super(view);
                v = view;
                item1 = view.findViewById(R.id.item);
                image= view.findViewById(R.id.imageView2);
                rating = view.findViewById(R.id.rating);
            }
        }
    }
}
