/*
 * Callback with one method receiving a boolean back flag.
 */
package com.milenix.wordchallenge.Interface;

public interface CallOnBackPress {
    void isBack(boolean isBack);
}
