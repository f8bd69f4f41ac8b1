/*
 * A two-argument suspend lambda that updates launch statistics in the mutable preference state
 * passed as its first argument. Its body increments the total launch count and compares the
 * calendar day of the stored last launch time with today. When the days differ it increments the
 * daily launch count, and in every case it then stores the current time as the last launch time. A
 * missing counter or time counts as 0.
 */
package kr.co.sysavan.sscore;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import datastore.Key;
import datastore.MutablePreferenceState;
import kotlin.jvm.functions.Function2;
import runtime.Intrinsics;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public final class UpdateDailyCounters extends SuspendLambda implements Function2 {
    public Object prefs;

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((UpdateDailyCounters) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public UpdateDailyCounters(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        UpdateDailyCounters updateDailyCounters = new UpdateDailyCounters(continuation);
        updateDailyCounters.prefs = obj;
        return updateDailyCounters;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.d_2.F(obj);
        MutablePreferenceState mutablePreferenceState = (MutablePreferenceState) this.prefs;
        Key totalLaunchCountKey = LaunchTracker.totalLaunchCountKey;
        MutablePreferenceState map = mutablePreferenceState;
        Integer num = (Integer) map.get(totalLaunchCountKey);
        int i = 0;
        // A stored total of 4 becomes 5, and no stored total gives 1.
        int intValue = (num != null ? num.intValue() : 0) + 1;
        map.set(totalLaunchCountKey, new Integer(intValue));
        Key lastLaunchTimeKey = LaunchTracker.lastLaunchTimeKey;
        Long lastLaunchTime = (Long) map.get(lastLaunchTimeKey);
        // With no stored time the date is epoch 0, which formats to a different day than today, so
        // the first launch bumps the daily count unless the clock reads that same day.
        Date date = new Date(lastLaunchTime != null ? lastLaunchTime.longValue() : 0);
        Date time = Calendar.getInstance().getTime();
        // Days are compared as strings in the default-locale date format, so two times on the same
        // local date give equal strings whatever their hours.
        DateFormat dateInstance = DateFormat.getDateInstance();
        String lastLaunchDay = dateInstance.format(date);
        String today = dateInstance.format(time);
        // A launch on a different calendar day than the previous one counts as a new day.
        if (!Intrinsics.areEqual(lastLaunchDay, today)) {
            Key dailyLaunchCountKey = LaunchTracker.dailyLaunchCountKey;
            Integer dailyCount = (Integer) map.get(dailyLaunchCountKey);
            if (dailyCount != null) {
                i = dailyCount.intValue();
            }
            // The count grows by one for each day that has at least one launch: launches on three
            // distinct days, starting from nothing, give 3.
            map.set(dailyLaunchCountKey, new Integer(i + 1));
        }
        // The new time is written only after the comparison, so each comparison uses the previous
        // launch's time.
        map.set(lastLaunchTimeKey, new Long(time.getTime()));
        Key totalKey = LaunchTracker.totalLaunchCountKey;
        Integer totalCount = (Integer) map.get(totalKey);
        // Reads back the total written above and stores it unchanged, so the net change to the
        // total is the single increment.
        map.set(totalKey, new Integer(totalCount != null ? totalCount.intValue() : 0));
        return Unit.INSTANCE;
    }
}
