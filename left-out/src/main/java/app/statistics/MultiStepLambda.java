// MultiStepLambda: the parts that need classes not built yet; the rest is in src/main/java/app/statistics/MultiStepLambda.java.
package app.statistics;
import player.PlayerControl;

import android.content.Context;
import androidx.lifecycle.a1_2;

import app.auth.CancellableResult;
import app.auth.PidAuthManager;
import app.auth.PidDataUpdater;
import launch.RenderedFrameAction;
import app.patcher.PatcherTask;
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
import kr.co.sysavan.sscore.ShowLongToast;
import kr.co.sysavan.ssgamelib.SharedGLQueue;
import viewmodel.ViewModelExtras;

import numbers.Radix;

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
            case 4: {
                ContextElement element = (ContextElement) it;

                return (element instanceof x_2) ? (x_2) element : null;
            }
            case 5: {
                ContextElement element = (ContextElement) it;

                return (element instanceof v0_2) ? (v0_2) element : null;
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
            case 23: {
                String url = (String) it;

                return isValidInput(url);
            }
            case 25: {
                Uri uri = (Uri) it;
                Intrinsics.checkNotNullParameter(uri, "");

                return com.bumptech.glide.d_2.v(uri, "");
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
