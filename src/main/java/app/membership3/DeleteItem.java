package app.membership3;

/**
 * A row of the hidden screen's owned-item list: a product, whether this account bought it (bound)
 * and whether it is owned here (owned; else it is bound to another account).
 */
public final class DeleteItem {
    public final String productId;
    public final String title;
    /** The same text as title, under the name the delete prompt reads. */
    public final String name;
    public final boolean bound;
    public final boolean owned;

    public DeleteItem(String productId, String title, boolean bound, boolean owned) {
        this.productId = productId;
        this.title = title;
        this.name = title;
        this.bound = bound;
        this.owned = owned;
    }
}
