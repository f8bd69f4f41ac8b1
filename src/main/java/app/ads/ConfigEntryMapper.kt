package app.ads

import kr.co.sysavan.mothergoose.GameActivity

/** One remote config key as the game reads it: "key=value", the value the config now holds. */
class ConfigEntryMapper(private val activity: GameActivity) : (Map.Entry<String, Any>) -> CharSequence {
    override fun invoke(entry: Map.Entry<String, Any>): CharSequence {
        val key = entry.key
        return "$key=${activity.settings.getString(key)}"
    }
}
