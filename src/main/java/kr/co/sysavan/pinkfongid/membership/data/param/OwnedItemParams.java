package kr.co.sysavan.pinkfongid.membership.data.param;

import callbacks.ClickHandler;

/**
 * isForceRegister defaults to false and callback to null.
 */
public final class OwnedItemParams extends Params {
    private boolean isForceRegister;
    private ClickHandler callback;

    public static final class Builder extends Params.Builder<Builder> {
        private boolean isForceRegister;
        private ClickHandler callback;
    }
}
