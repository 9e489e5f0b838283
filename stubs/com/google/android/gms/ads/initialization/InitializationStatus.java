// Stand-in for the Google Mobile Ads SDK 19.x InitializationStatus.
package com.google.android.gms.ads.initialization;

/**
 * Unlike the real interface, this one lacks getAdapterStatusMap.
 */
public interface InitializationStatus {
}
