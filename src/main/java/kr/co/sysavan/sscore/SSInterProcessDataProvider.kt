/*
 * Shares key/value pairs and files with other apps through a ContentProvider whose authority is
 * the package name plus ".ssipdp". Each read classifies the URI with matchUri first. query answers
 * the key/value codes with two-column cursors built from SSSharedHelper, and getType and openFile
 * serve the shared-file code. Insert, delete and update change nothing.
 */
package kr.co.sysavan.sscore

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import android.webkit.MimeTypeMap
import androidx.annotation.Keep
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.launch

class SSInterProcessDataProvider {


    /**
     * 다른 앱과 키/값 및 파일을 공유하는 ContentProvider 입니다.
     */
    @Keep
    class SSContentProviderImpl : ContentProvider() {

        /**
         * Host에 대한 Authority를 정의합니다.
         * */
        private val contentAuthority: String
            get() {
                context?.let {
                    return "${it.packageName}.ssipdp"
                }
                return ""
            }


        // 1: 키/값 전체, 2: 단일 키, 3: 공유 파일, 그 외 NO_MATCH
        private fun matchUri(uri: Uri): Int {
            if (contentAuthority == uri.authority) {
                var path = uri.path
                if (!TextUtils.isEmpty(path)) {
                    if (path!![0] == '/') {
                        path = path.substring(1)
                    }
                }
                val relativePath = path!!
                // ss_keyvalue_v1/ is 15 characters, so code 2 needs a non-empty key after it:
                // ss_keyvalue_v1/lang gives 2, while ss_keyvalue_v1/ gives 1.
                if (relativePath.startsWith("ss_keyvalue_v1/") && relativePath.length > 15) {
                    return 2
                }
                if (relativePath.startsWith("ss_keyvalue_v1")) {
                    return 1
                }
                if (relativePath.startsWith("ss_sharedfile_v1")) {
                    return 3
                }
            }
            return UriMatcher.NO_MATCH
        }

        override fun getType(uri: Uri): String? {
            return if (matchUri(uri) == 3) {
                // The extension is the text after the last dot, so a.png gives png and image/png;
                // an unknown or missing extension falls back to application/octet-stream.
                val fileExtension = uri.path?.split(".")?.last()
                var mimeType: String? = null
                if (fileExtension != null) {
                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
                }
                mimeType ?: "application/octet-stream"
            } else null
        }

        override fun onCreate(): Boolean {
            // AppContext is initialized first because delayedInitTask is launched on its appScope;
            // onCreate returns without waiting for that task.
            AppContext.init(context!!)
            AppContext.appScope.launch { delayedInitTask() }
            return true
        }

        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
            return when (matchUri(uri)) {
                1 -> {
                    // Code 1 returns one row per entry of SSSharedHelper.sharedValue, as key then
                    // value.
                    MatrixCursor(SSSharedHelper.columnNames).also {
                        for ((key, value) in SSSharedHelper.sharedValue) {
                            it.addRow(arrayOf(key, value))
                        }
                    }
                }
                2 -> {
                    uri.lastPathSegment?.let { pathSegment ->
                        MatrixCursor(SSSharedHelper.columnNames).also {
                            // Code 2 uses the last path segment as the key; a missing key gives an
                            // empty cursor rather than null.
                            val value = SSSharedHelper.getPrefValue(pathSegment, null)
                            if (value != null) {
                                it.addRow(arrayOf(pathSegment, value))
                            }
                        }
                    }
                }
                else -> null
            }
        }

        override fun insert(uri: Uri, values: ContentValues?): Uri? {
            // Insert returns null, and delete and update report zero rows, so nothing is written
            // through this provider.
            return null
        }

        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
            return 0
        }

        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
            return 0
        }

        @Throws(FileNotFoundException::class)
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
            if (matchUri(uri) == 3) {
                if (uri.path!!.length < "/ss_sharedfile_v1/".length) throw FileNotFoundException(uri.toString())
                // Everything after the 18-character /ss_sharedfile_v1/ prefix is taken as an
                // absolute path, e.g. /ss_sharedfile_v1/data/x.txt becomes /data/x.txt.
                val rawPath = uri.path!!.substring("/ss_sharedfile_v1/".length)
                val path = if (!rawPath.startsWith("/")) {
                    "/$rawPath"
                } else {
                    rawPath
                }
                // Only files under the app's main directory are shared; a path that leads
                // anywhere else (its databases, its preferences, "..") is refused.
                val file = File(path).canonicalFile
                // Kotlin's File.startsWith compares whole path components, so a sibling directory
                // whose name merely begins with the main directory's name does not match.
                if (!file.startsWith(IoUtils.getMainDirectory().canonicalFile)) throw FileNotFoundException(uri.toString())
                // Opened read-only whatever mode was requested.
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            }
            // Other URIs fall through to ContentProvider.openFile, which throws
            // FileNotFoundException.
            return super.openFile(uri, mode)
        }
    }

}
