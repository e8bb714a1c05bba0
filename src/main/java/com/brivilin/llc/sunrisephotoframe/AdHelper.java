/*
 * Wraps one interstitial ad: the constructor creates it with the id from the string resources and
 * starts loading, and showAd does nothing until that load has finished.
 */
package com.brivilin.llc.sunrisephotoframe;

import android.app.Activity;

import com.facebook.ads.InterstitialAd;

/**
 * Loads an interstitial of R.string.fb_int when created; showAd shows it once it has loaded.
 */
public class AdHelper {
    private final InterstitialAd interstitialAd;

    public AdHelper(Activity activity) {
        interstitialAd = new InterstitialAd(activity, activity.getString(R.string.fb_int));
        interstitialAd.loadAd();
    }

    public void showAd() {
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }
}
