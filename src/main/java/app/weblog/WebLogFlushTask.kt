package app.weblog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.sysavan.ssweblog.db.WebLogDatabase

/**
 * Opens the web log database on the IO dispatcher and returns its log DAO.
 */
internal class WebLogFlushTask {
    /**
     * Only the database lookup runs on IO; logDao() runs on the caller's dispatcher.
     */
    suspend fun run() = withContext(Dispatchers.IO) {
        WebLogDatabase.getInstance()
    }.logDao()
}
