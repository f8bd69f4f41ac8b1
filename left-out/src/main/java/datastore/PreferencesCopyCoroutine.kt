/*
 * Copies the preferences into an uncommitted mutable copy, then runs the transform on it.
 */
package datastore

suspend fun Preferences.copy(transform: suspend MutablePreferencesCopy.() -> Unit) =
    MutablePreferencesCopy(asMap().toMutableMap(), committed = false).apply { transform() }
