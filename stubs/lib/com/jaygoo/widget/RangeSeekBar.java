// Stand-in for jaygoo's RangeSeekBar (not served): a bar filled from its range's start up to its value,
// cut into equal steps, that the user can drag; each change goes to the listener with the value and
// the range's end.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps a single value clamped to the range and draws no thumb, where the library's bar can hold
 * two values.
 */
public class RangeSeekBar extends View {
    private float min = 0, max = 100, value = 0;
    private int steps = 1;
    private OnRangeChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setRange(float min, float max) {
        this.min = min;
        this.max = max;
        setProgress(value, false);
    }

    public void setSteps(int steps) {
        this.steps = Math.max(1, steps);
        invalidate();
    }

    public void setProgress(float value) {
        setProgress(value, false);
    }

    private void setProgress(float value, boolean fromUser) {
        this.value = Math.max(min, Math.min(max, value));
        invalidate();
        // The right value passed on is always the range's end here, not a second thumb's value as
        // in the library.
        if (listener != null)
            listener.onRangeChanged(this, this.value, max, fromUser);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float at = min + (max - min) * event.getX() / Math.max(1, getWidth());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Touch start and stop always report the left thumb in this stub.
                if (listener != null)
                    listener.onStartTrackingTouch(this, true);
                setProgress(at, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgress(at, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setProgress(at, true);
                if (listener != null)
                    listener.onStopTrackingTouch(this, true);
                return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth(), top = getHeight() / 3f, bottom = getHeight() * 2 / 3f, gap = 4;
        float filled = max > min ? width * (value - min) / (max - min) : 0;
        for (int i = 0; i < steps; i++) {
            float left = width * i / steps + (i > 0 ? gap / 2 : 0), right = width * (i + 1) / steps - (i < steps - 1 ? gap / 2 : 0);
            paint.setColor(Color.GRAY);
            canvas.drawRect(left, top, right, bottom, paint);
            paint.setColor(Color.WHITE);
            if (filled > left)
                canvas.drawRect(left, top, Math.min(right, filled), bottom, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(12 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }
}
