/*
 * Callback receiving a key count as a long.
 */
package com.milenix.wordchallenge.Interface;

public interface CallUpdateKey {
    void UpdateKey(long key);
}
