/*
 * Runs as a coroutine body that holds the session given at construction and, when invoked, calls
 * into MembershipProxy and then finishes with Unit. The invoke method passes through create to get
 * a fresh instance carrying the same session, then runs that instance's invokeSuspend directly.
 */
package app.auth;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kr.co.sysavan.cocos2dx.common.MembershipProxy;
import session.UserSession;

/**
 * Runs only when a session exists. It syncs owned items first, then checks authorization, so the
 * check sees the synced items.
 */
public final class MembershipSyncCoroutine extends SuspendLambda implements Function2 {
    public final UserSession session;

    public MembershipSyncCoroutine(UserSession session, Continuation continuation) {
        super(2, continuation);
        this.session = session;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Each call builds a new instance through create and starts it with Unit, so no state
        // carries over between launches.
        return ((MembershipSyncCoroutine) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MembershipSyncCoroutine(this.session, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspendMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.F(obj);
        // A null session does nothing at all.
        if (this.session != null) {
            // The order matters: the authorization check runs only after this sync call has
            // returned.
            MembershipProxy.syncOwnedItems(false);
            MembershipProxy.checkAuthorized();
        }
        // Unit is returned directly and the suspend marker never is, so the body finishes in one
        // step.
        return Unit.INSTANCE;
    }
}
