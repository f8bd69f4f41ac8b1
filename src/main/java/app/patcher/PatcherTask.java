/*
 * Thirty shared Function0 objects, TASK_0 to TASK_29, each a PatcherTask that holds only its
 * taskId. invoke switches on that id and returns a SharedPreferences file, a camera temp folder, a
 * preferred browser, or Unit after runAction has done the task's side effect. getPreferences and
 * runAction switch on the same id, so adding or renumbering a task means checking all three
 * switches. Ids with no case in invoke throw UnsupportedOperationException.
 */
package app.patcher;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;

import java.io.File;

import kr.co.sysavan.sscore.AppContext;
import kr.co.sysavan.cocos2dx.common.MembershipProxy;

import java.util.List;
import entries.EntryKind;
import net.openid.appauth.browser.BrowserDescriptor;
import net.openid.appauth.browser.BrowserSelector;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kr.co.sysavan.SSGamePatcher;
import kr.co.sysavan.cocos2dx.common.MoviePlayerProxy;
import kr.co.sysavan.sscore.Market2;
import kr.co.sysavan.sscore.MarketUtils;
import app.patch.PatchManager;
import kotlin.Lazy;
import kotlin.Pair;
import app.weblog.WebLogSender;
import kr.co.sysavan.sscore.Logger2;
import kotlin.jvm.internal.Intrinsics;

public final class PatcherTask extends Lambda implements Function0 {
    /**
     * TASK_n always has taskId n, so callers share these instances instead of building new ones.
     */
    public static final PatcherTask TASK_0 = new PatcherTask(0);
    public static final PatcherTask TASK_1 = new PatcherTask(1);
    public static final PatcherTask TASK_2 = new PatcherTask(2);
    public static final PatcherTask TASK_3 = new PatcherTask(3);
    public static final PatcherTask TASK_4 = new PatcherTask(4);
    public static final PatcherTask TASK_5 = new PatcherTask(5);
    public static final PatcherTask TASK_6 = new PatcherTask(6);
    public static final PatcherTask TASK_7 = new PatcherTask(7);
    public static final PatcherTask TASK_8 = new PatcherTask(8);
    public static final PatcherTask TASK_9 = new PatcherTask(9);
    public static final PatcherTask TASK_10 = new PatcherTask(10);
    public static final PatcherTask TASK_11 = new PatcherTask(11);
    public static final PatcherTask TASK_12 = new PatcherTask(12);
    public static final PatcherTask TASK_13 = new PatcherTask(13);
    public static final PatcherTask TASK_14 = new PatcherTask(14);
    public static final PatcherTask TASK_15 = new PatcherTask(15);
    public static final PatcherTask TASK_16 = new PatcherTask(16);
    public static final PatcherTask TASK_17 = new PatcherTask(17);
    public static final PatcherTask TASK_18 = new PatcherTask(18);
    public static final PatcherTask TASK_19 = new PatcherTask(19);
    public static final PatcherTask TASK_20 = new PatcherTask(20);
    public static final PatcherTask TASK_21 = new PatcherTask(21);
    public static final PatcherTask TASK_22 = new PatcherTask(22);
    public static final PatcherTask TASK_23 = new PatcherTask(23);
    public static final PatcherTask TASK_24 = new PatcherTask(24);
    public static final PatcherTask TASK_25 = new PatcherTask(25);
    public static final PatcherTask TASK_26 = new PatcherTask(26);
    public static final PatcherTask TASK_27 = new PatcherTask(27);
    public static final PatcherTask TASK_28 = new PatcherTask(28);
    public static final PatcherTask TASK_29 = new PatcherTask(29);

    public final int taskId;

    /**
     * super(0) gives the Lambda an arity of zero, which matches Function0's invoke taking no
     * arguments.
     */
    public PatcherTask(int taskId) {
        super(0);
        this.taskId = taskId;
    }

    /**
     * Maps taskId to a private preferences file of the shared application: 1 gives
     * SSDownloadTaskFile, 9 InAppReview, 12 pidauthstateshareprovider and 14 AuthState, while any
     * other id, such as 25, falls to sspatcher.
     */
    public final SharedPreferences getPreferences() {
        switch (taskId) {
            case 1:
                return AppContext.getSharedApplication().getSharedPreferences("SSDownloadTaskFile", Context.MODE_PRIVATE);
            case 9:
                return AppContext.getSharedApplication().getSharedPreferences("InAppReview", Context.MODE_PRIVATE);
            case 12:
                return AppContext.getSharedApplication().getSharedPreferences("pidauthstateshareprovider", Context.MODE_PRIVATE);
            case 14:
                return AppContext.getSharedApplication().getSharedPreferences("AuthState", Context.MODE_PRIVATE);
            default:
                return AppContext.getSharedApplication().getSharedPreferences("sspatcher", Context.MODE_PRIVATE);
        }
    }

    /**
     * Does the side effect for a task id; invoke calls it for ids 2, 3, 5 to 8, 15, 26 and 27 and
     * then returns Unit.
     */
    public final void runAction() {
        switch (taskId) {
            case 0:
                return;
            case 2:
                SSGamePatcher.onPatchComplete();
                return;
            case 3:
                SSGamePatcher.onEventPopupClosed(false);
                return;
            // Task 6 syncs owned items and then falls through to the return under case 5; that
            // return is what stops it, so any code placed between the two cases would also run for
            // task 6.
            case 6:
                MembershipProxy.syncOwnedItems(false);
                // falls through
            case 5:
                return;
            case 7:
                Logger2.verbose(MoviePlayerProxy.logger, "onStateChangedToEnd");
                MoviePlayerProxy.INSTANCE.nativeNotifyOnMoviePlayerComplete();
                return;
            case 8:
                // Task 8 reports a playback error to native code without logging first, unlike
                // task 7.
                MoviePlayerProxy.INSTANCE.nativeNotifyOnMoviePlayerError();
                return;
            // These ids only return, so invoke(15) gives Unit with no effect; ids 17 to 23 have no
            // case in invoke and throw there before they could reach this.
            case 15:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                return;
            case 26:
                // Update accepted: opens the store page of this app.
                WebLogSender sender = WebLogSender.INSTANCE;
                // The ok press is logged before the store is opened, so the event is recorded even
                // when opening fails.
                sender.logEvent2("patcher_update", new Pair("button", "ok"));

                PatchManager patchManager = PatchManager.INSTANCE;
                Lazy loggerLazy = MarketUtils.loggerLazy;
                String packageName = AppContext.getSharedApplication().getPackageName();
                Market2 market = MarketUtils.currentMarket();

                // A null package name fails here with a NullPointerException labelled pkgName
                // instead of inside openMarket.
                Intrinsics.checkNotNullExpressionValue(packageName, "pkgName");
                boolean opened = MarketUtils.openMarket(market, packageName, false, null);

                // A false result from openMarket adds a patcher_error event, so a single ok press
                // logs patcher_update and sometimes patcher_error as well.
                if (!opened) {
                    sender.logEvent2("patcher_error", new Pair("msg", "update_method_unsupported"));
                }
                return;
            default:
                // Any id without its own case lands here and logs a cancel press; of the ids
                // invoke passes to runAction, only 27 arrives here.
                WebLogSender.INSTANCE.logEvent2("patcher_update", new Pair("button", "cancel"));
        }
    }


    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (taskId) {
            case 1:
                // Tasks 1, 9, 12, 14 and 25 return the file chosen by getPreferences; 25 has no
                // case there, so it gets sspatcher.
                return getPreferences();
            case 2:
                runAction();
                return unit;
            case 3:
                runAction();
                return unit;
            case 4:
                // mkdirs creates the folder and any missing parents; when the folder already
                // exists it returns false, which is ignored, so repeated calls return the same
                // path.
                File file = new File(AppContext.getSharedApplication().getFilesDir(), "temp_camera");
                file.mkdirs();
                return file;
            case 9:
                return getPreferences();
            case 12:
                return getPreferences();
            case 13:
                // First entry matching the kinds in order of preference, else the first entry.
                List<BrowserDescriptor> list = BrowserSelector.getAllBrowsers(AppContext.getSharedApplication());
                // Each kind is tried against every browser before the next kind, so kind order
                // outranks list order: with browser A matching only SECOND and browser B matching
                // only THIRD, the THIRD pass returns B even though A comes first.
                EntryKind[] values = { EntryKind.FIRST, EntryKind.THIRD, EntryKind.SECOND };
                for (EntryKind type : values) {
                    for (BrowserDescriptor candidate : list) {
                        if (type.matches(candidate)) {
                            return candidate;
                        }
                    }
                }
                // With no match, the first browser is returned; an empty list matches nothing and
                // reaches this get(0).
                return list.get(0);
            case 5:
                runAction();
                return unit;
            case 6:
                // The membership page closed: the game gets the owned items again.
                runAction();
                return unit;
            case 7:
                runAction();
                return unit;
            case 8:
                runAction();
                return unit;
            case 15:
                runAction();
                return unit;
            case 14:
                return getPreferences();
            case 25:
                return getPreferences();
            case 26:
                runAction();
                return unit;
            case 27:
                runAction();
                return unit;
            default:
                // The other tasks need classes not built yet (left-out/src/main/java/app/patcher/PatcherTask.java).
                throw new UnsupportedOperationException("PatcherTask " + taskId);
        }
    }
}
