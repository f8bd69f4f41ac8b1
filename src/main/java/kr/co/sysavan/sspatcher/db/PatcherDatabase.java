/*
 * Declares the Room database type with one accessor per DAO kind, plus a static slot that can hold
 * a shared database instance.
 */
package kr.co.sysavan.sspatcher.db;

import androidx.room.RoomDatabase;

import pc.DownloadedFileDao;
import pc.EventPopupRecordDao;

public abstract class PatcherDatabase extends RoomDatabase {
    static public PatcherDatabase instance;

    public abstract DownloadedFileDao downloadedFileDao();
    public abstract EventPopupRecordDao eventPopupRecordDao();
}
