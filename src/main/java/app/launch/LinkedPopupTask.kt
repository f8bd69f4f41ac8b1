/*
 * Picks one patcher event to show as a launch popup. It prefers an event whose ID starts with a
 * stored linked-popup prefix that has not yet expired. Otherwise it takes the first event that
 * passes shouldDisplay. The event's dialog type selects an alert or tooltip controller, and the
 * popup runs on the main dispatcher. onLinkedPopupShown is then queued on the GL queue, whether or
 * not a popup was shown.
 */
package app.launch

import app.hint.AlertPopup
import app.hint.HintShowCoroutine
import app.hint.PopupController
import app.hint.PopupSession
import app.hint.TooltipOverlay
import app.patch.PatchManager
import app.patcher2.EventDialogType
import app.patcher2.PatcherEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.sysavan.sscore.AppPropertyStore
import kr.co.sysavan.ssgamelib.SharedGLQueue
import org.cocos2dx.lib.Cocos2dxActivity

/** 연동 팝업 작업 */
suspend fun linkedPopupTask(context: Cocos2dxActivity) {
    val eventList = PatchManager.versionConfig?.eventList as List<PatcherEvent>?
    val currentTimeMillis = System.currentTimeMillis()

    // 저장된 연동 팝업 이벤트 ID 접두사가 만료 전이면 해당 이벤트를 우선 확인하고, 만료되었으면 저장값을 지운다.
    val evt: PatcherEvent? = if (eventList != null) {
        val prefix = AppPropertyStore.getString("sspatcher_linked_popup_event_id_prefix", "")
        // Expiry is a millisecond timestamp stored as a string; if it is absent, "0" makes a
        // stored prefix count as expired.
        val expiredTime = AppPropertyStore.getString("sspatcher_linked_popup_expired_time", "0").toLong()
        var linkedEvent: PatcherEvent? = null
        if (prefix.isNotEmpty()) {
            if (System.currentTimeMillis() <= expiredTime) {
                // Rebuilds the first matching event with all of its fields copied and the final
                // flag set to true.
                linkedEvent = eventList.find { it.eventId.startsWith(prefix) }?.let { PatcherEvent(it.eventId, it.startDate, it.endDate, it.url, it.exposeValue, it.urlInApp, it.exposeType, it.dialog, it.conditionCheckScheme, it.conditionCheckSchemeInstalled, it.conditionPaid, it.conditionRunInstalledApp, true) }
            } else {
                AppPropertyStore.put("sspatcher_linked_popup_event_id_prefix", "")
                AppPropertyStore.put("sspatcher_linked_popup_expired_time", 0L.toString())
            }
        }
        if (linkedEvent != null && linkedEvent.shouldDisplay(false, currentTimeMillis)) {
            linkedEvent
        } else {
            eventList.find { it.shouldDisplay(false, currentTimeMillis) }
        }
    } else null

    if (evt != null) {
        // Dialog types are 1-based: type 1 selects the first EventDialogType entry and type 2 the
        // second.
        val popupController: PopupController = when (EventDialogType.entries[evt.dialog.type - 1]) {
            EventDialogType.ALERT -> AlertPopup(context)
            EventDialogType.TOOLTIP -> TooltipOverlay(context, null)
        }

        val session = PopupSession(evt, popupController)
        withContext(Dispatchers.Main) {
            app.hint.HintShowCoroutine(session, true).run()
        }
    }

    SharedGLQueue.INSTANCE.enqueue(onLinkedPopupShown)
}
