/*
 * Suspends until a popup session yields a result, resuming with the value PopupResultHandler
 * passes back, or with null when the popup was not shown. A linked event clears the stored
 * linked-popup properties once shown, and any other event has its display count raised on the
 * session scope.
 */
package app.hint

import app.patch.PatchManager
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kr.co.sysavan.sscore.AppPropertyStore

/**
 * 팝업을 화면에 보여주고 사용자 입력을 받도록 한다.
 */
internal class HintShowCoroutine(
    private val presenter: PopupSession,
    private val force: Boolean
) {
    suspend fun run(): Any? = suspendCancellableCoroutine { cont ->
        val event = presenter.event
        var success = false
        try {
            val shown = presenter.popup.show(
                event,
                PopupResultHandler(presenter, force) { result ->
                    cont.resume(result)
                }
            )
            if (shown) {
                if (event.isLinkedEvent) {
                    AppPropertyStore.put("sspatcher_linked_popup_event_id_prefix", "")
                    AppPropertyStore.put("sspatcher_linked_popup_expired_time", 0L.toString())
                } else {
                    // 팝업이 화면에 표시됐으면 이벤트 카운터 갱신
                    presenter.scope.launch { EventCounterUpdate(event, true, false).run() }
                }
            }
            success = shown
        } catch (t: Throwable) {
            PatchManager.logger.error("", t)
        }
        // Resuming here keeps the caller from waiting for a result from a popup that never reached
        // the screen.
        if (!success) {
            cont.resume(null)
        }
        // Cancelling the waiting coroutine dismisses the popup, and errors from dismissal are only
        // logged.
        cont.invokeOnCancellation {
            try {
                presenter.popup.dismiss()
            } catch (t: Throwable) {
                PatchManager.logger.error("", t)
            }
        }
    }
}
