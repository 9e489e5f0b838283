/*
 * Callback asking to pause music (true) or resume it (false).
 */
package com.milenix.wordchallenge.Interface;

public interface CallPauseMusic {
    void PauseMusic(boolean isPause);
}
