/*
 * Reads and writes boolean flags in private SharedPreferences files. The instance methods handle
 * "sound" in "StateSetting", and the static helpers handle "isOpenApp" in "OpenApp". An instance
 * stores the preferences and editor that handleSound opens, so putRefence works only after
 * handleSound has run on the same object.
 */
package com.milenix.wordchallenge.presenter;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareReferencePresenter {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public boolean handleSound(Context context){
        preferences = context.getSharedPreferences("StateSetting",Context.MODE_PRIVATE);
        editor = preferences.edit();
        // Defaults to false, so sound stays off until "sound" has been stored as true.
        return preferences.getBoolean("sound",false);
    }
    public void  putRefence(String key,Boolean state){
        editor.putBoolean(key,state);
        // commit writes to disk on the calling thread before it returns.
        editor.commit();
    }

    public static boolean IsAdsOpenApp(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("OpenApp", Context.MODE_PRIVATE);
        // Returns true until SaveOpenApp has stored another value.
        return preferences.getBoolean("isOpenApp", true);
    }

    public static void SaveOpenApp(Context context, boolean isOpenApp) {
        SharedPreferences preferences = context.getSharedPreferences("OpenApp", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("isOpenApp", isOpenApp).commit();
    }

}
