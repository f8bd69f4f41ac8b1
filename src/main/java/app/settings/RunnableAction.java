/*
 * Wraps a Runnable as a zero-argument Kotlin function: invoke runs the task on the calling thread
 * and returns Unit.
 */
package app.settings;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class RunnableAction extends Lambda implements Function0
{
    public final int mode;
    public final Runnable task;

    public RunnableAction(int mode, Runnable task)
    {
        // Arity 0 matches Function0.
        super( 0 );
        this.mode = mode;
        this.task = task;
    }

    @Override
    public final Object invoke()
    {
        task.run();
        return Unit.INSTANCE;
    }
}
