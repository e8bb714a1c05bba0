/*
 * Stand-in for the Facebook Audience Network SDK, an ad service that is not rebuilt here. It has
 * just the members that the app calls; no ad is ever served.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner that stays empty: a load never fills. */
public class AdView extends View implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Fails before loadAd returns, whereas the SDK reports load results later, asynchronously.
        if (listener != null) listener.onError(this, AdError.NO_FILL);
    }
}
