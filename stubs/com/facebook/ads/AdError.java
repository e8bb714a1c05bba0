/*
 * Stand-in for the Facebook Audience Network SDK, an ad service that is not rebuilt here. It has
 * just the members that the app calls; no ad is ever served.
 */
package com.facebook.ads;

/**
 * No error code, unlike the SDK's AdError.
 */
public class AdError {
    public static final AdError NO_FILL = new AdError("No fill");

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
