package app.statistics;

import kotlin.jvm.internal.Lambda;

import app.auth.CancellableResult;
import app.auth.PidAuthManager;
import app.auth.PidDataUpdaterKt;
import kotlin.Unit;

import actions.ActionLambda;

import billing.AppConfig;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import kr.co.sysavan.cocos2dx.common.MembershipProxy;
import kr.co.sysavan.pinkfongid.membership.data.LogoutResult;
import kr.co.sysavan.sscore.AppContext;
import kr.co.sysavan.sscore.ShowLongToast;

import runtime.Intrinsics;

import kotlin.jvm.functions.Function1;

final public class MultiStepLambda extends Lambda implements Function1 {
    public static final MultiStepLambda KIND_0 = new MultiStepLambda(0);
    public static final MultiStepLambda KIND_1 = new MultiStepLambda(1);
    public static final MultiStepLambda KIND_2 = new MultiStepLambda(2);
    public static final MultiStepLambda KIND_3 = new MultiStepLambda(3);
    public static final MultiStepLambda KIND_4 = new MultiStepLambda(4);
    public static final MultiStepLambda KIND_5 = new MultiStepLambda(5);
    public static final MultiStepLambda KIND_7 = new MultiStepLambda(7);
    public static final MultiStepLambda KIND_8 = new MultiStepLambda(8);
    public static final MultiStepLambda KIND_9 = new MultiStepLambda(9);
    public static final MultiStepLambda KIND_10 = new MultiStepLambda(10);
    public static final MultiStepLambda KIND_11 = new MultiStepLambda(11);
    public static final MultiStepLambda KIND_12 = new MultiStepLambda(12);
    public static final MultiStepLambda KIND_13 = new MultiStepLambda(13);
    public static final MultiStepLambda KIND_14 = new MultiStepLambda(14);
    public static final MultiStepLambda KIND_15 = new MultiStepLambda(15);
    public static final MultiStepLambda KIND_16 = new MultiStepLambda(16);
    public static final MultiStepLambda KIND_17 = new MultiStepLambda(17);
    public static final MultiStepLambda KIND_18 = new MultiStepLambda(18);
    public static final MultiStepLambda KIND_19 = new MultiStepLambda(19);
    public static final MultiStepLambda KIND_20 = new MultiStepLambda(20);
    public static final MultiStepLambda KIND_21 = new MultiStepLambda(21);
    public static final MultiStepLambda KIND_22 = new MultiStepLambda(22);
    public static final MultiStepLambda KIND_23 = new MultiStepLambda(23);
    public static final MultiStepLambda KIND_24 = new MultiStepLambda(24);
    public static final MultiStepLambda KIND_25 = new MultiStepLambda(25);
    public static final MultiStepLambda KIND_26 = new MultiStepLambda(26);
    public static final MultiStepLambda KIND_27 = new MultiStepLambda(27);
    public static final MultiStepLambda KIND_28 = new MultiStepLambda(28);
    public static final MultiStepLambda KIND_29 = new MultiStepLambda(29);

    public final int kind;

    public MultiStepLambda(int kind) {
        super(1);

        this.kind = kind;
    }

    /** The part of the merged lambda that builds for the login: kinds 13 and 14. */
    @Override
    final public Object invoke(Object it) {
        Unit unit = Unit.INSTANCE;

        switch (kind) {
            case 13: {
                CancellableResult result = (CancellableResult) it;
                Intrinsics.checkNotNullParameter(result, "result");

                if (result.success) {
                    MembershipProxy.syncOwnedItems(false);
                } else {
                    // Authentication canceled by user, or failed by error
                    String errorMessage = result.getErrorMessage();
                    if (!result.cancelled && errorMessage != null && errorMessage.length() != 0) {
                        Intrinsics.checkNotNullParameter(errorMessage, "text");
                        CoroutineScope scope = AppContext.appScope;

                        com.bumptech.glide.e_2.n(scope, Dispatchers.getMain(), new ShowLongToast(errorMessage, null), 2);
                    }
                }

                MembershipProxy.INSTANCE.authenticationResult(result);

                return unit;
            }
            case 14: {
                if (((Number) it).intValue() != LogoutResult.Cancel.ordinal()) {
                    AppConfig.reset();

                    ActionLambda callback = new ActionLambda(14);
                    com.bumptech.glide.e_2.n(PidAuthManager.scope, null, (scope, continuation) -> PidDataUpdaterKt.pidDataUpdater(true, callback, (kotlin.coroutines.Continuation) continuation), 3);
                }

                return unit;
            }
            default:
                return unit;
        }
    }
}
