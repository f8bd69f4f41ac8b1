/*
 * Runs the game's patch flow, SSGamePatcher.initPatcher for "mothergoose" on "app", against
 * StandInServer. The flow fetches the version config, the list data and the files it names. It
 * reports to the game through native calls recorded by NativeLog, and depending on the config it
 * shows an update dialog or event popups. setUp clears the state the patcher keeps in statics and
 * resets the server. It also marks the device online and in the foreground, records a first launch
 * seven hours back and starts a Cocos2dxActivity for the patcher's dialogs and overlays. Tests
 * then call SSGamePatcher and use Wait.until for log entries, dialogs or logged requests.
 * serveConfig edits the served version file to vary the app version, the force flag or the events.
 */
package kr.co.sysavan

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import app.core.AppServices
import app.patch.PatchManager
import app.patcher2.PatcherEvent
import files.FileUtils
import java.io.File
import java.util.Locale
import kr.co.sysavan.sscore.AppPropertyStore
import kr.co.sysavan.sspatcher.db.PatcherDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.cocos2dx.lib.Cocos2dxActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.NativeLog
import standin.ShadowSSGamePatcher
import standin.StandInServer
import standin.Wait

/**
 * A bare Cocos2dxActivity subclass to start; later checks read it back through
 * Cocos2dxActivity.getActivity.
 */
class GameTestActivity : Cocos2dxActivity()

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowSSGamePatcher::class])
class PatcherTest {
    /**
     * The stub tree served as the CDN's /app/ path; tests also read it directly for expected
     * values.
     */
    private val patchDir = StandInServer.stubsDir().resolve("data/patch/app")
    /**
     * Base of the file URLs the game uses; for example, appending files/stage1.dat names the
     * patched stage file.
     */
    private val cdn = "https://fs.patch-cdn.example/app/"
    private lateinit var server: StandInServer

    /** Room refuses the main thread. */
    private fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    @Before
    fun setUp() {
        // English locale, so dialog texts compare against the English strings and events limited
        // to another language are filtered out.
        Locale.setDefault(Locale.US)
        server = StandInServer.start()
        server.reset()
        server.serveFiles("fs.patch-cdn.example", "/app/", patchDir)
        // The log endpoint always answers 200; tests look for the patcher's button and event logs
        // among its requests.
        server.route("POST", "log-receiver.example", "/app-logs") { StandInServer.Response.text(200, "ok") }
        NativeLog.clear()
        // The config, list data and database instance live in statics, so they are cleared to keep
        // an earlier test's state from leaking in.
        PatchManager.versionConfig = null
        PatchManager.listData = null
        PatcherDatabase.instance = null
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online) // the device is online
        // Tells SSNetworkState's process observer that the app has come to the foreground.
        kr.co.sysavan.sscore.SSNetworkState.ProcessLifecycleObserver.onStart(
            androidx.lifecycle.ProcessLifecycleOwner.get())
        // A player who first launched the app 7 hours ago: store links are held back for 6 hours.
        RuntimeEnvironment.getApplication().getSharedPreferences("sspatcher", 0).edit().putLong(
            "info_first_launched_time_millis", System.currentTimeMillis() - 7 * 3600_000L).commit()
        // Loads the first-launch time just written into LaunchTracker, so it has to follow the
        // write above.
        runBlocking { kr.co.sysavan.sscore.LaunchTracker.fetchFirstLaunchTime() }
        Robolectric.buildActivity(GameTestActivity::class.java).setup()
    }

    /**
     * The shadow answers the game's "does this file need updating" question for stage1.dat; the
     * test then waits until the patch is reported complete.
     */
    private fun patch() {
        // The list data names stage1.dat; asked whether it needs updating, the game answers with
        // the file's entry.
        ShadowSSGamePatcher.filesToUpdate += "stage1.dat"
        SSGamePatcher.initPatcher("mothergoose", "app")
        Wait.until { "SSGamePatcher.onPatchComplete()" in NativeLog.calls() }
    }

    @Test
    fun initPatcherFetchesConfigAndFilesAndTellsTheGame() {
        patch()

        // The game is asked about stage1.dat, gets two progress reports out of 2, then completion,
        // and nothing else.
        assertEquals(listOf("SSGamePatcher.onCheckToBeUpdatedFile(stage1.dat)",
            "SSGamePatcher.onNotiDownloadStatus(1, 2)", "SSGamePatcher.onNotiDownloadStatus(2, 2)",
            "SSGamePatcher.onPatchComplete()"), NativeLog.calls())
        // The config is fetched from the path named by game and store.
        assertTrue(server.requests().any { it.path == "/app/version/mothergoose_googlemarket" })
        val listData = FileUtils.readText(patchDir.resolve("list/list_data.json").toFile())!!
        // getListConfig returns the served list file's "data" object; both sides go through
        // JSONObject so the key order matches.
        assertEquals(JSONObject(listData).getJSONObject("data").toString(), SSGamePatcher.getListConfig())
        val stage = cdn + "files/stage1.dat"
        assertTrue(SSGamePatcher.isPatchFileExist(stage))
        assertFalse(SSGamePatcher.isPatchFileExist(cdn + "files/missing.dat"))
        val path = SSGamePatcher.getPatchFilePath(stage)
        // The local name joins the patch path "app", the folder "files" and the file name with
        // underscores: app_files_stage1.dat in the app's files directory.
        assertEquals(File(RuntimeEnvironment.getApplication().filesDir, "app_files_stage1.dat").absolutePath, path)
        assertEquals("stage one content\n", SSGamePatcher.getTextDataFromUrl(stage))
        // The local copy has the same MD5 as the served file.
        assertEquals(FileUtils.md5(patchDir.resolve("files/stage1.dat").toFile()), SSGamePatcher.calcMD5(path))
        // The download is recorded in the Room database, which is queried off the main thread.
        assertNotNull(io { PatcherDatabase.instance!!.downloadedFileDao().findByPath(path) })
        assertTrue(File(kr.co.sysavan.sscore.IoUtils.getMainDirectory(), "version.json").exists())
    }

    /**
     * The route reads and edits a fresh copy of the stub config on each request and serves it as
     * JSON.
     */
    private fun serveConfig(edit: (JSONObject) -> Unit) = server.route("GET", "fs.patch-cdn.example", "/app/version/") {
        val config = JSONObject(FileUtils.readText(patchDir.resolve("version/mothergoose_googlemarket").toFile()))
        edit(config)
        StandInServer.Response.json(200, config.toString())
    }

    /**
     * Raises the served app version to 2.0 and sets the force flag, then returns the dialog the
     * patcher shows.
     */
    private fun updateDialog(forceUpdate: Int): AlertDialog {
        serveConfig { it.getJSONObject("app_info").put("version", 2.0).put("force_update", forceUpdate) }
        SSGamePatcher.initPatcher("mothergoose", "app")
        Wait.until { ShadowDialog.getLatestDialog() != null }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun newerAppVersionShowsTheUpdateDialogWhoseUpdateOpensTheStore() {
        val dialog = updateDialog(0)
        assertEquals("A new version is out.", dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        assertEquals("Update", dialog.getButton(Dialog.BUTTON_POSITIVE).text)
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick()
        // The click ends the activity asynchronously, so the test waits for it to be finishing.
        Wait.until { Cocos2dxActivity.getActivity()!!.isFinishing }

        assertTrue(Cocos2dxActivity.getActivity()!!.isFinishing) // the outdated app exits
        // The Update button opens the app's store page.
        assertEquals("https://play.google.com/store/apps/details?id=kr.co.sysavan.mothergoose",
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
        // The button choice is logged as a form field "data" holding "button":"ok".
        val log = { server.requests().any { it.path == "/app-logs" && "\"button\":\"ok\"" in it.form()["data"].orEmpty() } }
        Wait.until(log)
        assertTrue(log()) // the button is logged as patcher_update
    }

    @Test
    fun aForcedUpdateExitsEvenOnCancel() {
        // With the force flag set, even Cancel ends the app.
        updateDialog(1).getButton(Dialog.BUTTON_NEGATIVE).performClick()
        Wait.until { Cocos2dxActivity.getActivity()!!.isFinishing }

        assertTrue(Cocos2dxActivity.getActivity()!!.isFinishing)
        // No store page is opened on Cancel.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        val log = { server.requests().any { it.path == "/app-logs" && "\"button\":\"cancel\"" in it.form()["data"].orEmpty() } }
        Wait.until(log)
        assertTrue(log()) // the button is logged as patcher_update
    }

    @Test
    fun cancelOnAnOptionalUpdateStartsTheGameFromTheBundledListData() {
        // With an optional update, Cancel continues the patch instead.
        updateDialog(0).getButton(Dialog.BUTTON_NEGATIVE).performClick()
        Wait.until { "SSGamePatcher.onPatchComplete()" in NativeLog.calls() }

        assertFalse(Cocos2dxActivity.getActivity()!!.isFinishing) // no "Failed to connect" loop, no exit
        // Only completion is reported: the bundled list data names no files to check or download.
        assertEquals(listOf("SSGamePatcher.onPatchComplete()"), NativeLog.calls())
        assertEquals("{}", SSGamePatcher.getListConfig()) // src/main/assets/default_list_data.json: no files
    }

    /**
     * Parses the stub version file directly, with no network, to test event filtering alone.
     */
    private fun config() = AppServices.parseVersionConfig(
        JSONObject(FileUtils.readText(patchDir.resolve("version/mothergoose_googlemarket").toFile())))!!

    @Test
    fun eventsOfAnotherLanguageExpiredOrPaidOnlyAreNotShown() {
        @Suppress("UNCHECKED_CAST")
        val events = (config().eventList as List<PatcherEvent>).associateBy { it.eventId }
        assertEquals(setOf("spring_2024", "expired", "paid_only", "tooltip"), events.keys) // "ko" only is dropped
        val now = System.currentTimeMillis()
        // The current event is displayable, while the expired one is not.
        assertTrue(events["spring_2024"]!!.shouldDisplay(true, now))
        assertFalse(events["expired"]!!.shouldDisplay(true, now))
        // The paid-only event stays hidden until the paid_user property is "paid".
        assertFalse(events["paid_only"]!!.shouldDisplay(true, now))
        AppPropertyStore.put("paid_user", "paid")
        assertTrue(events["paid_only"]!!.shouldDisplay(true, now))
    }

    @Test
    fun showEventsShowsTheEligibleEventOnceAndCountsIt() {
        // Patching first loads the config with its events.
        patch()
        NativeLog.clear()
        SSGamePatcher.showEvents()
        Wait.until { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The eligible event is shown under its own title.
        assertEquals("Spring event", dialog.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick()
        Wait.until { "SSGamePatcher.onEventPopupClosed(false)" in NativeLog.calls() }

        // Its button opens the event's store link. The referrer carries source, medium evtpopup
        // and the event id as campaign, URL-encoded.
        val opened: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("https://play.google.com/store/apps/details?id=com.example.other&referrer=" +
            "source%3Dapp_kr.co.sysavan.mothergoose%26medium%3Devtpopup%26campaign%3Dspring_2024",
            opened.dataString)
        val dao = PatcherDatabase.instance!!.eventPopupRecordDao()
        // The show count is written in the background, so the test waits until the daily count
        // reaches 1.
        Wait.until { io { dao.find("spring_2024") }?.dailyCount == 1L }
        val record = io { dao.find("spring_2024") }!!
        assertEquals(1L, record.count)
        assertEquals(1L, record.dailyCount)
        // The click is logged as patcher_event_ok.
        Wait.until { server.requests().any { it.path == "/app-logs" && "patcher_event_ok" in it.bodyText() } }
        assertTrue(server.requests().any { it.path == "/app-logs" && "patcher_event_ok" in it.bodyText() })

        // Shown within the hour: not again.
        NativeLog.clear()
        // A second show within the hour reports the popup closed without showing anything.
        SSGamePatcher.showEvents()
        Wait.until { "SSGamePatcher.onEventPopupClosed(false)" in NativeLog.calls() }
        // The latest dialog is still the first one, so no new dialog appeared.
        assertEquals(dialog, ShadowDialog.getLatestDialog())
    }

    @Test
    fun showEventsShowsAnImageEventAsAnOverlayWhoseOkSpotOpensTheLink() {
        // Keeps only the event at index 4, the image event, with a start date already past.
        serveConfig { // only the image event, started
            it.put("event", org.json.JSONArray().put(it.getJSONArray("event").getJSONObject(4).put("start_date", "20200101000000")))
        }
        patch()
        NativeLog.clear()
        SSGamePatcher.showEvents()
        val content = Cocos2dxActivity.getActivity()!!.findViewById<android.view.ViewGroup>(android.R.id.content)!!
        // The overlay is the last child of the content view, and its first child is the
        // ScaledImageLayout holding the image.
        val image = { (content.getChildAt(content.childCount - 1) as? android.view.ViewGroup)?.getChildAt(0) as? app.hint.ScaledImageLayout }
        // The overlay is added asynchronously, so the test waits for it.
        Wait.until { image() != null }
        val overlay = content.getChildAt(content.childCount - 1)
        // The event keeps its ok spot in image pixels, so a later show scales it from the same size.
        assertEquals(android.graphics.Rect(0, 0, 20, 20), (PatchManager.versionConfig!!.eventList[0] as PatcherEvent).dialog.imageOk)
        // The ok spot spans the image's full 20 px height: as tall as the image is drawn.
        assertEquals(image()!!.layoutParams.height.toFloat(), image()!!.getChildAt(1).layoutParams.height.toFloat(), 1f)
        image()!!.getChildAt(1).performClick() // the ok spot (the close spot is child 2)
        Wait.until { "SSGamePatcher.onEventPopupClosed(false)" in NativeLog.calls() }

        // Clicking the ok spot removes the overlay from the content view.
        assertEquals(-1, content.indexOfChild(overlay))
        // The ok spot opens the link whose campaign is the image event's id, tooltip.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString!!.endsWith("campaign%3Dtooltip"))
    }
}
