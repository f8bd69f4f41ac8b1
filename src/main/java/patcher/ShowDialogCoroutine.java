/*
 * Suspend lambda that passes an existing ProgressDialog's AlertDialog and activity to e_2.v and
 * finishes with that same ProgressDialog, without suspending. The body first passes the incoming
 * result to d_2.F.
 */
package patcher;

import kotlin.Unit;

import com.bumptech.glide.d_2;
import com.bumptech.glide.e_2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ShowDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object>
{
    public final ProgressDialog dialog;

    public ShowDialogCoroutine(final ProgressDialog dialog, final Continuation completion)
    {
        super(2, completion);
        this.dialog = dialog;
    }

    @Override
    public final Object invoke( final Object receiver, final Object completion)
    {
        // Makes a copy bound to the given continuation and returns its body's result, the
        // ProgressDialog, unlike DismissDialogCoroutine, which returns Unit.
        return ((ShowDialogCoroutine)create((CoroutineScope) receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create( final Object obj, final Continuation completion)
    {
        // Copies share the one dialog reference.
        return new ShowDialogCoroutine(dialog, completion);
    }

    @Override
    public final Object invokeSuspend( final Object result)
    {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        d_2.F( result );
        ProgressDialog current = dialog;
        e_2.v( current.dialog, current.activity );
        // Returning the wrapper lets the caller keep updating or dismissing the same dialog.
        return current;
    }
}
