/*
 * Opens the patcher's Room database sspatcher_db on first use and returns the popup record stored
 * for the held event's id, or null when none exists.
 */
package app.patcher2;

import app.eventrecord.EventPopupRecord;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import kr.co.sysavan.sscore.AppContext;
import kr.co.sysavan.sspatcher.db.PatcherDatabase;

/** Reads an event's popup counters from sspatcher_db (null when it was never shown). */
final class LaunchStatsLoader extends Lambda implements Function2 {
    private final PatcherEvent event;

    LaunchStatsLoader(PatcherEvent event, Object completion) {
        super(2);
        this.event = event;
    }

    @Override
    public EventPopupRecord invoke(Object scope, Object continuation) {
        // The database instance is built once and then reused by every later call.
        if (PatcherDatabase.instance == null) {
            PatcherDatabase.instance = com.bumptech.glide.e_2.g(AppContext.getSharedApplication(), PatcherDatabase.class, "sspatcher_db").build();
        }
        // The lookup is keyed by eventId, the EventPopupRecord table's primary key, so at most one
        // record matches.
        return PatcherDatabase.instance.eventPopupRecordDao().find(event.eventId);
    }
}
