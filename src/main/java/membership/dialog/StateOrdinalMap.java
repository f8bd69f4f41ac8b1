/*
 * Builds, once at class load, an array indexed by State ordinal that gives seven State constants
 * the numbers 1 to 7 and leaves every other slot 0.
 */
package membership.dialog;

import kr.co.sysavan.pinkfongid.membership.data.State;

/** Maps State ordinals to switch case labels. */
public abstract class StateOrdinalMap {
    public static final int[] $SwitchMap$kr$co$sysavan$pinkfongid$membership$data$State;

    static {
        // Sized from State.values(), so any current constant's ordinal is a valid index.
        int[] mapping = new int[State.values().length];
        // A NoSuchFieldError for a constant absent at run time leaves its slot at 0 instead of
        // failing class loading.
        try {
            mapping[State.HttpBadRequest.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[State.HttpRequestUnauthorized.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[State.HttpRequestTimeout.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[State.ServerError.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[State.NotConnectedToInternet.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[State.RetryOver.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[State.UnknownError.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$kr$co$sysavan$pinkfongid$membership$data$State = mapping;
    }
}
