/*
 * Loads three short effects into a SoundPool and plays them by a numeric code, each play gated by
 * the "sound" preference. All state is static. The constructor stores the context and a
 * preferences helper, soundTouch builds the pool and keeps the sample ids, and the static play
 * methods read those fields. So an instance must be constructed and soundTouch called before any
 * play call, and each new instance overwrites the shared fields.
 */
package com.milenix.wordchallenge.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.Log;

import com.milenix.wordchallenge.R;
import com.milenix.wordchallenge.presenter.ShareReferencePresenter;

public class SoundGameUltil {
    static SoundPool  soundPoolTouch;
    static Context context;
    /**
     * Sample ids returned by SoundPool.load. Codes 1, 2 and 3 in playSoundTouch map to them in
     * that order.
     */
    static int idSuggest_1,
            level_complete_2,
            show_char_3;
    static ShareReferencePresenter shareReferencePresenter;

    public SoundGameUltil(Context context) {
        this.context = context;
        shareReferencePresenter=new ShareReferencePresenter();
    }


    public void soundTouch(){
        // From API 21 the pool uses sonification audio attributes. Older versions use the old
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
        // Loading is asynchronous, so playing an id before its sample is ready gives no sound.
        idSuggest_1 = soundPoolTouch.load(context, R.raw.success_1,1);
        level_complete_2 = soundPoolTouch.load(context,R.raw.level_complete_2,1);
        show_char_3 = soundPoolTouch.load(context,R.raw.show_char_3,1);
    }
    public static void playSoundTouch(int id){
        Log.e("TAG", "playSuggest: " );
        // Any code other than 1, 2 or 3 matches no case and plays nothing.
        switch (id){
            case 1:
                playSound(idSuggest_1);
                break;
            case 2:
                playSound(level_complete_2);
                break;
            case 3:
                playSound(show_char_3);
                break;
        }
    }

    public static void playSound(int id){
        // handleSound rereads the preference on every play, so changing "sound" takes effect at
        // the next effect.
        if(shareReferencePresenter.handleSound(context)){
            // Plays at full volume on both channels, priority 0, no loop and normal rate 1.
            soundPoolTouch.play(id, 1,1, 0, 0, 1);
        }
    }
    public void ReleaseSoundPool() {
        // A released pool cannot play, so soundTouch must run again before the next sound.
        soundPoolTouch.release();
    }
}
