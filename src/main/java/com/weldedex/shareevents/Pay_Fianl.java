/*
 * Shows one payment record fetched by the intent's temp_id, lists candidate users as checkable
 * rows, and submits an amount paid together with exactly one chosen user. A myclass worker thread
 * makes each blocking request: mode 0 loads the record and users, and mode 1 sends the payment. It
 * then posts the results to the main thread, which fills the views or opens Pay_finish. A text
 * watcher on the amount field and the row checkboxes keep the pay_error and select_error flags and
 * the ids list up to date. The send button reads them and sends only when all checks pass.
 */
package com.weldedex.shareevents;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldedex.shareevents.Classes.Asynctask;
import com.weldedex.shareevents.Classes.DownloadImageTask;
import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.Tables.Users;
import com.weldedex.shareevents.ui.Ill;
import com.weldedex.shareevents.ui.Pay_finish;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Pay_Fianl extends AppCompatActivity {
    RecyclerView recyclerView;
    TextView type_name, qunt, sp_name, client_name, day, date, price, retainer,rent_or_type;
    EditText pay;
    Button send_pay;
    LinearLayout linearLayout2;
    /**
     * pay_error starts at 1 so the send button does nothing until the amount watcher has accepted
     * a value.
     */
    int id,pay_error=1;
    String from;
    ProgressDialog m_ProgressDialog;
    ArrayList<Users> users =new ArrayList<>();
    /**
     * Starts at 1 and becomes 0 only while exactly one user row is checked.
     */
    int select_error=1;
    /**
     * Ids of the checked user rows, kept as strings; the submit request uses ids.get(0), which is
     * the only entry whenever select_error is 0.
     */
    ArrayList<String> ids =new ArrayList<>();
    /**
     * Becomes 1 once a payment request returns "true", after which the send button reopens
     * Pay_finish instead of sending again.
     */
    int code=0;
    /**
     * Written by the worker thread and read in the runnable it posts to the main thread.
     */
    String data = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay__fianl);

        getSupportActionBar().hide();
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        // Sets the process default locale and this context's resource configuration to English, so
        // later locale-sensitive formatting that uses the default sees English.
        Locale locale = new Locale("en");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        LinearLayout liner = findViewById(R.id.liner);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // The liner block is sized to a third of the screen width and a quarter of its height; for
        // example, 1080x2340 pixels gives 360x585.
        ConstraintLayout.LayoutParams parms = new ConstraintLayout.LayoutParams(width / 3, height / 4);
        liner.setLayoutParams(parms);
        type_name = findViewById(R.id.type_name);
        sp_name = findViewById(R.id.sp_name);
        linearLayout2 = findViewById(R.id.quntity_linear);
        qunt = findViewById(R.id.qunty);
        client_name = findViewById(R.id.client_name);
        day = findViewById(R.id.day);
        date = findViewById(R.id.date);
        price = findViewById(R.id.price);
        retainer = findViewById(R.id.retainer);
        pay = findViewById(R.id.pay);
        rent_or_type = findViewById(R.id.rent_or_type);
        recyclerView = findViewById(R.id.users_recyclerView_types);
        send_pay = findViewById(R.id.send_pay);
        TextView change_to_remain = findViewById(R.id.change_to_remain);

        send_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // While code is 0 no payment has succeeded yet; the checks below run in order, and
                // an invalid amount makes the click do nothing, with no message.
                if (code==0){
                    if (pay_error==0) {
                        if (ids.size() != 0) {
                            if (select_error == 0) {
                              // Commas are stripped so a displayed "1,500" is sent as 1500.
                              String  Class_data = "id=" + id+"&pay="+pay.getText().toString().replace(",","").trim()+"&user_id="+ids.get(0);
                                m_ProgressDialog = Functions.displayProgressDialog(Pay_Fianl.this, m_ProgressDialog);
                                // Mode 1 posts the payment; the progress dialog shown just above
                                // is dismissed in the runnable that myclass posts.
                                new myclass(Class_data,"GET",1).start();

                            } else {
                                new Ill("يرجى اختيار مستخدم واحد فقط").show(getSupportFragmentManager(), "");
                            }
                        } else {
                            new Ill("يرجى اختيار مستخدم ").show(getSupportFragmentManager(), "");
                        }
                    }
                }
               else{
                    // After a successful payment, each tap shows the finish dialog again, tagged
                    // with the record id.
                    FragmentManager fm=getSupportFragmentManager();
                    Pay_finish fig=new Pay_finish(id+"");
                    fig.show(fm,id+"");
                }

            }
        });
        // Falls back to 0 when the intent carries no temp_id.
        id = getIntent().getIntExtra("temp_id", 0);
           from = getIntent().getStringExtra("from");
          // The from extra selects the amount rule: for "g1" the value in the retainer view is the
          // minimum payment, and for "g2" it is the remaining amount that caps the payment.
          if (from.equals("g1")){
              change_to_remain.setText("عربون");
          }
          else {
              change_to_remain.setText("المتبقي");
          }
        String  Class_data = "id=" + id;
        m_ProgressDialog = Functions.displayProgressDialog(Pay_Fianl.this, m_ProgressDialog);
        // Mode 0 loads the record; the views stay empty until the posted runnable fills them.
        new myclass(Class_data,"GET",0).start();
        pay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {


                // In g1 mode the amount must be nonzero and at least the retainer; with a retainer
                // of 500, 300 is rejected and 600 is accepted.
                if (from.equals("g1")) {
                    double retainer_int=0;
                    try {
                        // If the retainer text does not parse, the value stays 0, so any positive
                        // amount passes the minimum check.
                        retainer_int = Double.parseDouble(retainer.getText().toString().replace(",","").trim());
                    } catch (Exception e) {
                    }
                    double pay_int=0;
                    try {
                        pay_int = Double.parseDouble(pay.getText().toString().replace(",","").trim());
                        pay.setError(null);
                    } catch (Exception e) {
                        // A parse failure leaves pay_int at 0, which then falls into the zero
                        // branch, so pay_error ends as 1.
                        pay.setError("يحب ادخل رقم");
                        pay_error=1;
                    }

                    if (pay_int != 0) {
                        if (pay_int < retainer_int) {
                            pay.setError("اقل شي ادفع العربون ");
                            pay_error=1;
                        } else {pay.setError(null);
                            pay_error=0;}
                    } else {
                        pay.setError("لا يمكن دفع 0");
                        pay_error=1;
                    }
                } else if (from.equals("g2")) {
                    double retainer_int=0;
                    try {
                        retainer_int = Double.parseDouble(retainer.getText().toString().replace(",","").trim());
                    } catch (Exception e) {
                    }
                    double pay_int=0;
                    try {
                        pay_int = Double.parseDouble(pay.getText().toString().replace(",","").trim());
                        pay.setError(null);
                    } catch (Exception e) {
                        pay.setError("يحب ادخل رقم");
                        pay_error=1;
                    }
                    if (pay_int != 0) {
                        if (pay_int > retainer_int) {
                            pay.setError("لا يمكن ان تدفع اكثر من المتبقي");
                            pay_error=1;
                        } else {pay.setError(null);
                            pay_error=0;}
                    } else {
                        pay.setError("لا يمكن دفع 0");
                        pay_error=1;
                    }
                }
                // The total-price cap is checked only after the mode rule passed; with a price of
                // 2000, an amount of 2500 sets pay_error back to 1.
                if (pay_error==0){
                    double price_int=0;
                    try {
                        // If the price text does not parse, price_int stays 0, so any positive
                        // amount fails this cap.
                        price_int = Double.parseDouble(price.getText().toString().replace(",","").trim());
                    } catch (Exception e) {
                    }
                    double pay_int=0;
                    try {
                        pay_int = Double.parseDouble(pay.getText().toString().replace(",","").trim());
                        pay.setError(null);
                    } catch (Exception e) {
                        pay.setError("يحب ادخل رقم");
                        pay_error=1;
                    }
                    if (pay_int > price_int) {
                        pay.setError("لا يمكن الدفع اكثر من المبلغ");
                        pay_error=1;
                    } else {
                        pay_error=0;
                    }
                }

                // Runs after validation, which has already read the raw text with its commas
                // stripped.
                Functions.set_comma(pay,editable);
            }
        });

    }













    /**
     * Worker thread that runs one blocking request and then posts the handling of its reply to the
     * main looper; its int field from shadows the activity's String from, so the string is reached
     * as Pay_Fianl.this.from.
     */
    class myclass extends Thread {
        String method, Class_data;
        public myclass() {

        }













        /**
         * Request mode: 0 loads the record and users, and 1 submits the payment.
         */
        int from=0;
        public myclass(String Class_data, String method,int from) {
            this.Class_data = Class_data;
            this.method = method;
            this.from=from;
        }

        @Override
        public void run() {
            Asynctask asynctask = new Asynctask(Pay_Fianl.this);

            // The get() call blocks this worker thread until the request finishes, so data is set
            // before the main-thread post below reads it. An exception sets data to "", the reply
            // of a failed request.
            try {
               // Any mode other than 0 or 1 sends no request and leaves data as it was.
               if ( from==0) {
                   data = asynctask.
                           execute("https://backend.example/bo_b/getv_temp_pay", Class_data, method).
                           get();
               }
               else if ( from==1){
                   data = asynctask.
                           execute("https://backend.example/bo_t/addedtopay2", Class_data, method).
                           get();

               }
            } catch (Exception e) {
                e.printStackTrace();
                data = "";
            }
            // View updates must run on the main thread, so the reply is handled through a Handler
            // bound to the main looper.
            Handler handler_method = new Handler(Looper.getMainLooper());
            handler_method.post(new Runnable() {
                @SuppressLint("SetTextI18n")
                @Override
                public void run() {
                    // Every start of myclass is preceded by showing this dialog, so it is
                    // dismissed before the reply is handled.
                    m_ProgressDialog.dismiss();

                    if (from==0) {
                        try {
                            // An empty or non-JSON reply throws here and is caught at the bottom,
                            // leaving the views unchanged.
                            JSONObject root = new JSONObject(data);
                            String activity_type="", users="";
                            // A missing key leaves its string empty, which skips that whole
                            // section below.
                            try {
                                activity_type = root.getString("data");
                            }catch (JSONException e){}
                            try {
                                users = root.getString("users");
                            }catch (JSONException e){}
                            // Every element of the array writes to the same views, so with several
                            // elements the last one's values are what remain shown.
                            if (!activity_type.equals("")) {
                                JSONArray root_array = new JSONArray(activity_type);
                                for (int i = 0; i < root_array.length(); i++) {
                                    JSONObject root1 = new JSONObject(root_array.getString(i));

                                    String type_name = root1.getString("type_name");
                                    String  remain_sp = root1.getString("remain_sp");
                                    String user_name = root1.getString("usernam");
                                    String sp_name2 = root1.getString("store_name");
                                    root1.getString("canceled_date");
                                    String time = root1.getString("time_d");
                                    String  price2 = root1.getString("price");
                                    String quantity = root1.getInt("quantity")+"";
                                    int group_id = root1.getInt("group_id");
                                    int rent_or = root1.getInt("rent_or");
                                    String  retainer2 = root1.getString("retainer");
                                    Pay_Fianl.this.type_name.setText(type_name);
                                    // g2 shows the remaining amount in the retainer view, and the
                                    // amount watcher then uses it as the upper limit; otherwise
                                    // the retainer itself becomes the lower limit.
                                    if (Pay_Fianl.this.from.equals("g2")){
                                        Functions.set_comma(retainer,remain_sp);
                                    }
                                    else {
                                        Functions.set_comma(retainer,retainer2);
                                    }
                                    // A rent_or of 0 shows the rental text, and any other value
                                    // shows the sale text.
                                    if (rent_or==0){
                                        rent_or_type.setText("تاجير الصنف المذكور اعلاه");
                                    }
                                    else {
                                        rent_or_type.setText("بيع الصنف المذكور اعلاه");
                                    }
                                    qunt.setText(quantity);
                                    int activity_type_id=0;
                                    // activity_type_id is optional here; when it is missing, the
                                    // value stays 0.
                                    try {
                                     activity_type_id = root1.getInt("activity_type_id");
                                    }catch (Exception e){}
                                    // The quantity row is hidden by giving it zero width and
                                    // height, for group_id 0 or activity_type_id 25 or 36.
                                    if (group_id==0||activity_type_id==25||activity_type_id==36){
                                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0,0);
                                        linearLayout2.setLayoutParams(param);
                                    }
                                    sp_name.setText(sp_name2);
                                    client_name.setText(user_name);
                                    Functions.set_comma(price,price2);
                                    // date formatter with english local
                                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", new Locale("en"));
                                    // Convert String to date
                                    Date date_en = new SimpleDateFormat("yyyy-MM-dd", new Locale("en")).parse(time);
                                    // format date with english number
                                    String date_string = formatter.format(date_en);
                                    // set date to the view
                                    date.setText(date_string);
                                    // date formatter with Arabic local
                                    SimpleDateFormat formatter_day = new SimpleDateFormat("E", new Locale("ar"));
                                    // The same date is formatted as a short Arabic weekday name
                                    // for the day view.
                                    Date date1 = new SimpleDateFormat("yyyy-MM-dd", new Locale("ar")).parse(time);
                                    // format day name in arabic
                                    String day_string = formatter_day.format(date1);
                                    // set day to the view
                                    day.setText(day_string);

                                }
                            }

                            if (!users.equals("")) {
                                try {
                                    // The list is cleared first so that a repeated load does not
                                    // duplicate users.
                                    Pay_Fianl.this.users.clear();
                                    JSONArray root_array = new JSONArray(users);
                                    for (int i = 0; i < root_array.length(); i++) {
                                        JSONObject root1 = new JSONObject(root_array.getString(i));

                                        int id = root1.getInt("id");
                                        String name = root1.getString("name");
                                        String image = root1.getString("image");

                                        Pay_Fianl.this.users.add(new Users(id, name, image));
                                    }
                                    // Rebuilds the adapter only after every user entry has parsed;
                                    // a bad entry drops the whole list display.
                                    list_of_users();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        catch (JSONException | ParseException e) {
                            e.printStackTrace();
                        }
                    }else if (from==1) {

                        // Only the exact reply "true" counts as success; anything else leaves code
                        // at 0, so the user can tap send again.
                        if (data.equals("true")) {
                            code =1;

                            FragmentManager fm = getSupportFragmentManager();
                            Pay_finish fig = new Pay_finish(id+"");
                            fig.show(fm, "");
                        }
                    }

                }
            });
        }
    }

    /**
     * Binds a new adapter over the activity's users list and lays the rows out horizontally.
     */
    private void list_of_users() {
        userAdapter mAdapter = new userAdapter(users);
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(Pay_Fianl.this);
        mLayoutManager1.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(mLayoutManager1);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Each row's checkbox updates ids and select_error, which the send button reads.
     */
    private class userAdapter extends RecyclerView.Adapter<userAdapter.MyViewHolder> {


        private ArrayList<Users> users_list;

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView name, id;
            ImageView user_image;
            CheckBox selected;

            MyViewHolder(View view) {
                super(view);
                name = view.findViewById(R.id.user_row);
                user_image = view.findViewById(R.id.imageView);
                selected = view.findViewById(R.id.select_user);

            }
        }

        public userAdapter(ArrayList<Users> users_list) {
            this.users_list = users_list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // If inflation throws, a toast shows the message and a null holder is returned.
            MyViewHolder holder = null;
            try {
                View itemView = getLayoutInflater().inflate(R.layout.add_user_row, parent, false);
                holder = new MyViewHolder(itemView);
            } catch (Exception ex) {
                Toast.makeText(Pay_Fianl.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            Users user = users_list.get(position);

            holder.name.setText(user.getName());

            // Starts a fresh image download on every bind of the row.
            new DownloadImageTask(holder.user_image).execute(user.getImage());
            // This runs while the previous listener is still attached, so on a recycled row that
            // was checked, that listener fires with false and removes the previous user's id from
            // ids.
            holder.selected.setChecked(false);
            holder.selected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Each check adds the user's id, and any count other than one sets
                    // select_error; checking A and then B gives a size of 2 and an error message.
                    if (b) {
                        ids.add(user.getId() + "");
                        if (ids.size() != 1) {
                            new Ill("لا يمكن تحديد اكثر من مستخدم").show(getSupportFragmentManager(), "");
                            select_error=1;
                        } else {
                            select_error=0;
                        }
                    }
                    else {
                        // Unchecking removes the id if it is present, and select_error returns to
                        // 0 only when exactly one id remains; in the A-and-B case, unchecking B
                        // leaves only A and clears the error.
                        if (ids.contains(user.getId() + "")) {
                            int index = ids.indexOf(user.getId() + "");
                            ids.remove(index);
                        }

                        if (ids.size()==1){
                            select_error=0;
                        }
                        else {
                            select_error=1;

                        }
                    }
                }
            });
        }






          @Override
        public int getItemCount() {
           // Counts the same list instance the activity fills, so rows match the last successful
           // load.
           return users_list.size();
       }
    }


}
