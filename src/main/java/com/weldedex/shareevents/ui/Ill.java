/*
 * Shows a one-message dialog that spans the screen width and closes on its OK button; the text
 * given to the constructor is kept in the fragment arguments.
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

public class Ill extends DialogFragment implements View.OnClickListener{
    TextView simplify;
    Button Ok;
    String message;

    public Ill() {
    }

    /**
     * The message also goes into the arguments, so the dialog the system recreates (rotation,
     * process restore) through the empty constructor shows it again.
     */
    public Ill(String message) {
        this.message = message;
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the text back from the arguments covers both the instance built with a message
        // and one the system recreates.
        if (getArguments() != null)
            message = getArguments().getString("message");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.ill,container,false);
        simplify=view.findViewById(R.id.simplify);
        Ok=view.findViewById(R.id.OK);
        Ok.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog=getDialog();
        // getDialog is null when the fragment is not shown as a dialog; otherwise the window is
        // made full width with height fitted to its content.
        if (dialog!=null){
            int with=ViewGroup.LayoutParams.MATCH_PARENT;
            int hieght=ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(with,hieght);
        }
        // The text is applied on every start, after the view from onCreateView exists.
        simplify.setText(message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.OK:
                dismiss();
                break;
        }
    }
}
