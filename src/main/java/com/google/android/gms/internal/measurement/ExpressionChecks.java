package com.google.android.gms.internal.measurement;

/** R8's name for the stdlib's expression null check in the purchase dialogs. */
public final class ExpressionChecks {
    private ExpressionChecks() {
    }

    /** Intrinsics.checkNotNullExpressionValue */
    public static void checkValue(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
