/*
 * Drives the game through Player to check how keys are spent and earned. A hint spends one key and
 * reveals the next letter, and with no keys the hint opens a rewarded-ad offer or the shop
 * instead. A shop purchase adds keys only when StoreStandIn lists the product and approves the
 * next purchase, and the shop shows StoreStandIn's price for a listed product and its own price,
 * such as "1 $", for the others. Remove Ads is checked across a restart. Interstitial turnover is
 * seen through the static AdMobPresenter.mInterstitialAd reference, and analytics events are
 * counted in the Robolectric log.
 */
package com.milenix.wordchallenge.Fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.StoreStandIn;
import com.google.android.gms.ads.InterstitialAd;
import com.milenix.wordchallenge.AdMob.AdMobPresenter;
import com.milenix.wordchallenge.Dialog.ShopPresenter;
import com.milenix.wordchallenge.R;
import com.milenix.wordchallenge.presenter.ShareReferencePresenter;
import com.milenix.wordchallenge.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.milenix.wordchallenge.Fragment.Player.drawn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Keys, hints, rewarded ads, the shop and its purchases, Remove Ads, interstitials and analytics. */
@RunWith(RobolectricTestRunner.class)
public class KeysTest {
    /**
     * Product id given to StoreStandIn so that the home screen's Remove Ads button has a product
     * to buy.
     */
    private static final String REMOVE_ADS = "com.milenix.word.challenge.remove.ads";
    /**
     * Bordered tile backgrounds, any one of which a hint may paint on a revealed letter. The test
     * checks membership rather than a fixed colour, then checks that a later hint on the same word
     * reuses it.
     */
    private static final List<Integer> HINT_COLOURS = Arrays.asList(R.drawable.bg_sellected_item_blue_border,
            R.drawable.bg_sellected_item_blue1_border, R.drawable.bg_sellected_item_blue2_border,
            R.drawable.bg_sellected_item_green_border, R.drawable.bg_sellected_item_orange_border,
            R.drawable.bg_sellected_item_yellow_border, R.drawable.bg_sellected_item_purple_border);

    /**
     * Runs before each test, so each test begins from only the StoreStandIn products and approvals
     * it sets up itself.
     */
    @Before
    public void storeHoldsNoProducts() {
        StoreStandIn.clear();
    }

    /**
     * Saves the key count through ShopPresenter before tapping Play, so the level screen opens
     * showing this count instead of the starting 10 seen in the shop tests.
     */
    private static Player playingWithKeys(long keys) {
        Player player = Player.start();
        new ShopPresenter(player.activity).SaveKeyWhenHint(keys);
        player.tap("home", R.id.btnHomePlay);
        return player;
    }

    private static RecyclerView shopRows(Player player) {
        return (RecyclerView) player.view("ShopDialog", R.id.rcShop);
    }

    /**
     * Text of one view in a shop row. The row must already be laid out, because
     * findViewHolderForAdapterPosition returns null for a row that is not.
     */
    private static String row(RecyclerView rows, int position, int id) {
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void aHintRevealsTheNextHiddenLetterAndSpendsAKey() {
        // With 10 keys, one hint leaves 9 on screen and shows the first letter of word 1. That
        // letter's tile is found through listResultGame, which holds each word's cells from first
        // to last letter.
        Player player = playingWithKeys(10);
        MatchFragment match = player.match();
        String word = match.listWord.get(0).getWord();
        player.tap("match", R.id.btnHint);
        assertEquals("9", player.text("match", R.id.tvSumKeyMatch));
        assertEquals("1: " + word.charAt(0) + " _ _ _", player.listedWord(0));
        int colour = drawn(match.listBlock.get(match.listResultGame.get(0).get(0)).getBackground());
        assertTrue(HINT_COLOURS.contains(colour));

        // A second hint on the same word reveals its second letter in the same colour and leaves
        // 8, and ShopPresenter reads 8 back from storage as well.
        player.tap("match", R.id.btnHint);
        assertEquals("8", player.text("match", R.id.tvSumKeyMatch));
        assertEquals("1: " + word.substring(0, 2) + " _ _", player.listedWord(0));
        assertEquals(colour, drawn(match.listBlock.get(match.listResultGame.get(0).get(1)).getBackground()));
        assertEquals(8, new ShopPresenter(player.activity).getKey());
    }

    @Test
    public void theKeyCountShowsNinetyNinePlusPastNinetyNine() {
        // 101 keys shows "99+". After one hint, 100 still shows "99+", and only the second hint,
        // leaving 99, shows the number itself.
        Player player = playingWithKeys(101);
        assertEquals("99+", player.text("match", R.id.tvSumKeyMatch));
        player.tap("match", R.id.btnHint);
        assertEquals("99+", player.text("match", R.id.tvSumKeyMatch));
        player.tap("match", R.id.btnHint);
        assertEquals("99", player.text("match", R.id.tvSumKeyMatch));
    }

    @Test
    public void withNoKeysAWatchedAdGivesTheHint() {
        // With 0 keys the hint opens the watchAd offer and reveals nothing.
        Player player = playingWithKeys(0);
        String word = player.match().listWord.get(0).getWord();
        player.tap("match", R.id.btnHint);
        assertTrue(player.showing("watchAd"));
        assertEquals("1:  _ _ _ _", player.listedWord(0));

        // Watching the ad gives the letter without touching the key count, which stays 0.
        player.tap("watchAd", R.id.btnWatch);
        assertFalse(player.showing("watchAd"));
        assertEquals("1: " + word.charAt(0) + " _ _ _", player.listedWord(0));
        assertEquals("0", player.text("match", R.id.tvSumKeyMatch));
    }

    @Test
    public void withNoKeysTheShopOpensOverTheOfferAndCloseClosesIt() {
        Player player = playingWithKeys(0);
        player.tap("match", R.id.btnHint);
        // The shop opens on top of the offer, so both are showing, and back on the shop closes
        // only the shop.
        player.tap("watchAd", R.id.btnGoShop);
        assertTrue(player.showing("ShopDialog"));
        assertTrue(player.showing("watchAd"));
        player.back("ShopDialog");
        assertFalse(player.showing("ShopDialog"));

        // Closing the offer gives no letter and leaves the player in the level.
        player.tap("watchAd", R.id.tvCloseOutOfKey);
        assertFalse(player.showing("watchAd"));
        assertEquals("1:  _ _ _ _", player.listedWord(0));
        assertNotNull(player.match());
    }

    @Test
    public void theShopListsItsProductsWithTheStorePriceAndABoughtPackAddsItsKeys() {
        // Only pack5 is listed, at a price in euros, and the player starts with 10 keys.
        StoreStandIn.addProduct("com.milenix.word.challenge.pack5", "1.99 €");
        Player player = Player.start();
        player.tap("home", R.id.llGoShop);
        assertEquals("10", player.text("ShopDialog", R.id.tvKey));
        RecyclerView rows = shopRows(player);
        // Six rows: rows 0 and 1 show the shop's own prices, while row 3 shows the "1.99 €" that
        // StoreStandIn gave.
        assertEquals(6, rows.getAdapter().getItemCount());
        assertEquals("Remove Ads + 50 key", row(rows, 0, R.id.tvContentProduct));
        assertEquals("5 $", row(rows, 0, R.id.tvPrice));
        assertEquals("5", row(rows, 1, R.id.tvContentProduct));
        assertEquals("1 $", row(rows, 1, R.id.tvPrice));
        assertEquals("50", row(rows, 3, R.id.tvContentProduct));
        assertEquals("1.99 €", row(rows, 3, R.id.tvPrice));
        assertEquals("500", row(rows, 5, R.id.tvContentProduct));

        // With the purchase approved, buying row 3 adds its 50 keys, 10 + 50 = 60, both in the
        // shop and on home after the shop closes.
        StoreStandIn.approveNextPurchase();
        player.tapItem(rows, 3);
        assertEquals("60", player.text("ShopDialog", R.id.tvKey));
        player.tap("ShopDialog", R.id.imgBackShop);
        assertFalse(player.showing("ShopDialog"));
        assertEquals("60", player.text("home", R.id.tvKeyHome));
    }

    @Test
    public void anUnpaidPurchaseOrOneTheStoreDoesNotSellChangesNothing() {
        // pack1 is listed, but the first purchase is not approved, and the approved second
        // purchase is made on row 2. Neither changes the 10 keys, on screen or as ShopPresenter
        // reads them.
        StoreStandIn.addProduct("com.milenix.word.challenge.pack1", "0.99 $");
        Player player = Player.start();
        player.tap("home", R.id.llGoShop);
        RecyclerView rows = shopRows(player);
        player.tapItem(rows, 1);
        assertEquals("10", player.text("ShopDialog", R.id.tvKey));
        StoreStandIn.approveNextPurchase();
        player.tapItem(rows, 2);
        assertEquals("10", player.text("ShopDialog", R.id.tvKey));
        player.back("ShopDialog");
        assertEquals("10", player.text("home", R.id.tvKeyHome));
        assertEquals(10, new ShopPresenter(player.activity).getKey());
    }

    @Test
    public void theShopsAdIsGreyUntilTheNextAdLoadsAndItsRewardAddsAKey() {
        // The watch tile turns black once the ad is used, the reward adds one key with a "+1 key"
        // toast, and idling lets the next ad load, which restores the normal border.
        Player player = Player.start();
        player.tap("home", R.id.llGoShop);
        View watch = player.view("ShopDialog", R.id.frameWatchAds);
        assertEquals(R.drawable.border_key_shop, drawn(watch.getBackground()));

        watch.performClick();
        assertEquals(R.drawable.border_key_shop_black, drawn(watch.getBackground()));
        assertEquals("11", player.text("ShopDialog", R.id.tvKey));
        assertEquals("+1 key", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        Player.idle();
        assertEquals(R.drawable.border_key_shop, drawn(watch.getBackground()));
        player.back("ShopDialog");
        assertEquals("11", player.text("home", R.id.tvKeyHome));

        // The next ad finishes loading after the shop has closed.
        new AdMobPresenter(player.activity).Rewarded();
        Player.idle();
        // The late ad finishes loading, and the closed shop is not brought back by it.
        assertTrue(AdMobPresenter.rewardedAd.isLoaded());
        assertFalse(player.showing("ShopDialog"));
    }

    @Test
    public void removeAdsOnHomeTurnsAdsOffAndAddsFiftyKeysForGood() {
        // The first tap has no approval, so keys stay at 10 and ads stay on. The approved second
        // tap adds 50 keys and turns ads off.
        StoreStandIn.addProduct(REMOVE_ADS, "2.99 $");
        Player player = Player.start();
        player.tap("home", R.id.btnRemoveAds);
        assertEquals("10", player.text("home", R.id.tvKeyHome));
        assertTrue(Utils.getIsAds(player.activity));

        StoreStandIn.approveNextPurchase();
        player.tap("home", R.id.btnRemoveAds);
        assertEquals("60", player.text("home", R.id.tvKeyHome));
        assertFalse(Utils.getIsAds(player.activity));

        // After a restart the button is hidden and no interstitial is loaded, because newProcess
        // cleared the static field and nothing refilled it. Finishing level 1 then goes straight
        // to the result dialog.
        Player again = player.restart();
        assertEquals(View.GONE, again.view("home", R.id.btnRemoveAds).getVisibility());
        assertNull(AdMobPresenter.mInterstitialAd);
        again.tap("home", R.id.btnHomePlay);
        assertEquals(1, again.match().level);
        again.solve();
        assertTrue(again.showing("DIALOG"));
    }

    @Test
    public void anInterstitialShowsOnTheFirstPlayAndAfterEveryThirdLevelAndEventsGoToAnalytics() {
        Player player = Player.start();
        // The interstitial held before Play. Comparing references shows when an ad was shown and
        // replaced.
        InterstitialAd ad = AdMobPresenter.mInterstitialAd;
        player.tap("home", R.id.btnHomePlay);
        // A shown ad closes and is replaced by a new one.
        assertNotSame(ad, AdMobPresenter.mInterstitialAd);
        // After Play, the open-app ad flag reads false.
        assertFalse(ShareReferencePresenter.IsAdsOpenApp(player.activity));
        // Of levels 1 to 4, only solving level 3 replaces the ad; every other level keeps the same
        // reference.
        for (int level = 1; level <= 4; level++) {
            ad = AdMobPresenter.mInterstitialAd;
            player.solve();
            if (level == 3) {
                assertNotSame(ad, AdMobPresenter.mInterstitialAd);
            } else {
                assertSame(ad, AdMobPresenter.mInterstitialAd);
            }
            player.tap("DIALOG", R.id.btnNextDialogNextRound);
        }

        // Play, five levels loaded, four completed and two ads shown, each handed to analytics.
        int events = 0;
        // Counts the log lines reading "FirebaseAnalytics: !=null", one per event: 1 Play + 5
        // levels loaded + 4 completed + 2 ads = 12.
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            events += log.msg.equals("FirebaseAnalytics: !=null") ? 1 : 0;
        }
        assertEquals(12, events);
    }
}
