/*
 * Shows an optional message in the rings_popup layout as a full-width dialog and closes when its
 * OK button is pressed.
 */
package com.weldedex.shareevents.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.weldedex.shareevents.R;

public class Rings extends DialogFragment implements View.OnClickListener {
    Button Ok;
    String message = "";
    TextView messageTV;

    public Rings() {
    }

    /**
     * The message is applied in onStart, after the view exists.
     */
    public Rings(String message) {
        this.message = message;

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootview = inflater.inflate(R.layout.rings_popup, container, false);

        Ok = rootview.findViewById(R.id.OK);
        messageTV = rootview.findViewById(R.id.message);


        Ok.setOnClickListener(this);


        return rootview;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        // getDialog is null when the fragment is shown embedded rather than as a dialog; as a
        // dialog, its window fills the width and wraps its content height.
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
        // An empty message keeps the layout's own text.
        if (!message.equals("")) {

            messageTV.setText(message);
        }
    }


    @Override
    public void onClick(View view) {
        // The cast holds because this listener is registered only on the OK button.
        int id = ((Button) view).getId();
        switch (id) {
            case R.id.OK:

                dismiss();
                break;


        }

    }
}
