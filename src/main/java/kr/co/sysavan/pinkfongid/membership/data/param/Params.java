package kr.co.sysavan.pinkfongid.membership.data.param;

/**
 * Base of the market call parameters; each kind is made from its own Builder.
 */
public abstract class Params {

    public abstract static class Builder<T extends Builder<T>> {
    }
}
