/*
 * Robolectric tests that drive the game through the Player helper and check what each screen shows
 * after taps and system answers. The screens covered are the storage-permission dialog, the sound
 * switches, the three-page guide, the review of a played level with spoken words, the map
 * settings, and the open-app ad flag. Each test builds its own Player. Several checks read static
 * state that lives outside any one screen: the two sound utilities' SoundPools, AdMobPresenter's
 * ads, and the preferences read through ShareReferencePresenter. onTheMap gives the tests that
 * need it a player standing on the map after level one.
 */
package com.milenix.wordchallenge.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.SoundPool;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.InterstitialAd;
import com.milenix.wordchallenge.AdMob.AdMobPresenter;
import com.milenix.wordchallenge.Dialog.PermissionDialog;
import com.milenix.wordchallenge.R;
import com.milenix.wordchallenge.model.WordModel;
import com.milenix.wordchallenge.presenter.ShareReferencePresenter;
import com.milenix.wordchallenge.service.EventKillApp;
import com.milenix.wordchallenge.util.SoundGameUltil;
import com.milenix.wordchallenge.util.SoundTouchUltil;
import com.smarteist.autoimageslider.SliderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.milenix.wordchallenge.Fragment.Player.drawn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Storage access, sound, the guide, settings, reviewing a level and closing the game. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Plays and solves the first level, then takes the result dialog's next-round button, so the
     * returned player is on the map.
     */
    private static Player onTheMap() {
        Player player = Player.start();
        player.tap("home", R.id.btnHomePlay);
        player.solve();
        player.tap("DIALOG", R.id.btnHomeDialogNextRound);
        return player;
    }

    /**
     * A second refusal must reuse the open dialog rather than stack another, and the database
     * stays unopened until access is granted.
     */
    @Test
    public void refusedStorageIsExplainedByOneDialogThatAsksAgainUntilAllowed() {
        Player player = Player.open();
        player.answerStorage(false);
        assertTrue(player.showing("PermissionDialog"));

        // Kept so a different request object, after the allow button, proves that the dialog asked
        // the system again.
        ShadowActivity.PermissionsRequest first = shadowOf(player.activity).getLastRequestedPermission();
        player.tap("PermissionDialog", R.id.btnAllowPermission);
        assertNotSame(first, shadowOf(player.activity).getLastRequestedPermission());
        player.answerStorage(false);
        // Counts PermissionDialog fragments by type, so two stacked dialogs would give 2 even
        // though showing() would still report true.
        int dialogs = 0;
        for (Fragment fragment : player.activity.getSupportFragmentManager().getFragments()) {
            dialogs += fragment instanceof PermissionDialog ? 1 : 0;
        }
        assertEquals(1, dialogs);
        // No storage means no database helper at all, not an empty one.
        assertNull(player.activity.getmDatabaseHelper());

        player.tap("PermissionDialog", R.id.btnAllowPermission);
        player.answerStorage(true);
        assertFalse(player.showing("PermissionDialog"));
        assertNotNull(player.activity.getmDatabaseHelper().getIslandHelper());
    }

    /**
     * The dialog must come back with the rebuilt activity and still react to the answer given
     * after the rebuild.
     */
    @Test
    public void theStorageDialogRestoredWithTheGameClosesWhenAccessIsAllowed() {
        Player player = Player.open();
        player.answerStorage(false);
        Player again = player.recreate();
        assertTrue(again.showing("PermissionDialog"));
        again.answerStorage(true);
        assertFalse(again.showing("PermissionDialog"));
        assertNotNull(again.activity.getmDatabaseHelper().getIslandHelper());
    }

    @Test
    public void theSoundIconsOnHomeAndInSettingsSwitchTheMusicTouchAndGameSounds() {
        // The media-info provider gives every source a 1000 ms length so the music player can be
        // prepared. The create listener records each player's shadow in creation order, so
        // music.get(0) is the first music player.
        List<ShadowMediaPlayer> music = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> music.add(shadow));
        Player player = Player.start();
        // Both utilities keep their SoundPool in a static field named soundPoolTouch; reflection
        // reaches them so their shadows can report which sounds were played.
        SoundPool touch = ReflectionHelpers.getStaticField(SoundTouchUltil.class, "soundPoolTouch");
        SoundPool game = ReflectionHelpers.getStaticField(SoundGameUltil.class, "soundPoolTouch");
        ImageView home = (ImageView) player.view("home", R.id.imgSoundHome);
        assertEquals(R.drawable.icon_sound_home_play, drawn(home.getDrawable()));

        player.tap(home);
        assertEquals(R.drawable.icon_mute, drawn(home.getDrawable()));
        // Muting is stored, not only shown: the preference now reads false.
        assertFalse(new ShareReferencePresenter().handleSound(player.activity));
        // Muting ends the music player outright (END) instead of pausing it.
        assertEquals(ShadowMediaPlayer.State.END, music.get(0).getState());
        // Clears earlier clicks so that the hint tap, made with sound off, must play neither the
        // click nor the letter sound.
        shadowOf(touch).clearPlayed();
        player.tap("home", R.id.btnHomePlay);
        player.tap("match", R.id.btnHint);
        assertFalse(shadowOf(touch).wasResourcePlayed(R.raw.btn_click));
        assertFalse(shadowOf(game).wasResourcePlayed(R.raw.show_char_3));

        player.back(null);
        player.tap("closeMatch", R.id.btnDialogExitMap);
        player.tap("FragmentMapContain", R.id.img_setting_map);
        ImageView settings = (ImageView) player.view("setting", R.id.img_sound_dialog_setting);
        // The settings icon starts muted because it reads the same stored choice that the home
        // icon changed.
        assertEquals(R.drawable.icon_mute, drawn(settings.getDrawable()));
        player.tap(settings);
        assertEquals(R.drawable.icon_sound_home_play, drawn(settings.getDrawable()));
        assertTrue(new ShareReferencePresenter().handleSound(player.activity));
        // Unmuting creates a second music player and starts it; the ended one is not reused.
        assertEquals(2, music.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, music.get(1).getState());
        player.tap("setting", R.id.imgCloseDialogSetting);
        // With sound back on, closing settings plays the click.
        assertTrue(shadowOf(touch).wasResourcePlayed(R.raw.btn_click));
    }

    @Test
    public void theGuideShowsThreePagesSwipedByHandAndBackClosesIt() {
        Player player = Player.start();
        player.tap("home", R.id.btn_guide);
        // The test relies on the slider's layout order: child 0 is the ViewPager and child 1 is
        // the row of indicator dots.
        SliderView slider = (SliderView) player.view("GuideDiaolog", R.id.imageSlider);
        ViewPager pager = (ViewPager) slider.getChildAt(0);
        ViewGroup dots = (ViewGroup) slider.getChildAt(1);
        assertEquals(3, pager.getAdapter().getCount());
        int[] titles = {R.string.Title_Guide_1, R.string.Title_Guide_2, R.string.Title_Guide_3};
        int[] texts = {R.string.Description_Guide_1, R.string.Description_Guide_2, R.string.Description_Guide_3};
        int[] pictures = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};
        // Each pass checks the current page's title, text, picture and dots, then swipes to the
        // next page. The last swipe is made but not checked.
        for (int page = 0; page < 3; page++) {
            assertEquals(page, pager.getCurrentItem());
            View shown = null;
            // The pager keeps neighbouring pages as children, so the shown page is found by its
            // title rather than by child index.
            for (int i = 0; i < pager.getChildCount(); i++) {
                TextView title = pager.getChildAt(i).findViewById(R.id.tvTitleGuide);
                shown = title.getText().toString().equals(player.activity.getString(titles[page])) ? pager.getChildAt(i) : shown;
            }
            assertEquals(player.activity.getString(texts[page]),
                    ((TextView) shown.findViewById(R.id.tv_auto_image_slider)).getText().toString());
            assertEquals(pictures[page], drawn(shown.findViewById(R.id.iv_auto_image_slider).getBackground()));
            for (int dot = 0; dot < 3; dot++) {
                int colour = ((ColorDrawable) dots.getChildAt(dot).getBackground()).getColor();
                // Only the current page's dot is red; for page 1 the dots read white, red, white.
                assertEquals(dot == page ? Color.RED : Color.WHITE, colour);
            }
            // Dragging by -0.75 of the width moves the content three quarters of a page left. That
            // is past halfway, so the pager settles on the next page; with a width of 400 the drag
            // is -300.
            pager.beginFakeDrag();
            pager.fakeDragBy(-0.75f * pager.getWidth());
            pager.endFakeDrag();
            // The page slides into place over the next frames.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // After the looper has idled, computeScroll moves the scroller to its end position so
            // getCurrentItem reflects the new page.
            pager.computeScroll();
            pager.computeScroll();
            Player.idle();
        }
        player.back("GuideDiaolog");
        assertFalse(player.showing("GuideDiaolog"));
    }

    /**
     * The words are copied before the level is solved so they are still at hand once the match is
     * gone.
     */
    @Test
    public void aFinishedLevelOnTheMapShowsItsResultAndEachWordIsExplainedAndSpoken() {
        Player player = Player.start();
        player.tap("home", R.id.btnHomePlay);
        List<WordModel> words = new ArrayList<>(player.match().listWord);
        player.solve();
        player.tap("DIALOG", R.id.btnHomeDialogNextRound);

        player.tap(player.level(1).findViewById(R.id.llMapLevel));
        assertTrue(player.showing("DetailLevelPlayed"));
        assertEquals("Level 1", player.text("DetailLevelPlayed", R.id.tvLevelNextDialog));
        // Three stars, compared with a delta of 0. Reached from the map, the dialog offers only
        // close; both the next-round and go-map frames are invisible.
        assertEquals(3, ((RatingBar) player.view("DetailLevelPlayed", R.id.ratingNextDialog)).getRating(), 0);
        assertEquals(View.VISIBLE, player.view("DetailLevelPlayed", R.id.btnClose).getVisibility());
        assertEquals(View.INVISIBLE, player.view("DetailLevelPlayed", R.id.frameNextRound).getVisibility());
        assertEquals(View.INVISIBLE, player.view("DetailLevelPlayed", R.id.frameGoMap).getVisibility());
        RecyclerView list = (RecyclerView) player.view("DetailLevelPlayed", R.id.rcDialogResult);
        // Rows are numbered from 1, so row index 1 shows "2. " followed by the second word.
        assertEquals("2. " + words.get(1).getWord(), player.item(list, 1));

        player.tapItem(list, 1);
        // The expected texts come straight from the word helper, looked up by the word's id.
        WordModel word = player.activity.getmDatabaseHelper().getmWordHelper().getDetailWord(words.get(1).getIdWord());
        assertEquals(word.getWord(), player.text("DetailDialog", R.id.tvWordDetaiDialog));
        assertEquals("[" + word.getPhonetic() + "]", player.text("DetailDialog", R.id.tvphonetic));
        assertEquals(word.getshortMean(), player.text("DetailDialog", R.id.tvShortMin));
        // The speech engine reports that it is ready.
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The shadow engine never reports readiness by itself, so the test calls onInit; only
        // after SUCCESS is the word spoken.
        shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(word.getWord(), shadowOf(speech).getLastSpokenText());

        // Tapped again, the word is read by a new engine; the old one is let go.
        player.tap("DetailDialog", R.id.framePlaySoundWord);
        TextToSpeech again = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertNotSame(speech, again);
        assertTrue(shadowOf(speech).isShutdown());
        // A phone with no speech engine is sent to the store to install one.
        shadowOf(again).getOnInitListener().onInit(TextToSpeech.ERROR);
        assertEquals("market://details?id=com.google.android.tts",
                shadowOf(player.activity).getNextStartedActivity().getDataString());

        player.tap("DetailDialog", R.id.btnOkdialogDetailWord);
        assertFalse(player.showing("DetailDialog"));
        // The OK button also shuts down the engine that is still open.
        assertTrue(shadowOf(again).isShutdown());
        player.tap("DetailLevelPlayed", R.id.btnClose);
        assertFalse(player.showing("DetailLevelPlayed"));
        // Closing the review leaves the player on the map, with no match open.
        assertNotNull(player.map());
        assertNull(player.match());
    }

    @Test
    public void settingsOnTheMapCloseOrGoBackHome() {
        Player player = onTheMap();
        player.tap("FragmentMapContain", R.id.img_setting_map);
        assertTrue(player.showing("setting"));
        player.tap("setting", R.id.imgCloseDialogSetting);
        assertFalse(player.showing("setting"));
        assertNotNull(player.map());

        player.tap("FragmentMapContain", R.id.img_setting_map);
        player.tap("setting", R.id.frame_back_home);
        assertFalse(player.showing("setting"));
        assertNull(player.map());
        assertTrue(player.fragment("home").isVisible());
    }

    @Test
    public void closingTheGameOrSwipingItAwayBringsTheOpenAppAdBack() {
        Player player = Player.start();
        player.tap("home", R.id.btnHomePlay);
        // Starting a level clears the open-app ad flag.
        assertFalse(ShareReferencePresenter.IsAdsOpenApp(player.activity));

        Player again = player.restart();
        // After a restart the flag is set again. Starting a level then clears it and replaces the
        // static interstitial with a new instance.
        assertTrue(ShareReferencePresenter.IsAdsOpenApp(again.activity));
        InterstitialAd ad = AdMobPresenter.mInterstitialAd;
        again.tap("home", R.id.btnHomePlay);
        assertNotSame(ad, AdMobPresenter.mInterstitialAd);
        assertFalse(ShareReferencePresenter.IsAdsOpenApp(again.activity));

        // Swiping the task away sets the flag through the service's onTaskRemoved, and the service
        // then stops itself.
        EventKillApp service = Robolectric.buildService(EventKillApp.class).create().get();
        service.onTaskRemoved(new Intent(again.activity, again.activity.getClass()));
        assertTrue(ShareReferencePresenter.IsAdsOpenApp(again.activity));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
