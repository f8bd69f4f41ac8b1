package support;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/** A made-up name for kotlin.jvm.internal.Reflection; the member hands on to the library's (named in its comment). */
public final class Reflect {
    private Reflect() {}

    /** Reflection.getOrCreateKotlinClass */
    public static KClass kotlinClass(Class javaClass) { return Reflection.getOrCreateKotlinClass(javaClass); }
}
