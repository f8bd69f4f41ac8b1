package app.patch

private suspend fun startUpdateCoroutine(state: AdHost) {
    // This only shows the connection-failed notice for the given activity.
    patcher.showConnectionFailed(state.activity)
}
