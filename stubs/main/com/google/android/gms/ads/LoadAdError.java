/* Stands in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here); only the members the app calls. */
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
