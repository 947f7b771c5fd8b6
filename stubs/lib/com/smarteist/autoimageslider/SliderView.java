// Stand-in for smarteist's image slider (not served): a view that pages through its adapter's slides.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;

/**
 * Pages through the adapter's slides with a plain ViewPager and, unlike the library, draws no page
 * indicator and never cycles on its own.
 */
public class SliderView extends FrameLayout {
    private final ViewPager pager;
    private IndicatorAnimations indicatorAnimation;
    private SliderAnimations transformAnimation;
    private int autoCycleDirection, indicatorSelectedColor, indicatorUnselectedColor;
    private DrawController.ClickListener indicatorClickListener;

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSliderAdapter(final SliderViewAdapter adapter) {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                SliderViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(container);
                adapter.onBindViewHolder(holder, position);
                container.addView(holder.itemView);
                return holder.itemView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object item) {
                container.removeView((View) item);
            }

            @Override
            public boolean isViewFromObject(View view, Object item) {
                return view == item;
            }
        });
    }

    public void setCurrentPagePosition(int position) {
        pager.setCurrentItem(position);
    }

    /**
     * The indicator, transform, cycle and colour settings and the indicator click listener are
     * only stored; nothing here reads them, whereas the library applies them.
     */
    public void setIndicatorAnimation(IndicatorAnimations animation) {
        indicatorAnimation = animation;
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
        transformAnimation = animation;
    }

    public void setAutoCycleDirection(int direction) {
        autoCycleDirection = direction;
    }

    public void setIndicatorSelectedColor(int color) {
        indicatorSelectedColor = color;
    }

    public void setIndicatorUnselectedColor(int color) {
        indicatorUnselectedColor = color;
    }

    public void setOnIndicatorClickListener(DrawController.ClickListener listener) {
        indicatorClickListener = listener;
    }
}
