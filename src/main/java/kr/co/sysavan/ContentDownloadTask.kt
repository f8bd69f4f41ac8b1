/*
 * Downloads a URL into a file with blocking OkHttp I/O, resuming from the file's current length
 * with a Range request. Progress and the outcome are reported through
 * SSGameContentProxy.notifyState. The expected total is saved in preferences under the file's path
 * before any bytes are copied. After the copy, the file's MD5 decides between storing the checksum
 * and deleting the file. I/O and other failures are logged and reported as errors without
 * rethrowing, while cancellation is reported and then rethrown.
 */
package kr.co.sysavan

import files.FileUtils as FileChecksum
import okhttp3.Request
import kotlinx.coroutines.ensureActive
import kr.co.sysavan.sscore.DisplayUtils
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

suspend fun downloadContent(url: String, md5: String, file: File, verifyChecksum: Boolean) {
    // These are declared outside the try so the catch blocks can report how far the download got;
    // totalSize stays 1 if the download fails before the size is known.
    var continueSize = 0L
    var totalSize = 1L

    try {
        // Mode "rw" creates the file if it is missing, so its existing length is the resume point,
        // and it is 0 for a new file.
        RandomAccessFile(file, "rw").use { writer ->
            continueSize = writer.length()

            val normalizedUrl = DisplayUtils.normalizeUrl(url)
            val request = Request.Builder()
            request.url(normalizedUrl)
            // Resume a partial download from the end of the existing file.
            if (continueSize > 0L) {
                writer.seek(continueSize)
                val byteRange = "bytes=$continueSize-"
                request.addHeader("Range", byteRange)
            }
            val call = SSGameContentProxy.httpClient.newCall(request.build())
            val response = call.execute()
            if (!response.isSuccessful) {
                response.close()
                // As a failed checksum does, the partial bytes go, so a resume the server refuses
                // (416 once the file changed there) starts over next time instead of failing again.
                writer.setLength(0L)
                throw IOException("'$url' response code is ${response.code}")
            }
            // Without a partial-content reply the server sent the whole file, so start over.
            if (continueSize > 0L && response.code != 206) {
                writer.setLength(0L)
                continueSize = 0L
            }
            val body = response.body!!
            // OkHttp reports -1 when the length is unknown. That case and an empty body are both
            // rejected, since the total and the space check both need the length.
            val contentSize = body.contentLength()
            if (contentSize <= 0L) {
                response.close()
                throw IOException("'$url' response content-length is $contentSize")
            }
            // With 1,000 bytes on disk and a 206 reply of 500 bytes, the total is 1,500; after a
            // 200 reply continueSize is 0, so the total is just the reply length.
            totalSize = continueSize + contentSize

            val editor = SSGameContentProxy.INSTANCE.prefs.edit()
            editor.putLong(file.absolutePath, totalSize)
            editor.apply()
            SSGameContentProxy.INSTANCE.notifyState(
                url,
                continueSize,
                totalSize,
                SSGameContentProxy.DownloadState.DownloadStateDownloading
            )

            // Only the bytes still to come are checked against the free space, not the whole file.
            val free = file.usableSpace
            if (free < contentSize) {
                response.close()
                throw IOException("StorageFailed: UsableSize($free) < ContentSize($contentSize)")
            }

            var prevReportedSize = continueSize
            // This throws CancellationException if the job is cancelled; on the JVM that is the
            // java.util.concurrent type caught below, and the check is repeated for every chunk.
            coroutineContext.ensureActive()
            body.source().inputStream().use { input ->
                val buffer = ByteArray(4096)
                var read: Int
                while (input.read(buffer).also { read = it } > 0) {
                    coroutineContext.ensureActive()
                    writer.write(buffer, 0, read)
                    continueSize += read
                    // A report is sent once more than totalSize / callbackFrequency bytes have
                    // arrived since the last one; with a total of 1,000,000 and a frequency of
                    // 100, that is every 10,000 bytes.
                    if (continueSize - prevReportedSize > (totalSize / SSGameContentProxy.callbackFrequency)) {
                        SSGameContentProxy.INSTANCE.notifyState(
                            url,
                            continueSize,
                            totalSize,
                            SSGameContentProxy.DownloadState.DownloadStateDownloading
                        )
                        prevReportedSize = continueSize
                    }
                }
            }

            val newMd5 = FileChecksum.md5(file) ?: ""

            // The file is kept when no checksum is expected, when the checksum matches ignoring
            // case, or when checking is off; a null MD5 is stored as an empty string.
            if (md5.isBlank() || newMd5.equals(md5, ignoreCase = true) || !verifyChecksum) {
                val editor = SSGameContentProxy.INSTANCE.prefs.edit()
                editor.putString("md5:" + file.absolutePath, newMd5)
                editor.apply()
                SSGameContentProxy.INSTANCE.notifyState(
                    url,
                    continueSize,
                    totalSize,
                    SSGameContentProxy.DownloadState.DownloadStateFinished
                )
            } else {
                file.delete()
                SSGameContentProxy.INSTANCE.notifyState(
                    url,
                    0L,
                    totalSize,
                    SSGameContentProxy.DownloadState.DownloadStateFinishedButInvalidChecksum
                )
            }
        }
    } catch (e: IOException) {
        SSGameContentProxy.logger.error("", e)
        SSGameContentProxy.INSTANCE.notifyState(
            url,
            continueSize,
            totalSize,
            SSGameContentProxy.DownloadState.DownloadStateError
        )
    } catch (e: CancellationException) {
        SSGameContentProxy.INSTANCE.notifyState(
            url,
            continueSize,
            totalSize,
            SSGameContentProxy.DownloadState.DownloadStateCanceled
        )
        // The exception is rethrown so cancellation reaches the caller's coroutine instead of
        // being swallowed like the errors.
        throw e
    } catch (e: Exception) {
        SSGameContentProxy.logger.error("", e)
        SSGameContentProxy.INSTANCE.notifyState(
            url,
            continueSize,
            totalSize,
            SSGameContentProxy.DownloadState.DownloadStateError
        )
    }

}
