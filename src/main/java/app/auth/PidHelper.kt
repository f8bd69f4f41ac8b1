/*
 * Keeps a small key-value store in private SharedPreferences and finds other installed packages
 * that share it through content providers. findPidPackages lists packages that answer a fixed
 * intent and keeps those that isTrustedPackage accepts. isTrustedPackage compares signing
 * certificates with this app's own and with an allow-list of digests. readAllPrefs, writePrefs and
 * cursorToValues move entries between preferences, provider cursors and ContentValues. writePrefs
 * can stamp UPDATE_TIME so that callers can tell which copy is newer, and the methods that touch
 * the preferences are synchronized on this object.
 */
package app.auth

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.Signature
import android.database.Cursor
import android.database.Cursor.FIELD_TYPE_BLOB
import android.database.Cursor.FIELD_TYPE_FLOAT
import android.database.Cursor.FIELD_TYPE_INTEGER
import androidx.annotation.WorkerThread
import androidx.core.content.pm.PackageInfoCompat
import kr.co.sysavan.sscore.Logger2
import kr.co.sysavan.sscore.AppContext as SSShared
import kr.co.sysavan.sscore.SSSharedHelper
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object PidHelper {

    /**
     * Key for the time in milliseconds that writePrefs stamps; readers treat a missing value as 0.
     */
    const val UPDATE_TIME = "__UPDATE_TIME__"

    /**
     * Created on first use; every error caught in this object is logged here with an empty
     * message.
     */
    @JvmStatic
    val logger: Logger2 by lazy { Logger2("pidassp") }
    @JvmField
    val columnNames = arrayOf("k", "v")
    /**
     * Allow-list that hasTrustedSignature matches digests against, read once when this object is
     * first initialized.
     */
    private val trustedDigests = SSSharedHelper.allowedSignatures
    /**
     * Opened on first use, so SharedPreferences is untouched until a read or a write.
     */
    private val prefsLazy: Lazy<SharedPreferences> = lazy {
        SSShared.appctx.getSharedPreferences("pidassp", Context.MODE_PRIVATE)
    }

    /**
     * Reads every remaining row, taking column 0 as the key and column 1 as the value typed by its
     * storage class; a later row with the same key overwrites an earlier one. The cursor is left
     * open for the caller to close.
     */
    @JvmStatic
    fun cursorToValues(cursor: Cursor) = ContentValues().also {
        while (cursor.moveToNext()) {
            val key = cursor.getString(0)
            when (val type = cursor.getType(1)) {
                FIELD_TYPE_INTEGER -> it.put(key, cursor.getLong(1))
                FIELD_TYPE_FLOAT -> it.put(key, cursor.getFloat(1))
                FIELD_TYPE_BLOB -> it.put(key, cursor.getBlob(1))
                else -> it.put(key, cursor.getString(1))
            }
        }
    }

    /**
     * Copies each stored entry into a new ContentValues, widening Int to Long and narrowing Double
     * to Float. An entry of any other type, such as a Boolean or a string set, is logged and
     * skipped without stopping the rest; if reading the map fails, the values copied so far are
     * returned.
     */
    @Synchronized
    @JvmStatic
    fun readAllPrefs(): ContentValues {
        return ContentValues().also {
            try {
                prefsLazy.value.all.forEach { (key, value) ->
                    try {
                        when (value) {
                            is String  -> it.put(key, value)
                            is Int     -> it.put(key, value.toLong())
                            is Long    -> it.put(key, value)
                            is Float   -> it.put(key, value)
                            is Double  -> it.put(key, value.toFloat())
                            else       -> throw IllegalStateException()
                        }
                    } catch (e: Throwable) {
                        logger.error("", e)
                    }
                }
            } catch (e: Throwable) {
                logger.error("", e)
            }
        }
    }

    /**
     * Activity packages come before provider packages, and the set drops duplicates while keeping
     * first order. This app's own package is removed, and the result is empty when no trusted
     * package matches.
     */
    @WorkerThread
    @JvmStatic
    fun findPidPackages() = LinkedHashSet<String>().also { set ->
        with(SSShared.appctx) {
            Intent("kr.co.sysavan.action.PIDASSP").let { intent ->
                val providers = packageManager.queryIntentContentProviders(intent, 0)
                    .map { it.providerInfo.packageName }
                packageManager.queryIntentActivities(intent, 0)
                    .map { it.activityInfo.packageName } + providers
            }.filter { it != packageName }.forEach {
                if (isTrustedPackage(it)) {
                    set += it
                }
            }
        }
    }

    /**
     * Stages every entry in one editor and commits with apply(). A value of another type, such as
     * a byte array from a blob column, throws before apply(), so none of the entries are saved.
     * The stamp is put last, so with keepUpdateTime it overrides any UPDATE_TIME in kv.
     */
    @WorkerThread
    @Synchronized
    @JvmStatic
    fun writePrefs(kv: ContentValues, keepUpdateTime: Boolean): Unit =
        with(prefsLazy.value.edit()) {
            kv.keySet().forEach { key ->
                when (val value = kv[key]) {
                    is String -> putString(key, value)
                    is Int -> putLong(key, value.toLong())
                    is Long -> putLong(key, value)
                    is Float -> putFloat(key, value)
                    is Double -> putFloat(key, value.toFloat())
                    else -> throw IllegalStateException()
                }
            }
            if (keepUpdateTime) {
                putLong(UPDATE_TIME, System.currentTimeMillis())
            }
            apply()
        }

    /**
     * Any failure of the lookup gives an empty array, for which hasTrustedSignature returns false.
     */
    @WorkerThread
    fun getSignatures(packageName: String): Array<Signature> {
        return try {
            PackageInfoCompat.getSignatures(SSShared.appctx.packageManager, packageName).toTypedArray()
        } catch (e: Throwable) {
            arrayOf()
        }
    }

    /**
     * An empty array gives false, because any() finds no match.
     */
    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun hasTrustedSignature(signatures: Array<Signature>): Boolean {
        return signatures.any {
            // Digest of each signature as uppercase hex joined by colons, e.g. bytes 0x0a 0xff
            // give "0A:FF", the allow-list's form. One match is enough.
            MessageDigest.getInstance("MD5").run {
                update(it.toByteArray())
                digest().joinToString(":") { byte -> "%02x".format(byte) }.uppercase()
            } in trustedDigests
        }
    }

    /**
     * Checks three cases in order. A package signed by exactly one certificate equal to this app's
     * first is trusted outright. Otherwise, if this app carries no allow-listed signature, nothing
     * is trusted. Otherwise, trust depends on whether any of the package's signatures is
     * allow-listed. If this app's own signatures can't be read, the result is false either way,
     * and any exception is logged and gives false.
     */
    @WorkerThread
    @JvmStatic
    fun isTrustedPackage(packageName: String): Boolean {
        return try {
            val signatures = getSignatures(packageName)
            val signatures2 = getSignatures(SSShared.appctx.packageName)
            when {
                signatures.size == 1  && signatures[0] == signatures2[0] -> true
                !hasTrustedSignature(signatures2)                        -> false
                else -> hasTrustedSignature(signatures)
            }
        } catch (e: Exception) {
            logger.error("", e)
            false
        }
    }

    /**
     * For example, "com.example.app" gives "com.example.app.pidassp", which PidKeyValueSync puts
     * into content URIs.
     */
    @WorkerThread
    @JvmStatic
    fun providerAuthority(packageName: String) = "$packageName.pidassp"

    /**
     * Rereads the whole store on each call and returns default when the key is absent or its entry
     * was skipped.
     */
    @WorkerThread
    @Synchronized
    @JvmStatic
    fun getPrefValue(default: Any, key: String) = readAllPrefs()[key]?:default
}
