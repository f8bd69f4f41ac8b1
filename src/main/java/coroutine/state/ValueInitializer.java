package coroutine.state;

import app.patcher2.CachedFile;

import kotlin.jvm.functions.Function0;

/**
 * The initializer of a lazy value; kind picks what it computes. Kind 10: a CachedFile's URL text.
 */
public final class ValueInitializer implements Function0<Object> {
    private final int kind;
    private final Object target;

    public ValueInitializer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 10:
                return ((CachedFile) target).url;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
