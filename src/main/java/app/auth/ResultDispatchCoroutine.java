/*
 * Delivers a TokenResult to a ResultHandler from inside a coroutine, so the handler runs on
 * whichever dispatcher launches it. create copies the handler and result into each new instance,
 * and invoke runs the body at once. The body calls handle at most once and never suspends.
 */
package app.auth;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ResultDispatchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ResultHandler handler;
    public final TokenResult result;

    public ResultDispatchCoroutine(ResultHandler resultHandler, TokenResult tokenResult, Continuation continuation) {
        super(2, continuation);
        this.handler = resultHandler;
        this.result = tokenResult;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ResultDispatchCoroutine) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResultDispatchCoroutine(this.handler, this.result, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspendMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.F(obj);
        ResultHandler resultHandler = this.handler;
        // A null handler makes delivery a no-op, and the result is dropped without error.
        if (resultHandler != null) {
            resultHandler.handle(this.result);
        }
        return Unit.INSTANCE;
    }
}
