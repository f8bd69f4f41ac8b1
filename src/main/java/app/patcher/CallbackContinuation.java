/*
 * Links an OkHttp callback to a coroutine by resuming the continuation given to the constructor
 * when the call ends. A successful response, with a code from 200 to 299, resumes it with the
 * Response itself; a failing code or an IOException resumes it with the value d_2.k builds from an
 * exception. resume and resumeWithException let other code complete the same continuation
 * directly.
 */
package app.patcher;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Callback;
import okhttp3.Call;
import okhttp3.Response;

import java.io.IOException;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;


import kotlin.Result.Failure;

public final class CallbackContinuation implements Callback {
    public final CancellableContinuation continuation;

    public CallbackContinuation(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(e, "e");
        CancellableContinuationImpl cont = (CancellableContinuationImpl) continuation;
        // A cancelled continuation is already finished, so a failure that arrives afterwards is
        // dropped rather than resumed.
        if (cont.isCancelled()) {
            return;
        }
        cont.resumeWith(com.bumptech.glide.d_2.k(e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        if (!response.isSuccessful()) {
            Failure failure = com.bumptech.glide.d_2.k(new IOException("Unexpected HTTP response: " + response.code() + " " + response.message()));
            // The failing response is closed here because the caller gets only the exception,
            // never the Response it would need to close.
            response.close();
            ((CancellableContinuationImpl) continuation).resumeWith(failure);
            return;
        }
        ((CancellableContinuationImpl) continuation).resumeWith(response);
    }

    public void resume(Object obj) {
        continuation.resumeWith(obj);
    }

    public void resumeWithException(Exception exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        Object failure = com.bumptech.glide.d_2.k(exception);
        ((CancellableContinuationImpl) continuation).resumeWith(failure);
    }
}
