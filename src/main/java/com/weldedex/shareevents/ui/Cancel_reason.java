/*
 * Collects a line of text in a bottom sheet and sends it either as a cancellation reason or, when
 * `from` is 3, as a notification message built from the given basket row. The click handler checks
 * that the trimmed text is not empty, shows a progress dialog and starts a myclass thread. That
 * thread calls Asynctask, waits for the reply in the shared `data` field, then posts back to the
 * main looper to dismiss the progress dialog and either show a result sheet or close this one.
 * `from` picks the texts shown and one of three endpoints: 0 for most cancel modes, 2 when `from`
 * is 4, and 1 for messages.
 */
package com.weldedex.shareevents.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.weldedex.shareevents.Classes.Asynctask;
import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.R;
import com.weldedex.shareevents.Tables.Basket_detail;
import com.weldedex.shareevents.Tables.Notification_table;
import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.BottomSheetMaterialDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Cancel_reason extends BottomSheetDialogFragment implements View.OnClickListener {
    EditText reason;
    Button cancel;
    /**
     * `id` is sent as the "id" parameter. `from` is the mode: 3 sends a message, 4 cancels through
     * the second cancel endpoint, and any other value cancels with pw set to that value.
     */
    int id, from;
    SharedPreferences sharedPreferences;
    String service_id;
    ProgressDialog m_ProgressDialog;
    String user_id;
    /**
     * The worker thread writes this and the posted runnable reads it. If a request throws, it
     * keeps its previous value, which starts as empty.
     */
    String data = "";
    TextInputLayout hint;
    /**
     * Read only in message mode, where it supplies the recipient ids and the type id of the
     * notification.
     */
    Basket_detail row;

    /**
     * The system uses this constructor when it recreates the sheet, and onCreate restores the
     * values from the arguments.
     */
    public Cancel_reason() {
    }

    public Cancel_reason(int id, int from) {
        this(id, from, null);
    }

    /**
     * The values also go into the arguments, so the sheet the system recreates (rotation, process
     * restore) through the empty constructor cancels or messages the same request.
     */
    public Cancel_reason(int id, int from, Basket_detail row) {
        this.id = id;
        this.from = from;
        this.row = row;
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("from", from);
        bundle.putSerializable("row", row);
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, `id` and `from` stay 0, and from 0 means cancel mode sending pw=0.
        if (getArguments() != null) {
            id = getArguments().getInt("id");
            from = getArguments().getInt("from");
            row = (Basket_detail) getArguments().getSerializable("row");
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.cancel_reason, container, false);
        reason = rootview.findViewById(R.id.type_desc);
        cancel = rootview.findViewById(R.id.cancel);
        hint = rootview.findViewById(R.id.reason);
        cancel.setOnClickListener(this);
        return rootview;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        sharedPreferences = getActivity().getSharedPreferences("com.weldedex.shareevents", Context.MODE_PRIVATE);
        // These are read on every start so they follow the current preferences, and a missing key
        // yields "".
        service_id = sharedPreferences.getString("services_providor_id", "");
        user_id = sharedPreferences.getString("user_id", "");
        if (dialog != null) {
            // Full width with content height, so the sheet spans the screen instead of its default
            // width.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
        // This changes the default locale and the base resources for the whole activity, not just
        // this sheet. The SimpleDateFormat in onClick relies on the default locale, so after this
        // the timestamp uses English formatting.
        Locale locale = new Locale("en");
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        getActivity().getBaseContext().getResources().updateConfiguration(configuration, getActivity().getBaseContext().getResources().getDisplayMetrics());

        // This runs after onCreateView, so the views exist; it relabels the hint and the button
        // for message mode.
        if (from == 3) {
            hint.setHint("نص الرساله");
            cancel.setText("ارسال");
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cancel) {
            // Cancel modes ask for confirmation first, while message mode sends straight away.
            if (from != 3) {
                new BottomSheetMaterialDialog.Builder(getActivity())
                        .setTitle("الغاء ؟")
                        .setMessage("هل متاكد من حذف العملية")
                        .setCancelable(false)
                        .setPositiveButton("Yes", R.drawable.ic_baseline_delete_forever_24, new AbstractDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The reason is checked only after Yes is pressed; if it is empty,
                                // an Ill sheet appears and this sheet stays open.
                                if (!(reason.getText().toString().trim().equals(""))) {
                                    if (from != 4) {
                                        // Example: id 15, reason "late", from 1 and user_id 7 give
                                        // "id=15&p_r=late&pw=1&user_id=7", sent by GET with the
                                        // text joined in as typed.
                                        String params = "id=" + id + "&p_r=" + reason.getText().toString().trim() + "&pw=" + from + "&user_id=" + user_id;
                                        m_ProgressDialog = Functions.displayProgressDialog(getActivity(), m_ProgressDialog);
                                        // The third argument sets myclass's own `from`, which
                                        // selects the endpoint; 0 is the first cancel endpoint.
                                        myclass myclass = new myclass(params, "GET", 0);
                                        myclass.start();
                                    } else {
                                        // Sent as pw 2 without changing from, so a retry after a failure still takes this branch.
                                        String params = "id=" + id + "&p_r=" + reason.getText().toString().trim() + "&pw=2&user_id=" + user_id;
                                        m_ProgressDialog = Functions.displayProgressDialog(getActivity(), m_ProgressDialog);
                                        myclass myclass = new myclass(params, "GET", 2);
                                        myclass.start();
                                    }
                                } else {
                                    Ill ill = new Ill("يرجى تعبئه السبب");
                                    ill.show(getActivity().getSupportFragmentManager(), "");
                                }
                            }
                        })
                        .setNegativeButton("Cancel", R.drawable.ic_baseline_cancel_24, new AbstractDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .build()
                        .show();
            } else {
                if (!(reason.getText().toString().trim().equals(""))) {
                    String date;
                    // Local time to the second, used as the notification's date field.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date1 = new Date();
                    date = simpleDateFormat.format(date1);
                    ArrayList<Notification_table> notification_tables = new ArrayList<>();
                    // One notification with the sender ids taken from preferences, the recipient
                    // and type ids taken from the basket row, and the typed text as its body.
                    notification_tables.add(new Notification_table(0, 22, 0, 0, 0, date, "null", Integer.parseInt(service_id), row.getSp_id2(), Integer.parseInt(user_id), "null", reason.getText().toString().trim(), row.getUser_id2(), row.getType_id()));
                    // The wrapper makes Gson emit an object whose single key "notifecations" holds
                    // the list as an array.
                    Data data = new Data(notification_tables);
                    Gson gson = new Gson();
                    String json = gson.toJson(data);
                    try {
                        JSONObject jsonObjin = new JSONObject(json);
                        Functions.stringify(jsonObjin).toString();
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    m_ProgressDialog = Functions.displayProgressDialog(getActivity(), m_ProgressDialog);
                    // The Gson JSON is the POST body, and mode 1 sends it to the notification
                    // endpoint.
                    myclass myclass = new myclass(json, "POST", 1);
                    myclass.start();
                } else {
                    Ill ill = new Ill("يرجى تعبئه الحقل");
                    ill.show(getActivity().getSupportFragmentManager(), "");
                }
            }
        }
    }

    /**
     * Worker thread for one request. Its `from` hides the sheet's field and means endpoint/result
     * mode, not sheet mode.
     */
    class myclass extends Thread {
        String method, Class_data;

        int from;

        public myclass() {

        }

        public myclass(String Class_data, String method, int from) {
            this.Class_data = Class_data;
            this.method = method;
            this.from = from;
        }

        @Override
        public void run() {

            // execute(...).get() blocks until the result arrives, which is why this runs on its
            // own thread and not on the UI thread.
            final Asynctask asynctask = new Asynctask(getActivity());
            try {
                if (from == 0) {
                    String url = "https://shareevents-ye.com/bo_b/getpay22_cancel";
                    data = asynctask.execute(url, Class_data, method).get();
                } else if (from == 1) {
                    String url = "https://shareevents-ye.com/bo_w/save_notifecations";
                    data = asynctask.execute(url, Class_data, method).get();
                } else if (from == 2) {
                    String url = "https://shareevents-ye.com/bo_b/getpay22_cancel2";
                    data = asynctask.execute(url, Class_data, method).get();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Dialogs and dismiss() must run on the main thread, so the result handling is posted
            // there.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    // If the fragment was detached while the request ran, the UI steps are
                    // skipped, because the calls below need the activity.
                    if (getActivity() == null) return;

                    m_ProgressDialog.dismiss();
                    // Both cancel modes count only the exact reply "true" as success; anything
                    // else shows an Ill sheet and keeps this one open.
                    if (from == 0 || from == 2) {

                        try {
                            if (data.equals("true")) {
                                // Empties the shared static basket lists of the four Pay classes
                                // before the success sheet is shown.
                                Pay1.basket_details1.clear();
                                Pay2.basket_details2.clear();
                                Pay3.basket_details3.clear();
                                Pay4.basket_details4.clear();
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                NOT not = new NOT("can");
                                not.show(fragmentManager, "fuck you");
                                // Closes this sheet after the NOT sheet is shown.
                                dismiss();
                            } else {
                                Ill ill = new Ill("لا يمكن الفاء الحجز ");
                                ill.show(getActivity().getSupportFragmentManager(), "");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else if (data.equals("")) {
                        // A failed request ("") sent nothing: the sheet stays open for another try.
                        Ill ill = new Ill("لم يتم ارسال الرساله");
                        ill.show(getActivity().getSupportFragmentManager(), "");
                    } else {
                        // In message mode, any non-empty reply counts as sent.
                        dismiss();
                    }
                }
            };
            mainHandler.post(myRunnable);
        }
    }

    class Data {
        ArrayList<Notification_table> notifecations;

        public Data(ArrayList<Notification_table> notifecations) {
            this.notifecations = notifecations;
        }
    }

}
