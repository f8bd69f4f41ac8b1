package qc

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A downloaded patch file as the database keeps it: its absolute path, size and MD5 hex. */
@Entity(tableName = "DownloadedFile")
data class PatchRecord(
    @PrimaryKey val path: String,
    val size: Long,
    val hash: String,
)
