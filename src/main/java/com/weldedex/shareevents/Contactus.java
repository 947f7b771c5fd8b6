/*
 * Shows the contact layout, with the message line hidden when no message was given; OK dismisses
 * it. onDismiss runs however the dialog closes and passes this on only to a host that implements
 * CallBack.
 */
package com.weldedex.shareevents;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.weldedex.shareevents.Classes.CallBack;

/**
 * The contact dialog: an optional message, then the number that Login's "forgot password" opens.
 * When it closes, a host that implements CallBack is told.
 */
public class Contactus extends DialogFragment {
    String message;

    /**
     * The empty constructor lets the system recreate the fragment; a fragment rebuilt that way has
     * a null message, so the text line is hidden.
     */
    public Contactus() {
    }

    public Contactus(String message) {
        this.message = message;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contactus, container, false);
        TextView text = view.findViewById(R.id.message);
        if (message == null) {
            text.setVisibility(View.GONE);
        } else {
            text.setText(message);
        }
        Button ok = view.findViewById(R.id.OK);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // getActivity() is null once the fragment is detached, and instanceof is false for null,
        // so no call is made then.
        if (getActivity() instanceof CallBack) {
            ((CallBack) getActivity()).onDismiss();
        }
    }
}
