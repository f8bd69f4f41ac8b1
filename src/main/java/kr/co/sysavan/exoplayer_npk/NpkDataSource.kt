/*
 * Serves player reads from one entity inside an npk file, which is found from the URI path and its
 * query parameters. open parses the URI, opens the entity through NpkFileCache, and wraps it in an
 * NpkEntityStream that skips to the requested position. It also records how many bytes may still
 * be read. read takes data from that stream and counts bytesRemaining down, and close releases the
 * stream and the entity. Failures are rethrown as NpkDataSourceException with a numeric code, and
 * transferInitializing, transferStarted and transferEnded are called in that order around a
 * successful open and close.
 */
package kr.co.sysavan.exoplayer_npk

import android.net.Uri
import app.npk.NpkEntity
import app.npk.NpkEntityStream
import app.npk.NpkFileCache
import com.google.android.gms.internal.ads.xi
import kr.co.sysavan.sscore.Logger2
import com.google.android.exoplayer2.upstream.BaseDataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.util.Util
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

class NpkDataSource() :
    BaseDataSource(false) {

    companion object {
        @JvmField
        val LOG = xi.p("NpkDataSource").apply {
            enabled = false
        }
    }

    private var uri: Uri? = null
    /**
     * Bytes still allowed to be read; open sets it and read counts it down, and read returns -1
     * once it reaches zero.
     */
    private var bytesRemaining: Long = 0
    /**
     * True only after open succeeds, so close calls transferEnded only to match an earlier
     * transferStarted.
     */
    private var opened = false
    private var stream: NpkEntityStream? = null
    private var entity: NpkEntity? = null

    /**
     * Npk 파일로부터 데이터를 받아오도록 한다.
     * @see  DataSpec
     * @throws NpkDataSourceException 오류 발생시
     */
    override fun open(dataSpec: DataSpec): Long {
        val offset = dataSpec.position
        uri = dataSpec.uri

        transferInitializing(dataSpec) //열기 시작

        entity = try {
            // This local non-null copy shadows the field; a missing path or a malformed k1..k4
            // value throws a RuntimeException that becomes code 2000 below.
            val uri = uri!!
            val entityName = uri.getQueryParameter("entity")
                ?: throw RuntimeException("entity name is missing.")

            val src = File(uri.path!!)
            // Key parts missing from the query are dropped, so the array holds zero to four values
            // in k1..k4 order.
            val key = arrayOf(
                uri.getQueryParameter("k1")?.toInt(),
                uri.getQueryParameter("k2")?.toInt(),
                uri.getQueryParameter("k3")?.toInt(),
                uri.getQueryParameter("k4")?.toInt(),
            ).filterNotNull().toTypedArray()

            // A null result means the entity was not found and is raised as FileNotFoundException,
            // which is handled by the 2005/2006 branch.
            NpkFileCache.open(src, entityName, key)
                ?: throw FileNotFoundException("npk: ${uri.path}  entity: $entityName not found")
        } catch (e: FileNotFoundException) {
            // The code depends on the cause: 2006 when Util.SDK_INT is at least 21 and the checker sees
            // an access denial, and 2005 otherwise.
            throw if (Util.SDK_INT >= 21 &&
                AccessDeniedChecker.instance.isAccessDenied(e.cause)
            ) {
                NpkDataSourceException(
                    2006,
                    e
                )
            } else {
                NpkDataSourceException(
                    2005,
                    e
                )
            }
        } catch (e: SecurityException) {
            throw NpkDataSourceException(
                2006,
                e
            )
        } catch (e: RuntimeException) {
            throw NpkDataSourceException(
                2000,
                e
            )
        }

        try {
            val entity = entity!!.also {
                stream = NpkEntityStream(it).apply {
                    // Moves the stream to dataSpec.position so that the first read starts at the
                    // requested byte.
                    skip(offset)
                }
            }

            //데이터 정보를 읽는다.
            val entitySize = entity.size
            if (entitySize < 0) {
                throw IOException("getSize() failed")
            }

            //남은 길이 정보를 받아놓는다.
            bytesRemaining = if (dataSpec.length == -1L) {
                // With an unset length the rest of the entity is readable, so size 1000 and
                // position 300 give 700; an explicit length is used unchanged.
                entitySize - offset
            } else {
                dataSpec.length
            }

            Logger2.verbose(LOG, "open. entitySize:$entitySize bytesRemaining:$bytesRemaining")
        } catch (e: IOException) {
            throw NpkDataSourceException(
                2000,
                e
            )
        }

        //남은 길이가 음수인 경우는 말이 안된다.
        if (bytesRemaining < 0) {
            // A position past the end of the entity, such as 1200 in a 1000-byte entity, ends up
            // here before the source is marked opened.
            throw NpkDataSourceException()
        }

        // transferStarted runs only after every check passes; a failed open leaves opened false.
        opened = true
        transferStarted(dataSpec)
        return bytesRemaining
    }

    override fun getUri(): Uri? {
        return uri
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        return try {
            // A zero-length request returns 0 without touching the stream; -1 signals end of input
            // once the allowed bytes are used up.
            if (length == 0) {
                0
            } else if (bytesRemaining == 0L) {
                -1
            } else {
                val bytesRead = try {
                    // The request is capped by bytesRemaining, so asking for 8192 with 500 left
                    // reads at most 500.
                    stream!!.read(buffer, offset, minOf(length.toLong(), bytesRemaining).toInt())
                } catch (e: IOException) {
                    throw NpkDataSourceException(
                        2000,
                        e
                    )
                }

                // Only positive counts are subtracted and reported to transfer listeners.
                if (bytesRead > 0) {
                    bytesRemaining -= bytesRead.toLong()
                    bytesTransferred(bytesRead)
                }
                bytesRead
            }
        } catch (e: Throwable) {
            // Any failure, including the wrapped IOException, is logged and rethrown unchanged.
            LOG.error("read failed. offset:$offset length:$length", null)
            throw e
        }.also { bytesRead ->
            Logger2.verbose(
                LOG,
                "read succ. offset:$offset length:$length read:$bytesRead bytesRemaining:$bytesRemaining"
            )
        }
    }

    override fun close() {
        // The URI is cleared before closing, so getUri returns null even if closing throws.
        uri = null
        try {
            // The stream is closed before the entity it reads from; any failure is wrapped with
            // code 2000 and skips the resets below.
            stream?.close()
            entity?.close()
        } catch (e: Throwable) {
            throw NpkDataSourceException(
                2000,
                e
            )
        }
        entity = null
        stream = null
        if (opened) {
            opened = false
            transferEnded()
        }
    }
}
