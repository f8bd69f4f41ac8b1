// The web log's part of PushSetupTask.invoke (indexes 7 and 9: WebLogSender's collector and
// database), out of the build until the web log's classes compile; the rest is in src/main/java.
import kotlinx.coroutines.k0_2;
import collector.LogCollector;
import kr.co.sysavan.ssweblog.db.WebLogDatabase;
import app.weblog.WebLogFlushTask;
            case 7:
                return (LogCollector) com.bumptech.glide.e_2.p(k0_2.b, new WebLogFlushTask(null));
            default:
                Context globalContext4 = AppContext.getSharedApplication();
                return (WebLogDatabase) com.bumptech.glide.e_2.g(globalContext4, WebLogDatabase.class, "ssweblog_db").b();
