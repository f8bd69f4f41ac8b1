/*
 * Calls downloadAsync for the content, then removes jobKey from mapJobs while synchronized on that
 * map.
 */
package app.launch

import java.io.File
import kr.co.sysavan.SSGameContentProxy

/** 백그라운드 컨텐츠 다운로드 작업 */
suspend fun contentDownloadTask(gameId: String, contentName: String, targetFile: File, overwrite: Boolean, jobKey: String) {
    SSGameContentProxy.INSTANCE.downloadAsync(gameId, contentName, targetFile, overwrite)
    synchronized(SSGameContentProxy.mapJobs) {
        SSGameContentProxy.mapJobs.remove(jobKey)
    }
}
