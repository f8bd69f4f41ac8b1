/* Stands in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here); only the members the app calls. */
package com.google.android.gms.ads;

import android.content.Context;

/** The SDK's global state: the request configuration. */
public final class MobileAds {
    private static RequestConfiguration configuration = new RequestConfiguration.Builder().build();

    private MobileAds() {
    }

    /** Starts the SDK; the stand-in's ads need nothing started. */
    public static void initialize(Context context) {
    }

    public static synchronized RequestConfiguration getRequestConfiguration() {
        return configuration;
    }

    public static synchronized void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        configuration = requestConfiguration;
    }
}
