package app.providers;

import app.membership3.ItemListFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Makes the membership page's hidden screen (the owned items, for tests) when it is first opened. */
public final class HiddenFragmentInitializer extends Lambda implements Function0 {
    public static final HiddenFragmentInitializer INSTANCE = new HiddenFragmentInitializer();

    private HiddenFragmentInitializer() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ItemListFragment();
    }
}
