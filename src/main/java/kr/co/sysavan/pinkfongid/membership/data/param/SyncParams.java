/*
 * Wraps the single callback of a sync request. The Builder receives it through a setter, and the
 * constructor copies it once, so it stays null if never set.
 */
package kr.co.sysavan.pinkfongid.membership.data.param;

import kotlin.jvm.functions.Function1;

public final class SyncParams extends Params {
    private final Function1 callback;

    /**
     * Reads the builder's callback at construction, so setCallback must be called before this.
     */
    public SyncParams(Builder builder) {
        this.callback = builder.getCallback();
    }

    public Function1 getCallback() {
        return callback;
    }

    public static final class Builder extends Params.Builder<Builder> {
        private Function1 callback;

        public Function1 getCallback() {
            return callback;
        }

        public void setCallback(Function1 callback) {
            this.callback = callback;
        }
    }
}
