package statistics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** The empty setup lambda CameraProxy gives the logger factory (xi.q), which names the logger after it. */
public final class CameraLogTag extends Lambda implements Function1 {
    public static final CameraLogTag INSTANCE = new CameraLogTag();

    private CameraLogTag() {
        super(1);
    }

    @Override
    public Object invoke(Object logger) {
        return Unit.INSTANCE;
    }
}
