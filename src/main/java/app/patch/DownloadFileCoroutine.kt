/*
 * Fetches one cached file on the IO dispatcher unless the verifier first reports it present,
 * logging which path was taken.
 */
package app.patch

import app.patcher2.CachedFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun downloadFileCoroutine(cached: CachedFile) {
    val filedownloaded = withContext(Dispatchers.IO) {
        PatchVerifier(cached, true).run()
    }
    val logger = PatchManager.getLogger()
    // A false verifier result deletes the existing target before downloading, so the downloader
    // starts from an empty file.
    if (filedownloaded) {
        logger.debug("already downloaded($cached)")
    } else {

        // 다운로드 받으려는 대상 파일 (선삭제)
        cached.resolveFile().delete()
        // 등록 된 다운로드 아이템 다운로드 메서드 호출
        val result = withContext(Dispatchers.IO) {
            PatchDownloader(cached).run()
        }
        logger.debug("Download result:$result ($cached)")
    }
}
