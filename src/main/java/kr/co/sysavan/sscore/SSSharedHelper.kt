/*
 * Finds other installed packages that handle an intent action and pass a signing-certificate
 * check, then reads from their content providers at the package name plus ".ssipdp". It also keeps
 * string key/value pairs in a SharedPreferences instance. findSignedPackages supplies the package
 * names that queryProvider is called with, for example by keyValueFlowQuery. The logger and the
 * preferences come from lazies that resolve on first access, and the preference accessors
 * synchronize on this object.
 */
package kr.co.sysavan.sscore

import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.Signature
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import androidx.core.content.pm.PackageInfoCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

object SSSharedHelper {
    val loggerLazy = lazy(ServiceProvider.LIFECYCLE_OBSERVER)
    val columnNames = arrayOf("k", "v")
    val prefsForValue = lazy(ServiceProvider.IP_DATA_PREFERENCES)
    /**
     * Uppercase, colon-separated hex MD5 digests of signing certificates; hasAllowedSignature
     * builds each digest in exactly this form before looking it up.
     */
    val allowedSignatures = setOf(
        "BD:6F:05:2B:92:93:B4:A6:9B:CA:60:52:C6:FE:28:B8",
        "A4:F6:2D:07:59:F2:D8:F0:CE:8E:65:83:49:30:9E:75",
        "2F:19:DE:2A:41:EE:19:A8:21:CB:CA:6E:40:7E:F4:E3",
        "54:2F:DE:0E:E2:DE:42:84:FB:18:7D:10:1E:34:EF:D5",
        "81:AE:6B:46:CF:5E:97:E0:9A:35:B9:F8:6A:06:6C:B3",
        "6D:36:FC:04:4B:9F:D3:0D:48:16:65:1F:7B:DD:C0:A8",
        "EA:53:0E:2F:58:09:78:05:78:CC:BC:E4:AF:A1:34:24",
        "7C:73:73:3B:1E:7F:A4:10:F9:D8:EE:C2:2A:C9:DC:FD",
        "CF:66:FB:C7:34:EC:40:95:E3:B9:9E:3B:B9:08:4C:8D",
        "82:1D:E9:E9:2E:56:29:13:61:C7:28:BA:1F:9D:5B:2B",
        "19:F8:12:95:DE:1F:BC:2E:05:6A:12:83:AE:CC:BF:6D",
        "0B:D6:BB:38:ED:59:8A:95:0B:CC:8C:AC:03:33:65:57"
    )

    @JvmStatic
    fun getLogger() = loggerLazy.value as Logger2

    @JvmStatic
    fun findSignedPackages(action: String): LinkedHashSet<String> {
        // Insertion-ordered, so a package found both as an activity and as a provider is kept
        // once, with activity matches first.
        val foundPackageNames = linkedSetOf<String>()
        val pkgMgr = AppContext.sharedApplication.packageManager
        val queryIntent = Intent(action)
        val providerPackageNames = pkgMgr.queryIntentContentProviders(queryIntent, 0).map { resolvedInfo ->
            resolvedInfo.providerInfo.packageName
        }
        val activityPackageNames = pkgMgr.queryIntentActivities(queryIntent, 0).map { resolvedInfo ->
            resolvedInfo.activityInfo.packageName
        }
        val useCheckSignature = true
        getLogger().info("Use check signature : $useCheckSignature")
        val myPackageName = AppContext.sharedApplication.packageName
        val targetPackageNames = activityPackageNames + providerPackageNames
        // This app's own package is skipped even when it handles the action.
        targetPackageNames.filter { it != myPackageName }.forEach {
            // Accept a package signed with the same single key as this app, or with an allowed key
            val isVerified = try {
                val targetSignature = getPackageSignatures(it)
                val appctxPackageName = AppContext.sharedApplication.packageName
                val fromSignature = getPackageSignatures(appctxPackageName)
                // A target with exactly one certificate equal to this app's first one passes at
                // once; a target with several certificates, a different one, or none falls back to
                // the allowed digest list.
                if (targetSignature.size == 1 &&
                    targetSignature[0] == fromSignature[0]
                ) {
                    true
                }
                else {
                    targetSignature.hasAllowedSignature()
                }
            } catch (e: Exception) {
                getLogger().error("", e)
                false
            }
            if (isVerified) {
                foundPackageNames += it
            }
        }
        return foundPackageNames
    }

    fun getPackageSignatures(pkgName: String): Array<Signature> {
        // Any failure, such as an unknown package name, gives an empty array instead of throwing.
        return kotlin.runCatching {
            val packageManager = AppContext.sharedApplication.packageManager
            PackageInfoCompat.getSignatures(packageManager, pkgName).toTypedArray()
        }.getOrDefault(emptyArray())
    }

    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun Array<Signature>.hasAllowedSignature(): Boolean {
        // True as soon as any certificate's digest is in the set, and false for an empty array;
        // each byte becomes two uppercase hex digits, so bytes 10 and 255 give "0A:FF".
        return any {
            val md = MessageDigest.getInstance("MD5")
            md.update(it.toByteArray())
            val hash = md.digest()
            allowedSignatures.contains(
                hash.joinToString(":") { e: Byte -> "%02X".format(e) }.uppercase(Locale.ROOT)
            )
        }
    }

    fun queryProvider(
        pkgName: String,
        path: String?,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? {
        val uri = StringBuilder("content://")
            .append(pkgName + ".ssipdp")
            .append(if (!TextUtils.isEmpty(path)) "/$path" else "")
            .toString()
        val context = AppContext.sharedApplication
        // The returned cursor may be null, and the caller must close it.
        return context.contentResolver.query(Uri.parse(uri),
            projection, selection, selectionArgs, sortOrder)
    }

    @JvmStatic
    fun queryActionProvider(packageName: String, path: String?) =
        queryProvider(packageName, path, null, null, null, null)

    @Synchronized
    fun getPrefValue(key: String, default: String?): String? {
        // A missing key or a stored null gives default.
        return (prefsForValue.value as SharedPreferences).getString(key, default) ?: default
    }

    /** Every shared key/value (the provider's ss_keyvalue_v1). */
    val sharedValue: Map<String, String>
        /**
         * Each stored value is turned into a string with toString, whatever type it was saved as.
         */
        @Synchronized get() = (prefsForValue.value as SharedPreferences).all
            .mapValues { it.value.toString() }

    /** The UDID that another of the maker's apps shares, or "" (UdidLoader). */
    @Suppress("UNCHECKED_CAST")
    suspend fun loadUdidFromOtherApps(): String =
        coroutineScope(UdidLoader(null) as suspend CoroutineScope.() -> String)

    /** Whether one of the maker's apps shares TESTMODE.testmode = true (TestModeQuery). */
    @Suppress("UNCHECKED_CAST")
    suspend fun isTestMode(): Boolean =
        withContext(Dispatchers.IO, TestModeQuery(null) as suspend CoroutineScope.() -> Boolean)

    @Synchronized
    fun putPrefValue(key: String, value: String) {
        val editor = (prefsForValue.value as SharedPreferences).edit()
        editor.putString(key, value)
        // apply writes to disk in the background, but reads through prefsForValue see the new
        // value at once.
        editor.apply()
    }
}
