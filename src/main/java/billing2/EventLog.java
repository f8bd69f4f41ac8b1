package billing2;

import kotlin.jvm.functions.Function0;

/** The same run-once runner under the name the push lifecycle observer uses; log runs a task once. */
public final class EventLog extends TaskDispatcher {
    public EventLog(int kind) {
        super(kind);
    }

    public final void log(Function0<?> task) {
        enqueue(task);
    }
}
