/*
 * Reads and writes string values in the SharedPreferences that PATCHER_PREFERENCES supplies
 * lazily, on first use. getString is getAppProperty under another name.
 */
package kr.co.sysavan.sscore

import android.content.SharedPreferences

/** The app's string properties ("sspatcher_app_property" preferences), e.g. "paid_user". */
object AppPropertyStore {
    private val prefs by lazy(ServiceProvider.PATCHER_PREFERENCES)

    private val preferences: SharedPreferences
        get() = prefs as SharedPreferences

    /**
     * Returns defaultValue both when the key is missing and when the stored value is null.
     */
    @JvmStatic
    fun getAppProperty(key: String, defaultValue: String): String =
        preferences.getString(key, defaultValue) ?: defaultValue

    @JvmStatic
    fun getString(key: String, defaultValue: String): String = getAppProperty(key, defaultValue)

    @JvmStatic
    fun put(key: String, value: String) {
        // apply saves to disk in the background: reads see the new value at once, but put returns
        // before the write is on disk.
        preferences.edit().putString(key, value).apply()
    }
}
