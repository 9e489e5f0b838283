/*
 * Plays one looping background track through a single MediaPlayer kept in a field.
 * playMusicBackground creates and starts the player. pauseMusic and replayMusic save and restore
 * its position. stopMusic releases it, and after that the other calls do nothing until
 * playMusicBackground runs again.
 */
package com.milenix.wordchallenge.presenter;

import android.content.Context;
import android.media.MediaPlayer;

import com.milenix.wordchallenge.R;

public class BackgroundMusicPresenter {
    private MediaPlayer mediaPlayerMusic;
    int lengthMedia = 0;

    public void playMusicBackground(Context context){
        // MediaPlayer.create returns null when the player cannot be set up, so nothing plays in
        // that case.
        mediaPlayerMusic=  MediaPlayer.create(context, R.raw.soundbg);
        if (mediaPlayerMusic != null) {
            mediaPlayerMusic.setLooping(true);
            // Volume is 0.08 on each channel, so the track stays far below the sound effects
            // played at 1.
            mediaPlayerMusic.setVolume(0.08f,0.08f);
            mediaPlayerMusic.start();
        }
    }

    public void stopMusic(){
        if(mediaPlayerMusic!=null) {
            mediaPlayerMusic.stop();
            mediaPlayerMusic.release();
            // A released player cannot be reused, so the field is cleared and the other methods
            // see null and skip.
            mediaPlayerMusic=null;
        }
    }

    public void  pauseMusic(){
        if(mediaPlayerMusic!=null) {
            mediaPlayerMusic.pause();
            // Position is in milliseconds and is kept so that replayMusic can seek back to it.
            lengthMedia = mediaPlayerMusic.getCurrentPosition();
        }
    }
    public void replayMusic(){
        if(mediaPlayerMusic!=null){
            mediaPlayerMusic.seekTo(lengthMedia);
            mediaPlayerMusic.start();
        }
    }

}
