/*
 * Runs a feedback screen with three forms, picked by the text of a drop-down: an app review, a
 * review of a searched service provider, and a report on a searched user. Each change of the
 * drop-down text wipes the container, clears past search results and inflates the matching form
 * with its own listeners. Searches and saves run on myclass, a worker thread that sends the
 * request, stores the reply in the shared field data and posts the handling back to the main
 * thread. A search shows its results in a Display_return dialog, whose pick reaches onDismiss and
 * unlocks sending; every save goes through SENDDATA.
 */
package com.weldedex.shareevents.ui;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.weldedex.shareevents.Classes.Asynctask;
import com.weldedex.shareevents.Classes.CallBack;
import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.Classes.Search;
import com.weldedex.shareevents.MainActivity;
import com.weldedex.shareevents.R;
import com.weldedex.shareevents.Tables.Feedback_table;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CallBack so the search dialog can report a pick through onDismiss. The fields that
 * hold form views are rebound each time a form is inflated, so they point at the latest form only.
 */
public class Feedback extends AppCompatActivity implements CallBack {
    AutoCompleteTextView review_type;
    EditText problem,upgrade;
    RatingBar rate;
    Button send;
    LinearLayout tryi;
    /**
     * Index of the matched drop-down entry: 0 for the app form, 1 for the provider form and 2 for
     * the user form. It starts at 0 and keeps its last value when the text matches no entry.
     */
    int Postion;
    LinearLayout container;
    /**
     * Turns true on the first match and stays true afterwards, so the pick-from-list error shows
     * only before any entry has matched.
     */
    boolean find = false;
    ProgressDialog m_ProgressDialog;
    /**
     * Reply text of the last request. It is written on the worker thread and read in the
     * main-thread post that follows, and it keeps the previous reply if a request throws.
     */
    String data = "";

    EditText compiment;
    EditText search_text;
    ImageView search_button;
    /**
     * Results of the latest search; Display_return.POSTION indexes into this list both when
     * sending and in onDismiss.
     */
    ArrayList<Search>searches = new ArrayList<Search>();
    /**
     * Both come from shared preferences with an empty default and go through Integer.parseInt each
     * time a record is built.
     */
    String user_id,service_id;
    SharedPreferences sharedPreferences;
    /**
     * 1 means no search result is picked yet and 0 means one is. Only onDismiss sets 0; each new
     * search, each form switch and each successful save set it back to 1.
     */
    int choose=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_feedback);
        MainActivity.fragment_in=3;

        getSupportActionBar().hide();
        Functions.initialize(R.color.light_golden,this);
        LinearLayout layout = findViewById(R.id.liner);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Sizes the layout to a third of the screen width and a quarter of its height, so a 1080
        // by 1920 pixel screen gives 360 by 480.
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        container = findViewById(R.id.continaer);
        layout.setLayoutParams(new ConstraintLayout.LayoutParams( width / 3, height / 4 ));
        review_type=findViewById(R.id.Types_review);
        // The order of these entries gives the Postion value that each form branch checks: 0, 1
        // and 2.
        ArrayList<String> review_types=new ArrayList<String>();
        review_types.add("تقييم التطبيق");
        review_types.add("تقييم مزود خدمة");
        review_types.add("بلاغ على عميل");
        sharedPreferences = getSharedPreferences("com.weldedex.shareevents",MODE_PRIVATE);
        service_id = sharedPreferences.getString("services_providor_id", "");
        user_id=sharedPreferences.getString("user_id", "");
        ArrayAdapter arrayAdapter=new ArrayAdapter(Feedback.this, android.R.layout.simple_list_item_checked,review_types);
        review_type.setAdapter(arrayAdapter);
        // Any text change, typed or picked from the list, rebuilds the form below, so this watcher
        // does all of the form setup.
        review_type.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String chosen=s.toString().trim();
                // Drops the previous form and its results and resets choose, so a pick made on one
                // form cannot be sent from another.
                container.removeAllViews();
                searches.clear();
                choose=1;
                LinearLayout.LayoutParams lp =
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                container.setLayoutParams(lp);
                // Needs an exact match after trim. Text that matches no entry leaves Postion as it
                // was, so the last form (the app form at first) is built again.
                for (int i=0;i<review_types.size();i++){
                    if (review_types.get(i).equals(chosen)){
                        Postion=i;
                        find=true;
                        break;
                    }
                }
                if (Postion==0){
                    View view= getLayoutInflater().inflate(R.layout.review_app,null,false);
                    problem = view.findViewById(R.id.review_problems);
                    upgrade = view.findViewById(R.id.review_upgrade);
                    rate = view.findViewById(R.id.rate);
                    send = view.findViewById(R.id.send);
                    tryi = view.findViewById(R.id.trying);
                    rate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener(){
                        @Override
                        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                            // keep the rating at half a star at least
                            if(rating < 0.5f) {
                                rate.setRating(0.5f);
                            }

                        }

                    });
                    send.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // number_or_string returns a code for each field. number starts at 3
                            // and drops once for each field coded 1 or 2, then once more unless
                            // both are 2. It reaches 0 only when both codes are 1 or 2 and not
                            // both are 2.
                            int problemcode =Functions.number_or_string(problem.getText().toString());
                            int upgradecode=Functions.number_or_string(upgrade.getText().toString());
                            int number=3;
                            if (problemcode==2||problemcode==1){
                                number--;
                            }
                            if (upgradecode==2||upgradecode==1){
                                number--;
                            }
                            // For example, codes 1 and 2 give 3-1-1-1=0 and the record is sent.
                            // Codes 2 and 2 give 1, and both fields show an error. A field with
                            // any other code leaves number above 0, and nothing happens.
                            if(problemcode==2&&upgradecode==2){
                                problem.setError("لا يمكن ترك الحقول فارغة");
                                upgrade.setError("لا يمكن ترك الحقول فارغة");
                            }
                            else {
                                number--;
                            }
                            if(number==0){
                                // App review: the type index is 0, the rating comes from the bar,
                                // both search id slots are 0, and the problem and upgrade texts
                                // fill the two text slots.
                                Feedback_table feedback_table = new Feedback_table(1,Postion,
                                Integer.parseInt(service_id),
                                        Integer.parseInt(user_id),
                                        problem.getText().toString().trim(),null,
                                        rate.getRating(),
                                         0,
                                        0,
                                        upgrade.getText().toString().trim());
                                SENDDATA(feedback_table);
                            }
                        }
                    });
                    tryi.setLayoutParams(lp);
                    container.addView(view);
                }
                else if(Postion==1){
                    View view = getLayoutInflater().inflate(R.layout.review_sp, null, false);
                    problem = view.findViewById(R.id.review_problems);
                    compiment = view.findViewById(R.id.review_upgrade);
                    search_text = view.findViewById(R.id.search);
                    search_button = view.findViewById(R.id.search_button);
                    rate = view.findViewById(R.id.rate);
                    send = view.findViewById(R.id.send);
                    tryi = view.findViewById(R.id.trying);
                    tryi.setLayoutParams(lp);
                    rate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener(){
                        @Override
                        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser){
                            if(rating < 0.5f) {
                                rate.setRating(0.5f);
                            }
                        }
                    });

                    send.setOnClickListener(v -> {

                        // choose is 0 only after onDismiss, so searches then holds the result list
                        // that the dialog's POSTION points into.
                        if (choose==0){
                            Search search = searches.get(Display_return.POSTION);
                            Feedback_table feedback_table = new Feedback_table(1,Postion,
                                    Integer.parseInt(service_id),
                                    Integer.parseInt(user_id),
                                    problem.getText().toString().trim(),
                                    null,
                                    rate.getRating(),
                                    search.getId(),
                                    0,
                                    compiment.getText().toString().trim());

                            SENDDATA(feedback_table);
                        }else {
                            Ill ill = new Ill("قم بتحديد مزود الخدمه اولا");
                            ill.show(getSupportFragmentManager(),"");
                        }

                    });

                    search_button.setOnClickListener(v -> {
                        // Only text coded 1 starts a provider search, sent as a GET with
                        // store_name as its query and handled as reply kind 2.
                        if(Functions.number_or_string(search_text.getText().toString().trim())==1){
                            String params = "store_name=" + search_text.getText().toString().trim();
                            m_ProgressDialog = Functions.displayProgressDialog(Feedback.this, m_ProgressDialog);
                            new Feedback.myclass(params, 2, "GET").start();
                            // Resetting choose means a pick must be made again from the new
                            // results before sending.
                            choose=1;
                        }else{
                            Ill ill = new Ill("الرجاء ادخال نص");
                            ill.show(getSupportFragmentManager(),"");
                        }
                    });
                    container.addView(view);
                }

                else if(Postion==2){
                    View view = getLayoutInflater().inflate(R.layout.review_user, null, false);
                    problem = view.findViewById(R.id.review_problems);
                    search_text = view.findViewById(R.id.search);
                    search_button = view.findViewById(R.id.search_button);
                    send = view.findViewById(R.id.send);
                    tryi = view.findViewById(R.id.trying);
                    tryi.setLayoutParams(lp);

                    send.setOnClickListener(v -> {
                        if (choose==0){
                            Search search = searches.get(Display_return.POSTION);
                            // User reports carry no rating. The rating is 0, the provider slot is
                            // 0, the picked user's id goes in the next slot and the text "null"
                            // goes in the last.
                            Feedback_table feedback_table = new Feedback_table(1,Postion,
                                    Integer.parseInt(service_id),
                                    Integer.parseInt(user_id),
                                    problem.getText().toString().trim(),
                                    null,
                                    0.0F,
                                    0,
                                    search.getId(),
                                    "null");

                            SENDDATA(feedback_table);
                        }else {
                            Ill ill = new Ill("قد بتحديد المستخدم اولا");
                            ill.show(getSupportFragmentManager(),"");
                        }
                    });

                    search_button.setOnClickListener(v -> {
                        // Any code except 2 starts the user search, a GET by phone handled as
                        // reply kind 3. So this check accepts input that the provider search turns
                        // away.
                        if(Functions.number_or_string(search_text.getText().toString().trim())!=2){
                            String params = "phone=" + search_text.getText().toString().trim();
                            m_ProgressDialog = Functions.displayProgressDialog(Feedback.this, m_ProgressDialog);
                            new Feedback.myclass(params, 3, "GET").start();
                            choose=1;
                        }else{
                            Ill ill = new Ill("الرجاء ادخال نص");
                            ill.show(getSupportFragmentManager(),"");
                        }
                    });

                    container.addView(view);
                }

                if (!find){
                    review_type.setError("يرجى الاختيار من القائمة ");
                }

            }
        });
    }


    /**
     * Stamps the record with the current time and posts it as a one element list under the key
     * "feed_back", the field name of Senddate. "HH" is the 24 hour clock, so 14:05:00 is written
     * as 14:05:00.
     */
    void SENDDATA(Feedback_table feedback_table) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentDate = sdf.format(new Date());
        feedback_table.setFeed_date(currentDate);
        ArrayList<Feedback_table> feedback_tables = new ArrayList<>();
        feedback_tables.add(feedback_table);
        Senddate senddate = new Senddate(feedback_tables);
        Gson gson = new Gson();
        String json = gson.toJson(senddate);
        JSONObject js = null;
        String body = "";
        // If the JSON step throws, body stays empty and that empty body is still posted.
        try {
            js = new JSONObject(json);
            body = Functions.stringify(js).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The progress dialog is dismissed in myclass's main-thread post, which runs whether or
        // not the request threw.
        m_ProgressDialog = Functions.displayProgressDialog(Feedback.this, m_ProgressDialog);
        new Feedback.myclass(body, 1, "POST").start();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * The search dialog is restored with its results when the screen turns, so the results it
     * indexes are kept too; restoring the form's text has cleared them, so they are put back after.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("searches", searches);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        searches.addAll((ArrayList<Search>) savedInstanceState.getSerializable("searches"));
    }

    @Override
    public void onDismiss() {
        // Runs through CallBack when the search dialog closes. It reads the picked index from
        // Display_return.POSTION, shows that result's name in the search box and sets choose to 0,
        // which allows sending.
        Search search = searches.get(Display_return.POSTION);
        search_text.setText(search.getName());
        choose=0;
    }

    /**
     * Worker thread for one request. From picks the endpoint and how the reply is handled (1 save,
     * 2 provider search, 3 user search), and Class_data is the POST body or the GET query.
     */
    class myclass extends Thread {
        String Class_data;
        int From;
        String method;

        public myclass() {
        }

        public myclass(String data, int from, String method) {
            Class_data = data;
            From = from;
            this.method = method;
        }


        @Override
        public void run() {
            // The execute(...).get() call waits for the reply on this thread, which keeps the main
            // thread free; the result lands in the activity's data field.
            Asynctask asynctask = new Asynctask(getApplicationContext());
            try {
                if (From == 1) {
                    data = asynctask.execute("https://api.example/bo_w/save_feed_back", Class_data, method).get();
                } else if (From == 2) {
                    data = asynctask.execute("https://api.example/bo_yt/getServices_providors_1", Class_data, method).get();
                } else if (From == 3) {
                    data = asynctask.execute("https://api.example/bo_yt/getuser2", Class_data, method).get();
                }
            } catch (Exception e) {
                e.printStackTrace();
                final String message = e.getMessage();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Feedback.this,message,Toast.LENGTH_LONG).show();
                    }
                });
            }
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The post can arrive after the activity is gone; returning then keeps it from
                    // touching views and dialogs.
                    if (isDestroyed()) return;
                    m_ProgressDialog.dismiss();
                    if (From == 1) {
                        int reply;
                        try {
                            // A reply that is not a whole number throws here and is swallowed, so
                            // the form keeps its text and no dialog shows.
                            reply = Integer.parseInt(data);
                            // Clears each form view still referenced, resets the rating to 5 and
                            // drops the results, so a new search is needed before the next pick.
                            if (problem!=null)problem.setText("");
                            if (upgrade!=null)upgrade.setText("");
                            if (compiment!=null)compiment.setText("");
                            if (search_text!=null)search_text.setText("");
                            if (rate!=null)rate.setRating(5);
                            searches.clear();
                            choose=1;
                            String task="";
                            // A reply of 2 picks the "feed" dialog, and any other number picks
                            // "feed2".
                            if(reply == 2)task="feed";else task="feed2";
                            FragmentManager fm = getSupportFragmentManager();
                            Saved_sueccessfully saved_sueccessfully = new Saved_sueccessfully(task);
                            saved_sueccessfully.show(fm, "break point");
                        }catch (Exception e){}
                    }
                    else if (From == 2) {
                        try {
                            String id, store_name, image;
                            searches.clear();
                            // Each element is read with getString and parsed again, so it may be a
                            // JSON object or a string holding one. A missing id, store_name or
                            // image key throws JSONException, which is printed, and no dialog
                            // shows.
                            JSONArray array = new JSONArray(data);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject json = new JSONObject(array.getString(i));
                                id = json.getInt("id") + "";
                                store_name = json.getString("store_name");
                                image = json.getString("image");
                                searches.add(new Search(Integer.parseInt(id), store_name, image));
                            }
                            FragmentManager fm = getSupportFragmentManager();
                            // The dialog gets the same list object, so its index and this
                            // activity's searches refer to the same entries.
                            Display_return mydialog = new Display_return(searches, "search");
                            mydialog.show(fm, "what are you looking at you bitch");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else if (From == 3) {
                        try {
                            String id, name, image;
                            searches.clear();
                            // Same parsing as the provider search, except that the display text
                            // comes from the name key.
                            JSONArray array = new JSONArray(data);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject json = new JSONObject(array.getString(i));
                                id = json.getInt("id") + "";
                                name = json.getString("name");
                                image = json.getString("image");
                                searches.add(new Search(Integer.parseInt(id), name, image));
                            }
                            FragmentManager fm = getSupportFragmentManager();
                            Display_return mydialog = new Display_return(searches, "search");
                            mydialog.show(fm, "what are you looking at you bitch");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Gson turns this into {"feed_back":[...]}, the body shape the save endpoint receives.
     */
    class Senddate {
        ArrayList<Feedback_table> feed_back;

        public Senddate() {
        }

        public Senddate(ArrayList<Feedback_table> feed_back) {
            this.feed_back = feed_back;
        }
    }
}
