/*
 * Static helpers. One reads the system status bar height. The others keep two boolean flags,
 * "isRemoveAds" and "isFirstRun", each in its own private preferences file. Each flag reads true
 * until its save method writes false, and nothing here sets it back to true.
 */
package com.milenix.wordchallenge.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Utils {

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's "status_bar_height" dimension by name. getIdentifier returns 0
        // when it is not found, and the method then returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // The value is given in pixels for the current screen density.
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static boolean getIsAds(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("RemoveAds", Context.MODE_PRIVATE);
        // true means ads have not been removed. saveRemoveAds changes it to false.
        return preferences.getBoolean("isRemoveAds", true);
    }

    public static void saveRemoveAds(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("RemoveAds", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("isRemoveAds", false).commit();
    }

    public static boolean isFirstRun(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("FirstRun", Context.MODE_PRIVATE);
        // true until saveFirstRun commits false, so later launches read false.
        return preferences.getBoolean("isFirstRun", true);
    }

    public static void saveFirstRun(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("FirstRun", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("isFirstRun", false).commit();
    }
}
