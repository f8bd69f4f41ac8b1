/* Stands in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here); only the members the app calls. */
package com.google.android.gms.ads;

/** One ad request; it carries the configuration in force when it was built. */
public final class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    final RequestConfiguration configuration;

    private AdRequest(RequestConfiguration configuration) {
        this.configuration = configuration;
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest(MobileAds.getRequestConfiguration());
        }
    }
}
