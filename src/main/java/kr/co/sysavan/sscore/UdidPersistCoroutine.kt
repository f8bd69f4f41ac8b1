/*
 * Under UdidHelper's mutex, this fills an empty or absent SSUDID.ssudid preference. It uses
 * UdidHelper.cachedUdid, or else the text of the legacy sspatcheruid file.
 */
package kr.co.sysavan.sscore

import java.io.File
import kotlinx.coroutines.sync.withLock

internal suspend fun udidPersistCoroutine() {
    UdidHelper.mutex.withLock {
        val existingUdid = SSSharedHelper.getPrefValue("SSUDID.ssudid", null)

        if ( existingUdid == null || existingUdid.isEmpty() ) {
            var udidLegacy = UdidHelper.cachedUdid
            if (udidLegacy.isEmpty()) {
                val udidDirPath = File(AppContext.sharedApplication.filesDir,
                    "sysavan/.common"
                )
                val udidFile = File(udidDirPath,
                    "sspatcheruid"
                )
                // A missing or unreadable file yields an empty string, so nothing gets stored.
                udidLegacy = runCatching { udidFile.readText() }.getOrNull() ?: ""
            }
            if ( udidLegacy.isNotEmpty() )   SSSharedHelper.putPrefValue("SSUDID.ssudid", udidLegacy)
        }
    }
}
