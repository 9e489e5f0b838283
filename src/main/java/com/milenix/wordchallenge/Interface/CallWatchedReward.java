/*
 * Callback with three no-argument notifications about rewarded ads.
 */
package com.milenix.wordchallenge.Interface;

public interface CallWatchedReward {

    void LoadedReward();

    void WatchedHint();

    void WatchedInShop();
}
