/*
 * Reconciles the local key-value store with copies held by trusted peer providers by comparing
 * their UPDATE_TIME stamps. It polls peers in random order and keeps the newest answer. It then
 * either pushes local data to every peer or saves the remote copy locally, and finally signs out
 * locally.
 */
package app.auth

import android.content.ContentValues
import android.net.Uri
import kr.co.sysavan.sscore.AppContext as SSShared

suspend fun pidKeyValueSync() {
    val values = PidHelper.readAllPrefs()
    var latest: ContentValues? = null
    // Starts at -1, so even an answer without UPDATE_TIME, which is read as 0, becomes latest.
    var count = -1L
    // The order is randomized, so which peers answer can differ between runs.
    PidHelper.findPidPackages().toMutableList().also { packages ->
        packages.shuffle()
        // stop once up to three providers have answered
        val limit = minOf(packages.size, 3)
        // Counts only queries that returned a cursor, so a null cursor or a thrown error makes the
        // loop try more packages. For example, with five packages where the second returns null,
        // the loop stops after the fourth.
        var queried = 0
        for (pkg in packages) {
            runCatching {
                SSShared.appctx.contentResolver.query(
                    Uri.parse("content://${PidHelper.providerAuthority(pkg)}/keyvalue_v1"),
                    null,
                    null,
                    null,
                    null
                )?.also { queried++ }?.use { cursor ->
                    PidHelper.cursorToValues(cursor).also { kv ->
                        (kv.getAsLong(PidHelper.UPDATE_TIME)?:0L).also {
                            // The comparison is strict, so on a tie the first answer seen is kept.
                            if (it > count) {
                                latest = kv
                                count = it
                            }
                        }
                    }
                }
            }.exceptionOrNull()?.let { PidHelper.logger.error("", it) }
            if (queried >= limit) {
                break
            }
        }
    }
    // With no answers, remote is empty and its time is 0, so local data is pushed whenever its own
    // stamp is positive.
    val remote = latest?:ContentValues()
    // the newer side wins: local data is pushed to every provider, remote data is stored locally
    (values.getAsLong(PidHelper.UPDATE_TIME)?:0L).also { localTime ->
        (remote.getAsLong(PidHelper.UPDATE_TIME)?:0L).also { remoteTime ->
            when {
                localTime > remoteTime  -> {
                    // Lists packages afresh and inserts into every one, not only those queried;
                    // one failure is logged and the rest still proceed.
                    PidHelper.findPidPackages().forEach { pkg ->
                        try {
                            SSShared.appctx.contentResolver.insert(
                                Uri.parse("content://${PidHelper.providerAuthority(pkg)}/keyvalue_v1"),
                                values
                            )
                        } catch (e: Throwable) {
                            PidHelper.logger.error("", e)
                        }
                    }
                }
                // Passing false keeps the stamp carried in remote instead of stamping now, so the
                // next sync sees equal times and changes nothing.
                localTime < remoteTime -> { PidHelper.writePrefs(remote, false) }
            }
        }
    }
    // Runs after either branch, even when nothing was changed.
    PidAuthManager.signOutLocal()
}
