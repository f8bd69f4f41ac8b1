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
