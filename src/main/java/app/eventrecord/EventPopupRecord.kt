package app.eventrecord

import androidx.room.Entity
import androidx.room.PrimaryKey

/** How often an event popup was shown (count, lastTimestamp) and confirmed (dailyCount). */
@Entity
data class EventPopupRecord(
    @PrimaryKey val eventId: String,
    val count: Long,
    val dailyCount: Long,
    val lastTimestamp: Long,
)
