package com.milenix.wordchallenge.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.milenix.wordchallenge.AdMob.AdMobPresenter;
import com.milenix.wordchallenge.MainActivity;
import com.milenix.wordchallenge.R;
import com.milenix.wordchallenge.model.BlockModel;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the game as a player would, with Robolectric as the host: starts MainActivity, allows
 * storage access, taps views, presses back and drags across the letter grid.
 */
public class Player {
    /**
     * The one permission asked for. It is granted and answered with this same array.
     */
    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE};
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    private Player() {
        // Every Player built this way starts a fresh process and a new activity.
        this(newProcess());
    }

    private Player(ActivityController<MainActivity> controller) {
        this.controller = controller;
        activity = controller.get();
        // Settles posted work before the first query on the screen.
        idle();
    }

    private static ActivityController<MainActivity> newProcess() {
        // A new process: the ads state that AdMobPresenter keeps in static fields starts empty.
        AdMobPresenter.mInterstitialAd = null;
        AdMobPresenter.countShowInterstitial = 0;
        // Registered before the activity starts, so Picasso is set up when screens load images.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.milenix.wordchallenge.com.squareup.picasso");
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Starts the game; the player has not answered the storage request yet. */
    public static Player open() {
        return new Player();
    }

    /** Starts the game and allows storage access when it asks. */
    public static Player start() {
        return open().answerStorage(true);
    }

    /** Closes the game and starts it again in a new process; storage access stays as answered. */
    public Player restart() {
        // The old activity goes through pause, stop and destroy, so its onDestroy runs as on a
        // real close.
        controller.pause().stop().destroy();
        return new Player();
    }

    /** Android builds the game's activity again, e.g. after a setting changed, and restores its screens. */
    public Player recreate() {
        // Same process: the static ad state is kept, unlike restart.
        return new Player(controller.recreate());
    }

    public Player answerStorage(boolean allow) {
        if (allow) {
            // Granting first makes later permission checks agree with the answer.
            shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        }
        // Android hands the answer back to the activity as the result of its request.
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, STORAGE)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
                        new int[]{allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // Delivered as the result of a permission request with request code 1.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", 1, Activity.RESULT_OK, answer);
        idle();
        return this;
    }

    public static void idle() {
        // Runs everything due on the main looper without moving the clock. Delayed work waits for
        // idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The drawable resource that a view's background or image was made from. */
    public static int drawn(Drawable drawable) {
        // 0 when the drawable was not made from a resource.
        return shadowOf(drawable).getCreatedFromResId();
    }

    public Fragment fragment(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    public View view(String tag, int id) {
        // Throws NullPointerException if no fragment has this tag or it has no view.
        return fragment(tag).getView().findViewById(id);
    }

    public String text(String tag, int id) {
        return ((TextView) view(tag, id)).getText().toString();
    }

    public void tap(View view) {
        view.performClick();
        // Idles after every tap, so dialogs and fragment transactions settle before the next
        // check.
        idle();
    }

    public void tap(String tag, int id) {
        tap(view(tag, id));
    }

    public void tapItem(RecyclerView list, int position) {
        // The holder is null for a row that is not laid out, so only laid-out rows can be tapped.
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Presses back on the screen, or on the dialog with the given tag. */
    public void back(String dialogTag) {
        // A full press, down then up, as a real key sends it.
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
            if (dialogTag == null) {
                activity.dispatchKeyEvent(key);
            } else {
                ((DialogFragment) fragment(dialogTag)).getDialog().dispatchKeyEvent(key);
            }
        }
        idle();
    }

    public boolean showing(String dialogTag) {
        // A missing or dismissed dialog counts as not showing.
        DialogFragment dialog = (DialogFragment) fragment(dialogTag);
        Dialog shown = dialog == null ? null : dialog.getDialog();
        return shown != null && shown.isShowing();
    }

    /** The island map on screen, or null. */
    public FragmentMapContain map() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentMapContain) {
                return (FragmentMapContain) fragment;
            }
        }
        return null;
    }

    /** The map's pages, one per unlocked island, in the pager's order. */
    public List<FragmentMap> islands() {
        List<FragmentMap> pages = new ArrayList<>();
        // Every child of the map must be an island page, or the cast throws.
        for (Fragment page : map().getChildFragmentManager().getFragments()) {
            pages.add((FragmentMap) page);
        }
        return pages;
    }

    /** The map's entry for a level, on whichever island page holds it. */
    public View level(int level) {
        for (FragmentMap page : islands()) {
            ViewGroup levels = page.getView().findViewById(R.id.llMapContain);
            for (int i = 0; i < levels.getChildCount(); i++) {
                View item = levels.getChildAt(i);
                // Matched by the number shown, so a level on no unlocked island gives null.
                if (((TextView) item.findViewById(R.id.tvMapLevel)).getText().toString().equals("" + level)) {
                    return item;
                }
            }
        }
        return null;
    }

    public MatchFragment match() {
        return (MatchFragment) fragment("match");
    }

    /** The text of an entry in a list on screen. */
    public String item(RecyclerView list, int position) {
        // Lets the list bind its rows first. An unbound row has no holder.
        Player.idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    /** How the level's word list shows a word: blanks for hidden letters, or the word once found. */
    public String listedWord(int position) {
        return item((RecyclerView) view("match", R.id.rc_vertical), position);
    }

    /** Drags a finger across the given cells of the grid, from the first to the last. */
    public void drag(List<Integer> cells) {
        View grid = match().getView();
        for (int i = 0; i < cells.size(); i++) {
            grid.dispatchTouchEvent(touch(i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, cells.get(i)));
        }
        // Down on the first cell, a move onto each later one, then up on the last. A single cell
        // gives down and up on it.
        grid.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, cells.get(cells.size() - 1)));
        idle();
    }

    /**
     * A touch at the centre of a cell. On a phone the game's screen starts under the status bar,
     * and MatchFragment adds that height to each touch; Robolectric's starts at the top of the
     * screen, so the touch is placed where the game looks for it.
     */
    private MotionEvent touch(int action, int cell) {
        MatchFragment match = match();
        BlockModel block = match.listBlock.get(cell);
        int[] at = new int[2];
        block.getLocationOnScreen(at);
        float half = match.itemSize / 2f;
        long now = SystemClock.uptimeMillis();
        // Cell at (100, 300), itemSize 80, bar 24: the touch lands at (140, 316) and the game adds
        // 24 back.
        return MotionEvent.obtain(now, now, action, at[0] + half, at[1] + half - match.hightStatusBarHight, 0);
    }

    /** Finds every word of the level in turn. */
    public void solve() {
        List<List<Integer>> answers = match().listResultGame;
        // Words are found in listResultGame order.
        for (List<Integer> answer : answers) {
            drag(answer);
        }
    }
}
