package x8;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.SupervisorKt;

/** The obfuscated name of a merged helper class; each member hands on to the library's. */
public final class s_2 {
    private s_2() {}

    /** Intrinsics.checkNotNullParameter */
    public static void q(Object value, String name) { Intrinsics.checkNotNullParameter(value, name); }

    /** Intrinsics.checkNotNullExpressionValue */
    public static void p(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }

    /** Intrinsics.checkNotNull */
    public static void o(Object value) { Intrinsics.checkNotNull(value); }

    /** Intrinsics.areEqual */
    public static boolean c(Object first, Object second) { return Intrinsics.areEqual(first, second); }

    /** Intrinsics.throwUninitializedPropertyAccessException */
    public static void X(String propertyName) { Intrinsics.throwUninitializedPropertyAccessException(propertyName); }

    /** CollectionsKt.listOf(vararg) */
    public static <T> List<T> F(T[] elements) { return CollectionsKt.listOf(elements); }

    /** CollectionsKt.listOf(element) */
    public static <T> List<T> E(T element) { return CollectionsKt.listOf(element); }

    /** MapsKt.putAll(map, pairs) for a JSONObject: the app's JsonUtils.putAll, which R8 merged here. */
    public static void N(org.json.JSONObject json, Pair<String, ?>[] pairs) { app.json.JsonUtils.putAll(json, pairs); }

    /** SupervisorKt.SupervisorJob() */
    public static CompletableJob a() { return SupervisorKt.SupervisorJob(null); }
}
