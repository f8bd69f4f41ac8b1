package kr.co.sysavan.ssweblog.db;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import collector.LogCollector;
import kotlin.Lazy;
import kotlin.LazyKt;
import kr.co.sysavan.sscore.AppContext;

/** The web log's Room database, "ssweblog_db", holding the events not yet uploaded. */
public abstract class WebLogDatabase extends RoomDatabase {
    private static final Lazy<Object> instance = LazyKt.lazy(() -> Room.databaseBuilder(AppContext.getSharedApplication(), WebLogDatabase.class, "ssweblog_db").build());

    public static WebLogDatabase getInstance() {
        return (WebLogDatabase) instance.getValue();
    }

    public abstract LogCollector logDao();
}
