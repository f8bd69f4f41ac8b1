/*
 * Click listener that passes a click to the wrapped function only when more than one second has
 * passed since the last accepted click. The time of that click lives in a shared LongRef, so every
 * listener built with the same ref shares one throttle window.
 */
package app.click;

import kotlin.jvm.internal.Ref;

import android.view.View;

import coroutine.state.ActionHandler;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

public final class SafeClickListener implements View.OnClickListener {
    public final Ref.LongRef lastClickTime;
    public final Function1 onClick;
    public final View view;

    public SafeClickListener(Ref.LongRef lastClickTime, ActionHandler onClick, View view) {
        this.lastClickTime = lastClickTime;
        this.onClick = onClick;
        this.view = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Ref.LongRef lastClickTime = this.lastClickTime;
        Intrinsics.checkNotNullParameter(lastClickTime, "$lastClickTime");
        Function1 onClick = this.onClick;
        Intrinsics.checkNotNullParameter(onClick, "$onClick");
        View view2 = this.view;
        Intrinsics.checkNotNullParameter(view2, "$this_setOnSafeClickListener");
        long currentTimeMillis = System.currentTimeMillis();
        // The time is measured from the last accepted click, not the last attempt. With 5000
        // stored, a click at 5800 (800 ms) is dropped and the stored time stays the same, while a
        // click at 6001 (1001 ms) passes and stores 6001.
        if (currentTimeMillis - lastClickTime.element > 1000) {
            lastClickTime.element = currentTimeMillis;
            // The view given at construction is passed to the callback, not the view argument of
            // onClick.
            onClick.invoke(view2);
        }
    }
}
