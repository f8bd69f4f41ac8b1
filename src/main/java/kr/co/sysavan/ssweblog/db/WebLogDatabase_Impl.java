/*
 * Room's implementation of WebLogDatabase at schema version 1. Room calls createOpenHelper and
 * createInvalidationTracker itself when it builds the database. The delegate creates, drops and
 * opens the single WebLogEvent table, and on open it hands the live connection to the base class.
 * logDao builds the LogCollector once for each database instance.
 */
package kr.co.sysavan.ssweblog.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import collector.LogCollector;

/** What Room generates for WebLogDatabase: one table, WebLogEvent(id, json). */
public final class WebLogDatabase_Impl extends WebLogDatabase {
    private volatile LogCollector logCollector;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // AUTOINCREMENT means the ids of deleted rows are never reused; json holds each
                // event's text.
                db.execSQL("CREATE TABLE IF NOT EXISTS `WebLogEvent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `json` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Room compares the identity hash stored in its fixed row 42 with the hash given
                // to RoomOpenHelper each time the database opens.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ssweblog_db-1')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `WebLogEvent`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The base class gets its connection and starts invalidation tracking as the
                // database opens, before any query goes through it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "ssweblog_db-1", "ssweblog_db-1");
        // The file is named config.name. The two false flags keep it out of the no-backup
        // directory and refuse data loss during recovery.
        return config.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(config.context, config.name, callback, false, false));
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so changes to WebLogEvent are the only ones
        // tracked.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "WebLogEvent");
    }

    @Override
    public void clearAllTables() {
        // Deletes the rows but keeps the AUTOINCREMENT counter, so new ids carry on after the old
        // ones.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `WebLogEvent`");
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        return Collections.singletonMap(LogCollector.class, Collections.emptyList());
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return Collections.emptySet();
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> specs) {
        return Collections.emptyList();
    }

    @Override
    public LogCollector logDao() {
        // Double-checked: the volatile field lets other threads see a LogCollector only once it is
        // fully built, and the lock stops a second one being made.
        if (logCollector == null) {
            synchronized (this) {
                if (logCollector == null) logCollector = new LogCollector(this);
            }
        }
        return logCollector;
    }
}
