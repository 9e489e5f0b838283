package com.milenix.wordchallenge.model;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.willy.ratingbar.ScaleRatingBar;

import pl.droidsonroids.gif.GifImageView;

/**
 * Groups the views that make up one level entry on a map screen: a layout, a ScaleRatingBar, a
 * level label, an animated GIF view and a frame. It also holds a flag for whether the GIF should
 * show. Unlike the other models, it is not Serializable, because it holds live view references.
 */
public class ItemMapModel {
    private LinearLayout llMapLevel;
    private ScaleRatingBar ratingMapLevel;
    private TextView tvMapLevel;
    private GifImageView imgGifMapLevel;
    private FrameLayout frameMapLevel;
    /**
     * This is only a stored flag. Changing it does not show or hide imgGifMapLevel; outside code
     * has to apply it to the view.
     */
    private boolean visibleImgGif = false;
    /**
     * Stores the view references passed in without checking them. The views stay owned by the
     * layout they come from, so this object must not outlive that screen's views.
     */
    public ItemMapModel(LinearLayout llMapLevel, ScaleRatingBar ratingMapLevel, TextView tvMapLevel, GifImageView imgGifMapLevel, FrameLayout frameMapLevel) {
        this.llMapLevel = llMapLevel;
        this.ratingMapLevel = ratingMapLevel;
        this.tvMapLevel = tvMapLevel;
        this.imgGifMapLevel = imgGifMapLevel;
        this.frameMapLevel = frameMapLevel;
    }

    public LinearLayout getLlMapLevel() {
        return llMapLevel;
    }

    public void setLlMapLevel(LinearLayout llMapLevel) {
        this.llMapLevel = llMapLevel;
    }

    public ScaleRatingBar getRatingMapLevel() {
        return ratingMapLevel;
    }

    public void setRatingMapLevel(ScaleRatingBar ratingMapLevel) {
        this.ratingMapLevel = ratingMapLevel;
    }

    public TextView getTvMapLevel() {
        return tvMapLevel;
    }

    public void setTvMapLevel(TextView tvMapLevel) {
        this.tvMapLevel = tvMapLevel;
    }

    public GifImageView getImgGifMapLevel() {
        return imgGifMapLevel;
    }

    public void setImgGifMapLevel(GifImageView imgGifMapLevel) {
        this.imgGifMapLevel = imgGifMapLevel;
    }

    public FrameLayout getFrameMapLevel() {
        return frameMapLevel;
    }

    public void setFrameMapLevel(FrameLayout frameMapLevel) {
        this.frameMapLevel = frameMapLevel;
    }

    public boolean isVisibleImgGif() {
        return visibleImgGif;
    }

    public void setVisibleImgGif(boolean visibleImgGif) {
        this.visibleImgGif = visibleImgGif;
    }
}
