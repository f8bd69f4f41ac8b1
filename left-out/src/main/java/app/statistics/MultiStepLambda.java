package app.statistics;

import player.PlayerControl;

import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.a1_2;

import kotlin.jvm.internal.Lambda;

import app.auth.CancellableResult;
import app.auth.PidAuthManager;
import app.auth.PidDataUpdater;
import launch.RenderedFrameAction;
import app.patcher.PatcherTask;
import kotlin.Unit;

import actions.ActionLambda;

import billing.AppConfig;

import collections.EmptyList;

import coroutine.ContextElement;

import datastore.PreferencesKey;

import config.RemoteConfigSettingsBuilder;

import text.StringUtils;

import java.util.Map;

import kotlinx.coroutines.internal.c_2;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.k0_2;
import kotlinx.coroutines.v0_2;
import kotlinx.coroutines.x_2;

import kr.co.sysavan.cocos2dx.common.MembershipProxy;
import kr.co.sysavan.cocos2dx.common.MoviePlayerProxy;
import kr.co.sysavan.exoplayer_npk.ExoPlayerController;
import kr.co.sysavan.pinkfongid.membership.data.LogoutResult;
import kr.co.sysavan.sscore.AppContext;
import kr.co.sysavan.sscore.Logger2;
import kr.co.sysavan.sscore.ShowLongToast;
import kr.co.sysavan.ssgamelib.SharedGLQueue;

import runtime.Intrinsics;

import viewmodel.ViewModelExtras;

import numbers.Radix;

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

    final public Boolean isValidInput(String s) {
        switch (kind) {
            default: {
                Intrinsics.checkNotNullParameter(s, "");

                return !StringUtils.isBlank(s);
            }
        }
    }

    final public void onRenderedFirstFrame(ExoPlayerController controller) {
        switch (kind) {
            case 15: {
                Intrinsics.checkNotNullParameter(controller, "<anonymous parameter 0>");

                // [GL-Thread] Queued Task
                SharedGLQueue.INSTANCE.enqueue(PatcherTask.FIRST_FRAME_RENDERED);

                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(controller, "helper");

                PlayerControl player = controller.player;

                int width = (int) player.getVideoWidth();
                int height = (int) player.getVideoHeight();

                Logger2.verbose(MoviePlayerProxy.logger, "onRenderedFirstFrameOnce: " + width + " / " + height);

                // [GL-Thread] Queued Task
                SharedGLQueue.INSTANCE.enqueue(new RenderedFrameAction(width, height, 1));
            }
        }
    }

    @Override
    final public Object invoke(Object it) {
        Unit unit = Unit.INSTANCE;

        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter((Context) it, "");

                return EmptyList.INSTANCE;
            }
            case 1: {
                Map.Entry entry = (Map.Entry) it;
                Intrinsics.checkNotNullParameter(entry, "entry");

                return "  " + ((PreferencesKey) entry.getKey()).name + " = " + entry.getValue();
            }
            case 2: {
                Intrinsics.checkNotNullParameter((ViewModelExtras) it, "$this$initializer");

                return new a1_2();
            }
            case 3: {
                String s = (String) it;
                Intrinsics.checkNotNullParameter(s, "line");

                return s;
            }
            case 4: {
                ContextElement element = (ContextElement) it;

                return (element instanceof x_2) ? (x_2) element : null;
            }
            case 5: {
                ContextElement element = (ContextElement) it;

                return (element instanceof v0_2) ? (v0_2) element : null;
            }
            case 6: {
                Throwable throwable = (Throwable) it;

                return null;
            }
            case 7: {
                Logger2 logger2 = (Logger2) it;
                applyLogger(logger2);

                return unit;
            }
            case 8: {
                Logger2 logger2 = (Logger2) it;
                applyLogger(logger2);

                return unit;
            }
            case 9: {
                Logger2 logger2 = (Logger2) it;
                applyLogger(logger2);

                break;
            }
            case 10: {
                return (int) ((Number) it).floatValue();
            }
            case 11: {
                Logger2 logger2 = (Logger2) it;
                applyLogger(logger2);

                return unit;
            }
            case 12: {
                Logger2 logger2 = (Logger2) it;
                applyLogger(logger2);

                return unit;
            }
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
                        c_2 scope = AppContext.appScope;
                        kotlinx.coroutines.scheduling.d_2 dispatcher = k0_2.a;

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
                    com.bumptech.glide.e_2.n(PidAuthManager.scope, null, new PidDataUpdater(true, callback, null), 3);
                }

                return unit;
            }
            case 15: {
                onRenderedFirstFrame((ExoPlayerController) it);

                break;
            }
            case 16: {
                onRenderedFirstFrame((ExoPlayerController) it);

                break;
            }
            case 17: {
                Logger2 logger2 = (Logger2) it;
                applyLogger(logger2);

                return unit;
            }
            case 18: {
                Logger2 logger2 = (Logger2) it;
                applyLogger(logger2);

                break;
            }
            case 19: {
                Logger2 logger2 = (Logger2) it;
                applyLogger(logger2);

                return unit;
            }
            case 20: {
                Logger2 logger2 = (Logger2) it;
                applyLogger(logger2);

                break;
            }
            case 21: {
                Logger2 logger2 = (Logger2) it;
                applyLogger(logger2);

                return unit;
            }
            case 23: {
                String url = (String) it;

                return isValidInput(url);
            }
            case 24: {
                String s = (String) it;
                Intrinsics.checkNotNullParameter(s, "");
                Uri uri = Uri.parse(s);
                Intrinsics.checkNotNullExpressionValue(uri, "parse(this)");

                return uri;
            }
            case 25: {
                Uri uri = (Uri) it;
                Intrinsics.checkNotNullParameter(uri, "");

                return com.bumptech.glide.d_2.v(uri, "");
            }
            case 26: {
                Logger2 logger2 = (Logger2) it;
                applyLogger(logger2);

                return unit;
            }
            case 27: {
                Logger2 logger2 = (Logger2) it;
                applyLogger(logger2);

                return unit;
            }
            case 28: {
                RemoteConfigSettingsBuilder builder = (RemoteConfigSettingsBuilder) it;
                Intrinsics.checkNotNullParameter(builder, "$this$remoteConfigSettings");
                builder.minimumFetchIntervalSeconds = 120L;

                break;
            }
            default: {
                int num = ((Number) it).byteValue() & 0xFF;
                Radix.checkRadix(16);
                String hexString = Integer.toString(num, 16);
                Intrinsics.checkNotNullExpressionValue(hexString, "toString(this, checkRadix(radix))");

                return StringUtils.padStart(2, hexString);
            }
        }
        return unit;
    }

    public final void applyLogger(Logger2 it) {
        switch (kind) {
            case 7: {
                Intrinsics.checkNotNullParameter(it, "$this$getLogger");

                return;
            }
            case 8: {
                Intrinsics.checkNotNullParameter(it, "$this$getLogger");

                return;
            }
            case 9: {
                Intrinsics.checkNotNullParameter(it, "$this$getLogger");

                return;
            }
            case 11: {
                Intrinsics.checkNotNullParameter(it, "$this$getLogger");

                return;
            }
            case 12: {
                Intrinsics.checkNotNullParameter(it, "$this$getLogger");

                return;
            }
            case 17: {
                Intrinsics.checkNotNullParameter(it, "$this$getLogger");

                break;
            }
            case 18: {
                Intrinsics.checkNotNullParameter(it, "$this$getLogger");

                break;
            }
            case 19: {
                Intrinsics.checkNotNullParameter(it, "$this$getLogger");

                return;
            }
            case 20: {
                Intrinsics.checkNotNullParameter(it, "$this$getLogger");

                break;
            }
            case 21: {
                Intrinsics.checkNotNullParameter(it, "$this$getLogger");

                return;
            }
            case 26: {
                Intrinsics.checkNotNullParameter(it, "$this$getLogger");

                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(it, "$this$getLogger");

                return;
            }
        }
    }
}
