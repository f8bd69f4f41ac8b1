/*
 * Supplies either a ComponentActivity's default ViewModelProvider.Factory or its ViewModelStore as
 * a Kotlin Function0, with the constructor's index picking which one. invoke maps index 0 and 2 to
 * provideDefaultFactory and 1 and every other value to provideViewModelStore. Each call reads the
 * object from the activity again.
 */
package app.membership3;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelSource extends Lambda implements Function0 {
    /**
     * For example 0 or 2 yields the factory, while 1, 3 or -1 yield the store; inside the two
     * provide methods the index no longer changes the result.
     */
    public final int index;
    public final ComponentActivity activity;

    public ActivityViewModelSource(ComponentActivity activity, int index) {
        // Arity 0 matches Function0, so invoke takes no arguments.
        super(0);
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                return provideDefaultFactory();
            case 1:
                return provideViewModelStore();
            case 2:
                return provideDefaultFactory();
            default:
                return provideViewModelStore();
        }
    }

    public final ViewModelProvider.Factory provideDefaultFactory() {
        switch (this.index) {
            case 0:
                ViewModelProvider.Factory factory = this.activity.getDefaultViewModelProviderFactory();
                x8.s_2.p(factory, "defaultViewModelProviderFactory");
                return factory;
            default:
                ViewModelProvider.Factory defaultFactory = this.activity.getDefaultViewModelProviderFactory();
                x8.s_2.p(defaultFactory, "defaultViewModelProviderFactory");
                return defaultFactory;
        }
    }

    /**
     * Only reached through invoke for indexes other than 0 and 2, but callable directly with any
     * index and still returns the store.
     */
    public final ViewModelStore provideViewModelStore() {
        switch (this.index) {
            case 1:
                ViewModelStore viewModelStore = this.activity.getViewModelStore();
                x8.s_2.p(viewModelStore, "viewModelStore");
                return viewModelStore;
            default:
                ViewModelStore defaultStore = this.activity.getViewModelStore();
                x8.s_2.p(defaultStore, "viewModelStore");
                return defaultStore;
        }
    }
}
