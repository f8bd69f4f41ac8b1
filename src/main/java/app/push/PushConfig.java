package app.push;

import android.os.Bundle;

import billing.AppConfig;
import kr.co.sysavan.sscore.AppContext;

public final class PushConfig {
    public final String apiUrl;
    public final boolean adAllowed;
    public final boolean enabled;
    public final String channelMessage;
    public final String channelTitle;
    public final long timestamp;
    public int iconRes;
    public int notificationColor;
    public boolean autoShowRequestAd;

    // Bits of num mark parameters that take their default value.
    public PushConfig(Boolean is_ad_allowed, int num) {
        String sspush_api_url;
        if ((num & '\u0001') != 0) {
            sspush_api_url = "https://push3.example";
        } else {
            sspush_api_url = null;
        }
        if ((num & '\u0002') != 0) {
            is_ad_allowed = null;
        }
        x8.s_2.q(sspush_api_url, "sspushApiUrl");
        apiUrl = sspush_api_url;
        notificationColor = -6381922;
        enabled = true;
        this.autoShowRequestAd = true;
        channelTitle = "마케팅 정보 수신 동의";
        channelMessage = "서비스와 관련된 할인 이벤트 안내,고객 혜택 정보를 받으시겠습니까?";
        timestamp = 1651363200L;
        adAllowed = is_ad_allowed != null ? is_ad_allowed.booleanValue() : AppConfig.isAdAllowedByDefault();
        try {
            Bundle bundle = AppContext.getMetaData();
            iconRes = bundle.getInt("com.google.firebase.messaging.default_notification_icon", 0);
            notificationColor = bundle.getInt("com.google.firebase.messaging.default_notification_color", notificationColor);
            autoShowRequestAd = bundle.getBoolean("sspush.auto_show_request_ad_allowed", true);
        } catch (Exception e) {
            SSPushManager instance = SSPushManager.INSTANCE;
            SSPushManager.getLogger().debug("", e);
        }
    }
}
