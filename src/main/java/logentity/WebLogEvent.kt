package logentity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One stored web-log event: its JSON text, in insertion order (id). */
@Entity
data class WebLogEvent(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val json: String,
)
