/*
 * Built-in Market2 singleton with id "googlemarket", opened through the com.android.vending
 * package.
 */
package kr.co.sysavan.sscore;

public final class GoogleMarket extends Market2 {
    public static final GoogleMarket INSTANCE = new GoogleMarket();

    public GoogleMarket() {
        super("googlemarket");
    }
}
