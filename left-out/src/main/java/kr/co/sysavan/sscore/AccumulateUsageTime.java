/*
 * A two-argument suspend lambda that adds the time elapsed on an ElapsedTimer to a running total
 * of session seconds kept in a mutable preference state. create builds a fresh copy bound to the
 * same timer and stores the first argument in prefs. invoke then runs that copy's invokeSuspend,
 * which reads the stored total, adds the elapsed seconds and writes the sum back under
 * LaunchTracker.totalSessionSecondsKey.
 */
package kr.co.sysavan.sscore;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import datastore.Key;
import datastore.MutablePreferenceState;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class AccumulateUsageTime extends SuspendLambda implements Function2 {
    /**
     * Holds the first invoke argument until invokeSuspend casts it to MutablePreferenceState.
     */
    public Object prefs;
    public final ElapsedTimer $timer;

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((AccumulateUsageTime) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public AccumulateUsageTime(ElapsedTimer elapsedTimer, Continuation continuation) {
        super(2, continuation);
        this.$timer = elapsedTimer;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        AccumulateUsageTime accumulateUsageTime = new AccumulateUsageTime(this.$timer, continuation);
        accumulateUsageTime.prefs = obj;
        return accumulateUsageTime;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.d_2.F(obj);
        MutablePreferenceState mutablePreferenceState = (MutablePreferenceState) this.prefs;
        Key totalSessionSecondsKey = LaunchTracker.totalSessionSecondsKey;
        MutablePreferenceState map = mutablePreferenceState;
        // A missing total counts as 0. The elapsed milliseconds are divided as a float and
        // truncated to int, so 2500 ms adds 2 seconds.
        Long l = (Long) map.get(totalSessionSecondsKey);
        // Adds the whole seconds elapsed since the timer started.
        map.set(totalSessionSecondsKey, new Long((l != null ? l.longValue() : 0) + ((int) ((System.currentTimeMillis() - this.$timer.startTime) / 1000.0f))));
        return Unit.INSTANCE;
    }
}
