package app.moreapps

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient.ERROR_HOST_LOOKUP
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.lifecycleScope
import app.nativebridge.MORE_APPS_URL
import java.net.URL
import java.nio.file.Files
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import kr.co.sysavan.mothergoose.GameActivity
import kr.co.sysavan.cocos2dx.common.MembershipProxy
import kr.co.sysavan.moreapps.MoreAppsActivity
import kr.co.sysavan.sscore.LaunchTracker
import kr.co.sysavan.sscore.MarketUtils
import kr.co.sysavan.ssgamelib.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import standin.ShadowHostClientProxy
import standin.ShadowSSGameMsgBox
import standin.StandInServer
import standin.Wait

/** The more-apps page over the game, its JS bridge, and the review request. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowHostClientProxy::class, ShadowSSGameMsgBox::class])
class MoreAppsTest {
    /**
     * Read through RuntimeEnvironment on every access, so it refers to the application of the
     * sandbox running the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The review test uses its lifecycleScope to find the jobs that a page entry starts.
     */
    private lateinit var game: GameActivity

    @Before
    fun start() {
        // Robolectric's clock starts at the epoch; a real device's doesn't (the page's throttle).
        SystemClock.setCurrentTimeMillis(1_700_000_000_000)
        // The HTML read from here is what the WebView receives, and the first test expects it to
        // contain the _dsbridge.call script.
        val page = StandInServer.stubsDir().resolve("data/moreapps/index.html")
        // Only GET on this host and path is routed. The first test reads MORE_APPS_URL back over
        // the network, which succeeds only while that constant points at this route.
        StandInServer.start().route("GET", "www.publisher.example", "/moreapps/") {
            // The stub page is sent with status 200 and an HTML content type.
            StandInServer.Response.bytes(200, "text/html", Files.readAllBytes(page))
        }
        // setup drives create, start and resume, so the game is in front before any test calls
        // into it.
        game = Robolectric.buildActivity(GameActivity::class.java).setup().get()
    }

    /** The game's more-apps call (MembershipProxy.moreApps) opens the page; returns its activity. */
    private fun openPage(): MoreAppsActivity {
        // moreApps is not public, so it is looked up by name and invoked as a static method with a
        // null receiver. Renaming it breaks every test that opens the page.
        MembershipProxy::class.java.getDeclaredMethod("moreApps").apply { isAccessible = true }.invoke(null)
        // The call's work is posted to the main looper, and idling runs it so that the start
        // intent gets recorded.
        ShadowLooper.idleMainLooper()
        // nextStartedActivity takes the oldest recorded intent, so this relies on the more-apps
        // intent being the first one started since setup.
        val started = shadowOf(app).nextStartedActivity
        // Building the activity from that intent, rather than a fresh one, keeps any extras the
        // game put on it.
        return Robolectric.buildActivity(MoreAppsActivity::class.java, started).setup().get()
    }

    /** What the page does: window._dsbridge.call(method, {"data": arg}); the bridge's answer. */
    private fun page(activity: Activity, method: String, data: Any?): JSONObject {
        val webView = activity.findViewById<WebView>(R.id.dwebview)
        // Page scripts reach the bridge under this name, so the test looks it up by the same name.
        val bridge = shadowOf(webView).getJavascriptInterface("_dsbridge")
        // call takes two strings: the method name and a JSON argument.
        val call = bridge.javaClass.getMethod("call", String::class.java, String::class.java)
        call.isAccessible = true
        // The argument is wrapped as {"data": arg}, with null sent as JSON null rather than left
        // out. For example, page(activity, "openUrl", url) sends {"data": url}. The reply must
        // parse as a JSON object, or the helper throws here.
        val answer = JSONObject(call.invoke(bridge, method, JSONObject().put("data", data ?: JSONObject.NULL).toString()) as String)
        // Idled after the call so that work the bridge posted, such as starting an activity or
        // finishing, is done before the test inspects it.
        ShadowLooper.idleMainLooper()
        return answer
    }

    @Test
    fun thePageOpensWithItsStartUrlFromTheStandInServer() {
        val activity = openPage()
        val webView = activity.findViewById<WebView>(R.id.dwebview)
        assertEquals(MORE_APPS_URL, shadowOf(webView).lastLoadedUrl)
        val html = URL(shadowOf(webView).lastLoadedUrl).readText()
        assertTrue(html.contains("_dsbridge.call"))
    }

    @Test
    fun onlyAPageThatFailsSwapsInTheErrorLayout() {
        val activity = openPage()
        val webView = activity.findViewById<WebView>(R.id.dwebview)
        val error = activity.findViewById<android.view.View>(R.id.network_error_layout)!!
        // Calls the client's onReceivedError directly, as the WebView would. The request stub's
        // main-frame flag is what selects the case under test.
        fun failed(url: String, mainFrame: Boolean) = shadowOf(webView).webViewClient.onReceivedError(webView, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = mainFrame
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }, object : WebResourceError() {
            override fun getErrorCode() = ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        })
        // A failed image is a subresource error: the page stays loaded and the error layout stays
        // hidden.
        failed("https://www.publisher.example/moreapps/missing.png", false)
        ShadowLooper.idleMainLooper()
        assertEquals(MORE_APPS_URL, shadowOf(webView).lastLoadedUrl)
        assertEquals(android.view.View.GONE, error.visibility)

        // A failed main-frame load replaces the page with about:blank and shows the error layout.
        failed(MORE_APPS_URL, true)
        ShadowLooper.idleMainLooper()
        assertEquals("about:blank", shadowOf(webView).lastLoadedUrl)
        assertEquals(android.view.View.VISIBLE, error.visibility)
    }

    @Test
    fun getHostSystemInfoGivesTheDevicesValues() {
        // No argument is needed, so JSON null is sent, and the data object of the answer carries
        // the fields compared below.
        val info = page(openPage(), "getHostSystemInfo", null).getJSONObject("data")
        assertEquals(MarketUtils.currentMarket().id, info.getString("market"))
        assertEquals("android", info.getString("os"))
        assertEquals(Build.VERSION.RELEASE, info.getString("os_version"))
        assertEquals(Build.MODEL, info.getString("model"))
        assertEquals(app.packageName, info.getString("app_bundle_or_pkg"))
        // versionName is taken from the package manager, so this assertion holds whatever version
        // the build has.
        assertEquals(app.packageManager.getPackageInfo(app.packageName, 0).versionName, info.getString("app_version"))
    }

    @Test
    fun checkAppInstalledAnswersForAnInstalledAndAMissingApp() {
        val songs = ComponentName("com.example.kidssongs", "com.example.kidssongs.Main")
        // An activity with a VIEW filter for the kidssongs scheme is what makes that scheme
        // resolvable. kidswords has no handler, so it answers false.
        shadowOf(app.packageManager).addActivityIfNotPresent(songs)
        shadowOf(app.packageManager).addIntentFilterForActivity(songs,
            IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("kidssongs") })
        val activity = openPage()
        // data is a JSON boolean, compared with Kotlin's boolean values.
        assertEquals(true, page(activity, "checkAppInstalled", JSONObject().put("url_scheme", "kidssongs")).get("data"))
        assertEquals(false, page(activity, "checkAppInstalled", JSONObject().put("url_scheme", "kidswords")).get("data"))
    }

    @Test
    fun openUrlOpensTheUrl() {
        val activity = openPage()
        page(activity, "openUrl", "https://www.publisher.example/en/")
        // The bridge starts an ACTION_VIEW intent for the given URL, and the test reads it from
        // the application's started activities.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://www.publisher.example/en/", opened.dataString)
    }

    @Test
    fun closePageFinishesTheActivityWithItsNextAction() {
        val activity = openPage()
        // closePage returns its argument's action to the caller as a nextAction bundle in the
        // result intent, with RESULT_OK.
        page(activity, "closePage", JSONObject().put("action", "membership"))
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("membership", shadowOf(activity).resultIntent.getBundleExtra("nextAction")!!.getString("action"))
    }

    /**
     * Counts PlayCore log lines that mention requestInAppReview. The count is cumulative within
     * the test, so each assertion compares against the total so far.
     */
    private fun reviewRequests() = ShadowLog.getLogsForTag("PlayCore").count { it.msg.contains("requestInAppReview") }

    @Test
    fun enteringThePageOnTheThirdLaunchRequestsTheReviewOnceNotAgainWithin30Days() {
        // Coroutines launched in the game's lifecycleScope are children of this job, which is how
        // a page entry's new work is found.
        val jobs = game.lifecycleScope.coroutineContext.job
        fun enter() {
            // Snapshot taken before opening, so the set difference afterwards holds only the jobs
            // started by this entry.
            val running = jobs.children.toSet()
            openPage()
            // MoreAppsDelayTask posts `_moreapps_entered` a second later; GameActivity runs AdStateJob.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            // If the entry started no job the set is empty, and the condition below holds at once.
            val adStateJob = jobs.children.toSet() - running
            // Gives those jobs up to 5000 ms to finish, so the review decision and its log line
            // are done before counting.
            Wait.until(5000) { adStateJob.none { it.isActive } }
        }
        // Two launches so far (the launch statistics file may hold another test's launches).
        runBlocking { while ((LaunchTracker.read(LaunchTracker.launchCount) as Int? ?: 0) < 2) LaunchTracker.onAppLaunched() }
        enter()
        // At two launches, entering the page logs no review request.
        assertEquals(0, reviewRequests())
        runBlocking { LaunchTracker.onAppLaunched() }
        // After the third launch this entry requests the review once.
        enter()
        // Without the Play Store the library answers PLAY_STORE_NOT_FOUND; the app logs it.
        assertEquals(1, reviewRequests())
        // A review shown 10 days ago (the time the app keeps after a shown review) holds the next one back.
        app.getSharedPreferences("in_app_review", 0).edit()
            .putLong("LAST_SHOWN_MILLIS", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(10)).commit()
        // With the last shown time set ten days back, this entry adds no request and the count
        // stays at 1.
        enter()
        assertEquals(1, reviewRequests())
        // The launch statistics outlive this test in the shared sandbox: clear them for the others.
        val store = LaunchTracker::class.java.getDeclaredField("repositoryLazy").apply { isAccessible = true }
        // The cast is unchecked because Lazy's type argument is erased at run time. Clearing every
        // key resets the launch count for the tests that follow.
        @Suppress("UNCHECKED_CAST")
        runBlocking { ((store.get(LaunchTracker) as Lazy<DataStore<Preferences>>).value).edit { it.clear() } }
    }
}
