/*
 * Dialog for finishing a payment by entering a code. It sends the payment id either to a confirm
 * endpoint together with the trimmed code, or to a cancel endpoint. "Later" skips the request and
 * goes straight back to Main2Activity. Requests run on a RequestThread that blocks on Asynctask
 * and then posts the result to the main looper for handling. Every path that leaves the dialog
 * clears the four static basket lists first, so Pay4 fetches again when it next starts. A
 * confirmed payment can also update the stored "rings" value and set the static SHOW flag.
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
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.weldedex.shareevents.Classes.Asynctask;
import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.Main2Activity;
import com.weldedex.shareevents.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class Pay_finish extends DialogFragment implements View.OnClickListener {
    private EditText code;
    private Button cancel, ensure, ensure_later;
    ProgressDialog m_ProgressDialog;
    /**
     * data receives the response on the worker thread and is read in the posted Runnable. id is
     * the payment being finished and is restored from the arguments in onCreate.
     */
    String data = "", id;
    /**
     * Set to 1 when a confirmation changes the stored rings value. Nothing in this class resets
     * it.
     */
    public static int SHOW = 0;
    SharedPreferences sharedPreferences;

    public Pay_finish() {
    }

    /**
     * The id also goes into the arguments, so the dialog the system recreates (rotation, process
     * restore) through the empty constructor confirms or cancels the same payment.
     */
    public Pay_finish(String id) {
        this.id = id;
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the id back from the arguments, so an instance created through the empty
        // constructor still has the payment id.
        if (getArguments() != null)
            id = getArguments().getString("id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pay_finish, container, false);
        code = view.findViewById(R.id.code);
        cancel = view.findViewById(R.id.cancel);
        ensure = view.findViewById(R.id.ensure);
        ensure_later = view.findViewById(R.id.ensure_later);
        ensure.setOnClickListener(this);
        cancel.setOnClickListener(this);
        ensure_later.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The preferences are loaded here because the confirm response handler reads and writes
        // them.
        sharedPreferences = getActivity().getSharedPreferences("com.weldedex.shareevents", Context.MODE_PRIVATE);
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Stretches the dialog to the full screen width while its height follows the content.
            dialog.getWindow().setLayout(width, height);
        }

    }

    @Override
    public void onClick(View view) {
        // The cast holds because this listener is only registered on the three buttons.
        Button button = (Button) view;
        if (button.getId() == R.id.ensure) {
            // A blank or whitespace-only code sends nothing and shows no message.
            if (!code.getText().toString().trim().equals("")) {
                // For example, id "17" and the entry " 4521 " give "id=17&vno=4521".
                String val = "id=" + id + "&vno=" + code.getText().toString().trim();

                m_ProgressDialog = Functions.displayProgressDialog(getActivity(), m_ProgressDialog);
                new RequestThread(val, 0, "GET").start();
            }

        } else if (button.getId() == R.id.cancel) {
            String val = "id=" + id;
            m_ProgressDialog = Functions.displayProgressDialog(getActivity(), m_ProgressDialog);
            new RequestThread(val, 1, "GET").start();
        } else if (button.getId() == R.id.ensure_later) {

            // "Later" sends no request. It clears the cached baskets, returns to Main2Activity and
            // shows a long toast.
            Pay1.basket_details1.clear();
            Pay2.basket_details2.clear();
            Pay3.basket_details3.clear();
            Pay4.basket_details4.clear();
            startActivity(new Intent(getActivity(), Main2Activity.class));
            Toast.makeText(getActivity(), "عند حصولك على الكود اضغط على زر الدفع مجدد", Toast.LENGTH_LONG).show();
        }
    }

    // from: 0 confirms the payment code, 1 cancels the payment
    class RequestThread extends Thread {
        String Class_data, method;
        int from;

        public RequestThread() {
        }

        public RequestThread(String data, int from, String method) {
            this.Class_data = data;
            this.from = from;
            this.method = method;
        }

        @Override
        public void run() {
            // get() blocks this worker thread until the response arrives, and the result is then
            // posted to the main thread.
            Asynctask asyncTask = new Asynctask(getActivity());
            try {
                if (from == 0)
                    data = asyncTask.execute("https://backend.example/bo_t/confirm_pay2", Class_data, method).get();
                else if (from == 1)
                    data = asyncTask.execute("https://backend.example/bo_t/pay_cancel", Class_data, method).get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    // Dismisses the dialog only while the fragment is attached. After a detach the
                    // response is dropped.
                    m_ProgressDialog.dismiss();
                    if (from == 0) {
                        // The confirm endpoint answers the literal "false" for a rejected code. An
                        // empty response from a failed request instead reaches the parser below,
                        // throws, and is swallowed.
                        if (data.equals("false")) {
                            Toast.makeText(getActivity(), "الكود الذي ادخلته غير صحيح", Toast.LENGTH_LONG).show();
                        } else {
                            try {
                                // Only the first element of the returned array is read, and it
                                // must carry both "h" and "bons".
                                JSONArray jsonArray = new JSONArray(data);
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                String h = jsonObject.getString("h");
                                String rings = jsonObject.getString("bons");

                                // Compares against the stored value, with "0" as the default. For
                                // example, stored "3" and received "5" saves "5" and sets SHOW to
                                // 1, while equal values leave both unchanged.
                                if (!rings.equals(sharedPreferences.getString("rings", "0"))){
                                    sharedPreferences.edit().putString("rings", rings).apply();
                                    SHOW = 1;}


                                // The caches are cleared before navigating, so the basket screens
                                // reload after payment.
                                Pay1.basket_details1.clear();
                                Pay2.basket_details2.clear();
                                Pay3.basket_details3.clear();
                                Pay4.basket_details4.clear();
                                Intent intent = new Intent(getActivity(), Main2Activity.class);
                                intent.putExtra("show", "true");
                                startActivity(intent);
                                // h equal to "true" selects the first message, and any other value
                                // selects the second.
                                if (h.equals("true"))
                                    Toast.makeText(getActivity(), "تم الدفع بنجاح اذهب الى شاشة الاستكمال الدفع اذا اردت الاستكمال", Toast.LENGTH_LONG).show();
                                else
                                    Toast.makeText(getActivity(), "اذهب للمكتمل لتقييم مزود الخدمه", Toast.LENGTH_LONG).show();
                            } catch (Exception e) {

                            }
                        }
                    } else {
                        // The cancel path ignores the response body. It clears the caches and
                        // returns to Main2Activity with the same "show" extra whatever the server
                        // answered.
                        Pay1.basket_details1.clear();
                        Pay2.basket_details2.clear();
                        Pay3.basket_details3.clear();
                        Pay4.basket_details4.clear();
                        Intent intent = new Intent(getActivity(), Main2Activity.class);
                        intent.putExtra("show", "true");
                        startActivity(intent);
                    }
                }
            });
        }
    }
}
