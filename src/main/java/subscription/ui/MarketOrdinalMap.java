/*
 * Maps Market ordinals to fixed switch indexes 1 and 2, so switches on Market ignore the enum's
 * declaration order.
 */
package subscription.ui;

import kr.co.sysavan.pinkfongid.membership.data.Market;

public abstract class MarketOrdinalMap {
    public static final int[] $SwitchMap$kr$co$sysavan$pinkfongid$membership$data$Market;

    static {
        int[] ordinals = new int[Market.values().length];
        // NoSuchFieldError for an absent constant is caught, leaving its slot at 0.
        try {
            ordinals[Market.GOOGLE_PLAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Market.AMAZON.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$kr$co$sysavan$pinkfongid$membership$data$Market = ordinals;
    }
}
