/*
 * Plays levels through Player and checks both what the player sees and what the game stores. It
 * covers the letter grid and blank word list, the colouring of a dragged word, the result dialog
 * with its stars, and the rows written to the database. It also covers the island map with
 * finished, current and locked levels, the run through five levels to the win, and where back
 * leads from a level, the map and home. The last test writes out the saved instance state and
 * recreates the activity. Words and cells are read from MatchFragment's own lists, so the tests do
 * not depend on which words a level holds.
 */
package com.milenix.wordchallenge.Fragment;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milenix.wordchallenge.R;
import com.milenix.wordchallenge.database.DataBaseHelper;
import com.milenix.wordchallenge.model.BlockModel;
import com.milenix.wordchallenge.model.DetailMatchModel;
import com.milenix.wordchallenge.model.WordModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static com.milenix.wordchallenge.Fragment.Player.drawn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Play, the map, a level, its result, the next level, leaving a level and back. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    /**
     * Plain tile backgrounds, any one of which a found word may get; the bordered variants are the
     * hint colours that KeysTest checks.
     */
    private static final List<Integer> SELECTION_COLOURS = Arrays.asList(R.drawable.bg_sellected_item_blue,
            R.drawable.bg_sellected_item_blue1, R.drawable.bg_sellected_item_blue2, R.drawable.bg_sellected_item_green,
            R.drawable.bg_sellected_item_orange, R.drawable.bg_sellected_item_yellow, R.drawable.bg_sellected_item_purple);

    private static Player playing() {
        Player player = Player.start();
        player.tap("home", R.id.btnHomePlay);
        return player;
    }

    /**
     * Sorts the letters so two strings compare equal when they hold the same letters in any order,
     * e.g. "cab" and "bca" both give "abc".
     */
    private static String sorted(String letters) {
        char[] chars = letters.toCharArray();
        Arrays.sort(chars);
        return new String(chars);
    }

    @Test
    public void playStartsTheCurrentLevelWithItsWordsOnTheGridAndAsBlanks() {
        // Level 1 has a 9-cell grid holding exactly the letters of its two words, 4 + 5 = 9, with
        // no extra letters, and lists both words as blanks.
        Player player = playing();
        MatchFragment match = player.match();
        assertEquals(1, match.level);
        assertEquals("1", player.text("match", R.id.tvRoundMatch));
        String words = "";
        for (WordModel word : match.listWord) {
            words += word.getWord();
        }
        String grid = "";
        for (BlockModel block : match.listBlock) {
            grid += block.getTvCharInBlock().getText();
        }
        assertEquals(9, grid.length());
        assertEquals(sorted(words), sorted(grid));
        assertEquals("1:  _ _ _ _", player.listedWord(0));
        assertEquals("2:  _ _ _ _ _", player.listedWord(1));
    }

    @Test
    public void draggingAcrossAWordColoursAndRevealsItWhileAWrongDragChangesNothing() {
        Player player = playing();
        MatchFragment match = player.match();
        List<Integer> cells = match.listResultGame.get(1);
        // Dragging all but the last cell of word 2 is no match: the cells keep the plain border
        // and black text, and the word stays blank.
        player.drag(cells.subList(0, cells.size() - 1));
        for (int cell : cells) {
            assertEquals(R.drawable.border_item_block, drawn(match.listBlock.get(cell).getBackground()));
            assertEquals(Color.BLACK, match.listBlock.get(cell).getTvCharInBlock().getCurrentTextColor());
        }
        assertEquals("2:  _ _ _ _ _", player.listedWord(1));

        // The full drag paints every cell of the word in one selection colour with white text and
        // reveals only word 2. No result dialog opens, because word 1 is still hidden.
        player.drag(cells);
        int colour = drawn(match.listBlock.get(cells.get(0)).getBackground());
        assertTrue(SELECTION_COLOURS.contains(colour));
        for (int cell : cells) {
            assertEquals(colour, drawn(match.listBlock.get(cell).getBackground()));
            assertEquals(Color.WHITE, match.listBlock.get(cell).getTvCharInBlock().getCurrentTextColor());
        }
        assertEquals("2: " + match.listWord.get(1).getWord(), player.listedWord(1));
        assertEquals("1:  _ _ _ _", player.listedWord(0));
        assertFalse(player.showing("DIALOG"));
    }

    @Test
    public void findingEveryWordSavesTheLevelAndShowsItsResult() {
        Player player = playing();
        List<WordModel> words = player.match().listWord;
        player.solve();

        // Solving at once gives 3 stars, and the result list numbers the words from 1.
        assertTrue(player.showing("DIALOG"));
        assertEquals("Level 1", player.text("DIALOG", R.id.tvLevelNextDialog));
        assertTrue(player.text("DIALOG", R.id.tvTimeDialogNextRound).startsWith("Time: "));
        assertEquals(3, ((RatingBar) player.view("DIALOG", R.id.ratingNextDialog)).getRating(), 0);
        RecyclerView result = (RecyclerView) player.view("DIALOG", R.id.rcDialogResult);
        assertEquals("1. " + words.get(0).getWord(), player.item(result, 0));
        assertEquals("2. " + words.get(1).getWord(), player.item(result, 1));

        // The level's word ids are saved comma-joined with a trailing comma, its stars as 3, and
        // the flow position moves on to 2. Each word's selected column is set to 1. The database
        // field is private, so ReflectionHelpers reads it.
        DataBaseHelper database = player.activity.getmDatabaseHelper();
        DetailMatchModel saved = database.getDetailMatchHelper().getDetailWordByLevel(1);
        assertEquals(words.get(0).getIdWord() + "," + words.get(1).getIdWord() + ",", saved.getIdWord());
        assertEquals(3, saved.getRatingStar());
        assertEquals(2, database.getDetailMatchHelper().GetPositionFlowIdMatch());
        SQLiteDatabase db = ReflectionHelpers.getField(database, "mDataBase");
        for (WordModel word : words) {
            Cursor used = db.rawQuery("SELECT selected FROM word WHERE _id=?", new String[]{"" + word.getIdWord()});
            used.moveToFirst();
            assertEquals(1, used.getInt(0));
            used.close();
        }
    }

    @Test
    public void theStarsFollowTheTimeTaken() {
        Player player = playing();
        // Idling the main looper advances Robolectric's clock: 90 seconds on level 1 gives 2
        // stars, and 121 seconds on level 2 gives 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        player.solve();
        assertEquals(2, ((RatingBar) player.view("DIALOG", R.id.ratingNextDialog)).getRating(), 0);
        player.tap("DIALOG", R.id.btnNextDialogNextRound);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        player.solve();
        assertEquals(1, ((RatingBar) player.view("DIALOG", R.id.ratingNextDialog)).getRating(), 0);
    }

    @Test
    public void theMapShowsTheIslandItsLevelsTheCurrentOneAndTheStarsOfFinishedOnes() {
        Player player = playing();
        player.solve();
        // Home on the result dialog leaves the level for the map.
        player.tap("DIALOG", R.id.btnHomeDialogNextRound);

        assertNull(player.match());
        List<FragmentMap> islands = player.islands();
        assertEquals(1, islands.size());
        View page = islands.get(0).getView();
        assertEquals("Green Island", ((TextView) page.findViewById(R.id.tvNameIsland)).getText().toString());
        assertNotNull(page.findViewById(R.id.llbgContainMapPlay).getBackground());
        // The first level label found in the island's list reads 3.
        TextView top = ((View) page.findViewById(R.id.llMapContain)).findViewById(R.id.tvMapLevel);
        assertEquals("3", top.getText().toString());

        // Level 1, finished, shows its 3 stars and no marker. Level 2, the current level, shows
        // the marker and the oval border but no stars. Level 3 shows no marker.
        View finished = player.level(1);
        assertEquals(View.VISIBLE, finished.findViewById(R.id.ratingMapLevel).getVisibility());
        assertEquals(3, ((RatingBar) finished.findViewById(R.id.ratingMapLevel)).getRating(), 0);
        assertEquals(View.GONE, finished.findViewById(R.id.imgGifMap).getVisibility());
        View current = player.level(2);
        assertEquals(View.VISIBLE, current.findViewById(R.id.imgGifMap).getVisibility());
        assertEquals(R.drawable.border_oval, drawn(current.findViewById(R.id.frameContainMap).getBackground()));
        assertEquals(View.GONE, current.findViewById(R.id.ratingMapLevel).getVisibility());
        assertEquals(View.GONE, player.level(3).findViewById(R.id.imgGifMap).getVisibility());

        // Tapping locked level 3 opens nothing, while tapping the current level 2 opens it.
        player.tap(player.level(3).findViewById(R.id.llMapLevel));
        assertNull(player.match());
        player.tap(current.findViewById(R.id.llMapLevel));
        assertEquals(2, player.match().level);
    }

    @Test
    public void nextPlaysTheFollowingLevelsUnlockingTheNextIslandUntilYouWin() {
        Player player = playing();
        for (int level = 1; level <= 5; level++) {
            assertEquals(level, player.match().level);
            player.solve();
            // The island count read from the database is 1 after levels 1 and 2 and 2 from level 3
            // on, so solving level 3 unlocks the second island.
            int unlocked = player.activity.getmDatabaseHelper().getIslandHelper().getAllIsland().size();
            assertEquals(level < 3 ? 1 : 2, unlocked);
            player.tap("DIALOG", R.id.btnNextDialogNextRound);
        }
        // Next after level 5 shows the "You Win" toast and the map instead of a level. The map's
        // first page is now Sand Island, and no entry for level 6 exists.
        assertEquals("You Win", ShadowToast.getTextOfLatestToast());
        assertNull(player.match());
        List<FragmentMap> islands = player.islands();
        assertEquals(2, islands.size());
        assertEquals("Sand Island", ((TextView) islands.get(0).getView().findViewById(R.id.tvNameIsland)).getText().toString());
        assertNull(player.level(6));
    }

    @Test
    public void backInALevelAsksBeforeLeavingForTheMap() {
        Player player = playing();
        // Back in a level opens the closeMatch dialog naming the level. Later keeps the level, and
        // exit leaves it for the map.
        player.back(null);
        assertTrue(player.showing("closeMatch"));
        assertEquals("Level 1", player.text("closeMatch", R.id.tvExitToMapDialog));
        player.tap("closeMatch", R.id.btnLaterDialogExitToMap);
        assertFalse(player.showing("closeMatch"));
        assertNotNull(player.match());

        player.back(null);
        player.tap("closeMatch", R.id.btnDialogExitMap);
        assertNull(player.match());
        assertNotNull(player.map());
    }

    @Test
    public void backOnTheMapReturnsHomeAndBackOnHomeClosesTheGame() {
        Player player = playing();
        // From the map, back returns to home without finishing the activity; a second back
        // finishes it.
        player.back(null);
        player.tap("closeMatch", R.id.btnDialogExitMap);
        player.back(null);
        assertNull(player.map());
        assertTrue(player.fragment("home").isVisible());
        assertFalse(player.activity.isFinishing());
        player.back(null);
        assertTrue(player.activity.isFinishing());
    }

    @Test
    public void androidsOwnBackOnHomeClosesTheGame() {
        Player player = Player.start();
        // Calling onBackPressed directly on home also finishes the activity, with home still
        // visible.
        player.activity.onBackPressed();
        assertTrue(player.activity.isFinishing());
        assertTrue(player.fragment("home").isVisible());
    }

    @Test
    public void aRecreatedGameOpensOnHomeAndKeepsTheLevelAndTheMapBehindIt() {
        Player player = playing();
        List<WordModel> words = player.match().listWord;
        // A hint is spent and the exit dialog is left open before the state is saved.
        player.tap("match", R.id.btnHint);
        player.back(null);
        // What Android keeps of the screens can be written out, as it is when the game is stopped.
        Bundle saved = new Bundle();
        player.controller.saveInstanceState(saved);
        // Writing the Bundle to a Parcel throws if any saved screen put in a value that cannot be
        // parcelled.
        Parcel.obtain().writeBundle(saved);
        Player again = player.recreate();
        // The recreated game restores the exit dialog. After Later, home is on top, and back
        // returns to level 1 with the same words and word 2 still blank.
        assertEquals("Level 1", again.text("closeMatch", R.id.tvExitToMapDialog));
        again.tap("closeMatch", R.id.btnLaterDialogExitToMap);
        assertTrue(again.fragment("home").isVisible());
        again.activity.onBackPressed();
        Player.idle();
        assertEquals(1, again.match().level);
        assertEquals(words.get(1).getWord(), again.match().listWord.get(1).getWord());
        assertEquals("2:  _ _ _ _ _", again.listedWord(1));

        // Leaving for the map and recreating again restores the map behind home, and level 1 can
        // still be opened from it.
        again.back(null);
        again.tap("closeMatch", R.id.btnDialogExitMap);
        Player last = again.recreate();
        last.activity.onBackPressed();
        Player.idle();
        assertEquals("Green Island", ((TextView) last.islands().get(0).getView().findViewById(R.id.tvNameIsland)).getText().toString());
        assertNull(last.match());
        last.tap(last.level(1).findViewById(R.id.llMapLevel));
        assertEquals(1, last.match().level);
    }
}
