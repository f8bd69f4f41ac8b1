/*
 * Suspend lambda that dismisses a ProgressDialog's AlertDialog and finishes with Unit without ever
 * suspending. invoke makes a copy bound to the given continuation and runs its body at once. The
 * body first passes the incoming result to d_2.F.
 */
package patcher;

import kotlin.Unit;

import com.bumptech.glide.d_2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class DismissDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object>
{
    public final ProgressDialog dialog;

    public DismissDialogCoroutine( final ProgressDialog dialog, final Continuation completion )
    {
        super( 2, completion );
        this.dialog = dialog;
    }

    @Override
    public final Object invoke( final Object receiver, final Object completion)
    {
        // The body's return value is dropped, and Unit is always returned to the caller.
        DismissDialogCoroutine coroutine = (DismissDialogCoroutine)create((CoroutineScope) receiver, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create( final Object obj, final Continuation completion)
    {
        // Copies keep only the dialog reference, so every copy dismisses the same dialog.
        return new DismissDialogCoroutine(dialog, completion);
    }

    @Override
    public final Object invokeSuspend( final Object result)
    {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        d_2.F( result );
        dialog.dialog.dismiss();
        return Unit.INSTANCE;
    }
}
