package kr.co.sysavan.sscore

import android.content.ContentValues
import android.net.Uri
import androidx.startup.InitializationProvider
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UdidProviderTest {
    private val uri = Uri.parse("content://kr.co.sysavan.mothergoose.ssipdp/ss_keyvalue_v1/SSUDID.ssudid")

    private fun start(): File {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        Robolectric.setupContentProvider(
            SSInterProcessDataProvider.SSContentProviderImpl::class.java, "kr.co.sysavan.mothergoose.ssipdp")
        val file = File(RuntimeEnvironment.getApplication().filesDir, "sysavan/.common/sspatcheruid")
        val end = System.currentTimeMillis() + 5000
        while ((!file.exists() || SSSharedHelper.getPrefValue("SSUDID.ssudid", null) == null) && System.currentTimeMillis() < end) Thread.sleep(10)
        return file
    }

    @Test
    fun deviceIdIsMadeOnceKeptAndReadBack() {
        val file = start()
        val udid = runBlocking { UdidHelper.getUdid() }
        assertTrue(UdidHelper.isValidUdid(udid))
        assertEquals(udid, file.readText())

        // The next start reads it back from storage instead of making a new one.
        UdidHelper.cachedUdid = ""
        assertEquals(udid, runBlocking { UdidLoadTask().invoke(this) })
    }

    @Test
    fun providerAnswersQueryAndRefusesInsert() {
        start()
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        val udid = SSSharedHelper.getPrefValue("SSUDID.ssudid", null)
        resolver.query(uri, null, null, null, null)!!.use {
            assertTrue(it.moveToNext())
            assertEquals("SSUDID.ssudid", it.getString(0))
            assertEquals(udid, it.getString(1))
        }
        // Other apps may read but not write.
        assertNull(resolver.insert(uri, ContentValues().apply { put("SSUDID.ssudid", "other-app-id") }))
        assertEquals(udid, SSSharedHelper.getPrefValue("SSUDID.ssudid", null))
    }
}
