// Stand-in for the image slider library's SliderView (no registry serves it): the adapter's pages
// on androidx's ViewPager, swiped by hand, with a row of dots in the selected and unselected
// colours. It never cycles by itself, and pages and dots change without the library's animations.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

public class SliderView extends FrameLayout {
    private final ViewPager pager;
    private final LinearLayout dots;
    private int selectedColor = Color.WHITE;
    private int unselectedColor = Color.GRAY;

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                paintDots();
            }
        });
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        pager.setAdapter(adapter);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                paintDots();
            }
        });
        paintDots();
    }

    public void setIndicatorAnimation(IndicatorAnimationType animationType) {
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    public void setIndicatorSelectedColor(int color) {
        selectedColor = color;
        paintDots();
    }

    public void setIndicatorUnselectedColor(int color) {
        unselectedColor = color;
        paintDots();
    }

    /**
     * The flag is ignored in this stub, whereas the library's SliderView starts or stops its own
     * timed page changes with it.
     */
    public void setAutoCycle(boolean autoCycle) {
    }

    private void paintDots() {
        dots.removeAllViews();
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            dot.setBackgroundColor(i == pager.getCurrentItem() ? selectedColor : unselectedColor);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            dots.addView(dot, params);
        }
    }
}
