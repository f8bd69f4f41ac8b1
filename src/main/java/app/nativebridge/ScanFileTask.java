/*
 * Asks the platform media scanner to index one file; MediaScanCompletedListener then relays the
 * result to native code as a photo album notification.
 */
package app.nativebridge;

import android.media.MediaScannerConnection;

import java.io.File;

import kr.co.sysavan.sscore.AppContext;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import com.bumptech.glide.CoroutineUtils;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ScanFileTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final File file;

    public ScanFileTask(File file, Continuation continuation) {
        super(2, continuation);
        this.file = file;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ScanFileTask) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ScanFileTask(this.file, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        // The null MIME type array lets the scanner infer the type from the file extension.
        // scanFile returns at once, and the listener is called later when the scan ends, so this
        // task never waits for the result.
        MediaScannerConnection.scanFile(AppContext.getSharedApplication(), new String[]{this.file.getAbsolutePath()}, null, new MediaScanCompletedListener());
        return Unit.INSTANCE;
    }
}
