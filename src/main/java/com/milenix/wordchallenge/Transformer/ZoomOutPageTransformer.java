/*
 * Shifts each page up by position times its height and fades it out. For example, position 1 gives
 * alpha 0.
 */
package com.milenix.wordchallenge.Transformer;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class ZoomOutPageTransformer implements ViewPager2.PageTransformer {


    @Override
    public void transformPage(View page, float position) {
        page.setTranslationY(-position * page.getHeight());
        page.setAlpha(1.0f - Math.abs(position));
    }

}
