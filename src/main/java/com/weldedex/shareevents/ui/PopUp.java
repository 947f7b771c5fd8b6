/*
 * Dialog that shows a message supplied by the caller, with two buttons: one closes the dialog and
 * starts Store_supply, the other only closes it.
 */
package com.weldedex.shareevents.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.weldedex.shareevents.R;
import com.weldedex.shareevents.Store_supply;

/**
 * The prompt to supply stock for a type just added (kind 1, the only kind): its first button
 * opens Store_supply, the other closes it.
 */
public class PopUp extends DialogFragment {
    String message;

    /**
     * The kind argument is accepted but not stored; only the message is kept, and onCreateView
     * puts it into the message view.
     */
    public PopUp(String message, int kind) {
        this.message = message;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup, container, false);
        ((TextView) view.findViewById(R.id.message)).setText(message);
        view.findViewById(R.id.go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                startActivity(new Intent(getActivity(), Store_supply.class));
            }
        });
        view.findViewById(R.id.later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
