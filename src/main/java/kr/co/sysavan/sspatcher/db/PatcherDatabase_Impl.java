/*
 * Concrete Room database that builds the SQLite open helper and the invalidation tracker for the
 * DownloadedFile and EventPopupRecord tables, and creates one DAO of each kind on demand. Room
 * calls createOpenHelper and createInvalidationTracker while setting the database up. The DAO
 * getters use double-checked creation on volatile fields, locking on the database instance, so
 * each DAO is built at most once per database. clearAllTables empties both tables inside a single
 * transaction.
 */
package kr.co.sysavan.sspatcher.db;

import android.content.Context;

import b2.SchemaCallback;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import pc.DownloadedFileDao;
import pc.EventPopupRecordDao;

public final class PatcherDatabase_Impl extends PatcherDatabase {
    public volatile DownloadedFileDao downloadedFileDao;
    public volatile EventPopupRecordDao eventPopupRecordDao;

    @Override // l1.BaseDatabase
    public InvalidationTracker createInvalidationTracker() {
        // Only these two table names are watched; the two empty maps give no shadow-table or view
        // mappings.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "DownloadedFile", "EventPopupRecord");
    }

    @Override // l1.BaseDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfig) {
        // The schema callback gets the numbers 1 and 1, and the two strings are the identity
        // hashes RoomOpenHelper compares with the schema stored in the database file when it opens
        // it.
        RoomOpenHelper openCallback = new RoomOpenHelper(databaseConfig, new b2.SchemaCallback(this, 1, 1), "91996c43266cfb4992ce44781d33b0d8", "c3de08fa826f524d3172aacfd72ef716");
        Context context = databaseConfig.context;
        // The context must be present before the platform helper is created, so a missing one
        // fails here with a clear message rather than later inside SQLite.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        return databaseConfig.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(context, databaseConfig.name, openCallback, false, false));
    }

    @Override // l1.BaseDatabase
    public List getAutoMigrations(Map autoMigrationSpecs) {
        // No auto-migrations are declared; the given specs are ignored and the list is always
        // empty.
        return Arrays.asList(new Migration[0]);
    }

    @Override // l1.BaseDatabase
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // l1.BaseDatabase
    public Map getRequiredTypeConverters() {
        // Each DAO maps to an empty list, so Room checks for no type converters for either DAO.
        HashMap hashMap = new HashMap();
        hashMap.put(DownloadedFileDao.class, Collections.emptyList());
        hashMap.put(EventPopupRecordDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override // kr.co.sysavan.sspatcher.db.PatcherDatabase
    public DownloadedFileDao downloadedFileDao() {
        DownloadedFileDao downloadedFileDao;
        // Lock-free fast path; because the field is volatile, a DAO published by another thread is
        // seen fully built.
        if (this.downloadedFileDao != null) {
            return this.downloadedFileDao;
        }
        synchronized (this) {
            // Checked again under the lock so two threads that both passed the first check still
            // create only one DAO.
            if (this.downloadedFileDao == null) {
                this.downloadedFileDao = new DownloadedFileDao(this);
            }
            downloadedFileDao = this.downloadedFileDao;
        }
        return downloadedFileDao;
    }

    @Override // kr.co.sysavan.sspatcher.db.PatcherDatabase
    public EventPopupRecordDao eventPopupRecordDao() {
        EventPopupRecordDao eventPopupRecordDao;
        if (this.eventPopupRecordDao != null) {
            return this.eventPopupRecordDao;
        }
        synchronized (this) {
            if (this.eventPopupRecordDao == null) {
                this.eventPopupRecordDao = new EventPopupRecordDao(this);
            }
            eventPopupRecordDao = this.eventPopupRecordDao;
        }
        return eventPopupRecordDao;
    }

    @Override // RoomDatabase
    public void clearAllTables() {
        // Room rejects this call on the main thread unless the configuration allows main-thread
        // queries.
        super.assertNotMainThread();
        androidx.sqlite.db.SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so a failure in either leaves both tables
            // intact: endTransaction in finally rolls back when setTransactionSuccessful was not
            // reached.
            super.beginTransaction();
            db.execSQL("DELETE FROM `DownloadedFile`");
            db.execSQL("DELETE FROM `EventPopupRecord`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }
}
