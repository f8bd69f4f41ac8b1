/*
 * Drives the game's login through MembershipProxy and the PID activities, with LoginServer
 * answering HTTP requests and a browser package whose part the test plays itself. startLogin
 * builds the chain of game, PIDManagementActivity and AuthorizationManagementActivity by hand,
 * each from the intent the previous one started. completeSignIn fetches and posts the login form
 * and feeds the redirect to the management activity, and finishLogin passes the results back up
 * the chain. The other tests start from a finished sign-in or a sibling package's shared login.
 * PidAuthManager's configuration and state are assigned statically, so start resets them before
 * every test.
 */
package kr.co.sysavan.pinkfongid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.android.billingclient.api.PaidAccount;
import kr.co.sysavan.ssgamelib.R;
import org.robolectric.shadows.ShadowDialog;
import java.util.function.BooleanSupplier;

import app.auth.PidAuthManager;
import app.auth.PidConfig;
import app.auth.PidHelper;
import app.auth.TokenResult;
import app.settings.ConfigBuilder;
import app.settings.InteractiveConfig;
import billing.AppConfig;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kr.co.sysavan.MembershipSetup;
import kr.co.sysavan.mothergoose.GameActivity;
import kr.co.sysavan.cocos2dx.common.MembershipProxy;
import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationManagementActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import standin.LoginServer;
import standin.NativeLog;
import standin.ShadowMembershipProxy;
import standin.StandInServer;
import standin.Wait;

/** The game's PID login, with the stand-in login server and a test-played browser. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMembershipProxy.class})
public class LoginTest {
    // Package of the browser installed by installBrowser; logins are expected to open in it unless
    // its intent filter is removed.
    private static final String BROWSER = "com.example.browser";
    private Application app;
    private LoginServer server;
    private Activity game;
    private ActivityController<GameActivity> controller;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StandInServer stand = StandInServer.start();
        stand.reset();
        // One account is added with user id 4242, which the tests later read back from stored
        // preferences and from the shared provider.
        server = LoginServer.install(stand).addAccount("kid@family.example", 4242L);
        // What the app's start does (MainApplication, MembershipInitializer with the test server).
        ConfigBuilder builder = AppConfig.newConfigBuilder();
        builder.reset();
        builder.setConfig(new InteractiveConfig(true));
        AppConfig.initialize(app, builder.build());
        MembershipSetup.install();
        // PidAuthManager is pointed at the login server, and its pending request, auth state,
        // token timeout and state token are set again; they sit in static fields or the single
        // INSTANCE, so they would otherwise keep an earlier test's values.
        PidAuthManager.pidConfig = new PidConfig(app, "https://login-test.example");
        PidAuthManager.clearPendingRequest();
        PidAuthManager.INSTANCE.getAuthStateRef().set(new AuthState(PidAuthManager.pidConfig.createRequest()));
        PidAuthManager.tokenTimeoutMillis = 0L;
        PidAuthManager.stateToken = "";
        // The browser is installed before the activity is created, so the package manager already
        // lists it when the login picks a browser.
        installBrowser();
        // The game's screen registers the launchers while it is created (SSGameLibActivity.initLibs).
        controller = Robolectric.buildActivity(GameActivity.class).create();
        game = controller.get();
        controller.start().resume().visible();
        NativeLog.clear();
    }

    @After
    public void stop() {
        MembershipSetup.uninstall();
    }

    // After sign-in the game gets a membership result and an owned-items sync. The refresh token
    // and user id are in the stored preferences, and the auth state holds the same refresh token
    // and an access token the server accepts.
    @Test
    public void signInTellsTheGameAndStoresTokensAndCheckAuthorizedSaysSignedIn() throws Exception {
        signIn();
        assertEquals("[MembershipProxy.nativeSendMembershipResult(1, kid@family.example, true), MembershipProxy.nativeSendOwnedItems(9, [], true)]", NativeLog.calls().toString());
        String refresh = PidHelper.readAllPrefs().getAsString("REFRESH_TOKEN");
        // Only checked as non-empty, because the server makes up the token's value.
        assertFalse(refresh.isEmpty());
        assertEquals(4242L, (long) PidHelper.readAllPrefs().getAsLong("USERID"));
        assertEquals(refresh, PidAuthManager.getAuthState().getRefreshToken());
        assertTrue(server.isValidAccessToken(PidAuthManager.getAuthState().getAccessToken()));

        NativeLog.clear();
        // From the stored login, checkAuthorized sends only the membership result, without another
        // owned-items sync.
        MembershipProxy.checkAuthorized();
        ShadowLooper.idleMainLooper();
        assertEquals("[MembershipProxy.nativeSendMembershipResult(1, kid@family.example, true)]", NativeLog.calls().toString());
    }

    // The suspend function is called from Java by launching it in PidAuthManager's own scope. The
    // lambda's second argument is the coroutine's Continuation, passed through as
    // fetchAccessToken's last parameter.
    @Test
    public void refreshGetsANewAccessToken() throws Exception {
        signIn();
        String before = PidAuthManager.getAuthState().getAccessToken();
        TokenResult[] result = new TokenResult[1];
        BuildersKt.launch(PidAuthManager.scope, PidAuthManager.scope.getCoroutineContext(), kotlinx.coroutines.CoroutineStart.DEFAULT,
                (scope, c) -> PidAuthManager.INSTANCE.fetchAccessToken(true, null, (kotlin.coroutines.Continuation<? super TokenResult>) c));
        // fetchAccessToken returns through the Continuation; read the stored state once it changes.
        waitFor(() -> !before.equals(PidAuthManager.getAuthState().getAccessToken()));
        String after = PidAuthManager.getAuthState().getAccessToken();
        assertTrue(server.isValidAccessToken(after));
        // The server still accepts the old access token after the refresh, so the test checks only
        // that a different, valid token was stored.
        assertTrue(server.isValidAccessToken(before));
    }

    // myInfo opens the profile page in the installed browser for a result, with the current access
    // token as the token query parameter; fetching that address from the server returns a page
    // naming the account.
    @Test
    public void myInfoOpensTheProfilePageWithTheToken() throws Exception {
        signIn();
        // Robolectric keeps one list of started activities: drop the login's.
        while (shadowOf(game).getNextStartedActivityForResult() != null) {
        }
        MembershipProxy.myInfo();
        // peekNextStartedActivityForResult does not remove the intent, so the wait leaves it for
        // the read on the next line.
        waitFor(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
        Intent page = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(BROWSER, page.getPackage());
        String token = page.getData().getQueryParameter("token");
        assertEquals(PidAuthManager.getAuthState().getAccessToken(), token);
        assertTrue(get(page.getData().toString()).contains("kid@family.example"));
    }

    // With nothing owned, signOut leaves the server with no live refresh tokens and stores an
    // empty refresh token. The game gets a membership result with an empty account and true.
    @Test
    public void signOutRevokesAndClearsTokens() throws Exception {
        signIn();
        NativeLog.clear();
        // The game is in front again after the login's screens; with nothing owned, no question.
        controller.pause().resume();
        MembershipProxy.signOut();
        // The sign-out reports asynchronously, so the test waits for the first native call instead
        // of idling the looper once.
        waitFor(() -> !NativeLog.calls().isEmpty());
        assertEquals(0, server.liveRefreshTokens());
        assertEquals("", PidHelper.readAllPrefs().getAsString("REFRESH_TOKEN"));
        assertFalse(PidAuthManager.hasRefreshToken());
        assertEquals("[MembershipProxy.nativeSendMembershipResult(1, , true)]", NativeLog.calls().toString());
    }

    // With an owned item, signOut first shows a dialog with the logout_confirm text and keeps the
    // token while the dialog is open. Clicking its negative button goes on with the sign-out,
    // clearing the token locally and at the server.
    @Test
    public void signOutWithOwnedItemsAsksFirst() throws Exception {
        signIn();
        // Marks the billing account as paid so the purchase below succeeds and the game owns an
        // item.
        PaidAccount.set(app);
        MembershipProxy.purchase(0, "item_all_contents");
        waitFor(() -> NativeLog.calls().toString().contains("nativeSendOwnedItems(6, [item_all_contents], true)"));
        NativeLog.clear();
        // The game is in front again after the login's and the purchase's screens.
        controller.pause().resume();
        MembershipProxy.signOut();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.logout_confirm), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(PidAuthManager.hasRefreshToken());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !NativeLog.calls().isEmpty());
        assertFalse(PidAuthManager.hasRefreshToken());
        assertEquals(0, server.liveRefreshTokens());
    }

    @Test
    public void cancelledLoginReachesTheGameAsCancelled() throws Exception {
        // startLogin's check that BROWSER was picked is part of this test too.
        Flow flow = startLogin(BROWSER);
        // The player leaves the browser with back: the management activity resumes without a response.
        flow.mgmt.pause().resume();
        finishLogin(flow);
        // A cancelled login reaches the game as a membership result with an empty account and
        // false, and no refresh token is stored.
        assertEquals("[MembershipProxy.nativeSendMembershipResult(1, , false)]", NativeLog.calls().toString());
        assertFalse(PidAuthManager.hasRefreshToken());
    }

    @Test
    public void withoutAnotherBrowserTheLoginPageOpensInTheAppsOwn() throws Exception {
        // Once the installed browser's filter is removed, the login intent targets the app's own
        // package and resolves to PIDLocalWebBrowser.
        shadowOf(app.getPackageManager()).clearIntentFilterForActivity(new ComponentName(BROWSER, BROWSER + ".Main"));
        Flow f = startLogin(app.getPackageName());
        assertEquals(PIDLocalWebBrowser.class.getName(), app.getPackageManager().resolveActivity(f.browser, 0).activityInfo.name);
        ActivityController<PIDLocalWebBrowser> local = Robolectric.buildActivity(PIDLocalWebBrowser.class, f.browser).setup();
        // PIDLocalWebBrowser finishes right away after starting PIDLocalWebBrowserImpl, whose web
        // view loads the authorization address; the form is then posted over HTTP as in the other
        // tests.
        assertTrue(local.get().isFinishing());
        Intent page = shadowOf(local.get()).getNextStartedActivity();
        PIDLocalWebBrowser.PIDLocalWebBrowserImpl screen = Robolectric.buildActivity(PIDLocalWebBrowser.PIDLocalWebBrowserImpl.class, page).setup().get();
        assertEquals(f.authorize.toString(), shadowOf(screen.webView).getLastLoadedUrl());
        completeSignIn(f);
        assertTrue(NativeLog.calls().toString().contains("nativeSendMembershipResult(1, kid@family.example, true)"));
    }

    // Another package reads the login through the app's content provider. Both packages get
    // signatures whose MD5 digests are added to SSSharedHelper's allowed set, and the query is
    // made as the sibling's uid; the answer must carry the app's refresh token and user id.
    @Test
    public void anotherAppOfTheMakerReadsTheSharedLoginThroughTheProvider() throws Exception {
        signIn();
        // A sibling app signed with another key; both keys are on the allow-list (the test's keys stand in for the maker's).
        PackageInfo sibling = new PackageInfo();
        sibling.packageName = "com.example.sibling";
        shadowOf(app.getPackageManager()).installPackage(sibling);
        for (PackageInfo pkg : new PackageInfo[] {shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()),
                shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(sibling.packageName)}) {
            // Each key is built from its package name's UTF-8 bytes, so the two packages carry
            // different keys and each digest has to be on the list.
            Signature key = new Signature(pkg.packageName.getBytes(StandardCharsets.UTF_8));
            sign(pkg, key);
            StringBuilder digest = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(key.toByteArray())) {
                // The colon goes only before every byte after the first, with each byte as two
                // uppercase hex digits; bytes 0x0A then 0xFF give "0A:FF".
                digest.append(digest.length() > 0 ? ":" : "").append(String.format("%02X", b));
            }
            ((java.util.Set<String>) kr.co.sysavan.sscore.SSSharedHelper.INSTANCE.getAllowedSignatures()).add(digest.toString());
        }
        // Uid 4321 is mapped to the sibling package and set as the calling uid, so the provider
        // sees the query as coming from the sibling.
        shadowOf(app.getPackageManager()).setNameForUid(4321, sibling.packageName);
        org.robolectric.shadows.ShadowBinder.setCallingUid(4321);
        android.database.Cursor cursor = app.getContentResolver().query(Uri.parse("content://" + app.getPackageName() + ".pidassp/keyvalue_v1"), null, null, null, null);
        // PidHelper.cursorToValues turns the provider's rows back into values to compare.
        android.content.ContentValues shared = PidHelper.cursorToValues(cursor);
        assertEquals(PidAuthManager.getAuthState().getRefreshToken(), shared.getAsString("REFRESH_TOKEN"));
        assertEquals(4242L, (long) shared.getAsLong("USERID"));
    }

    // At start the app takes a sibling's login when both packages share a signing key, the
    // sibling's provider is registered for the PIDASSP action, and its update time is later than
    // now.
    @Test
    public void aNewerLoginOfAnotherAppOfTheMakerIsTakenAtTheStart() throws Exception {
        // A sibling app signed with the same key, whose shared-login provider holds a newer login.
        PackageInfo sibling = new PackageInfo();
        sibling.packageName = "com.example.sibling";
        shadowOf(app.getPackageManager()).installPackage(sibling);
        Signature key = new Signature(new byte[] {4, 5, 6});
        sign(shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()), key);
        sign(shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(sibling.packageName), key);
        android.content.pm.ProviderInfo provider = new android.content.pm.ProviderInfo();
        provider.authority = PidHelper.providerAuthority(sibling.packageName);
        provider.packageName = sibling.packageName;
        provider.name = SiblingProvider.class.getName();
        // The provider is registered under PidHelper's authority for the sibling package and given
        // a filter for the PIDASSP action, so a lookup by that action finds it.
        shadowOf(app.getPackageManager()).addOrUpdateProvider(provider);
        shadowOf(app.getPackageManager()).addIntentFilterForProvider(new ComponentName(sibling.packageName, provider.name), new IntentFilter("kr.co.sysavan.action.PIDASSP"));
        Robolectric.buildContentProvider(SiblingProvider.class).create(provider);
        SiblingProvider.login.put("REFRESH_TOKEN", "refresh-of-the-sibling");
        SiblingProvider.login.put("USERID", 777L);
        SiblingProvider.login.put("EMAIL", "kid@family.example");
        // Set one second past the current time, so that this login is the newer one.
        SiblingProvider.login.put(PidHelper.UPDATE_TIME, System.currentTimeMillis() + 1000);
        // The app's start again (MembershipInitializer syncs the shared login in the background).
        MembershipSetup.install();
        // The sync runs in the background, so the test waits for a refresh token before checking
        // that it is the sibling's.
        waitFor(PidAuthManager::hasRefreshToken);
        assertEquals("refresh-of-the-sibling", PidAuthManager.getAuthState().getRefreshToken());
        MembershipProxy.checkAuthorized();
        ShadowLooper.idleMainLooper();
        assertEquals("[MembershipProxy.nativeSendMembershipResult(1, kid@family.example, true)]", NativeLog.calls().toString());
    }

    /** Another app's shared-login provider (the same columns k, v), answering from what it holds. */
    public static final class SiblingProvider extends android.content.ContentProvider {
        /**
         * Static so the test can fill it before any query. query answers one row per key, with the
         * key and its value in PidHelper's column order, and an empty map gives an empty cursor;
         * insert merges the given values into it.
         */
        static final android.content.ContentValues login = new android.content.ContentValues();
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(PidHelper.columnNames);
            for (String k : login.keySet()) cursor.addRow(new Object[] {k, login.get(k)});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, android.content.ContentValues values) { login.putAll(values); return uri; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    // Sets the key on the signatures field and on a SigningInfo made through Robolectric's
    // Shadow.newInstanceOf, so checks through either API see the same single key.
    private static void sign(PackageInfo pkg, Signature key) {
        pkg.signatures = new Signature[] {key};
        pkg.signingInfo = org.robolectric.shadow.api.Shadow.newInstanceOf(android.content.pm.SigningInfo.class);
        shadowOf(pkg.signingInfo).setSignatures(pkg.signatures);
    }

    // Keeps each step of one login so later steps can hand results back: the game's started
    // intent, the PID activity, that activity's started intent, the management activity, the
    // authorization address and the browser intent.
    private static final class Flow {
        ShadowActivity.IntentForResult login;
        ActivityController<PIDManagementActivity> pid;
        ShadowActivity.IntentForResult toMgmt;
        ActivityController<AuthorizationManagementActivity> mgmt;
        Uri authorize;
        Intent browser;
    }

    /** The game's signIn up to the browser opening the login page. */
    private Flow startLogin(String browserPackage) {
        Flow f = new Flow();
        // Each activity below is built from the intent the previous one started, and each started
        // list is read one intent at a time, so the order of these reads matters.
        MembershipProxy.signIn();
        ShadowLooper.idleMainLooper();
        f.login = shadowOf(game).getNextStartedActivityForResult();
        f.pid = Robolectric.buildActivity(PIDManagementActivity.class, f.login.intent).setup();
        f.toMgmt = shadowOf(f.pid.get()).getNextStartedActivityForResult();
        f.mgmt = Robolectric.buildActivity(AuthorizationManagementActivity.class, f.toMgmt.intent).setup();
        f.browser = shadowOf(f.mgmt.get()).getNextStartedActivity();
        // The package named on the browser intent shows which browser was chosen.
        assertEquals(browserPackage, f.browser.getPackage());
        f.authorize = f.browser.getData();
        return f;
    }

    /** Hands the management activity's result back down to the game. */
    private void finishLogin(Flow f) throws Exception {
        ShadowActivity mgmt = shadowOf(f.mgmt.get());
        // The management activity's result goes to the PID activity first, and that activity's
        // result then goes to the game, the reverse of startLogin's order.
        shadowOf(f.pid.get()).receiveResult(f.toMgmt.intent, mgmt.getResultCode(), mgmt.getResultIntent());
        // The PID activity finishes only after handling the result asynchronously, so the test
        // waits for isFinishing before reading its result.
        waitFor(() -> f.pid.get().isFinishing());
        ShadowActivity pid = shadowOf(f.pid.get());
        shadowOf(game).receiveResult(f.login.intent, pid.getResultCode(), pid.getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    private void signIn() throws Exception {
        completeSignIn(startLogin(BROWSER));
    }

    // Fetches the login page, then posts its form to the same address without the query. The post
    // carries every query parameter of the authorization address plus the account's email.
    private void completeSignIn(Flow f) throws Exception {
        // The browser: the login page, then the form posted with the account, answered by a redirect.
        assertTrue(get(f.authorize.toString()).contains("<form"));
        HttpURLConnection post = (HttpURLConnection) new URL(f.authorize.buildUpon().clearQuery().build().toString()).openConnection();
        // Redirects are not followed, so the 302 answer's Location header can be read and handed
        // to the app.
        post.setInstanceFollowRedirects(false);
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        Uri.Builder form = new Uri.Builder();
        for (String name : f.authorize.getQueryParameterNames()) {
            form.appendQueryParameter(name, f.authorize.getQueryParameter(name));
        }
        form.appendQueryParameter("email", "kid@family.example");
        try (OutputStream out = post.getOutputStream()) {
            out.write(form.build().getEncodedQuery().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(302, post.getResponseCode());
        Uri redirect = Uri.parse(post.getHeaderField("Location"));
        // The redirect comes back to the app (RedirectUriReceiverActivity's intent).
        f.mgmt.pause();
        f.mgmt.newIntent(AuthorizationManagementActivity.createResponseHandlingIntent(app, redirect));
        f.mgmt.resume();
        finishLogin(f);
        // A sign-in syncs the owned items for the game.
        waitFor(() -> NativeLog.calls().toString().contains("nativeSendOwnedItems(9"));
    }

    // Reads the whole response body as UTF-8 text; HttpURLConnection's getInputStream throws on an
    // error status, which fails the test.
    private static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    // Polls the condition with a limit of 5000, idles the main looper so posted callbacks run,
    // then asserts the condition, so a timeout fails with "timed out" instead of letting the test
    // go on.
    private static void waitFor(BooleanSupplier done) {
        Wait.until(5000, done);
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** A full browser (VIEW + BROWSABLE, http and https, signed) for AppAuth's BrowserSelector. */
    private void installBrowser() throws Exception {
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = BROWSER;
        // A version name and a signature are set on the package; AppAuth's browser matching reads
        // both.
        pkg.versionName = "120.0";
        pkg.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        shadowOf(app.getPackageManager()).installPackage(pkg);
        ComponentName main = new ComponentName(BROWSER, BROWSER + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        // CATEGORY_DEFAULT is needed for the activity to be found by resolution with
        // MATCH_DEFAULT_ONLY.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        // An installed app is signed (AppAuth lists the app's own browser too).
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature(new byte[] {4, 5, 6})};
    }
}
