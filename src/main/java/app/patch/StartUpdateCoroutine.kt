/*
 * Returns the Boolean that showConnectionFailed gives for the host activity.
 */
package app.patch

internal suspend fun startUpdateCoroutine(state: AdHost): Boolean {
    return PatchManager.showConnectionFailed(state.activity)
}
