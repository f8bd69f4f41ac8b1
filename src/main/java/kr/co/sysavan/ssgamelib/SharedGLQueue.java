/*
 * Runs actions on the Cocos2d-x GL thread: enqueue wraps the action in b_2 with code 19 and passes
 * it to the current Cocos2dxActivity's runOnGLThread. invokeAction instead runs the action
 * directly on the caller's thread.
 */
package kr.co.sysavan.ssgamelib;

import androidx.activity.b_2;

import kotlin.jvm.functions.Function0;
import runtime.Checks;

import org.cocos2dx.lib.Cocos2dxActivity;

public final class SharedGLQueue {
    public static final SharedGLQueue INSTANCE = new SharedGLQueue();

    private SharedGLQueue() {
    }

    public static void invokeAction(Function0 action) {
        runAction(action);
    }

    private static final void runAction(Function0 action) {
        Checks.checkParameterNotNull(action, "$tmp0");
        action.invoke();
    }

    public final void enqueue(Function0 action) {
        Checks.checkParameterNotNull(action, "action");
        Cocos2dxActivity it = Cocos2dxActivity.getActivity();
        // With no current activity the action is dropped without running and without any error.
        if (it != null) {
            it.runOnGLThread(new b_2(19, action));
        }
    }
}
