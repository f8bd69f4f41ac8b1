package app.patch;

import java.io.File;

import com.bumptech.glide.CoroutineUtils;

import checks.Intrinsics;

import coroutine.impl.SuspendLambda2;

import coroutine.context.Continuation;

import coroutine.state.CoroutineSingletons;

import app.types.Unit;

import files.FileUtils;

import function.ClickHandler;

/**
 * Writes content to file as a suspend lambda.
 */
public final class WriteFileText extends SuspendLambda2 implements ClickHandler {
    public final File file;
    public final String content;

    public WriteFileText(File file, String content, Continuation continuation) {
        super(1, continuation);
        this.file = file;
        this.content = content;
    }

    @Override
    public final Object invoke(Object o) {
        Continuation continuation = (Continuation) o;
        // Unlike the parse lambdas, this returns the write's own result rather than Unit.
        return new WriteFileText(file, content, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(o);
        String text = content;
        // Content must be non-null; checkNotNull throws otherwise.
        Intrinsics.checkNotNull(text);
        return FileUtils.writeText(file, text);
    }
}
