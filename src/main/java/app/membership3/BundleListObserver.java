package app.membership3;

import androidx.lifecycle.Observer;

import java.util.List;

import app.membership2.InteractiveEntry;
import app.membership2.ProductEntry;
import kr.co.sysavan.pinkfongid.membership.data.Product;

/**
 * The hidden screen's list: the page's items (not the subscriptions), each with whether an account
 * bought it and whether it is this one.
 */
public final class BundleListObserver implements Observer<List<ProductEntry>> {
    public final ItemListFragment fragment;

    public BundleListObserver(ItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onChanged(List<ProductEntry> entries) {
        List items = fragment.listAdapter.items;
        items.clear();
        for (ProductEntry entry : entries) {
            Product.Interactive product = ((InteractiveEntry) entry).product;
            if (!product.isSubscription()) {
                String id = product.getProductId() != null ? product.getProductId() : "???";
                items.add(new DeleteItem(id, product.getName(), product.isPurchased() || product.isPurchasedByOtherPid(), product.isPurchased()));
            }
        }
        fragment.listAdapter.notifyDataSetChanged();
    }
}
