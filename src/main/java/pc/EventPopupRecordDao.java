/*
 * Room data access for EventPopupRecord rows: insert writes the event id with its three counters,
 * and find reads back the first row for an event id, or null when there is none. Both run blocking
 * on the caller's thread, after Room's check that they are not inside a suspending transaction.
 */
package pc;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.eventrecord.EventPopupRecord;

/** The EventPopupRecord table: the show and confirm counters of each event popup. */
public final class EventPopupRecordDao {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<EventPopupRecord> insertion;

    public EventPopupRecordDao(RoomDatabase db) {
        this.db = db;
        this.insertion = new EntityInsertionAdapter<EventPopupRecord>(db) {
            @Override
            protected String createQuery() {
                // OR REPLACE replaces any existing row that conflicts on a unique or primary key
                // instead of failing the insert.
                return "INSERT OR REPLACE INTO `EventPopupRecord` (`eventId`,`count`,`dailyCount`,`lastTimestamp`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, EventPopupRecord record) {
                statement.bindString(1, record.getEventId());
                statement.bindLong(2, record.getCount());
                statement.bindLong(3, record.getDailyCount());
                statement.bindLong(4, record.getLastTimestamp());
            }
        };
    }

    public void insert(EventPopupRecord record) {
        db.assertNotSuspendingTransaction();
        insertion.insert(record);
    }

    public EventPopupRecord find(String eventId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM `EventPopupRecord` WHERE `eventId` = ? LIMIT 1", 1);
        query.bindString(1, eventId);
        db.assertNotSuspendingTransaction();
        // The query gets no cancellation signal, and try-with-resources closes the cursor; LIMIT 1
        // means only the first match is ever read.
        try (Cursor cursor = DBUtil.query(db, query, false, null)) {
            if (!cursor.moveToFirst()) return null;
            return new EventPopupRecord(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "eventId")),
                    cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "count")),
                    cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "dailyCount")),
                    cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "lastTimestamp")));
        } finally {
            // Runs in finally so the pooled query is released even if a column lookup throws.
            query.release();
        }
    }
}
