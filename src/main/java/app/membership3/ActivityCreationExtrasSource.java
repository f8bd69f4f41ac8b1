/*
 * Supplies a ComponentActivity's default ViewModel creation extras on demand, as a Kotlin
 * Function0 that can be handed to anything expecting a zero-argument provider. invoke delegates to
 * provideCreationExtras, which reads the extras from the activity on each call rather than keeping
 * a copy. Every index value takes the same path.
 */
package app.membership3;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityCreationExtrasSource extends Lambda implements Function0 {
    /**
     * Chooses a switch branch, but both branches read the same extras, so any int gives the same
     * result.
     */
    public final int index;
    public final ComponentActivity activity;

    public ActivityCreationExtrasSource(ComponentActivity activity, int index) {
        // Lambda's constructor takes the function's arity, 0 here to match Function0.
        super(0);
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                return provideCreationExtras();
            default:
                return provideCreationExtras();
        }
    }

    public final CreationExtras provideCreationExtras() {
        switch (index) {
            case 0:
                CreationExtras extras = this.activity.getDefaultViewModelCreationExtras();
                x8.s_2.p(extras, "this.defaultViewModelCreationExtras");
                return extras;
            default:
                CreationExtras defaultExtras = this.activity.getDefaultViewModelCreationExtras();
                x8.s_2.p(defaultExtras, "this.defaultViewModelCreationExtras");
                return defaultExtras;
        }
    }
}
