/*
 * Opens the membership page through the launcher object held by MembershipProxy, as a one-shot
 * suspend lambda. invoke builds a new instance through create and runs invokeSuspend, which
 * returns Unit without suspending.
 */
package app.nativebridge;

import kr.co.sysavan.cocos2dx.common.MembershipProxy;
import kr.co.sysavan.pinkfongid.membership.MembershipActivityResultLauncher$MembershipPage;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import com.bumptech.glide.CoroutineUtils;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class OpenMembershipPageTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public OpenMembershipPageTask(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((OpenMembershipPageTask) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new OpenMembershipPageTask(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        // The launcher is looked up on each run; if none is registered at that moment, the task
        // does nothing.
        MembershipActivityResultLauncher$MembershipPage page = (MembershipActivityResultLauncher$MembershipPage) MembershipProxy.membershipPageLauncher.get();
        if (page != null) {
            page.g(null);
        }
        return Unit.INSTANCE;
    }
}
