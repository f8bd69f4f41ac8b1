/*
 * Waits reconnectDelayMs, then, only if the process is at least STARTED, doubles the delay up to
 * 32000 (20000 gives 32000) and calls connect.
 */
package billing

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.delay
import kotlin.math.min
import kr.co.sysavan.pinkfongid.membership_google.BillingClientLifecycle

internal suspend fun BillingClientLifecycle.reconnectWithBackoff() {
    delay(reconnectDelayMs)
    if (ProcessLifecycleOwner.get().lifecycle.currentState >= Lifecycle.State.STARTED) {
        reconnectDelayMs = min(32000L, reconnectDelayMs * 2)
        connect()
    }
}
