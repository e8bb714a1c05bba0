/*
 * Stand-in for the Facebook Audience Network SDK, an ad service that is not rebuilt here. It has
 * just the members that the app calls; no ad is ever served.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeBannerAdView {
    public enum Type {
        HEIGHT_100
    }

    /** An empty view: a native banner never loads, so there is nothing to show. */
    public static View render(Context context, NativeBannerAd ad, Type type) {
        // The ad and type arguments are ignored.
        return new View(context);
    }
}
