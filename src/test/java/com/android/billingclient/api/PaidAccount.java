package com.android.billingclient.api;

import android.content.Context;

/** Test side only: lets the billing stand-in's account pay, for this application instance. */
public final class PaidAccount {
    private PaidAccount() {
    }

    public static void set(Context context) {
        PlayStore.of(context).paid = true;
    }
}
