package solver;

/** R8's enum unboxing of the purchase dialogs' result case (Cancel, Purchase, Login): its hashCode. */
public final class ProductItem {
    private ProductItem() {
    }

    public static int hashCodeOf(int value) {
        return com.google.android.gms.internal.measurement.o3_2.x(value).hashCode();
    }
}
