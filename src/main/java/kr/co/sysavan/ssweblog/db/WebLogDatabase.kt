package kr.co.sysavan.ssweblog.db

import androidx.room.RoomDatabase
import collector.LogCollector
import app.push.PushSetupTask

/** The web log's Room database, "ssweblog_db", holding the events not yet uploaded. */
abstract class WebLogDatabase : RoomDatabase() {
    abstract fun logDao(): LogCollector

    companion object {
        // Built once, by WebLogSender's lazy PushSetupTask.WEBLOG_DB_TASK (Room, "ssweblog_db").
        private val instance = lazy(PushSetupTask.WEBLOG_DB_TASK)

        @JvmStatic
        fun getInstance(): WebLogDatabase =
            instance.value as WebLogDatabase
    }
}
