package com.weldedex.shareevents.Classes;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A "please wait" dialog over the activity; hiding it when it does not show does nothing.
 */
public class Progress {
    Activity activity;
    ProgressDialog dialog;

    public Progress(Activity activity) {
        this.activity = activity;
    }

    public void showDialog() {
        // Calling it again closes the showing dialog and keeps just the new one.
        dialog = Functions.displayProgressDialog(activity, dialog);
    }

    public void hideDialog() {
        // Before showDialog, or after the dialog has closed, this does nothing.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
