// Stand-in for the Google Mobile Ads SDK 19.x RewardItem; the game reads nothing of it.
package com.google.android.gms.ads.rewarded;

/**
 * Unlike the real interface, this one lacks getType and getAmount.
 */
public interface RewardItem {
}
