/*
 * Wraps a delegate continuation so its result is delivered once, whether it arrives before or
 * after the caller asks for it. The volatile result field starts UNDECIDED. It then holds either a
 * stored result or COROUTINE_SUSPENDED, and after that can become RESUMED. Every change after
 * construction is a compare-and-set through UPDATER. getOrThrow and resumeWith race on this field,
 * and whichever wins decides whether the result is returned directly or forwarded to the delegate.
 */
package coroutine.context;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.Result.Failure;

import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SafeContinuation implements Continuation, CoroutineStackFrame
{
    public final Continuation delegate;

    /**
     * Holds a state marker or the delivered result.
     */
    private volatile Object result;

    public static final AtomicReferenceFieldUpdater UPDATER;

    public SafeContinuation( final Continuation delegate)
    {
        this.delegate = delegate;
        this.result = CoroutineSingletons.UNDECIDED;
    }

    public final Object getOrThrow()
    {
        Object o  = this.result;
        if (o == CoroutineSingletons.UNDECIDED)
        {
            AtomicReferenceFieldUpdater atomicfu = UPDATER;
            do
            {
                // Winning here marks the caller as suspended, so a later resumeWith forwards to
                // the delegate instead of storing.
                if (atomicfu.compareAndSet(this, CoroutineSingletons.UNDECIDED, CoroutineSingletons.COROUTINE_SUSPENDED))
                {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                // A failed compare-and-set means resumeWith stored a value in between; the loop
                // ends once the field is no longer UNDECIDED.
                o = this.result;

            }while(o == CoroutineSingletons.UNDECIDED);
        }
        // RESUMED means the delegate already got the result, so the caller still sees a
        // suspension.
        if (o == CoroutineSingletons.RESUMED)
        {
            o = CoroutineSingletons.COROUTINE_SUSPENDED;
        }
        else
        {
            // A stored Failure is rethrown as its exception; any other value is the result. For
            // example, resumeWith("x") before this call makes it return "x".
            if (o instanceof Failure)
            {
                throw sneakyThrow(((Failure) o).exception);
            }
        }
        return o;
    }

    @Override
    public final CoroutineStackFrame getCallerFrame() {
        Continuation continuation = this.delegate;
        return continuation instanceof CoroutineStackFrame ? (CoroutineStackFrame)continuation : null;
    }

    @Override
    public final StackTraceElement getStackTraceElement() {
        return null;
    }

    @Override
    public final CoroutineContext getContext()
    {
        return this.delegate.getContext();
    }

    @Override
    public final void resumeWith( Object result )
    {
        while (true)
        {
            Object o1  = this.result;
            // The result arrived before getOrThrow: store it so getOrThrow returns it directly.
            if (o1 == CoroutineSingletons.UNDECIDED)
            {
                AtomicReferenceFieldUpdater atomicfu = UPDATER;
                do
                {
                    if (atomicfu.compareAndSet(this, CoroutineSingletons.UNDECIDED, result))
                    {
                        return;
                    }
                    o1 = this.result;

                }while(o1 == CoroutineSingletons.UNDECIDED);
                // Re-reads the state after losing the race to getOrThrow.
                continue;
            }
            else if (o1 == CoroutineSingletons.COROUTINE_SUSPENDED)
            {
                AtomicReferenceFieldUpdater atomicfu = UPDATER;
                boolean resumed = false;

                do
                {
                    // The caller already suspended: switch to RESUMED and forward the result to
                    // the delegate exactly once.
                    if (atomicfu.compareAndSet(this, CoroutineSingletons.COROUTINE_SUSPENDED, CoroutineSingletons.RESUMED))
                    {
                        resumed = true;
                        break;
                    }
                    o1 = this.result;

                }while(o1 == CoroutineSingletons.COROUTINE_SUSPENDED);

                if (resumed)
                {
                    Continuation completion  = this.delegate;
                    completion.resumeWith(result);
                    return;
                }
                continue;
            }
            // Any other state means a result was already stored or forwarded, so a second resume
            // fails.
            throw new IllegalStateException("Already resumed");
        }
    }

    @Override
    public final String toString()
    {
        return "SafeContinuation for " + this.delegate;
    }

    // rethrows the stored failure as is, without declaring or wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown ) throws T
    {
        throw (T) thrown;
    }

    static
    {
        // The updater finds the volatile result field by name; renaming the field breaks class
        // initialization.
        AtomicReferenceFieldUpdater atomicRefUpdater = AtomicReferenceFieldUpdater.newUpdater(SafeContinuation.class, Object.class, "result");
        UPDATER = atomicRefUpdater;
    }
}
