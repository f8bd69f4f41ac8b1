package billing2;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;

/**
 * Runs a task once (the kind 6 runner of the push setup): the first enqueue runs it on the
 * calling thread, later ones do nothing until stopAtKernalDead (the app's exit) allows it again.
 */
public class TaskDispatcher {
    public final int kind;
    private final AtomicBoolean done = new AtomicBoolean(false);

    public TaskDispatcher(int kind) {
        this.kind = kind;
    }

    public final void enqueue(Function0<?> task) {
        if (done.compareAndSet(false, true)) {
            task.invoke();
        }
    }

    public final void stopAtKernalDead() {
        done.set(false);
    }
}
