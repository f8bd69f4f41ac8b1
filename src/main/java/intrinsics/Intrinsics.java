package intrinsics;

/**
 * A made-up name for kotlin.jvm.internal.Intrinsics, kept for FinestWebViewConfig alone: its
 * areEqual(null, null) calls are ambiguous among the library's areEqual overloads.
 */
public final class Intrinsics {
    private Intrinsics() {}

    /** Intrinsics.areEqual */
    public static boolean areEqual(Object first, Object second) { return kotlin.jvm.internal.Intrinsics.areEqual(first, second); }
}
