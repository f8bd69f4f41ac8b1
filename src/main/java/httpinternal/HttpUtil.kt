package httpinternal

import okhttp3.internal.closeQuietly
import okhttp3.internal.readBomAsCharset
import okio.BufferedSource
import java.io.Closeable
import java.nio.charset.Charset

/** OkHttp's internal body helpers (okhttp3.internal.Util) under the name PidAuthManager uses. */
object HttpUtil {
    @JvmField val UTF_8: Charset = Charsets.UTF_8

    /** Util.readBomAsCharset */
    @JvmStatic fun bomAwareCharset(source: BufferedSource, default: Charset): Charset = source.readBomAsCharset(default)

    /** Util.closeQuietly */
    @JvmStatic fun closeQuietly(closeable: Closeable) = closeable.closeQuietly()
}
