package app.util

import android.os.Build
import java.util.Locale

abstract class AppUtils {

    companion object {
        @JvmStatic
        fun getCountryCode(): String {
            val country = Locale.getDefault().country
            // Locale.ROOT is used so the device locale cannot alter the case mapping.
            return country.uppercase(Locale.ROOT)
        }

        @JvmStatic
        fun getLanguageCode(): String {
            val language = Locale.getDefault().language

            // Locale.ROOT keeps case mapping independent of the device locale. A Turkish default
            // would otherwise change the letter i.
            var lowerCase = language.lowercase(Locale.ROOT)
            // Java's Locale reports Hebrew and Indonesian under the legacy codes "iw" and "in", so
            // they are mapped to "he" and "id".
            if ("iw" == lowerCase) {
                lowerCase = "he"
            } else if ("in" == lowerCase) {
                lowerCase = "id"
            }
            return lowerCase
        }

        @JvmStatic
        fun getLocaleTag(): String {
            val languageCode = getLanguageCode()
            // Locale.getScript exists only from API 21, and below that no script is known.
            val script = if (Build.VERSION.SDK_INT >= 21) {
                Locale.getDefault().script
            } else {
                ""
            }
            var suffix = if ("Hans" == script || "Hant" == script) "-$script" else ""
            // A Chinese locale with no explicit script gets one from the country: TW, HK and MO
            // give Hant, and every other country gives Hans. For example, zh in TW gives
            // "zh-Hant", while "en" stays "en".
            if ("zh" == languageCode && suffix.length == 0) {
                suffix = when (getCountryCode()) {
                    "CN" -> "-Hans"
                    "SG" -> "-Hans"
                    "TW" -> "-Hant"
                    "HK" -> "-Hant"
                    "MO" -> "-Hant"
                    else -> "-Hans"
                }
            }
            if (!suffix.isEmpty()) {
                return languageCode + suffix
            }
            return languageCode
        }

    }
}
