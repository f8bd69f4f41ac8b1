/*
 * Downloads the file for a CachedFile, checks its MD5 against the expected hash and records
 * accepted files in the downloaded-file table. The database instance is built on first use when
 * none exists. An exception or a hash mismatch deletes the file and yields false; true means the
 * file was kept and recorded.
 */
package app.patch

import com.bumptech.glide.e_2
import app.util.AppUtils
import kr.co.sysavan.sscore.AppContext
import kr.co.sysavan.sspatcher.db.PatcherDatabase
import qc.PatchRecord
import app.patcher2.CachedFile
import files.FileUtils

internal class PatchDownloader(private val cachedFile: CachedFile) {

    suspend fun run(): Boolean {
        val f = cachedFile.resolveFile()

        return try {
            val dfDao = (PatcherDatabase.instance ?: let {
                PatcherDatabase.instance = e_2.g(AppContext.sharedApplication, PatcherDatabase::class.java, "sspatcher_db")
                    .build()
                PatcherDatabase.instance
            } ?: throw UninitializedPropertyAccessException("lateinit property db has not been initialized")).downloadedFileDao()

            // Deleting first means nothing from an earlier download survives when the response has
            // no body.
            f.delete()

            val call = AppUtils.newGetCall(AppContext.httpClient, cachedFile.urlLazy.value as String)
            val res = AppUtils.awaitResponse(call)
            res.body?.use { responseBody ->
                f.outputStream().use { fileOS ->
                    responseBody.byteStream().copyTo(fileOS, DEFAULT_BUFFER_SIZE)
                }
            }

            val checksum = FileUtils.md5(f)!!
            val it = PatchRecord(f.absolutePath, f.length(), checksum)
            val os = cachedFile.hash
            when {
                // An empty expected hash accepts any download; otherwise case is ignored, so
                // "ABC1" matches "abc1".
                os.isEmpty() || os.equals(checksum, true) -> {
                    dfDao.insert(it)
                    true
                }
                else -> {
                    PatchManager.logger.warning("Downloaded but checksum different. $os != $checksum\n\t$cachedFile", null)
                    f.delete()
                    false
                }
            }
        } catch (ex: Exception) {
            PatchManager.logger.error("", ex)
            f.delete()
            false
        }
    }
}
