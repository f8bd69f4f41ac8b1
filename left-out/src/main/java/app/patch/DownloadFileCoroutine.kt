package app.patch

import app.patcher2.CachedFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun downloadFileCoroutine(cached: CachedFile) {
    val filedownloaded = withContext(Dispatchers.IO) {
        patchVerifier(cached, needDest = true)
    }
    val logger = patcher.getLogger()
    // A file that already passes patchVerifier is not deleted or downloaded again; only the result
    // is logged.
    if (filedownloaded) {
        logger.debug("already downloaded($cached)")
    } else {

        // 다운로드 받으려는 대상 파일 (선삭제)
        cached.resolveFile().delete()
        // 등록 된 다운로드 아이템 다운로드 메서드 호출
        val result = withContext(Dispatchers.IO) {
            patchDownloader(cached)
        }
        logger.debug("Download result:$result ($cached)")
    }
}
