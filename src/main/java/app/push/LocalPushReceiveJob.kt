/*
 * Turns a local-push broadcast into a shown notification: the intent action is parsed as an
 * integer key, and the stored item for that key is loaded, shown and then deleted. Any failure
 * along the way is logged and swallowed, and the receiver's pending result is finished in every
 * case.
 */
package app.push

import android.content.BroadcastReceiver
import android.content.Intent
import android.os.Bundle
import app.core.AppServices
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LocalPushReceiveJob(
    private val intent: Intent?,
    private val pendingResult: BroadcastReceiver.PendingResult
) {
    suspend operator fun invoke() {
        try {
            val localPushAction = intent?.action ?: throw Exception("intent.action is null")
            // A non-numeric action throws here and is caught below, so nothing is shown for it.
            val key = localPushAction.toInt()

            val item =
                AppServices.loadLocalPush(key) ?: throw Exception("onReceive item = null")

            AppServices.localPushLogger().debug("onReceive ${item.toJson()}")

            val ext = AppServices.toPushExtInfo(item)
            val extras = Bundle()
            extras.putString("localpushinfo", item.toJson().toString())
            PushNotifier.showNotification(ext, item.notiId, extras)

            // Deletion comes after showing, so an item whose notification fails to show stays
            // stored.
            AppServices.removeLocalPush(key)
        } catch (t: Exception) {
            AppServices.localPushLogger().error("", t)
        }

        // Finishes the broadcast on the main thread.
        withContext(Dispatchers.Main) {
            ReceiverFinishCoroutine(pendingResult, null).invokeSuspend(Unit)
        }
    }
}
