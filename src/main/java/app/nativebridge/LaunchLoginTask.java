/*
 * Starts the login flow through the launcher object held by MembershipProxy, at most once per two
 * seconds across all callers. The throttle treats the static PidAuthManager.tokenTimeoutMillis as
 * the time of the last launch, and forcePrompt goes into the intent built by
 * PidAuthManager.createAuthIntent.
 */
package app.nativebridge;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import kr.co.sysavan.cocos2dx.common.MembershipProxy;
import kr.co.sysavan.pinkfongid.PinkfongIDActivityResultLauncher$Login;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import app.auth.PidAuthManager;

import com.bumptech.glide.CoroutineUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class LaunchLoginTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean forcePrompt;

    public LaunchLoginTask(boolean forcePrompt, Continuation continuation) {
        super(2, continuation);
        this.forcePrompt = forcePrompt;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((LaunchLoginTask) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LaunchLoginTask(this.forcePrompt, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        // With no launcher object registered there is nothing to launch, so the task returns Unit
        // at once.
        PinkfongIDActivityResultLauncher$Login login = (PinkfongIDActivityResultLauncher$Login) MembershipProxy.pidLoginLauncher.get();
        if (login != null) {
            long cur = System.currentTimeMillis();
            PidAuthManager pidAuthManager = PidAuthManager.INSTANCE;
            // ignore repeated launches within two seconds
            if (cur - PidAuthManager.tokenTimeoutMillis >= 2000L) {
                // The stamp is written before the launch, so a launch that throws still blocks new
                // ones for two seconds. Example: stamp 10,000 ms and now 11,500 gives a gap of
                // 1,500, so the launch is skipped; at 12,000 the gap is 2,000 and it goes ahead.
                PidAuthManager.tokenTimeoutMillis = System.currentTimeMillis();
                Intent tokenIntent = PidAuthManager.createAuthIntent(this.forcePrompt);
                ActivityResultLauncher<Intent> loginLauncher = login.loginLauncher;
                if (loginLauncher != null) {
                    loginLauncher.launch(tokenIntent);
                } else {
                    // A missing inner ActivityResultLauncher raises an uninitialized-property
                    // error naming launcher; the throw null after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("launcher");
                    throw null;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
