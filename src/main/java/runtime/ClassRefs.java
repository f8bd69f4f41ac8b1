package runtime;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/** Kotlin's class references under the name the push prefs use. */
public final class ClassRefs {
    private ClassRefs() {
    }

    /** Reflection.getOrCreateKotlinClass */
    public static KClass<?> of(Class<?> cls) {
        return Reflection.getOrCreateKotlinClass(cls);
    }
}
