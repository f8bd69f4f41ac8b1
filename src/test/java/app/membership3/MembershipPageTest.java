/*
 * Opens the membership page as the game does. GameActivity registers the page launcher, g(null)
 * starts ProductActivity for a result, and the test builds that activity from the captured intent.
 * product_list holds five rows: the second nests three products, the third holds the banner, the
 * fourth the notices, and the fifth the footer with restore, privacy and the hidden area. Tests
 * click, wait through waitFor, then check dialogs, toasts, started intents, standIn's recorded
 * requests or NativeLog. MembershipSetup is installed before the page opens and uninstalled after
 * each test.
 */
package app.membership3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.auth.PidAuthManager;
import app.bravarel.BravaRelDialog;
import app.bravarel.KidsLockTest;
import com.android.billingclient.api.PaidAccount;
import kr.co.sysavan.MembershipSetup;
import kr.co.sysavan.pinkfongid.PIDManagementActivity;
import kr.co.sysavan.pinkfongid.membership.MembershipActivityResultLauncher$MembershipPage;
import kr.co.sysavan.pinkfongid.membership.ui.interactive.ProductActivity;
import kr.co.sysavan.mothergoose.GameActivity;
import kr.co.sysavan.ssgamelib.R;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import net.openid.appauth.AuthorizationManagementActivity;

import standin.LoginServer;
import standin.NativeLog;
import standin.ShadowMembershipProxy;
import standin.StandInServer;

/**
 * The membership page the game opens (its launcher, then ProductActivity), with the
 * products, banner and notices from the stand-in server and the billing stand-in behind it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMembershipProxy.class)
public class MembershipPageTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The local HTTP server the page talks to. Its requests() list is sliced before and after an
     * action to see what that action sent.
     */
    private StandInServer standIn;
    private ProductActivity page;
    private ActivityController<ProductActivity> pageController;
    /**
     * Kept so the closing test can hand the page's result back to the game.
     */
    private ActivityController<GameActivity> game;
    /**
     * The intent the launcher started. It is used to build the page and again to address the
     * page's result back to the game.
     */
    private Intent pageIntent;

    @Before
    public void open() throws Exception {
        // Aligns Robolectric's SystemClock with the real clock before anything time-dependent
        // starts.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        standIn = StandInServer.start();
        standIn.reset();
        // The membership setup as the app's start runs it (its own billing client for this test's application).
        MembershipSetup.install();

        // The game's screen registers the page's launcher; the game then opens the page.
        game = Robolectric.buildActivity(GameActivity.class).create();
        // The launcher observes the game's lifecycle and is added before start().resume(), while
        // the activity is still only created. Registering with an ActivityResultRegistry tied to a
        // lifecycle fails once that lifecycle is STARTED.
        MembershipActivityResultLauncher$MembershipPage launcher = new MembershipActivityResultLauncher$MembershipPage(game.get().getActivityResultRegistry());
        game.get().getLifecycle().addObserver(launcher);
        game.start().resume();
        launcher.g(null);
        // After g(null) the game's shadow holds the intent that was started for a result.
        // Robolectric doesn't start activities itself, so the page is built by hand from that
        // intent.
        pageIntent = shadowOf(game.get()).getNextStartedActivityForResult().intent;
        pageController = Robolectric.buildActivity(ProductActivity.class, pageIntent).setup();
        page = pageController.get();
        // setup() returns before the page's data is bound, so the test waits until all five rows
        // and the three products are there.
        waitFor(() -> rows().size() == 5 && products().size() == 3);
    }

    @After
    public void close() throws InterruptedException {
        MembershipSetup.uninstall();
        // Signed out again (the sign-in test's login stays in the process's PID prefs).
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> PidAuthManager.INSTANCE.revokeToken(false, (Continuation) c));
    }

    /**
     * Polls for up to 10 s of real time. Each pass runs the main looper, then measures and lays
     * out the page at 1080×8000 so that RecyclerView binds its rows, since
     * findViewHolderForAdapterPosition only sees laid-out rows. The tall height keeps every row on
     * screen at once. It then checks done and sleeps 20 ms between tries so that background work
     * can arrive.
     */
    private void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            View root = page.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 8000);
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption fails the test rather than being swallowed.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /**
     * Collects, in adapter order, the item views of the positions that have a bound holder. A null
     * list or adapter counts as empty. Unbound positions are skipped, so the size can be below the
     * item count until layout has run.
     */
    private static List<View> rowsOf(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        int count = list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                rows.add(holder.itemView);
            }
        }
        return rows;
    }

    private List<View> rows() {
        return rowsOf(page.findViewById(R.id.product_list));
    }

    private List<View> products() {
        List<View> rows = rows();
        // The products sit in a nested list inside the second row. With fewer than two rows bound
        // there are none yet, which waitFor's conditions treat as not ready.
        return rows.size() < 2 ? new ArrayList<>() : rowsOf(rows.get(1).findViewById(R.id.product_item_list));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private View product(String title) {
        for (View row : products()) {
            if (text(row, R.id.item_title).equals(title)) {
                return row;
            }
        }
        throw new AssertionError("no product " + title);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the product's button: the kids lock comes first. */
    private BravaRelDialog buy(String title) {
        product(title).findViewById(R.id.item_purchase).performClick();
        idle();
        // The cast assumes the latest dialog is the lock; any other dialog fails here with a
        // ClassCastException.
        return (BravaRelDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsProductsWithPricesBannerAndNotices() {
        // The live products with Play's prices (the pre-live one stays hidden), subscriptions first.
        List<String> titles = new ArrayList<>();
        for (View row : products()) {
            titles.add(text(row, R.id.item_title));
        }
        assertEquals(List.of("Monthly membership", "All contents", "Family songbook"), titles);
        assertEquals("₩11,000", text(product("All contents"), R.id.item_price));
        assertTrue(rows().get(2).findViewById(R.id.banner_view) != null);
        // The notices row is itself a RecyclerView, and its first item is the first notice.
        assertEquals("About subscriptions", text(rowsOf((RecyclerView) rows().get(3)).get(0), R.id.notice_title));
    }

    @Test
    public void signedOutPlayerSignsInThenTheKidsLockStartsThePurchaseTheUnpaidStoreDeclines() throws Exception {
        // The server sells this item to signed-in players only: signed out, its button asks to sign in.
        LoginServer.install(standIn).addAccount("kid@family.example", 4242L);
        // An installed app is signed (AppAuth lists the app's own browser).
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature(new byte[] {4, 5, 6})};
        // While signed out, this button shows a sign-in dialog rather than the kids lock. The
        // dialog's positive button makes the page start the PID login for a result.
        product("Family songbook").findViewById(R.id.item_purchase).performClick();
        idle();
        AlertDialog signIn = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.unsubscribed_subs_by_other_pid_and_require_login), ((TextView) signIn.findViewById(android.R.id.message)).getText().toString());
        signIn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        // receiveResult further down finds the request by this intent, so the page gets the login
        // result under this code.
        assertEquals(8224, login.requestCode);
        // The PID login, the player filling the login page's form; its result comes back to the page.
        ActivityController<PIDManagementActivity> pid = Robolectric.buildActivity(PIDManagementActivity.class, login.intent).setup();
        // Each hop is built by hand. PIDManagementActivity starts AuthorizationManagementActivity
        // for a result, and that one starts the authorization request whose data Uri is the login
        // page.
        ShadowActivity.IntentForResult toMgmt = shadowOf(pid.get()).getNextStartedActivityForResult();
        ActivityController<AuthorizationManagementActivity> mgmt = Robolectric.buildActivity(AuthorizationManagementActivity.class, toMgmt.intent).setup();
        Uri authorize = shadowOf(mgmt.get()).getNextStartedActivity().getData();
        // The login form is posted directly to the authorize URL without its query. The body is
        // that query plus the email field. Redirects are off so the Location header, which carries
        // the authorization response, can be read.
        HttpURLConnection post = (HttpURLConnection) new URL(authorize.buildUpon().clearQuery().build().toString()).openConnection();
        post.setInstanceFollowRedirects(false);
        post.setDoOutput(true);
        post.getOutputStream().write((authorize.getEncodedQuery() + "&email=kid%40family.example").getBytes(StandardCharsets.UTF_8));
        // The redirect reaches the paused management activity as a new intent, and resuming it
        // lets it finish with a result. That result goes back to PIDManagementActivity and, once
        // it finishes, on to the page.
        mgmt.pause().newIntent(AuthorizationManagementActivity.createResponseHandlingIntent(app, Uri.parse(post.getHeaderField("Location")))).resume();
        shadowOf(pid.get()).receiveResult(toMgmt.intent, shadowOf(mgmt.get()).getResultCode(), shadowOf(mgmt.get()).getResultIntent());
        waitFor(() -> pid.get().isFinishing());
        shadowOf(page).receiveResult(login.intent, shadowOf(pid.get()).getResultCode(), shadowOf(pid.get()).getResultIntent());
        // Signed in, the item is bought: the kids lock, then the store, which declines (unpaid).
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BravaRelDialog);
        // The requests are counted first, so the check below only looks at what the purchase sent.
        int before = standIn.requests().size();
        KidsLockTest.pick((BravaRelDialog) ShadowDialog.getLatestDialog(), true);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // PaidAccount isn't set in this test, so the store declines and the page shows the
        // unknown-error toast with no receipt registration.
        assertEquals(app.getString(R.string.membership_unknown_error), ShadowToast.getTextOfLatestToast());
        assertTrue(standIn.requests().subList(before, standIn.requests().size()).stream().noneMatch(r -> r.path.contains("register_iapreceipts")));
    }

    @Test
    public void ownedProductShowsAsPurchased() {
        // With PaidAccount set, unlike the unpaid tests, the purchase goes through.
        PaidAccount.set(app);
        KidsLockTest.pick(buy("All contents"), true);
        // Success shows on the product row's button, whose background drawable must come from
        // membership_btn_purchased.
        waitFor(() -> products().stream().anyMatch(r -> text(r, R.id.item_title).equals("All contents")
                && shadowOf(r.findViewById(R.id.item_purchase).getBackground()).getCreatedFromResId() == R.drawable.membership_btn_purchased));
    }

    @Test
    public void wrongAnswerStopsThePurchase() {
        BravaRelDialog lock = buy("All contents");
        KidsLockTest.pick(lock, false);
        // The lock is still open after a wrong answer. Closing it must end the flow with no toast,
        // so no purchase error was shown.
        lock.findViewById(R.id.close).performClick();
        idle();
        assertFalse(lock.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoreRefreshesTheOwnedItems() {
        int before = standIn.requests().size();
        // This is the footer row's restore button, and the request count taken just before it
        // limits the check to the requests the restore made.
        rows().get(4).findViewById(R.id.restore).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.restore_all_success), ShadowToast.getTextOfLatestToast());
        // Nothing is owned at the unpaid store, so the owned items are cleared and the page comes again.
        assertTrue(standIn.requests().subList(before, standIn.requests().size()).stream().anyMatch(r -> r.path.contains("/api/v3/products")));
    }

    @Test
    public void footerLinkOpensItsPage() {
        // The privacy link fires an ACTION_VIEW intent, read from the page's shadow, whose data is
        // the privacy_tos_url string.
        rows().get(4).findViewById(R.id.privacy).performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(app.getString(R.string.privacy_tos_url), opened.getDataString());
    }

    @Test
    public void signedOutSubscriberIsAskedToSignIn() {
        PaidAccount.set(app);
        KidsLockTest.pick(buy("Monthly membership"), true);
        // For a signed-out player, a paid subscription purchase ends in the popup_fragment prompt.
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("popup_fragment") != null);
        // The page turned: it comes back with the popup the fragment manager made again.
        page = pageController.recreate().get();
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("popup_fragment") != null);
        MembershipPopupFragment prompt = (MembershipPopupFragment) page.getSupportFragmentManager().findFragmentByTag("popup_fragment");
        assertFalse(prompt.inSubscriptionFlow);
        // Its sign-in button opens the PID login for the page's request code.
        prompt.requireView().findViewById(R.id.item_info_button_2).performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        // This prompt's login uses 257, unlike the 8224 of the sign-in dialog the product button
        // shows.
        assertEquals(257, shadowOf(page).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void elevenQuickTapsOpenTheHiddenScreen() {
        View hidden = rows().get(4).findViewById(R.id.hidden_area);
        // The clicks come with no delay between them, so all eleven count as quick. The hidden
        // screen then lists two rows in nc_item_list, with All contents first.
        for (int i = 0; i < 11; i++) {
            hidden.performClick();
        }
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("hidden_fragment") != null
                && rowsOf(page.findViewById(R.id.nc_item_list)).size() == 2);
        assertEquals("All contents", text(rowsOf(page.findViewById(R.id.nc_item_list)).get(0), R.id.nc_item_title));
    }

    @Test
    public void closingThePageSendsTheOwnedItemsToTheGame() {
        // Cleared so that only the calls made after the page closes are checked.
        NativeLog.clear();
        page.findViewById(R.id.close).performClick();
        assertTrue(page.isFinishing());
        // Robolectric doesn't deliver results on its own, so the page's result code is handed to
        // the game under the launcher's intent, with null data. The game then reports the owned
        // items through MembershipProxy.nativeSendOwnedItems.
        shadowOf(game.get()).receiveResult(pageIntent, shadowOf(page).getResultCode(), null);
        waitFor(() -> NativeLog.calls().stream().anyMatch(c -> c.startsWith("MembershipProxy.nativeSendOwnedItems")));
        // Closing the page this way finishes it with result code 103.
        assertEquals(103, shadowOf(page).getResultCode());
    }
}
