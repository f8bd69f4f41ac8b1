package com.bumptech.glide;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/** A made-up name for coroutine builders; each member hands on to the library's (named in its comment). */
public final class CoroutineBuilders {
    private CoroutineBuilders() {}

    /** BuildersKt.launch(scope, context, start = DEFAULT, block), as e_2.n; the int is launch$default's mask */
    public static Job launch(CoroutineScope scope, CoroutineContext context, Function2 block, int defaultsMask) {
        return e_2.n(scope, context, block, defaultsMask);
    }

    /** LifecycleOwnerKt.getLifecycleScope */
    public static LifecycleCoroutineScope getLifecycleScope(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }
}
