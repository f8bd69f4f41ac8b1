/* Stands in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here); only the members the app calls. */
package com.google.android.gms.ads;

/** What a full-screen ad tells the app while it is shown. */
public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
