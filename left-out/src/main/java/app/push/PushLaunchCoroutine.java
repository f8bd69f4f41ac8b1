/*
 * A two-argument suspend lambda that carries a text, a ValueRef, a number, an ExposureState and a
 * second text. Each run passes all five into a new QueryCollector and hands it, together with the
 * scope this instance was created for, to com.bumptech.glide.e_2.n, returning whatever that call
 * returns.
 */
package app.push;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import runtime.ExposureState;
import runtime.ValueRef;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class PushLaunchCoroutine extends SuspendLambda implements Function2 {
    public Object scope;
    public final String text;
    public final ValueRef ref;
    public final int number;
    public final ExposureState exposureState;
    public final String extraText;

    public PushLaunchCoroutine(String text, ValueRef ref, int number, ExposureState exposureState, String extraText, Continuation continuation) {
        super(2, continuation);
        this.text = text;
        this.ref = ref;
        this.number = number;
        this.exposureState = exposureState;
        this.extraText = extraText;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {
        // create builds a fresh copy bound to the given scope, so the receiver's own scope field
        // is left untouched; the copy then runs at once with Unit as its input.
        PushLaunchCoroutine coroutine = (PushLaunchCoroutine) create((CoroutineScope) obj1, (Continuation) obj2);
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PushLaunchCoroutine coroutine = new PushLaunchCoroutine(text, ref, number, exposureState, extraText, continuation);
        // The scope is kept in a field because invokeSuspend reads it back from there rather than
        // taking it as an argument.
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object outObj) {
        CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.F(outObj);
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return com.bumptech.glide.e_2.n(coroutineScope, null, new QueryCollector(text, ref, number, exposureState, extraText, null), 3);
    }
}
