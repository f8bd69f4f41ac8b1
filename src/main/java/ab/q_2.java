package ab;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/** The obfuscated name of kotlin.jvm.internal.Reflection; the member hands on to the library's (named in its comment). */
public final class q_2 {
    private q_2() {}

    /** Reflection.getOrCreateKotlinClass */
    public static KClass a(Class javaClass) { return Reflection.getOrCreateKotlinClass(javaClass); }
}
