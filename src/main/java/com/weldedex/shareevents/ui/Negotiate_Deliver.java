/*
 * Shows one delivery negotiation record (Temporary_d) in a dialog and lets the current user agree,
 * disagree or send a counter-offer. onCreate restores the record, type name, type image and N_id
 * from the arguments, onCreateView binds the views, and onStart fills them from the record and
 * decides which controls the user may change. That decision compares the stored user id with the
 * record's user_id2. Each button writes approval and close flags into the same shared record,
 * wraps it with N_id in Send, serializes it with Gson and posts it on a myclass worker thread. The
 * reply is handled back on the main thread.
 */
package com.weldedex.shareevents.ui;

import android.app.Dialog;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.weldedex.shareevents.Classes.Asynctask;
import com.weldedex.shareevents.Classes.DownloadImageTask;
import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.R;
import com.weldedex.shareevents.Tables.Temporary_d;

import java.util.ArrayList;

import org.json.JSONObject;

public class Negotiate_Deliver extends DialogFragment implements View.OnClickListener {
    EditText deliver_date, price, notes, commision, retianer, to, from, type_name;
    Button agree, disagree, renegotiate;
    /**
     * Negotiation id sent next to the record in every Send payload.
     */
    String N_id;
    /**
     * Read from shared preferences in onStart, with "0" when missing; user_id is compared with the
     * record's user_id2 in onStart and onClick.
     */
    String user_id, sp_id;
    /**
     * Server reply written by the worker thread and read by the runnable it posts to the main
     * thread.
     */
    String data = "";
    SharedPreferences sharedPreferences;
    /**
     * The record shown by the dialog; the checkboxes and buttons change it in place, and that same
     * object is what gets serialized.
     */
    Temporary_d temporary_d;
    /**
     * Each checkbox mirrors one lock flag of the record, stored as 1 when checked and 0 when not.
     */
    CheckBox disable_price, disable_retianer, disable_commision;
    LinearLayout linearLayout_for_checkbox;
    ImageView type_image;
    String Type_image, Type_name;
    /**
     * Shown before each request and dismissed when its reply is handled.
     */
    ProgressDialog m_ProgressDialog;

    /**
     * The values also go into the arguments, so the dialog the system recreates (rotation, process
     * restore) through the empty constructor answers the same negotiation.
     */
    public Negotiate_Deliver(Temporary_d temporary_d, String type_name, String type_image, String n_id) {
        this.temporary_d = temporary_d;
        Type_image = type_image;
        Type_name = type_name;
        N_id = n_id;
        Bundle bundle = new Bundle();
        bundle.putSerializable("temporary_d", temporary_d);
        bundle.putString("Type_name", type_name);
        bundle.putString("Type_image", type_image);
        bundle.putString("N_id", n_id);
        setArguments(bundle);
    }

    /**
     * Used when the system recreates the fragment; the fields are then filled from the arguments
     * in onCreate.
     */
    public Negotiate_Deliver() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the record and strings stay null, and onStart reads the record
        // directly.
        if (getArguments() != null) {
            temporary_d = (Temporary_d) getArguments().getSerializable("temporary_d");
            Type_name = getArguments().getString("Type_name");
            Type_image = getArguments().getString("Type_image");
            N_id = getArguments().getString("N_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only binds views here; the values are written in onStart, so every onStart call rewrites
        // the fields from temporary_d.
        View view = inflater.inflate(R.layout.negotiate_deliver, container, false);
        deliver_date = view.findViewById(R.id.deliver_date);
        price = view.findViewById(R.id.price);
        retianer = view.findViewById(R.id.retainer);
        commision = view.findViewById(R.id.commision);
        notes = view.findViewById(R.id.notes);
        disable_price = view.findViewById(R.id.disable_price);
        disable_retianer = view.findViewById(R.id.disable_retainer);
        disable_commision = view.findViewById(R.id.disable_commision);
        agree = view.findViewById(R.id.save_agree);
        disagree = view.findViewById(R.id.save_disagree);
        renegotiate = view.findViewById(R.id.save_renegotiate);
        linearLayout_for_checkbox = view.findViewById(R.id.linearLayout_for_checkbox);
        type_image = view.findViewById(R.id.type_image);
        type_name = view.findViewById(R.id.type_name);
        from = view.findViewById(R.id.deliver_from);
        to = view.findViewById(R.id.deliver_to);
        // The fragment itself handles the three buttons, and onClick tells them apart by view id.
        agree.setOnClickListener(this);
        disagree.setOnClickListener(this);
        renegotiate.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Widens the dialog window to full width while its height follows the content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        sharedPreferences = getActivity().getSharedPreferences("com.weldedex.shareevents", Context.MODE_PRIVATE);
        user_id = sharedPreferences.getString("user_id", "0");
        sp_id = sharedPreferences.getString("services_providor_id", "0");
        // Concatenating with an empty string turns the numeric value into text for setText.
        price.setText(temporary_d.getPrice() + "");
        retianer.setText(temporary_d.getRetainer() + "");
        commision.setText(temporary_d.getCommission() + "");
        deliver_date.setText(temporary_d.getTime_d());
        notes.setText(temporary_d.getNote());
        // From and to show the record's lat1 and lat2 values as read-only text.
        from.setText(temporary_d.getLat1());
        to.setText(temporary_d.getLat2());

        type_name.setText(Type_name);
        // Read-only fields are made both unfocusable and unclickable so they cannot be edited.
        type_name.setClickable(false);
        type_name.setFocusable(false);

        deliver_date.setFocusable(false);
        deliver_date.setClickable(false);

        from.setFocusable(false);
        from.setClickable(false);

        to.setFocusable(false);
        to.setClickable(false);
        // Loads the image named by Type_image into the type image view in the background.
        new DownloadImageTask(type_image).execute(Type_image);
        // The receiving user cannot change the lock checkboxes and may only edit unlocked values
        if (temporary_d.getUser_id2() == Integer.parseInt(user_id)) {
            // Setting the row's height to 0 hides the lock checkboxes from the receiving user.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linearLayout_for_checkbox.getLayoutParams();
            params.height = 0;
            linearLayout_for_checkbox.setLayoutParams(params);
            // A flag equal to 1 locks the matching field for editing.
            if (temporary_d.getAmount_disable() == 1) {
                price.setClickable(false);
                price.setFocusable(false);
            }
            if (temporary_d.getCommission_disable() == 1) {
                commision.setFocusable(false);
                commision.setClickable(false);
            }
            if (temporary_d.getRetainer_disable() == 1) {
                retianer.setClickable(false);
                retianer.setFocusable(false);
            }
            // With all three values locked there is nothing left to counter-offer, so the button
            // is hidden; INVISIBLE keeps its space in the layout.
            if (temporary_d.getRetainer_disable() == 1 && temporary_d.getCommission_disable() == 1 && temporary_d.getAmount_disable() == 1) {
                renegotiate.setVisibility(View.INVISIBLE);
            }
        } else {
            // The other side becomes the record's user_id, and the checkboxes start from the
            // stored flags. Writing each flag back normalizes it: a stored 2 leaves the box
            // unchecked and is rewritten as 0.
            temporary_d.setUser_id(Integer.parseInt(user_id));
            if (temporary_d.getAmount_disable() == 1) {
                disable_price.setChecked(true);
                temporary_d.setAmount_disable(1);
            } else {
                disable_price.setChecked(false);
                temporary_d.setAmount_disable(0);
            }
            if (temporary_d.getCommission_disable() == 1) {
                disable_commision.setChecked(true);
                temporary_d.setCommission_disable(1);
            } else {
                disable_commision.setChecked(false);
                temporary_d.setCommission_disable(0);
            }
            if (temporary_d.getRetainer_disable() == 1) {
                disable_retianer.setChecked(true);
                temporary_d.setRetainer_disable(1);
            } else {
                disable_retianer.setChecked(false);
                temporary_d.setRetainer_disable(0);
            }
        }
        // Each toggle writes 1 or 0 into the record at once, so the next button press sends the
        // lock state as currently checked.
        disable_price.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    temporary_d.setAmount_disable(1);
                } else {
                    temporary_d.setAmount_disable(0);
                }
            }
        });

        disable_commision.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    temporary_d.setCommission_disable(1);
                } else {
                    temporary_d.setCommission_disable(0);
                }
            }
        });

        disable_retianer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    temporary_d.setRetainer_disable(1);
                } else {
                    temporary_d.setRetainer_disable(0);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.save_agree) {
            // closeit is 1 when the current user matches user_id2 and 2 otherwise; disagree picks
            // it the same way.
            int closeit;
            if (temporary_d.getUser_id2() == Integer.parseInt(user_id)) {
                closeit = 1;
            } else {
                closeit = 2;
            }
            // Agreeing sets both approval flags to 1.
            temporary_d.setAprov2(1);
            temporary_d.setAprov(1);
            temporary_d.setCloseit(closeit);
            temporary_d.setRunn(1);
            temporary_d.setAdded(1);
            ArrayList<Temporary_d> arrayList = new ArrayList<>();
            arrayList.add(temporary_d);
            Gson gson = new Gson();
            // The payload holds a one-element list plus N_id, and Gson uses the Send field names
            // temporary_d and n_id as the JSON keys.
            String json = gson.toJson(new Send(arrayList, N_id));
            String result = "";
            try {
                // The JSON is parsed again and passed through Functions.stringify; if that throws,
                // result stays "" and that empty body is still posted.
                result = Functions.stringify(new JSONObject(json)).toString();
            } catch (Exception e) {
            }

            // The progress dialog is shown before the thread starts, because the reply handler
            // dismisses it.
            m_ProgressDialog = Functions.displayProgressDialog(getActivity(), m_ProgressDialog);
            // From 2 selects the endpoint that receives the negotiation result.
            new myclass(result, 2, "POST").start();
        } else if (v.getId() == R.id.save_disagree) {

            int closeit;
            if (temporary_d.getUser_id2() == Integer.parseInt(user_id)) {
                closeit = 1;
            } else {
                closeit = 2;
            }
            // Disagreeing differs from agreeing only in setting both approval flags to 0.
            temporary_d.setAprov(0);
            temporary_d.setAprov2(0);
            temporary_d.setCloseit(closeit);
            temporary_d.setRunn(1);
            temporary_d.setAdded(1);
            ArrayList<Temporary_d> arrayList = new ArrayList<>();
            arrayList.add(temporary_d);
            Gson gson = new Gson();
            String json = gson.toJson(new Send(arrayList, N_id));
            String result = "";
            try {
                result = Functions.stringify(new JSONObject(json)).toString();
            } catch (Exception e) {
            }
            m_ProgressDialog = Functions.displayProgressDialog(getActivity(), m_ProgressDialog);
            new myclass(result, 2, "POST").start();
        } else if (v.getId() == R.id.save_renegotiate) {
            // invalid counts the fields that are not valid numbers
            int invalid = 3, code = Functions.number_or_string(price.getText().toString().trim());
            // A code of 0 from number_or_string counts the field as a number; any other code puts
            // an error on that field. Example: price "12.5", commission "abc", retainer "3" leaves
            // invalid at 1, so nothing is sent and only commission shows the error.
            if (code == 0) {
                invalid--;
            } else {
                price.setError("الرجاء ادخال رقم");
            }
            code = Functions.number_or_string(commision.getText().toString().trim());
            if (code == 0) {
                invalid--;
            } else {
                commision.setError("الرجاء ادخال رقم");
            }
            code = Functions.number_or_string(retianer.getText().toString().trim());
            if (code == 0) {
                invalid--;
            } else {
                retianer.setError("الرجاء ادخال رقم");
            }
            if (invalid == 0) {
                // The approval set to 1 follows the submitting side: aprov2 when the user matches
                // user_id2, aprov otherwise.
                int aprov, aprov2;
                if (temporary_d.getUser_id2() == Integer.parseInt(user_id)) {
                    aprov = 0;
                    aprov2 = 1;

                } else {
                    aprov = 1;
                    aprov2 = 0;
                }
                temporary_d.setAprov(aprov);
                temporary_d.setAprov2(aprov2);
                // closeit 0, unlike the 1 or 2 written by agree and disagree.
                temporary_d.setCloseit(0);
                temporary_d.setRunn(1);
                temporary_d.setAdded(1);
                // The values are read from the fields again and stored as floats only after all
                // three passed the check.
                temporary_d.setPrice(Float.parseFloat(price.getText().toString().trim()));
                temporary_d.setCommission(Float.parseFloat(commision.getText().toString().trim()));
                temporary_d.setRetainer(Float.parseFloat(retianer.getText().toString().trim()));
                temporary_d.setNote(notes.getText().toString().trim());
                ArrayList<Temporary_d> arrayList = new ArrayList<>();
                arrayList.add(temporary_d);
                Gson gson = new Gson();
                String json = gson.toJson(new Send(arrayList, N_id));
                String result = "";
                try {
                    result = Functions.stringify(new JSONObject(json)).toString();
                } catch (Exception e) {
                }
                m_ProgressDialog = Functions.displayProgressDialog(getActivity(), m_ProgressDialog);
                new myclass(result, 2, "POST").start();
            }
        }
    }

    /**
     * Worker thread that performs one request and then posts the reply handling to the main
     * thread.
     */
    class myclass extends Thread {
        String Class_data, method;
        // Selects the endpoint: 0 fetches, 2 sends the negotiation result
        int From;

        public myclass() {
        }

        public myclass(String data, int from, String method) {
            this.Class_data = data;
            this.From = from;
            this.method = method;
        }

        @Override
        public void run() {
            // execute(...).get() blocks until the reply arrives, which is why the call runs on
            // this thread instead of the main one.
            Asynctask asynctask = new Asynctask(getActivity());
            try {
                if (From == 0)
                    data = asynctask.execute("https://backend.example/get_temp_d", Class_data, method).get();
                else if (From == 2) {
                    data = asynctask.execute("https://backend.example/delete_temporary_n", Class_data, method).get();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // This worker thread has no Looper: the toast is shown from the main thread.
                final String message = e.getMessage();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                    }
                });
            }
            // The handling is posted to the main thread because it touches dialogs and starts
            // activities. It returns early once the fragment has no activity.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    if (getActivity() == null) return;
                    m_ProgressDialog.dismiss();
                    // Only replies to From 2 are handled; for any other request the progress
                    // dialog is dismissed and this dialog stays open.
                    if (From == 2) {
                        // Each of these three codes shows an Ill message dialog and leaves this
                        // dialog open. After an exception, data keeps its earlier value, "" at
                        // first, so no branch matches.
                        if (data.equals("113")) {
                            Ill ill = new Ill("عزيزي المستخدم لقد انتهى تاريخ صلاحيه هذا الطلب");
                            ill.show(getActivity().getSupportFragmentManager(), "");
                        } else if (data.equals("111")) {
                            Ill ill = new Ill("عزيزي المستخدم لقد تم استلام هذا اللب بالفعل");
                            ill.show(getActivity().getSupportFragmentManager(), "");
                        } else if (data.equals("112")) {
                            Ill ill = new Ill("عزيزي المستخدم ارجوا الانتظار");
                            ill.show(getActivity().getSupportFragmentManager(), "");
                        } else if (data.equals("true")) {
                            // "true" and "true2" are handled the same way: the dialog closes and
                            // Saved opens with from set to "ne".
                            dismiss();
                            Intent intent = new Intent(getActivity(), Saved.class);
                            intent.putExtra("from", "ne");
                            startActivity(intent);
                        } else if (data.equals("true2")) {
                            dismiss();
                            Intent intent = new Intent(getActivity(), Saved.class);
                            intent.putExtra("from", "ne");
                            startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    /**
     * Shape of the request body; Gson serializes these two fields by name.
     */
    class Send {
        ArrayList<Temporary_d> temporary_d;
        String n_id;

        public Send(ArrayList<Temporary_d> temporary_d, String n_id) {
            this.temporary_d = temporary_d;
            this.n_id=n_id;
        }

        public Send() {
        }
    }
}
