/*
 * Stand-in for the Facebook Audience Network SDK, an ad service that is not rebuilt here. It has
 * just the members that the app calls; no ad is ever served.
 */
package com.facebook.ads;

import android.content.Context;

/** A full-screen ad that never loads, so isAdLoaded() stays false and show() shows nothing. */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Loads: never fills. */
    public void loadAd() {
        // Reports NO_FILL before loadAd returns; the SDK calls back asynchronously.
        if (listener != null) listener.onError(this, AdError.NO_FILL);
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** Shows the loaded ad; there is none. */
    public boolean show() {
        return false;
    }
}
