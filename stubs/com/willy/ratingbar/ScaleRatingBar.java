// Stand-in for com.willy.ratingbar.ScaleRatingBar (no registry serves it): the stars are drawn by
// android.widget.RatingBar.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Library-specific XML attributes are ignored; RatingBar reads only its own.
 */
public class ScaleRatingBar extends RatingBar {

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
