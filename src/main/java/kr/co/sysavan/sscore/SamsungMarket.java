package kr.co.sysavan.sscore;

/**
 * Samsung store singleton. findMarket matches its id "ssapps" as a prefix.
 */
public final class SamsungMarket extends Market2 {
    public static final SamsungMarket INSTANCE = new SamsungMarket();

    public SamsungMarket() {
        super("ssapps");
    }
}
