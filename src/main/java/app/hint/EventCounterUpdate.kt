package app.hint

import app.eventrecord.EventPopupRecord
import app.patcher2.PatcherEvent
import kr.co.sysavan.sspatcher.db.PatcherDatabase

/**
 * 이벤트 팝업 기록의 카운터를 갱신해서 DB에 저장한다.
 * @param incrementCount true이면 count 증가 및 마지막 시각 갱신. false 이면 기존 값 유지
 * @param incrementDaily true이면 dailyCount 증가. false 이면 기존 값 유지
 */
internal class EventCounterUpdate(
    private val event: PatcherEvent,
    private val incrementCount: Boolean,
    private val incrementDaily: Boolean
) {
    suspend fun run() {
        // DB에서 현재 기록을 읽고, 없으면 새 기록으로 시작
        val dao = PatcherDatabase.instance.eventPopupRecordDao()
        // With no stored record, counting starts from zero.
        val counter = dao.find(event.eventId)
            ?: EventPopupRecord(
                eventId = event.eventId,
                count = 0L,
                dailyCount = 0L,
                lastTimestamp = System.currentTimeMillis()
            )
        val now = System.currentTimeMillis()
        // E.g. count 3 and dailyCount 1, with only incrementCount set, becomes 4 and 1, and
        // lastTimestamp becomes now.
        val newDb = EventPopupRecord(
            eventId = counter.eventId,
            count = counter.count + (if (incrementCount) 1 else 0),
            dailyCount = counter.dailyCount + (if (incrementDaily) 1 else 0),
            lastTimestamp = if (incrementCount) now else counter.lastTimestamp
        )
        // The same call is made whether or not a record was found.
        dao.insert(newDb)
    }
}
