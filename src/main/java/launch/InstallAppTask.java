package launch;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kr.co.sysavan.sscore.MarketUtils;

/**
 * Queued on SharedGLQueue by SSGameAppLaunch.installApp: opens the store page of appId in the
 * store named by market (a market id or a cms id), with utm_medium and utm_campaign as the Play
 * referrer, falling back to the store's web page.
 */
public final class InstallAppTask implements Function0<Unit> {
    private final String utmMedium;
    private final String utmCampaign;
    private final String market;
    private final String appId;

    public InstallAppTask(String utmMedium, String utmCampaign, String market, String appId) {
        this.utmMedium = utmMedium;
        this.utmCampaign = utmCampaign;
        this.market = market;
        this.appId = appId;
    }

    @Override
    public Unit invoke() {
        MarketUtils.openMarket(MarketUtils.findMarket(market), appId, true, uri -> uri.buildUpon()
                .appendQueryParameter("utm_medium", utmMedium)
                .appendQueryParameter("utm_campaign", utmCampaign)
                .build());
        return Unit.INSTANCE;
    }
}
