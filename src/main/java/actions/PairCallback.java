package actions;

import ads.AdResultCallback;

import app.ads.InterstitialManager;
import app.ads.InterstitialResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A callback holding two values, told one result. Kind 5 (the one built here): the interstitial
 * shown by the manager (first) has ended, so it no longer shows, and the outcome goes to the
 * result callback (second).
 */
public final class PairCallback implements Function1<InterstitialResult, Unit> {
    public final int kind;
    public final Object first;
    public final Object second;

    public PairCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Unit invoke(InterstitialResult result) {
        ((InterstitialManager) first).isShowing = false;
        ((AdResultCallback) second).c(result);
        return Unit.INSTANCE;
    }
}
