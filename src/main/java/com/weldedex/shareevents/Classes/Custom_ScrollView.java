/*
 * A ScrollView with an on/off switch: setScrollingEnabled(false) makes both touch hooks return
 * false, so the view neither takes a drag from its children nor scrolls on one.
 */
package com.weldedex.shareevents.Classes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView whose scrolling can be turned off and on again.
 */
public class Custom_ScrollView extends ScrollView {
    boolean enabled = true;

    public Custom_ScrollView(Context context) {
        super(context);
    }

    public Custom_ScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollingEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so while scrolling is disabled ScrollView never sees the event at
        // all.
        return enabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return enabled && super.onTouchEvent(ev);
    }
}
