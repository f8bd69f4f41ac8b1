package androidx.fragment.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * R8's merged lambdas of fragment-ktx's activityViewModels for the membership popups: odd kinds
 * give the activity's ViewModelStore, even kinds its default factory, so the popups share the
 * page's view model.
 */
public final class k1_2 extends Lambda implements Function0 {
    public final int kind;
    public final Fragment fragment;

    public k1_2(int kind, Fragment fragment) {
        super(0);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        if (kind % 2 == 1) {
            return fragment.requireActivity().getViewModelStore();
        }
        return fragment.requireActivity().getDefaultViewModelProviderFactory();
    }
}
