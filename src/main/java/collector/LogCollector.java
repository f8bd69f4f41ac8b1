/*
 * Reads and writes the WebLogEvent table of ssweblog_db as a queue. insert adds events, getEvents
 * reads a batch with the lowest ids first, and deleteUpTo removes every row with an id up to a
 * given one. Reading a batch and then deleting up to its highest id removes exactly that batch
 * plus anything older.
 */
package collector;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import app.event.EventPayload;

/** The WebLogEvent table of ssweblog_db: events in, oldest first out, removed up to an id. */
public final class LogCollector {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<EventPayload> insertion;
    private final SharedSQLiteStatement deletion;

    public LogCollector(RoomDatabase db) {
        this.db = db;
        this.insertion = new EntityInsertionAdapter<EventPayload>(db) {
            @Override
            protected String createQuery() {
                // nullif turns a bound id of 0 into NULL, so an event whose id is 0 gets a new id
                // from SQLite, while any nonzero id is stored as given.
                return "INSERT INTO `WebLogEvent` (`id`,`json`) VALUES (nullif(?, 0),?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, EventPayload event) {
                statement.bindLong(1, event.id);
                statement.bindString(2, event.eventJson);
            }
        };
        // A SharedSQLiteStatement compiles the DELETE once and reuses it across calls.
        this.deletion = new SharedSQLiteStatement(db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `WebLogEvent` WHERE `id` <= ?";
            }
        };
    }

    public void insert(EventPayload event) {
        db.assertNotSuspendingTransaction();
        insertion.insert(event);
    }

    /** Up to limit events, lowest id first. */
    public List<EventPayload> getEvents(int limit) {
        // The query is taken from Room's pool with one bind slot; the finally block below returns
        // it to the pool.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM `WebLogEvent` ORDER BY `id` ASC LIMIT ?", 1);
        query.bindLong(1, limit);
        db.assertNotSuspendingTransaction();
        List<EventPayload> events = new ArrayList<>();
        // The cursor is closed by try-with-resources. Columns are read by position, with 0 as id
        // and 1 as json, so the code depends on the table's column order. For example, with ids 5,
        // 7, 9 and 12 and a limit of 3, it returns 5, 7 and 9.
        try (Cursor cursor = DBUtil.query(db, query, false, null)) {
            while (cursor.moveToNext()) {
                events.add(new EventPayload(cursor.getLong(0), cursor.getString(1)));
            }
        } finally {
            query.release();
        }
        return events;
    }

    public void deleteUpTo(long id) {
        db.assertNotSuspendingTransaction();
        // The statement is acquired and released as a pair, so the shared statement is freed even
        // when the delete throws.
        SupportSQLiteStatement statement = deletion.acquire();
        statement.bindLong(1, id);
        try {
            // Because the condition is <=, the given id itself is removed. With ids 5, 7, 9 and
            // 12, deleteUpTo(9) leaves only 12.
            statement.executeUpdateDelete();
        } finally {
            deletion.release(statement);
        }
    }
}
