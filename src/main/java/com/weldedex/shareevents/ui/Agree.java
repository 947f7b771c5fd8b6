/*
 * Shows a terms text and, on agreement, posts the prepared request body on a worker thread, then
 * checks the reply on the main thread. The agree button shows a progress dialog and starts
 * myclass, which stores the reply in data. It then posts a runnable that closes the progress
 * dialog and, when the reply parses as an integer, opens Saved and closes this dialog. Cancel only
 * closes the dialog.
 */
package com.weldedex.shareevents.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.weldedex.shareevents.Classes.Asynctask;
import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.R;

/**
 * Shows the provider's terms for the request that Preview2, Preview3 or Negotiate_rent built.
 * On agreement the request ({"temporary_d":[...]}) is saved and the "added to basket" screen opens.
 */
public class Agree extends DialogFragment {
    /**
     * senddata is posted unchanged as the request body; terms is only displayed.
     */
    String senddata, terms;
    TextView terms_text;
    Button agree, cancel;
    ProgressDialog m_ProgressDialog;
    String data = "";

    public Agree(String senddata, String terms) {
        this.senddata = senddata;
        this.terms = terms;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.agree, container, false);
        terms_text = view.findViewById(R.id.terms);
        agree = view.findViewById(R.id.agree);
        cancel = view.findViewById(R.id.cancel);
        terms_text.setText(terms);
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_ProgressDialog = Functions.displayProgressDialog(getActivity(), m_ProgressDialog);
                // From 2 is the value run checks before posting.
                new myclass(senddata, 2, "POST").start();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return view;
    }

    class myclass extends Thread {
        String Class_data, method;
        int From;

        public myclass(String Class_data, int From, String method) {
            this.Class_data = Class_data;
            this.From = From;
            this.method = method;
        }

        @Override
        public void run() {
            Asynctask asynctask = new Asynctask(getActivity());
            try {
                if (From == 2)
                    data = asynctask.execute("https://backend.example/bo_w/save_temporary_d", Class_data, method).get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Returns without closing the progress dialog when this dialog has been
                    // detached in the meantime.
                    if (getActivity() == null) return;
                    m_ProgressDialog.dismiss();
                    // parseInt only tests the reply. Anything that is not an integer, including
                    // the empty data left by a failed request, goes to the empty catch, so this
                    // dialog stays open after the progress dialog closes.
                    try {
                        // The reply is the new request's id.
                        Integer.parseInt(data);
                        Intent intent = new Intent(getActivity(), Saved.class);
                        intent.putExtra("from", "show");
                        startActivity(intent);
                        dismiss();
                    } catch (Exception e) {
                    }
                }
            });
        }
    }
}
