/*
 * Stand-in for the Facebook Audience Network SDK, an ad service that is not rebuilt here. It has
 * just the members that the app calls; no ad is ever served.
 */
package com.facebook.ads;

/**
 * Callbacks under both the short and the long names. The stand-in reports a failed load through
 * a(Ad, AdError), which hands on to onError.
 */
public interface AdListener {
    default void a(Ad ad, AdError adError) {
        onError(ad, adError);
    }

    default void c(Ad ad) {
    }

    default void d(Ad ad) {
    }

    default void e(Ad ad) {
    }

    default void onError(Ad ad, AdError adError) {
    }

    default void onAdLoaded(Ad ad) {
    }

    default void onAdClicked(Ad ad) {
    }

    default void onLoggingImpression(Ad ad) {
    }
}
