/*
 * Replaces the product items of the fragment's ProductSectionAdapter each time it is invoked with
 * a list, then has the adapter redraw everything.
 */
package app.membership3;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Lambda;
import app.membership2.ProductSectionAdapter;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class ProductListUpdater extends Lambda implements Function1 {
    public final MembershipFragment fragment;

    public ProductListUpdater(MembershipFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        List list = (List) value;
        ProductSectionAdapter adapter = fragment.productListAdapter;
        // The adapter must be assigned before the first value arrives, or this throws.
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("productListAdapter");
            throw null;
        }

        ArrayList items = adapter.items;
        items.clear();
        // A null list empties the adapter. Otherwise the items come from a Kotlin toList snapshot
        // of the incoming list.
        items.addAll(list != null ? (Collection) kotlin.collections.CollectionsKt.toList((Iterable) list) : EmptyList.INSTANCE);
        adapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }
}
