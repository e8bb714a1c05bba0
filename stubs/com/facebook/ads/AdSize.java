/*
 * Stand-in for the Facebook Audience Network SDK, an ad service that is not rebuilt here. It has
 * just the members that the app calls; no ad is ever served.
 */
package com.facebook.ads;

public class AdSize {
    /** The 50dp banner. */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    /**
     * Holds no width or height, unlike the SDK's AdSize.
     */
    private AdSize() {
    }
}
