/*
 * A one-argument suspend lambda that writes a fixed string to a fixed file through
 * FileUtils.writeText. invoke makes a new instance bound to the supplied continuation, runs its
 * body directly and returns the result of writeText.
 */
package app.patch;

import java.io.File;

import com.bumptech.glide.CoroutineUtils;

import checks.Intrinsics;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import files.FileUtils;

import kotlin.jvm.functions.Function1;

public final class WriteFileText extends SuspendLambda implements Function1 {
    public final File file;
    public final String content;

    public WriteFileText(File file, String content, Continuation continuation) {
        super(1, continuation);
        this.file = file;
        this.content = content;
    }

    @Override
    public final Object invoke(Object o) {
        // The argument must be a Continuation; the new instance completes into it.
        Continuation continuation = (Continuation) o;
        return new WriteFileText(file, content, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(o);
        String text = content;
        Intrinsics.checkNotNull(text);
        return FileUtils.writeText(file, text);
    }
}
