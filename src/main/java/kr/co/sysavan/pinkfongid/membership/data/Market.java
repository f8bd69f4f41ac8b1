/*
 * Lists the app markets, each with a package string and a market name, and keeps the selected one
 * in a mutable static field. That field starts as NOT_FOUND until setCurrent replaces it.
 */
package kr.co.sysavan.pinkfongid.membership.data;

import app.settings.MarketInstance;

public enum Market {
    GOOGLE_PLAY("kr.co.sysavan.pinkfongid.membership.Google", "googlemarket"),
    AMAZON("kr.co.sysavan.pinkfongid.membership.Amazon", "amazon"),
    /**
     * Default held by current until a market is set; its strings match no real package.
     */
    NOT_FOUND("NOT_FOUND!!", "NOT_FOUND!!");
    public static final Companion Companion = new Companion();
    /**
     * Shared process-wide; setCurrent replaces it for every caller and does not reject null.
     */
    private static Market current = Market.NOT_FOUND;
    private final String pkg;
    private final String marketName;

    Market(String pkg, String marketName) {
        this.pkg = pkg;
        this.marketName = marketName;
    }

    public static final Market getCurrent() {
        return current;
    }

    public static final void setCurrent(Market current) {
        Market.current = current;
    }

    public final String getMarketName() {
        return this.marketName;
    }

    public final String getPkg() {
        return this.pkg;
    }

    public static final class Companion {
    }

    public static MarketInstance INSTANCE;
}
