/*
 * Starts the startup provider and the inter-process data provider, then waits until the device id
 * exists both as a file under the files directory and as a preference. The tests then check four
 * things: the id is valid, it is read back rather than remade, it is served by query and refused
 * on insert, and files are shared only from inside the files directory.
 */
package kr.co.sysavan.sscore

import android.content.ContentValues
import android.net.Uri
import androidx.startup.InitializationProvider
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.Wait

@RunWith(RobolectricTestRunner::class)
class UdidProviderTest {
    /**
     * Key-value table of the provider registered in start, selecting the SSUDID.ssudid key.
     */
    private val uri = Uri.parse("content://kr.co.sysavan.mothergoose.ssipdp/ss_keyvalue_v1/SSUDID.ssudid")

    private fun start(): File {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        Robolectric.setupContentProvider(
            SSInterProcessDataProvider.SSContentProviderImpl::class.java, "kr.co.sysavan.mothergoose.ssipdp")
        val file = File(RuntimeEnvironment.getApplication().filesDir, "sysavan/.common/sspatcheruid")
        // The id is made in the background, so the file and the preference are both polled for up
        // to five seconds before any test reads them.
        Wait.until(5000) { file.exists() && SSSharedHelper.getPrefValue("SSUDID.ssudid", null) != null }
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
        val file = start()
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

        // Files are shared from the app's files directory only, not from its databases beside it.
        val shared = "content://kr.co.sysavan.mothergoose.ssipdp/ss_sharedfile_v1"
        // The absolute file path is appended to the shared-file prefix, so the provider gets a
        // path inside the files directory.
        assertEquals(udid, resolver.openInputStream(Uri.parse(shared + file.path))!!.use { it.reader().readText() })
        // A real file is created beside the files directory, so the refusal below cannot come from
        // a missing file.
        File(file.parentFile, "../../../databases/x.db").apply { parentFile!!.mkdirs(); writeText("private") }
        // The path climbs with .. out of the files directory into databases, and must be refused
        // with FileNotFoundException although the file exists.
        assertThrows(FileNotFoundException::class.java) { resolver.openInputStream(Uri.parse(shared + file.parent + "/../../../databases/x.db")) }
    }
}
