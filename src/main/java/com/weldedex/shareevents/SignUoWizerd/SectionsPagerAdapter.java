/*
 * Serves the fragments of the given list by index, so the page count and order are exactly that
 * list's. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed.
 */
package com.weldedex.shareevents.SignUoWizerd;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Gives the sign-up pager its pages, in the order Signup lists them.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {
    Context context;
    ArrayList<Fragment> fragments;

    public SectionsPagerAdapter(Context context, FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
