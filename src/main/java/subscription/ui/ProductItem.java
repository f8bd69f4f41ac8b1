/*
 * Value object pairing a product id with the fixed type "subs"; equals, hashCode and toString all
 * use both fields.
 */
package subscription.ui;

import x8.s_2;

/**
 * 상품과 유형을 묶는다.
 */
public final class ProductItem {
    public final String product;
    public final String type = "subs";

    public ProductItem(String product) {
        this.product = product;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof ProductItem)) {
            return false;
        }

        ProductItem that = (ProductItem) other;
        if (!s_2.c(this.product, that.product)) {
            return false;
        }
        return s_2.c(this.type, that.type);
    }

    @Override
    public String toString() {
        return new StringBuilder("Item(product=").append(this.product)
                .append(", type=")
                .append(this.type)
                .append(')')
                .toString();
    }

    @Override
    public int hashCode() {
        // Consistent with equals: the same id gives the same hash, so two items for one id
        // collapse to one set entry. A null product throws NullPointerException here.
        return (product.hashCode() * 31) + type.hashCode();
    }
}
