package kr.co.sysavan.ssgamelib;

import androidx.activity.b_2;

import kotlin.jvm.functions.Function0;
import continuations.Resumable;
import continuations.SafeResumable;
import app.statistics.DeferredActionTask;
import runtime.Checks;
import app.util.AppUtils;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Runs actions on the Cocos2d-x GL thread.
 */
public final class SharedGLQueue {
    public static final SharedGLQueue INSTANCE = new SharedGLQueue();

    private SharedGLQueue() {
    }

    /**
     * Runs the action on the calling thread and discards its result.
     */
    public static void invokeAction(Function0 action) {
        runAction(action);
    }

    private static final void runAction(Function0 action) {
        Checks.checkParameterNotNull(action, "$tmp0");
        action.get();
    }

    public final void enqueue(Function0 action) {
        Checks.checkParameterNotNull(action, "action");
        Cocos2dxActivity it = Cocos2dxActivity.getActivity();
        // With no current activity the action is dropped silently.
        if (it != null) {
            it.runOnGLThread(new b_2(19, action));
        }
    }

    /**
     * If enqueue drops the task because there is no activity, nothing resumes this completion.
     */
    public final <T> Object execute(Function0 action, Resumable<? super T> completion) {
        SafeResumable it = new SafeResumable(AppUtils.unwrapIntercepted(completion));
        SharedGLQueue.INSTANCE.enqueue(
                new DeferredActionTask(7, it, action));
        Object result = it.getOrThrow();
        return result;
    }
}
