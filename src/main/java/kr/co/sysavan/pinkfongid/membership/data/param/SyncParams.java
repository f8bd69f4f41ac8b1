package kr.co.sysavan.pinkfongid.membership.data.param;

import callbacks.ClickHandler;

/**
 * Sync request carrying only a callback. It is copied from the builder once and may be null.
 */
public final class SyncParams extends Params {
    private final ClickHandler callback;

    public SyncParams(Builder builder) {
        this.callback = builder.getCallback();
    }

    public ClickHandler getCallback() {
        return callback;
    }

    public static final class Builder extends Params.Builder<Builder> {
        private ClickHandler callback;

        public ClickHandler getCallback() {
            return callback;
        }

        public void setCallback(ClickHandler callback) {
            this.callback = callback;
        }
    }
}
