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

import logentity.WebLogEvent;

/** The WebLogEvent table of ssweblog_db: events in, oldest first out, removed up to an id. */
public final class LogCollector {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<WebLogEvent> insertion;
    private final SharedSQLiteStatement deletion;

    public LogCollector(RoomDatabase db) {
        this.db = db;
        this.insertion = new EntityInsertionAdapter<WebLogEvent>(db) {
            @Override
            protected String createQuery() {
                return "INSERT INTO `WebLogEvent` (`id`,`json`) VALUES (nullif(?, 0),?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, WebLogEvent event) {
                statement.bindLong(1, event.getId());
                statement.bindString(2, event.getJson());
            }
        };
        this.deletion = new SharedSQLiteStatement(db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `WebLogEvent` WHERE `id` <= ?";
            }
        };
    }

    public void insert(WebLogEvent event) {
        db.assertNotSuspendingTransaction();
        insertion.insert(event);
    }

    /** Up to limit events, lowest id first. */
    public List<WebLogEvent> getEvents(int limit) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM `WebLogEvent` ORDER BY `id` ASC LIMIT ?", 1);
        query.bindLong(1, limit);
        db.assertNotSuspendingTransaction();
        List<WebLogEvent> events = new ArrayList<>();
        try (Cursor cursor = DBUtil.query(db, query, false, null)) {
            while (cursor.moveToNext()) {
                events.add(new WebLogEvent(cursor.getLong(0), cursor.getString(1)));
            }
        } finally {
            query.release();
        }
        return events;
    }

    public void deleteUpTo(long id) {
        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deletion.acquire();
        statement.bindLong(1, id);
        try {
            statement.executeUpdateDelete();
        } finally {
            deletion.release(statement);
        }
    }
}
