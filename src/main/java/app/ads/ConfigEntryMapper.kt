package app.ads

import kr.co.sysavan.mothergoose.GameActivity

/**
 * One remote config key as "key=value", the value the config now holds. Kind 0 takes the key (the
 * test-mode dialog's keys), the others a map entry (the game's params).
 */
class ConfigEntryMapper(private val activity: GameActivity, private val kind: Int = 1) : (Any?) -> CharSequence {
    override fun invoke(item: Any?): CharSequence {
        val key = if (kind == 0) item as String else (item as Map.Entry<*, *>).key as String
        return "$key=${activity.settings.getString(key)}"
    }
}
