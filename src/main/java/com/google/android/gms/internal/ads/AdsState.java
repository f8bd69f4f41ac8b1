package com.google.android.gms.internal.ads;

/** A static int of R8's merged state class, read (and unused) by app.browser.ViewTask. */
public final class AdsState {
    public static int flags;

    private AdsState() {
    }
}
