/*
 * Suspend lambda that builds a new ProgressDialog for the given activity and title, sets its bar's
 * progress and max, and finishes with that dialog without showing it. The returned dialog is the
 * type ShowDialogCoroutine and DismissDialogCoroutine take.
 */
package patcher;

import android.app.Activity;
import android.widget.ProgressBar;

import kotlin.Unit;

import com.bumptech.glide.d_2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ShowProgressCoroutine extends SuspendLambda implements Function2<Object, Object, Object>
{
    public final Activity activity;
    public final String title;
    public final int progress;
    public final int max;

    public ShowProgressCoroutine(final Activity activity, final String title, final int progress, final int max, final Continuation completion)
    {
        super(2, completion);
        this.activity = activity;
        this.title = title;
        this.progress = progress;
        this.max = max;
    }

    @Override
    public final Object invoke( final Object receiver, final Object completion)
    {
        return ((ShowProgressCoroutine)create((CoroutineScope) receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create( final Object obj, final Continuation completion)
    {
        // Copies all four inputs, so each run builds a separate dialog.
        return new ShowProgressCoroutine(activity, title, progress, max, completion);
    }

    @Override
    public final Object invokeSuspend( final Object result)
    {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        d_2.F(result);
        ProgressDialog dialog = new ProgressDialog( activity, title );
        ProgressBar progressBar = dialog.progressBar;
        // Progress is set before max, so this value is clamped to whatever max the layout gives
        // the bar. If that max is 100, progress 150 stays at 100 after setMax(200), which shows
        // 100/200 and 50%.
        progressBar.setProgress( progress );
        // Runs after each setter so the texts match the bar; only the second call's output
        // remains.
        dialog.updateProgress();
        progressBar.setMax( max );
        dialog.updateProgress();
        return dialog;
    }
}
