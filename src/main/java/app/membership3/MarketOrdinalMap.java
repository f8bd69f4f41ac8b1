/*
 * Maps each Market constant's ordinal to a fixed case number: GOOGLE_PLAY to 1, AMAZON to 2, and
 * every other constant to 0.
 */
package app.membership3;

import kr.co.sysavan.pinkfongid.membership.data.Market;

public abstract class MarketOrdinalMap  {
    public static final int[] $SwitchMap$kr$co$sysavan$pinkfongid$membership$data$Market;

    static {
        int[] ordinals = new int[Market.values().length];
        // If a constant is absent at run time, its slot is skipped and stays 0.
        try {
            ordinals[Market.GOOGLE_PLAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Market.AMAZON.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$kr$co$sysavan$pinkfongid$membership$data$Market = ordinals;
    }
}
