/*
 * Loads one ImageUrl's medium URL into an ImagePageHolder's image view with Glide. A loading
 * drawable shows until the image arrives, and an error drawable shows on failure. invoke creates a
 * fresh copy bound to the given continuation and runs invokeSuspend once. Nothing in the body
 * suspends, so it completes in that single call, and a thrown exception is caught rather than
 * passed to the caller.
 */
package app.membership3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import kotlin.Unit;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kr.co.sysavan.pinkfongid.membership.data.ImageUrl;
import kr.co.sysavan.ssgamelib.R;

public final class LoadImageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ImagePageHolder holder;
    public final ImageUrl imageUrl;

    public LoadImageCoroutine(ImagePageHolder imagePageHolder, ImageUrl imageUrl, Continuation continuation) {
        super(2, continuation);
        this.holder = imagePageHolder;
        this.imageUrl = imageUrl;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each run starts from a new instance made by create, carrying the same holder and URL but
        // the caller's continuation.
        LoadImageCoroutine coroutine = (LoadImageCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadImageCoroutine(this.holder, this.imageUrl, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value is a failure. invoke passes Unit, so this check passes on
        // the first call.
        kotlin.ResultKt.throwOnFailure(obj);
        ImagePageHolder imagePageHolder = this.holder;
        ImageUrl imageUrl = this.imageUrl;
        try {
            // Glide.with(fragment) ties the request to that fragment's lifecycle, so the load
            // stops when the fragment is destroyed.
            RequestManager requestManager = Glide.with(imagePageHolder.fragment);
            String url = imageUrl.getMedium();
            ((RequestBuilder) ((RequestBuilder) requestManager.load(url).placeholder(R.drawable.popup_loading)).error(R.drawable.popup_loading_error))
                    .into((ImageView) imagePageHolder.imageView);
        } catch (Throwable th) {
            // The failure value is built and then dropped, so the method still returns Unit.
            kotlin.ResultKt.createFailure(th);
        }
        return Unit.INSTANCE;
    }
}
