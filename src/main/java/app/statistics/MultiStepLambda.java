/*
 * Bundles many unrelated one-argument callbacks into a single Function1 class. The int kind, fixed
 * at construction, picks the branch that invoke takes, and shared instances for each kind sit in
 * static fields. invoke casts its argument to the type that kind expects, so a wrong type throws
 * ClassCastException. It returns Unit for side-effect kinds and a value for converter kinds: a hex
 * String, an int, a Boolean, a Uri, the input String or null. isValidInput, onRenderedFirstFrame
 * and applyLogger switch on the same kind, so one kind's behaviour can run through both invoke and
 * a helper.
 */
package app.statistics;

import android.net.Uri;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kr.co.sysavan.sscore.Logger2;

import kotlin.jvm.internal.Intrinsics;

import app.text.StringUtils;

import app.auth.CancellableResult;
import app.auth.PidAuthManager;
import app.auth.PidDataUpdaterKt;
import actions.ActionLambda;
import billing.AppConfig;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kr.co.sysavan.cocos2dx.common.MembershipProxy;
import kr.co.sysavan.pinkfongid.membership.data.LogoutResult;
import kr.co.sysavan.sscore.AppContext;
import kr.co.sysavan.sscore.ShowLongToast;
import kotlin.jvm.functions.Function1;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.android.exoplayer2.ExoPlayer;
import launch.RenderedFrameAction;
import app.patcher.PatcherTask;
import kr.co.sysavan.cocos2dx.common.MoviePlayerProxy;
import kr.co.sysavan.exoplayer_npk.ExoPlayerController;
import kr.co.sysavan.ssgamelib.SharedGLQueue;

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
    /** The more-apps logger's setup (xi.q runs it once on the logger; nothing to set, like 21). */
    public static final MultiStepLambda LOGGER_CONFIG = new MultiStepLambda(21);

    /**
     * Read by every method's switch. A kind with no case of its own takes that method's default
     * branch, so kind 16 gets the video-size path in onRenderedFirstFrame and kind 27 gets
     * applyLogger's default.
     */
    public final int kind;

    public MultiStepLambda(int kind) {
        // Arity 1 matches Function1, because invoke takes exactly one argument.
        super(1);

        this.kind = kind;
    }


    /**
     * Reached from invoke for kinds 22 and 23. Kind 22 needs the string to be non-blank and then
     * passes its parsed Uri to d_2.v. Every other kind only returns true when StringUtils.isBlank
     * says the string is not blank.
     */
    final public Boolean isValidInput(String s) {
        switch (kind) {
            case 22: {
                // A null string throws here, before the blank test runs.
                Intrinsics.checkNotNullParameter(s, "");
                // Returning early for blank input means Uri.parse and d_2.v never see it.
                if (StringUtils.isBlank(s)) {
                    return false;
                }
                Uri uri = Uri.parse(s);
                Intrinsics.checkNotNullExpressionValue(uri, "parse(this)");

                return com.bumptech.glide.d_2.v(uri, "");
            }
            default: {
                Intrinsics.checkNotNullParameter(s, "");

                return !StringUtils.isBlank(s);
            }
        }
    }

    /**
     * Kind 15 only queues PatcherTask.TASK_7 on the shared GL queue. Every other kind, in practice
     * 16, reads the player's current video size, logs it and queues a RenderedFrameAction carrying
     * that width and height. The work runs later on the GL thread, not on the caller's thread.
     */
    final public void onRenderedFirstFrame(ExoPlayerController controller) {
        switch (kind) {
            case 15: {
                Intrinsics.checkNotNullParameter(controller, "<anonymous parameter 0>");

                // [GL-Thread] Queued Task
                SharedGLQueue.INSTANCE.enqueue(PatcherTask.TASK_7);

                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(controller, "helper");

                ExoPlayer player = controller.player;

                // The size is read from the player at the moment the first frame is reported, so
                // the queued action carries that frame's dimensions.
                int width = (int) player.getVideoSize().width;
                int height = (int) player.getVideoSize().height;

                Logger2.verbose(MoviePlayerProxy.logger, "onRenderedFirstFrameOnce: " + width + " / " + height);

                // [GL-Thread] Queued Task
                SharedGLQueue.INSTANCE.enqueue(new RenderedFrameAction(width, height, 1));
            }
        }
    }

    /**
     * The kinds that break out of the switch (9, 15, 16, 18, 20 and 28) reach the final return and
     * yield Unit, just like the kinds that return unit directly.
     */
    @Override
    final public Object invoke(Object it) {
        Unit unit = Unit.INSTANCE;

        switch (kind) {
            // Handles an authentication result. On success it starts
            // MembershipProxy.syncOwnedItems(false). On failure it may show the error as a long
            // toast. In both cases it then forwards the result to
            // MembershipProxy.authenticationResult.
            case 13: {
                CancellableResult result = (CancellableResult) it;
                Intrinsics.checkNotNullParameter(result, "result");

                if (result.success) {
                    MembershipProxy.syncOwnedItems(false);
                } else {
                    // Authentication canceled by user, or failed by error
                    String errorMessage = result.getErrorMessage();
                    // No toast appears when the user cancelled or when the message is null or
                    // empty. For example, cancelled=false with message "timeout" shows the toast,
                    // while cancelled=true with the same message does not.
                    if (!result.cancelled && errorMessage != null && errorMessage.length() != 0) {
                        Intrinsics.checkNotNullParameter(errorMessage, "text");
                        CoroutineScope scope = AppContext.appScope;

                        // The toast work is handed to e_2.n together with the app-wide scope and
                        // the main dispatcher.
                        com.bumptech.glide.e_2.n(scope, Dispatchers.getMain(), new ShowLongToast(errorMessage, null), 2);
                    }
                }

                // Runs after both the success path and the failure path, so the proxy hears about
                // every result, including cancels.
                MembershipProxy.INSTANCE.authenticationResult(result);

                return unit;
            }
            case 14: {
                // The argument is a logout result given as an ordinal. Anything other than
                // Cancel's ordinal clears AppConfig and then hands a pidDataUpdater(true,
                // ActionLambda(14)) call to e_2.n under PidAuthManager.scope. A Cancel does
                // nothing.
                if (((Number) it).intValue() != LogoutResult.Cancel.ordinal()) {
                    AppConfig.reset();

                    ActionLambda callback = new ActionLambda(14);
                    com.bumptech.glide.e_2.n(PidAuthManager.scope, null, (scope, continuation) -> PidDataUpdaterKt.pidDataUpdater(true, callback, (kotlin.coroutines.Continuation) continuation), 3);
                }

                return unit;
            }
            // Identity conversion: the line comes back unchanged after the null check.
            case 3: {
                String s = (String) it;
                Intrinsics.checkNotNullParameter(s, "line");

                return s;
            }
            // Ignores the throwable and always returns null.
            case 6: {
                Throwable throwable = (Throwable) it;

                return null;
            }
            case 7: {
                // The logger kinds 7, 8, 9, 11, 12, 17 to 21, 26 and 27 all delegate to
                // applyLogger, which only null-checks the logger. Each of them therefore throws on
                // null and otherwise returns Unit.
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
                // The float-to-int cast truncates toward zero: 2.9 becomes 2, -2.9 becomes -2, NaN
                // becomes 0, and values out of range clamp to Integer.MIN_VALUE or MAX_VALUE.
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
            case 15: {
                // Kind 15 takes onRenderedFirstFrame's GL patcher branch. Kind 16, below, takes
                // its default video-size branch.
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
            case 22: {
                String url = (String) it;

                // Kind 22 applies the stricter check (non-blank plus d_2.v on the parsed Uri).
                // Kind 23 applies only the non-blank check.
                return isValidInput(url);
            }
            case 23: {
                String url = (String) it;

                return isValidInput(url);
            }
            case 24: {
                String s = (String) it;
                Intrinsics.checkNotNullParameter(s, "");
                // Uri.parse does not validate its input, so any non-null string yields a Uri here.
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
                FirebaseRemoteConfigSettings.Builder builder = (FirebaseRemoteConfigSettings.Builder) it;
                Intrinsics.checkNotNullParameter(builder, "$this$remoteConfigSettings");
                // Sets the Remote Config minimum fetch interval to 120 seconds on the given
                // builder. The builder is changed in place and the branch returns Unit.
                builder.setMinimumFetchIntervalInSeconds(120L);

                break;
            }
            default: {
                // Kinds 0, 1, 2, 4, 5 and 29 format the low byte of a number as two lowercase hex
                // digits. For example, 10 gives "a", padded to "0a". -1 has byte 0xFF, which gives
                // 255 and then "ff". 300 keeps only its low byte 0x2C, which gives 44 and then
                // "2c".
                int num = ((Number) it).byteValue() & 0xFF;
                // Validates that 16 lies in the allowed radix range of 2 to 36. The returned radix
                // is not used.
                CharsKt.checkRadix(16);
                String hexString = Integer.toString(num, 16);
                Intrinsics.checkNotNullExpressionValue(hexString, "toString(this, checkRadix(radix))");

                // Pads to width 2 so single-digit values keep a leading zero. Values never exceed
                // 255, so the result is always exactly two characters.
                return StringsKt.padStart(hexString, 2, '0');
            }
        }
        return unit;
    }

    /**
     * Every branch does the same thing: it throws if the logger is null and otherwise returns
     * without touching it. The kind only changes whether the branch exits by return or by break.
     */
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
