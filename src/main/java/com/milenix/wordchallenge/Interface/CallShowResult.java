/*
 * Callback with one method receiving an int word index.
 */
package com.milenix.wordchallenge.Interface;

public interface CallShowResult {
    void ResultIndexWord(int indexWord);
}
