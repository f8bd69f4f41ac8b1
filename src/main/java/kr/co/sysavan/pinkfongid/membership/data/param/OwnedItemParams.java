/*
 * Declares the parameters for an owned-items request, a force-register flag and a callback,
 * together with a Builder that holds the same two fields.
 */
package kr.co.sysavan.pinkfongid.membership.data.param;

import kotlin.jvm.functions.Function1;

public final class OwnedItemParams extends Params {
    private boolean isForceRegister;
    private Function1 callback;

    public static final class Builder extends Params.Builder<Builder> {
        private boolean isForceRegister;
        private Function1 callback;
    }
}
