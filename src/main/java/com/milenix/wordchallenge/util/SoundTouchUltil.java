/*
 * Plays a single button-click effect from a SoundPool kept in static fields, and only when the
 * "sound" preference is on. The constructor sets the shared context and preferences helper, and
 * soundTouch builds the pool and loads the sample. After that, the static playSoundTouch can be
 * called from anywhere without an instance.
 */
package com.milenix.wordchallenge.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.milenix.wordchallenge.R;
import com.milenix.wordchallenge.presenter.ShareReferencePresenter;

public class SoundTouchUltil {
    static SoundPool soundPoolTouch;
    static Context context;
    static ShareReferencePresenter shareReferencePresenter;
    /**
     * Sample id returned by load and reused by every click.
     */
    static int id;
    public SoundTouchUltil(Context context) {
        this.context = context;
        shareReferencePresenter = new ShareReferencePresenter();
    }
    public void soundTouch() {
        // From API 21 the pool uses sonification attributes. Older versions use the old
        // constructor on the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            soundPoolTouch = new SoundPool.Builder()
                    .setMaxStreams(100)
                    .setAudioAttributes(audioAttributes)
                    .build();
        } else {
            soundPoolTouch = new SoundPool(100, AudioManager.STREAM_MUSIC, 0);
        }
        // Loading is asynchronous, so a click right after this call may be silent.
        id = soundPoolTouch.load(context, R.raw.btn_click,1);
    }

    public static void playSoundTouch() {
        // The preference is reread on each click. The sound plays at full volume, priority 0, no
        // loop and rate 1.
        if(shareReferencePresenter.handleSound(context)){
            soundPoolTouch.play(id, 1,1, 0, 0, 1);
        }
    }

}
