package callbacks;

import kotlin.jvm.functions.Function1;

/**
 * A one-argument callback: Kotlin's Function1 under the name the callers use.
 */
public interface ClickHandler extends Function1 {
}
