package com.milenix.wordchallenge;

import android.view.View;
import android.widget.TextView;

import com.milenix.wordchallenge.Fragment.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game with Robolectric as the Android host, allows storage access as a player would,
 * and prints what the Home screen shows: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        Player player = Player.start();
        System.out.println("Word Challenge, Home screen");
        System.out.println("  keys: " + player.text("home", R.id.tvKeyHome));
        // Only the buttons that Home shows are printed.
        for (int id : new int[]{R.id.btnHomePlay, R.id.btnRemoveAds}) {
            TextView button = (TextView) player.view("home", id);
            if (button.getVisibility() == View.VISIBLE) {
                System.out.println("  [" + button.getText() + "]");
            }
        }
        // Player.start allows storage, so the database should be open here.
        System.out.println("  word database open: " + (player.activity.getmDatabaseHelper() != null));
    }
}
