/*
 * Firebase messaging service that turns each incoming message into a PushExtInfo and registers it
 * on the IO dispatcher, and that passes new device tokens to SSPush_FCM. A message whose
 * sspush_json data field is not blank is parsed from that JSON. Otherwise the plain notification
 * fields are used, and a message that has neither is dropped. Every data field is copied into a
 * Bundle that goes to RegisterPushJob together with the info.
 */
package kr.co.sysavan.sspush;

import com.google.firebase.messaging.RemoteMessage;

import android.net.Uri;
import android.os.Bundle;

import com.bumptech.glide.e_2;
import com.google.firebase.messaging.FirebaseMessagingService;

import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;

import java.util.Map;

import kotlinx.coroutines.Dispatchers;

import kr.co.sysavan.sscore.Logger2;

import app.integration.ServiceHub;

import app.push.PushExtInfo;
import app.push.RegisterPushJob;

public final class SSPushServiceFCM extends FirebaseMessagingService {
    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        PushExtInfo parseBadgeInfo;
        RemoteMessage.Notification messageInfo2 = remoteMessage.getNotification();
        String str = (String) remoteMessage.getData().get("sspush_json");
        // Fallback path: without a JSON payload, the message must carry a notification block, or
        // it is dropped.
        if (str == null || StringsKt.isBlank(str)) {
            if (messageInfo2 == null) {
                return;
            }
            // A missing message id, title, body or image URL becomes an empty string, so
            // PushExtInfo always receives non-null text.
            String string = remoteMessage.getMessageId();
            if (string == null) {
                string = "";
            }
            String str2 = string;
            String title = messageInfo2.getTitle();
            if (title == null) {
                title = "";
            }
            String str3 = title;
            String body = messageInfo2.getBody();
            if (body == null) {
                body = "";
            }
            String str4 = body;
            Uri parse = messageInfo2.getImageUrl();
            String uri = parse != null ? parse.toString() : null;
            parseBadgeInfo = new PushExtInfo(uri == null ? "" : uri, str3, str4, str2, 2017);
        } else {
            parseBadgeInfo = ServiceHub.parseBadgeInfo(str);
            // JSON that cannot be parsed drops the message; it does not fall back to the
            // notification fields.
            if (parseBadgeInfo == null) {
                return;
            }
        }
        // The raw data map goes along as string extras, including sspush_json itself when it is
        // present.
        final Bundle bundle2 = new Bundle();
        Map<String, String> data = remoteMessage.getData();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            bundle2.putString(entry.getKey(), entry.getValue());
        }
        e_2.p(Dispatchers.getIO(), (scope, c) -> new RegisterPushJob(parseBadgeInfo, bundle2).invoke((Continuation) c));
    }

    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public void onNewToken(String token) {
        ((Logger2) SSPush_FCM.logger.getValue()).debug("onNewToken()", null);
        // A new SSPush_FCM handles the token: fetchToken stores it and starts a non-full sync,
        // forced when the stored token changed.
        SSPush_FCM sSPush_FCM = new SSPush_FCM();
        sSPush_FCM.fetchToken(token);
    }
}
