/*
 * Room data access for the DownloadedFile table of PatchRecord rows: insert writes all three
 * columns and replaces a row with the same path, delete removes by path alone, and findByPath
 * reads back at most one row. Each call runs blocking on the caller's thread, after Room's check
 * that it is not inside a suspending transaction.
 */
package pc;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import qc.PatchRecord;

/** The DownloadedFile table: one row per downloaded patch file, keyed by its absolute path. */
public final class DownloadedFileDao {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<PatchRecord> insertion;
    private final EntityDeletionOrUpdateAdapter<PatchRecord> deletion;

    public DownloadedFileDao(RoomDatabase db) {
        this.db = db;
        this.insertion = new EntityInsertionAdapter<PatchRecord>(db) {
            @Override
            protected String createQuery() {
                // Path is the primary key, so OR REPLACE turns a second insert of the same file
                // into an update of its size and hash instead of a constraint failure.
                return "INSERT OR REPLACE INTO `DownloadedFile` (`path`,`size`,`hash`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, PatchRecord record) {
                statement.bindString(1, record.getPath());
                statement.bindLong(2, record.getSize());
                statement.bindString(3, record.getHash());
            }
        };
        this.deletion = new EntityDeletionOrUpdateAdapter<PatchRecord>(db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `DownloadedFile` WHERE `path` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, PatchRecord record) {
                // Only the path is bound, so the size and hash of the passed record play no part
                // in which row is deleted.
                statement.bindString(1, record.getPath());
            }
        };
    }

    public void insert(PatchRecord record) {
        db.assertNotSuspendingTransaction();
        insertion.insert(record);
    }

    public void delete(PatchRecord record) {
        db.assertNotSuspendingTransaction();
        deletion.handle(record);
    }

    public PatchRecord findByPath(String path) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM `DownloadedFile` WHERE `path` = ? LIMIT 1", 1);
        query.bindString(1, path);
        db.assertNotSuspendingTransaction();
        try (Cursor cursor = DBUtil.query(db, query, false, null)) {
            // A path with no row gives null rather than an exception.
            if (!cursor.moveToFirst()) return null;
            return new PatchRecord(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "path")),
                    cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "size")),
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "hash")));
        } finally {
            // Runs in finally so the pooled query goes back to the pool even when reading a column
            // throws, such as getColumnIndexOrThrow on a missing column.
            query.release();
        }
    }
}
