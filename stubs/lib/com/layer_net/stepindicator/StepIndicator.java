// Stand-in for layer-net's StepIndicator (not served): a row whose child views are the steps; the
// current step is shown in full and the others faded.
package com.layer_net.stepindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class StepIndicator extends LinearLayout {
    private int current;

    public StepIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setCurrentStepPosition(current);
    }

    public int getCurrentStepPosition() {
        return current;
    }

    public void setCurrentStepPosition(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
        }
    }
}
