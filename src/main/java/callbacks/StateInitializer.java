package callbacks;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** A screen's lazily read host (kinds 7 and 8: the hidden screens' activity, once it is attached). */
public final class StateInitializer extends Lambda implements Function0 {
    public final int kind;
    public final Fragment fragment;

    public StateInitializer(int kind, Fragment fragment) {
        super(0);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return fragment.requireActivity();
    }
}
