/*
 * Built-in Market2 singleton with id "amazon", opened through the amzn scheme.
 */
package kr.co.sysavan.sscore;

public final class AmazonMarket extends Market2 {
    public static final AmazonMarket INSTANCE = new AmazonMarket();

    public AmazonMarket() {
        super("amazon");
    }
}
