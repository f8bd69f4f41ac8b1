/*
 * Holds the saved state of a suspended PushNotifier.saveHistory call. Here the resume value is
 * kept in resultState and the sign bit is set on label; saveHistory is then re-entered with null
 * and this object.
 */
package app.push;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import runtime.ExposureState;

public final class PushSyncContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String key;
    public ArrayList list;
    public ExposureState owner;
    public final PushNotifier pushSync;
    public String value;
    public Object resultState;
    public int label;

    public PushSyncContinuation(PushNotifier pushNotifier, Continuation continuation) {
        super(continuation);
        this.pushSync = pushNotifier;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultState = obj;
        this.label = this.label | Integer.MIN_VALUE;
        return this.pushSync.saveHistory(null, this);
    }
}
