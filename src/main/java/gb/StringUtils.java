package gb;

/** A made-up name for a stdlib helper; the member hands on to the library's (named in its comment). */
public final class StringUtils {
    private StringUtils() {}

    /** Intrinsics.areEqual */
    public static boolean equal(Object a, Object b) { return kotlin.jvm.internal.Intrinsics.areEqual(a, b); }
}
