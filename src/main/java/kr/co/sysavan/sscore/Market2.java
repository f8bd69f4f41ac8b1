/*
 * Base type for app stores, each known only by the id string that MarketUtils matches against.
 */
package kr.co.sysavan.sscore;

public abstract class Market2 {
    public final String id;

    public Market2(String id) {
        this.id = id;
    }
}
