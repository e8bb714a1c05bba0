/*
 * Stand-in for the Facebook Audience Network SDK, an ad service that is not rebuilt here. It has
 * just the members that the app calls; no ad is ever served.
 */
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd implements Ad {
    private NativeAdListener listener;

    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Fails at once, unlike the SDK's asynchronous load.
        if (listener != null) listener.onError(this, AdError.NO_FILL);
    }
}
