/*
 * Callback taking a click flag and a level number.
 */
package com.milenix.wordchallenge.Interface;

public interface CallNextRoundPlay {
    void NextRoundPlay(boolean isClick, int level);
}
