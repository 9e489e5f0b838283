/*
 * Keeps the player's key count in the private "SaveKey" preferences under "key": SaveKey adds to
 * it, SaveKeyWhenHint overwrites it, getKey reads it with 0 as default.
 */
package com.milenix.wordchallenge.Dialog;

import android.content.Context;
import android.content.SharedPreferences;

public class ShopPresenter {
    private Context mContext;
    private SharedPreferences preferences;

    public ShopPresenter(Context mContext) {
        this.mContext = mContext;
        preferences = mContext.getSharedPreferences("SaveKey", Context.MODE_PRIVATE);
    }

    public long SaveKey(long key) {
        key = getKey() + key;
        // With 10 stored, SaveKey(1) commits and returns 11.
        preferences.edit().putLong("key", key).commit();
        return key;
    }

    public long getKey() {
        return preferences.getLong("key", 0);
    }
    public void SaveKeyWhenHint(long key) {
        preferences.edit().putLong("key", key).commit();
    }
}
