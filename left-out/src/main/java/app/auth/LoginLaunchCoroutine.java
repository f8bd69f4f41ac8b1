/*
 * Runs as a one-shot coroutine body that starts the login browser flow from an activity for a
 * result. Repeated launches are throttled through a timestamp shared on PidAuthManager. create
 * copies the activity and request code into a fresh instance for each start, and invoke runs it at
 * once. The body never suspends.
 */
package app.auth;

import android.app.Activity;
import android.content.Intent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoginLaunchCoroutine extends SuspendLambda implements Function2 {
    public final Activity activity;
    public final int requestCode;

    public LoginLaunchCoroutine(Activity activity, int requestCode, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((LoginLaunchCoroutine) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoginLaunchCoroutine(this.activity, this.requestCode, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspendMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.F(obj);
        PidAuthManager pidAuthManager = PidAuthManager.INSTANCE;
        // Launches are ignored when the previous one was less than two seconds ago.
        if (System.currentTimeMillis() - PidAuthManager.tokenTimeoutMillis >= 2000L) {
            // Stamps the launch time before starting, so calls at t=0 and t=1500 ms produce a
            // single launch. ExchangeCodeCoroutine resets the stamp to 0 once a result arrives.
            PidAuthManager.tokenTimeoutMillis = System.currentTimeMillis();
            Intent createAuthIntent = PidAuthManager.createAuthIntent(false);
            // The outcome comes back to this activity's onActivityResult, tagged with this request
            // code.
            this.activity.startActivityForResult(createAuthIntent, this.requestCode);
        }
        return Unit.INSTANCE;
    }
}
