/*
 * Callback receiving a key count as a long for Home.
 */
package com.milenix.wordchallenge.Interface;

public interface CallUpdateKeyHome {
    void UpdateKeyHome(long key);
}
