/*
 * Runs the transform, then marks its result as committed; the result must be a
 * MutablePreferencesCopy or the cast throws.
 */
package datastore

suspend fun Preferences.transform(transform: suspend (Preferences) -> Preferences): Preferences =
    transform(
        this@transform
    ).also {
        (it as MutablePreferencesCopy).committed.set(true)
    }
