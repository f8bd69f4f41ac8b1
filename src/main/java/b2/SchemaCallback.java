/*
 * Acts as the Room open-helper delegate for the patcher database. It creates the DownloadedFile
 * and EventPopupRecord tables plus Room's master table holding the schema identity hash. It drops
 * the two entity tables when Room asks, and reports any existing schema as valid.
 */
package b2;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The schema of the patcher's database (sspatcher_db): creates and drops its two tables,
 * DownloadedFile and EventPopupRecord, as Room's generated delegate does.
 */
public final class SchemaCallback extends RoomOpenHelper.Delegate {
    private final RoomDatabase database;

    /** kind names the schema; 1 is the patcher's, the only one. */
    public SchemaCallback(RoomDatabase database, int version, int kind) {
        // RoomOpenHelper compares this version with the one stored in the database to choose
        // between create, migrate and drop.
        super(version);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // With path as the primary key, each file has at most one row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DownloadedFile` (`path` TEXT NOT NULL, `size` INTEGER NOT NULL, `hash` TEXT NOT NULL, PRIMARY KEY(`path`))");
        // With eventId as the primary key, each event has one counter row, which a lookup by event
        // id relies on.
        db.execSQL("CREATE TABLE IF NOT EXISTS `EventPopupRecord` (`eventId` TEXT NOT NULL, `count` INTEGER NOT NULL, `dailyCount` INTEGER NOT NULL, `lastTimestamp` INTEGER NOT NULL, PRIMARY KEY(`eventId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps a single identity row, which Room reads when
        // it opens the database.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '91996c43266cfb4992ce44781d33b0d8')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // Only the entity tables are dropped here; the identity row is replaced when
        // createAllTables runs again.
        db.execSQL("DROP TABLE IF EXISTS `DownloadedFile`");
        db.execSQL("DROP TABLE IF EXISTS `EventPopupRecord`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Returning true for every database means opening never fails on a schema mismatch.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
