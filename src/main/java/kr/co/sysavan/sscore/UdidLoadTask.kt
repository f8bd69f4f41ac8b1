/*
 * Loads the device UDID from a file in internal storage, or gets a new one from UdidHelper and
 * writes it there when the stored text fails validation. The chosen value is cached in UdidHelper,
 * saved through SSSharedHelper, logged and returned.
 */
package kr.co.sysavan.sscore

import java.io.File
import kotlinx.coroutines.CoroutineScope

class UdidLoadTask : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String {
        val internalDir = File(AppContext.getContext().filesDir, "sysavan/.common")
        val internalUdidFile = File(internalDir, "sspatcheruid")
        // A missing or unreadable file gives an empty string, which goes through the same validity
        // check.
        val internalUdidHack = runCatching { internalUdidFile.readText() }.getOrNull() ?: ""

        if (UdidHelper.isValidUdid(internalUdidHack)) {
            UdidHelper.cachedUdid = internalUdidHack
        } else {
            UdidHelper.cachedUdid = UdidHelper.getUdid()
            internalDir.mkdirs()
            // A failed write is only logged; the new UDID is still cached and returned, so the
            // next run takes this branch again.
            if (runCatching { internalUdidFile.writeText(UdidHelper.cachedUdid) }.isFailure) {
                UdidHelper.getLogger().error(
                    "It's failed to write UDID in internal storage",
                    null
                )
            }
        }

        SSSharedHelper.putPrefValue(
            "SSUDID.ssudid",
            UdidHelper.cachedUdid
        )

        UdidHelper.getLogger().info(
            "UDID : " + UdidHelper.cachedUdid + " " + internalUdidHack
        )

        return UdidHelper.cachedUdid
    }
}
