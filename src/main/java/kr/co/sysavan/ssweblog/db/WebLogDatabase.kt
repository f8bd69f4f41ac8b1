package kr.co.sysavan.ssweblog.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import collector.LogCollector
import kr.co.sysavan.sscore.AppContext

/** The web log's Room database, "ssweblog_db", holding the events not yet uploaded. */
abstract class WebLogDatabase : RoomDatabase() {
    abstract fun logDao(): LogCollector

    companion object {
        @Volatile
        private var instance: WebLogDatabase? = null

        @JvmStatic
        @JvmOverloads
        fun getInstance(context: Context = AppContext.context): WebLogDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context, WebLogDatabase::class.java, "ssweblog_db").build().also { instance = it }
            }
    }
}
