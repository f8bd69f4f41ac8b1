/*
 * Decides whether the file for a CachedFile is present and valid, keeping the downloaded-file
 * table in step. A missing file drops its record and fails. A file with no record is hashed and
 * recorded only if the hash matches, case ignored. Each mismatch deletes the file when
 * deleteOnMismatch is set, and a failing recorded file also loses its record.
 */
package app.patch

import com.bumptech.glide.e_2
import kr.co.sysavan.sscore.AppContext
import kr.co.sysavan.sspatcher.db.PatcherDatabase
import qc.PatchRecord
import app.patcher2.CachedFile
import files.FileUtils

internal class PatchVerifier(private val cachedFile: CachedFile, private val deleteOnMismatch: Boolean) {

    suspend fun run(): Boolean {
        val dfDao = (PatcherDatabase.instance ?: let {
            PatcherDatabase.instance = e_2.g(AppContext.sharedApplication, PatcherDatabase::class.java, "sspatcher_db")
                .build()
            PatcherDatabase.instance
        } ?: throw UninitializedPropertyAccessException("lateinit property db has not been initialized")).downloadedFileDao()
        val f = cachedFile.resolveFile()
        val existing = dfDao.findByPath(f.absolutePath)
        if (f.exists().not() || f.isFile.not()) {
            if (!f.exists()) {
                existing?.let {
                    dfDao.delete(it)
                }
                return false
            }
        }

        val r = existing ?: let {
            val fileChecksum = FileUtils.md5(f)
            if (fileChecksum != null && cachedFile.hash.equals(fileChecksum, true)) {
                PatchRecord(f.absolutePath, f.length(), fileChecksum).also {
                    dfDao.insert(it)
                }
            } else {
                if (deleteOnMismatch) {
                    f.delete()
                }
                return false
            }
        }

        // A recorded file is not rehashed; only its current length and the recorded hash are
        // compared with what is expected.
        return when {
            f.length() == r.size
                    && cachedFile.hash.equals(r.hash, true) -> {
                true
            }
            else -> {
                if (deleteOnMismatch) {
                    f.delete()
                }
                dfDao.delete(r)
                false
            }
        }
    }
}
