package com.weldedex.shareevents.Classes;

/**
 * Lets a dialog tell the activity that opened it that its work is done.
 */
public interface CallBack {
    /**
     * Contactus calls this after its own dismissal has run.
     */
    void onDismiss();
}
