package kr.co.sysavan.cocos2dx.common;

// The membership part of MembershipProxy (jobs 15-17) that does not build yet; the login part is
// in src/main/java at the same path.
import android.widget.RelativeLayout;
import kr.co.sysavan.pinkfongid.membership.MembershipActivityResultLauncher$MembershipPage;
import kr.co.sysavan.pinkfongid.membership.data.Market;
import kr.co.sysavan.pinkfongid.membership.data.OwnedItemKt;
import kr.co.sysavan.pinkfongid.membership.data.Result;
import kr.co.sysavan.pinkfongid.membership.data.param.PurchaseParams;
import kr.co.sysavan.pinkfongid.membership.data.param.SyncParams;
import app.nativebridge.LogoutTask;
import app.nativebridge.MoreAppsTask;
import app.nativebridge.OpenMembershipPageTask;
import membership.MembershipRepository;
import membership.PurchaseResultContinuation;
import membership.SyncContinuation;
public final class MembershipProxy {
    public static WeakReference<MembershipActivityResultLauncher$MembershipPage> membershipPageLauncher = new WeakReference<>(null);
    private static void getOwnedItems() {
        Result.Companion companion = Result.Companion;
        MembershipRepository helper = AppConfig.helper;
        if (helper == null) {
            Intrinsics.throwUninitialized("helper");
            throw null;
        }
        // Reads the locally stored owned items without syncing first.
        Result.Success success = Result.Companion.success(companion, OwnedItemKt.toProductIds(helper.ownedItemStore.getItems()));
        INSTANCE.handleOwnedItem(RequestType.GET_OWNED, success);
    }
    public static void signOut() {
        CoroutineBuilders.launch(mainScope, null, new LogoutTask(null), 3);
    }
    public static void membershipPage() {
        CoroutineBuilders.launch(mainScope, null, new OpenMembershipPageTask(null), 3);
    }

    private static void moreApps() {
        CoroutineBuilders.launch(mainScope, null, new MoreAppsTask(null), 3);
    }

    /**
     * Ordinals match the itemTypeIndex sent by native code to purchase().
     */
    public enum ItemType {
        NONCONSUMABLE,
        CONSUMABLE,
        SUBSCRIPTION
    }

    /**
     * Any index other than NONCONSUMABLE (0) or CONSUMABLE (1) is treated as SUBSCRIPTION, e.g. 2
     * or 7.
     */
    public static void purchase(int itemTypeIndex, String productId) {

        final ItemType itemType;
        if (itemTypeIndex == ItemType.NONCONSUMABLE.ordinal()) {
            itemType = ItemType.NONCONSUMABLE;
        } else if (itemTypeIndex == ItemType.CONSUMABLE.ordinal()) {
            itemType = ItemType.CONSUMABLE;
        } else {
            itemType = ItemType.SUBSCRIPTION;
        }

        Activity activity = ActivityTracker.getCurrentActivity();

        // With no current activity the purchase is not started and no result is sent back.
        if (activity != null) {
            PurchaseResultHandler callback = new PurchaseResultHandler(itemType);
            Market market = Market.getCurrent();
            final PurchaseParams purchaseParams;
            switch (market) {
                case GOOGLE_PLAY:
                    switch (itemType) {
                        // Both in-app types build NonConsume params; only SUBSCRIPTION uses Subs.
                        case NONCONSUMABLE:
                        case CONSUMABLE:
                            final PurchaseParams.Google.NonConsume.Builder nonconsumeBuilder = new PurchaseParams.Google.NonConsume.Builder(activity);
                            nonconsumeBuilder.setProduct(productId);
                            nonconsumeBuilder.setCallback(callback);
                            purchaseParams = new PurchaseParams.Google.NonConsume(nonconsumeBuilder);
                            break;
                        case SUBSCRIPTION:
                        default:
                            final PurchaseParams.Google.Subs.Builder subsBuilder = new PurchaseParams.Google.Subs.Builder(activity);
                            subsBuilder.setProduct(productId);
                            subsBuilder.setCallback(callback);
                            purchaseParams = new PurchaseParams.Google.Subs(subsBuilder);
                            break;
                    }
                    break;
                case AMAZON:
                    purchaseParams = new PurchaseParams.Amazon(productId, callback);
                    break;
                // Markets other than GOOGLE_PLAY and AMAZON throw here, before anything is
                // launched.
                default:
                    throw new IllegalStateException("Market not found when initialize membership remote");
            }
            MembershipRepository helper = AppConfig.helper;
            if (helper == null) {
                Intrinsics.throwUninitialized("helper");
                throw null;
            }
            CoroutineBuilders.launch(helper, null, new PurchaseResultContinuation(helper, purchaseParams, null), 3);
        }
    }
    private static void restore(boolean showProgress) {

        final Activity activity = Cocos2dxActivity.getActivity();

        // The dialog is built whenever an activity exists, but it is shown only when showProgress
        // is set. RestoreResultHandler dismisses it under the same condition.
        ProgressDlg dlg = null;
        if (activity != null) {
            dlg = new ProgressDlg(activity);
        }

        RestoreResultHandler callback = new RestoreResultHandler(showProgress, dlg);

        SyncParams.Builder builder = new SyncParams.Builder();
        builder.setCallback(callback);
        SyncParams syncParams = new SyncParams(builder);

        // Shown before the sync is launched, so the dialog is up while the sync runs.
        if (showProgress && dlg != null) {
            dlg.show();
        }
        MembershipRepository helper = AppConfig.helper;
        if (helper == null) {
            Intrinsics.throwUninitialized("helper");
            throw null;
        }
        CoroutineBuilders.launch(helper, null, new SyncContinuation(helper, syncParams, null), 3);
    }
        Activity activity = Cocos2dxActivity.getActivity();

        // Same progress handling as restore(); MembershipSyncCallback gets the same showProgress
        // and dialog.
        ProgressDlg dlg = null;
        if (activity != null) {
            dlg = new ProgressDlg(activity);
        }
        MembershipSyncCallback callback = new MembershipSyncCallback(showProgress, dlg);

        SyncParams.Builder builder = new SyncParams.Builder();
        builder.setCallback(callback);
        SyncParams syncParams = new SyncParams(builder);

        if (showProgress && dlg != null) {
            dlg.show();
        }
        MembershipRepository helper = AppConfig.helper;
        if (helper == null) {
            Intrinsics.throwUninitialized("helper");
            throw null;
        }
        CoroutineBuilders.launch(helper, null, new SyncContinuation(helper, syncParams, null), 3);
    /**
     * Progress overlay tied to one activity. Show and dismiss run as coroutines on the dialog's
     * own scope and return their Jobs.
     */
    public static final class ProgressDlg {
        final Activity activity;
        RelativeLayout relLayout;
        private final CoroutineScope mainScope;

        public ProgressDlg() {
            this(null, 1, null);
        }

        public ProgressDlg(Activity activity) {
            Intrinsics.checkParam(activity, "activity");
            this.activity = activity;
            mainScope = CoroutineUtils.createScope();
        }

        /**
         * Bit 1 of mask selects the default activity. The no-argument constructor passes 1, so it
         * uses the activity currently in front and fails if there is none.
         */
        public ProgressDlg(Activity activity, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? requireCurrentActivity() : activity);
        }

        // Default for the no-argument constructor: the activity currently in front.
        private static Activity requireCurrentActivity() {
            Activity activity = ActivityTracker.getCurrentActivity();
            Intrinsics.checkNotNull(activity);
            return activity;
        }

        public final Job show() {
            return CoroutineBuilders.launch(mainScope, null, new ShowProgressCoroutine(this, null), 3);
        }

        public final Job dismiss() {
            return CoroutineBuilders.launch(mainScope, null, new DialogDismissJob(this, null), 3);
        }


    }
    /**
     * Success data is copied into a new list and reported with success = true. Error reports an
     * empty list with success = false. Any other Result reports nothing.
     */
    void handleOwnedItem(RequestType requestType, Result<? extends List<String>> result) {

        if (result instanceof Result.Success) {
            sendOwnedItems(requestType.ordinal(), new ArrayList<>((Collection) ((Result.Success) result).getData()), true);
        } else if (result instanceof Result.Error) {
            sendOwnedItems(requestType.ordinal(), new ArrayList<>(), false);
        }
    }
        {
            ActivityResultRegistry registry = activity.getActivityResultRegistry();
            Intrinsics.checkExpression(registry, "this.activityResultRegistry");
            MembershipActivityResultLauncher$MembershipPage launcher = new MembershipActivityResultLauncher$MembershipPage(registry);
            launcher.register(activity);
            membershipPageLauncher = new WeakReference<>(launcher);
        }
}
