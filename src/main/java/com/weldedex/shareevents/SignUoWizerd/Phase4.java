package com.weldedex.shareevents.SignUoWizerd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.weldedex.shareevents.R;

/**
 * Sign-up page 4: the terms of use, which the user accepts with Signup's last button.
 */
public class Phase4 extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This page holds only the layout; nothing here records acceptance.
        return inflater.inflate(R.layout.phase4, container, false);
    }
}
