/*
 * Bottom sheet that reviews one known service provider, whose id comes in through the constructor
 * and is kept in the arguments. It inflates the same provider review layout as Feedback but hides
 * the search row. On send it builds the record and posts it through SENDDATA and the myclass
 * worker thread. When the reply is a whole number, it resets the fields, closes the sheet and
 * shows the saved dialog on the activity.
 */
package com.weldedex.shareevents.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.weldedex.shareevents.Classes.Asynctask;
import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.R;
import com.weldedex.shareevents.Tables.Feedback_table;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields hold views of the inflated layout, and data carries the reply from the worker thread
 * to the main-thread post.
 */
public class Feedback2 extends BottomSheetDialogFragment implements View.OnClickListener {
    EditText problem,compiment;
    RatingBar rate;
    Button send;
    LinearLayout tryi;
    String data = "";
    SharedPreferences sharedPreferences;
    ProgressDialog m_ProgressDialog;
    String user_id;
    ImageView search_button;
    EditText search_text;
    LinearLayout search_linear;
    int sp_id2 =0 ;

    /**
     * The system recreates fragments through the public no-argument constructor; sp_id2 is then
     * read back from the arguments in onCreate.
     */
    public Feedback2() {
    }

    /**
     * sp_id2 is sent as the reviewed provider id, in the same argument slot where Feedback puts
     * the picked search result. It is kept in the arguments, so a sheet that the system recreates
     * still rates the same provider.
     */
    public Feedback2(int sp_id2) {
        this.sp_id2 = sp_id2;
        Bundle bundle = new Bundle();
        bundle.putInt("sp_id2", sp_id2);
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, sp_id2 stays 0.
        if (getArguments() != null) {
            sp_id2 = getArguments().getInt("sp_id2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.review_sp, container, false);
        problem = view.findViewById(R.id.review_problems);
        compiment = view.findViewById(R.id.review_upgrade);
        search_text = view.findViewById(R.id.search);
        search_button = view.findViewById(R.id.search_button);
        rate = view.findViewById(R.id.rate);
        send = view.findViewById(R.id.send);
        tryi = view.findViewById(R.id.trying);
        send.setOnClickListener(this);
        search_linear = view.findViewById(R.id.search_linear);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart, so the listener is set again each time the sheet starts, replacing the
        // earlier one.
        rate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener(){
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser){
                // keep the rating at half a star at least
                if(rating < 0.5f) {
                    rate.setRating(0.5f);
                }
            }
        });
        sharedPreferences = getActivity().getSharedPreferences("com.weldedex.shareevents", Context.MODE_PRIVATE);
        // The default is empty, and the send step passes this value through Integer.parseInt.
        user_id = sharedPreferences.getString("user_id", "");
        // the provider is already known here, so the search row is hidden
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(0,0);
        // Zero width and height keep the row in the layout while it takes no space.
        search_linear.setLayoutParams(lp);
    }

    @Override
    public void onClick(View v) {
        // Only the send button is registered with this listener.
        switch (v.getId()) {
            case R.id.send:
                // Type 1, as in Feedback's provider form, with 0 in the slot where Feedback passes
                // the stored provider id.
                Feedback_table feedback_table = new Feedback_table(1,1,
                        0,
                        Integer.parseInt(user_id),
                        problem.getText().toString().trim(),
                        null,
                        rate.getRating(),
                        sp_id2,
                        0,
                        compiment.getText().toString().trim());

                SENDDATA(feedback_table);

                break;
        }
    }

    void SENDDATA(Feedback_table feedback_table) {
        // Same payload as Feedback: a single record under "feed_back", dated with the 24 hour "HH"
        // field.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentDate = sdf.format(new Date());
        feedback_table.setFeed_date(currentDate);
        ArrayList<Feedback_table> feedback_tables = new ArrayList<>();
        feedback_tables.add(feedback_table);
        Feedback2.Senddate senddate = new Feedback2.Senddate(feedback_tables);
        Gson gson = new Gson();
        String json = gson.toJson(senddate);
        JSONObject js = null;
        String body = "";
        try {
            js = new JSONObject(json);
            body = Functions.stringify(js).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        m_ProgressDialog = Functions.displayProgressDialog(getActivity(), m_ProgressDialog);
        new Feedback2.myclass(body, 1, "POST").start();
    }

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
            // Uses the activity as context. execute(...).get() waits on this thread and stores the
            // reply in data.
            Asynctask asynctask = new Asynctask(getActivity());
            try {
                if (From == 1) {
                    data = asynctask.execute("https://api.example/bo_w/save_feed_back", Class_data, method).get();
                }
            } catch (Exception e) {
                // On failure data keeps its previous value, and the post below still runs.
                e.printStackTrace();
                final String message = e.getMessage();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        Toast.makeText(getActivity(),message,Toast.LENGTH_LONG).show();
                    }
                });
            }
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // getActivity() is null once the sheet is detached, so the post returns before
                    // touching views.
                    if (getActivity() == null) return;
                    m_ProgressDialog.dismiss();
                    // An empty reply does nothing more. A non-numeric reply throws at parseInt and
                    // is swallowed, which leaves the sheet open with its text.
                    if (!data.equals("")) {
                        try {
                            Integer.parseInt(data);
                            rate.setRating(5);
                            compiment.setText("");
                            problem.setText("");
                            dismiss();

                            // The saved dialog is shown on the activity's fragment manager, not on
                            // this sheet, which was just dismissed. Unlike Feedback, every numeric
                            // reply shows "feed".
                            FragmentManager fm = getActivity().getSupportFragmentManager();
                            Saved_sueccessfully saved_sueccessfully = new Saved_sueccessfully("feed");
                            saved_sueccessfully.show(fm, "break point");
                        }catch (Exception e){}
                    }
                }
            });
        }
    }

    /**
     * Gson turns this into {"feed_back":[...]}, the same body shape that Feedback posts.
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
