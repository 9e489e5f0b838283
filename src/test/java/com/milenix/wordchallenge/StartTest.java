/*
 * Robolectric tests of the first launch and of the bundled word database. The first test checks
 * what launch shows and requests before storage is answered, and what exists after access is
 * allowed. The restart test checks that keys and level progress survive a restart. The last two
 * tests query the database helpers directly. One goes through the game's own DataBaseHelper; the
 * other opens the copied file itself with a cursor factory that records every cursor, so it can
 * check that each query closes its cursors.
 */
package com.milenix.wordchallenge;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.milenix.wordchallenge.AdMob.AdMobPresenter;
import com.milenix.wordchallenge.Fragment.Player;
import com.milenix.wordchallenge.database.DataBaseHelper;
import com.milenix.wordchallenge.database.IslandHelper;
import com.milenix.wordchallenge.database.ScreenPlayHelper;
import com.milenix.wordchallenge.model.DetailMatchModel;
import com.milenix.wordchallenge.model.IslandModel;
import com.milenix.wordchallenge.model.WordModel;
import com.milenix.wordchallenge.service.EventKillApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, and the word database that it opens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theGameOpensOnHomeWithTenKeysAndOpensItsDatabaseOnceStorageIsAllowed() {
        // Records each media player created, so the first one can be checked as started when home
        // opens.
        List<ShadowMediaPlayer> music = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> music.add(shadow));
        Player player = Player.open();

        // A fresh game starts with 10 keys.
        assertEquals("10", player.text("home", R.id.tvKeyHome));
        assertEquals(View.VISIBLE, player.view("home", R.id.btnHomePlay).getVisibility());
        assertEquals(View.VISIBLE, player.view("home", R.id.btnRemoveAds).getVisibility());
        assertEquals(ShadowMediaPlayer.State.STARTED, music.get(0).getState());
        // The stub ads load through a task posted on the main looper, so isLoaded is true only
        // once that task has run.
        assertTrue(AdMobPresenter.mInterstitialAd.isLoaded());
        assertTrue(AdMobPresenter.rewardedAd.isLoaded());
        assertNotNull(player.activity.getmFirebaseAnalytics());
        assertEquals(EventKillApp.class.getName(),
                shadowOf(player.activity.getApplication()).getNextStartedService().getComponent().getClassName());
        // Launch asks for exactly Player.STORAGE, and the database stays null until the answer
        // comes.
        assertArrayEquals(Player.STORAGE, shadowOf(player.activity).getLastRequestedPermission().requestedPermissions);
        assertNull(player.activity.getmDatabaseHelper());

        player.answerStorage(true);
        // Allowing storage copies the database to files/com.son/oxford_new.db; the flow position
        // starts at level 1.
        assertTrue(new File(player.activity.getFilesDir(), "com.son/oxford_new.db").exists());
        assertEquals(1, player.activity.getmDatabaseHelper().getDetailMatchHelper().GetPositionFlowIdMatch());
    }

    @Test
    public void aRestartKeepsTheKeysAndTheProgressInsteadOfStartingOver() {
        // The hint costs one key, 10 to 9, and solving level 1 moves the flow position to 2. Both
        // survive the restart, and no new permission request is made.
        Player player = Player.start();
        player.tap("home", R.id.btnHomePlay);
        player.tap("match", R.id.btnHint);
        player.solve();

        Player again = player.restart();
        assertEquals("9", again.text("home", R.id.tvKeyHome));
        assertNull(shadowOf(again.activity).getLastRequestedPermission());
        assertEquals(2, again.activity.getmDatabaseHelper().getDetailMatchHelper().GetPositionFlowIdMatch());
    }

    @Test
    public void theWordDatabaseAnswersTheMapAndTheMatch() throws Exception {
        Player player = Player.start();
        DataBaseHelper database = player.activity.getmDatabaseHelper();

        // getAllIsland returns only unlocked islands: 1 of them. getIslandById still reaches the
        // locked island 2.
        List<IslandModel> unlocked = database.getIslandHelper().getAllIsland();
        assertEquals(1, unlocked.size());
        assertEquals("Green Island", unlocked.get(0).getNameIsland());
        IslandModel locked = database.getIslandHelper().getIslandById(2).get(0);
        assertEquals("Sand Island", locked.getNameIsland());
        // Opening the background path throws an IOException if the asset is missing; the stream is
        // closed at once.
        player.activity.getAssets().open(locked.getBg_island()).close();

        // Island 1 holds levels 1 to 3, none played yet. Five levels exist in all, and the fifth
        // belongs to island 2.
        List<DetailMatchModel> levels = database.getDetailMatchHelper().getListDetailMatch(1);
        assertEquals(3, levels.size());
        for (int i = 0; i < levels.size(); i++) {
            assertEquals(i + 1, levels.get(i).getIdMatch());
            assertEquals(0, levels.get(i).getmatched());
        }
        assertEquals(5, database.getDetailMatchHelper().getLevelMax());
        List<DetailMatchModel> all = database.getDetailMatchHelper().getAllDetailMatch();
        assertEquals(5, all.size());
        assertEquals(2, all.get(4).getIsland());

        // Level 1 is a 3 by 3 grid. Its round string "4,5" splits into word lengths, giving one
        // 4-letter word and one 5-letter word.
        DetailMatchModel grid = database.getDetailMatchHelper().getListDetailBuidMatch(1).get(0);
        assertEquals(3, grid.getRow());
        assertEquals(3, grid.getCol());
        assertEquals("4,5", grid.getRoundPlay());
        List<WordModel> words = database.getmWordHelper().getListWord(grid.getRoundPlay().split(","), 1, 1);
        assertEquals(2, words.size());
        assertEquals(4, words.get(0).getWord().length());
        assertEquals(5, words.get(1).getWord().length());
        // No word has twelve letters: the level gets the words there are.
        assertEquals(1, database.getmWordHelper().getListWord(new String[]{"4", "12"}, 1, 1).size());
        WordModel detail = database.getmWordHelper().getDetailWord(words.get(0).getIdWord());
        assertEquals(words.get(0).getWord(), detail.getWord());
        assertFalse(detail.getPhonetic().isEmpty());
        assertFalse(detail.getshortMean().isEmpty());
    }

    @Test
    public void theIslandAndLevelGridQueriesCloseTheirCursors() {
        Player player = Player.start();
        List<Cursor> cursors = new ArrayList<>();
        // Opens the copied file directly with a factory that keeps each cursor it creates, so the
        // test can check every one was closed.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(player.activity.getFilesDir(), "com.son/oxford_new.db").getPath(),
                (database, driver, table, query) -> {
                    Cursor cursor = new SQLiteCursor(driver, table, query);
                    cursors.add(cursor);
                    return cursor;
                }, SQLiteDatabase.OPEN_READWRITE);
        IslandHelper islands = new IslandHelper(db);
        ScreenPlayHelper grids = new ScreenPlayHelper(db);
        assertEquals(1, islands.getAllIsland().size());
        assertEquals("Sand Island", islands.getIslandById(2).get(0).getNameIsland());
        assertEquals(1, islands.getIdIsland());
        assertEquals(3, grids.getScreenPlay(2).get(0).getRow());
        assertEquals(4, grids.getScreenPlayWhereIsland(3).get(0).getCol());
        assertEquals(3, grids.SumLevel(1));
        // Six helper calls above, and six cursors are expected in all, each closed.
        assertEquals(6, cursors.size());
        for (Cursor cursor : cursors) {
            assertTrue(cursor.isClosed());
        }
        // Closes the database connection that this test opened itself.
        db.close();
    }
}
