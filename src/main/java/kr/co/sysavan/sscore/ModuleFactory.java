package kr.co.sysavan.sscore;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The setup lambdas of the core's module loggers (ServiceProvider.createHandle) and the module
 * names recorded in ModuleRegistry. Like the app's other logger setups, they configure nothing.
 */
public final class ModuleFactory extends Lambda<Unit> implements Function1<Object, Unit> {
    public static final ModuleFactory FLOW_HOLDER_A = new ModuleFactory(1);
    public static final ModuleFactory FLOW_HOLDER_B = new ModuleFactory(2);
    public static final ModuleFactory FLOW_HOLDER_D = new ModuleFactory(4);
    public static final ModuleFactory FLOW_HOLDER_G = new ModuleFactory(8);
    public static final ModuleFactory LIFECYCLE_OBSERVER = new ModuleFactory(9);
    public static final ModuleFactory FLOW_HOLDER_I = new ModuleFactory(12);
    public static final ModuleFactory FLOW_HOLDER_K = new ModuleFactory(14);
    public static final ModuleFactory LIFECYCLE_WATCH = new ModuleFactory(18);
    public static final ModuleFactory FLOW_HOLDER_Q = new ModuleFactory(20);

    public final int kind;

    public ModuleFactory(int kind) {
        super(1);
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object logger) {
        return Unit.INSTANCE;
    }
}
