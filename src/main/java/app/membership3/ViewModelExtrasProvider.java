/*
 * Supplies CreationExtras to createViewModelLazy in the membership fragments. They pass variants 0
 * (ItemListFragment), 1 (ImagePopupFragment) and 2 (PopupFragment). Every variant, including any
 * value above 5, returns the host activity's default creation extras, so the variant does not
 * change the result. invoke forwards to createExtras, which calls requireActivity and therefore
 * throws if the fragment is not attached when the view model is first resolved.
 */
package app.membership3;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.lifecycle.viewmodel.CreationExtras;
import util.Checks;

public final class ViewModelExtrasProvider extends Lambda implements Function0 {
    /**
     * Set by each owning fragment. Every branch of createExtras returns the same kind of value, so
     * the variant only marks the caller.
     */
    public final int variant;
    public final Fragment fragment;

    public ViewModelExtrasProvider(Fragment fragment, int i) {
        super(0);
        this.variant = i;
        this.fragment = fragment;
    }

    public final CreationExtras createExtras() {
        switch (this.variant) {
            case 0:
                // requireActivity throws IllegalStateException when the fragment has no host, so
                // the owning fragment's lazy view model must be read only after attach.
                CreationExtras defaultViewModelCreationExtras = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
                Checks.checkNotNullExpressionValue(defaultViewModelCreationExtras, "requireActivity().defaultViewModelCreationExtras");
                return defaultViewModelCreationExtras;
            case 1:
                CreationExtras defaultViewModelCreationExtras2 = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
                Checks.checkNotNullExpressionValue(defaultViewModelCreationExtras2, "requireActivity().defaultViewModelCreationExtras");
                return defaultViewModelCreationExtras2;
            case 2:
                CreationExtras defaultViewModelCreationExtras3 = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
                Checks.checkNotNullExpressionValue(defaultViewModelCreationExtras3, "requireActivity().defaultViewModelCreationExtras");
                return defaultViewModelCreationExtras3;
            case 3:
                CreationExtras defaultViewModelCreationExtras4 = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
                Checks.checkNotNullExpressionValue(defaultViewModelCreationExtras4, "requireActivity().defaultViewModelCreationExtras");
                return defaultViewModelCreationExtras4;
            case 4:
                CreationExtras defaultViewModelCreationExtras5 = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
                Checks.checkNotNullExpressionValue(defaultViewModelCreationExtras5, "requireActivity().defaultViewModelCreationExtras");
                return defaultViewModelCreationExtras5;
            case 5:
                CreationExtras defaultViewModelCreationExtras6 = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
                Checks.checkNotNullExpressionValue(defaultViewModelCreationExtras6, "requireActivity().defaultViewModelCreationExtras");
                return defaultViewModelCreationExtras6;
            // Any variant outside 0 to 5 still reaches the activity's default extras here.
            default:
                CreationExtras defaultViewModelCreationExtras7 = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
                Checks.checkNotNullExpressionValue(defaultViewModelCreationExtras7, "requireActivity().defaultViewModelCreationExtras");
                return defaultViewModelCreationExtras7;
        }
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return createExtras();
            case 1:
                return createExtras();
            case 2:
                return createExtras();
            case 3:
                return createExtras();
            case 4:
                return createExtras();
            case 5:
                return createExtras();
            default:
                return createExtras();
        }
    }
}
