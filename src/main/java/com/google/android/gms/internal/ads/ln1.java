package com.google.android.gms.internal.ads;

/**
 * The membership page's tap counter for the hidden screen (an app class R8 merged here): a is the
 * time of the first counted tap (-1 when none), b the taps counted, c the time of the last tap.
 */
public final class ln1 {
    public long a = -1L;
    public int b;
    public long c;
}
