/*
 * Market2 for an id that matches no built-in store, as built by MarketUtils.findMarket.
 */
package kr.co.sysavan.sscore;

public final class CustomMarket extends Market2 {
    public CustomMarket(String id) {
        super(id);
    }
}
