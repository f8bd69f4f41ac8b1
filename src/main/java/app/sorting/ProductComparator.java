package app.sorting;

import java.util.Comparator;

import kr.co.sysavan.pinkfongid.membership.data.Product;

/**
 * The order of the membership page's products (kind 5): the total subscription first, then the
 * subscriptions, then the items; the server's order (its ids) within each.
 */
public final class ProductComparator implements Comparator<Product.Interactive> {
    public final int kind;

    public ProductComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Product.Interactive a, Product.Interactive b) {
        int byType = Integer.compare(rank(a.getType()), rank(b.getType()));
        return byType != 0 ? byType : Long.compare(a.getId(), b.getId());
    }

    private static int rank(String type) {
        return "total-subs".equals(type) ? 0 : "subs".equals(type) ? 1 : 2;
    }
}
