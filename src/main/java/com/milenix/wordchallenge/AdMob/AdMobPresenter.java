/*
 * Loads and shows the app's interstitial and rewarded ads through the Google Mobile Ads SDK. The
 * ad objects and the owning MainActivity sit in static fields, so the static Show methods can be
 * called from any screen without a presenter instance. The constructor starts the SDK, and
 * Interstitial() and Rewarded() must run before the matching Show method, because those methods
 * read the static ad objects. Each ad loads its replacement when it is closed, because its close
 * callback calls the loader again. An earned reward goes to the activity's registered reward
 * callback and is also logged to analytics.
 */
package com.milenix.wordchallenge.AdMob;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.milenix.wordchallenge.MainActivity;
import com.milenix.wordchallenge.presenter.ShareReferencePresenter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdMobPresenter {
    private Context mContext;
    public static boolean checkShowAd = true;
    public static InterstitialAd mInterstitialAd;
    /**
     * Static but set through the constructor, so each new presenter replaces the activity that
     * every static method and callback uses.
     */
    private static MainActivity mainActivity;
    public static int countShowInterstitial;
    public static RewardedAd rewardedAd;
    /**
     * The activity that ShowRewared passes to show(). Rewarded() sets it on each load.
     */
    public static Activity activityContext;
    /**
     * Built by Rewarded() and handed to show(). It carries the reload-on-close and the reward
     * handling.
     */
    public static RewardedAdCallback adCallback;

    public AdMobPresenter(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        mContext = mainActivity.getBaseContext();
        // The completion listener is empty, so later loads are requested without waiting for
        // initialization to finish.
        MobileAds.initialize(mContext, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }

    public void Interstitial() {
        // Each call replaces the static ad, so ShowInterstial always acts on the most recently
        // requested one.
        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Requests a fresh interstitial as soon as one closes, so the next ShowInterstial
                // call has one loading or ready.
                Interstitial();
            }

            public void onAdLoaded() {

            }

        });
    }

    public void Rewarded() {
        // A new RewardedAd is made on every call and stored statically, which also replaces the
        // one ShowRewared will use.
        rewardedAd = new RewardedAd(mContext, "ca-app-pub-0000000000000000/1111111111");

        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Tells the screen that registered a reward callback, if any yet, that a reward ad
                // is ready, so it can enable whatever triggers ShowRewared.
                if (mainActivity.getCallWatchedReward() != null) {
                    mainActivity.getCallWatchedReward().LoadedReward();
                }
            }

            @Override
            public void onRewardedAdFailedToLoad(int i) {
            }
        };
        // The load result arrives later in adLoadCallback, and a failure is ignored here.
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);

        activityContext = mainActivity;
        adCallback = new RewardedAdCallback() {
            @Override
            public void onRewardedAdOpened() {
                // Ad opened.

            }

            @Override
            public void onRewardedAdClosed() {
                // Closing the ad, whether or not a reward was earned, starts loading the next
                // rewarded ad.
                Rewarded();
            }

            @Override
            public void onUserEarnedReward(RewardItem reward) {
                // User earned reward.
                mainActivity.getCallWatchedReward().WatchedHint();
                // One reward goes to both the hint handler and the shop handler of the same
                // registered callback, then is logged.
                mainActivity.getCallWatchedReward().WatchedInShop();
                mainActivity.FirebaseAnalytics("6", "Rewarded User got key");

                Log.e("TAG", "nhận thưởng ");
            }

            @Override
            public void onRewardedAdFailedToShow(int i) {
                // Ad failed to display.
            }
        };
    }


    /**
     * Shows the interstitial only if it has loaded, but logs the analytics event in both cases.
     */
    public static void ShowInterstial() {
        if (mInterstitialAd.isLoaded())
            mInterstitialAd.show();
        mainActivity.FirebaseAnalytics("9", "ShowFullAds");

    }

    public static void ShowInterstialOpenApp() {
        // No interstitial is made once ads are removed, so there is nothing to show then.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            Log.e("TAG", "ShowInterstialOpenApp: ");
            mInterstitialAd.show();
            mainActivity.FirebaseAnalytics("9", "ShowFullAds");
            // Saves false through SaveOpenApp, and only after the open-app interstitial was
            // actually shown.
            ShareReferencePresenter.SaveOpenApp(mainActivity.getBaseContext(), false);
        }
    }

    /**
     * The analytics event is logged only when the ad has loaded, while show() is called in both
     * cases with the activity and callback set by the latest Rewarded().
     */
    public static void ShowRewared() {
        if (rewardedAd.isLoaded())
            mainActivity.FirebaseAnalytics("10", "ShowReward");
        rewardedAd.show(activityContext, adCallback);

    }
}
