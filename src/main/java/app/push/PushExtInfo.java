/*
 * Immutable value holding the extra fields of a push message: badge count, image URL, title, text,
 * campaign and plan ids, send time, language, method, maximum show count and a linked popup event
 * id prefix. equals compares all eleven fields and toString prints them under snake_case labels. A
 * shorter constructor fills most fields with empty values and can take the title from the
 * application's label.
 */
package app.push;

import android.content.Context;

import com.google.android.gms.internal.measurement.o3_2;

import kr.co.sysavan.sscore.AppContext;

public final class PushExtInfo {
    public final int maxShowCount;
    public final int badgeCount;
    public final String campaignId;
    public final String imgUrl;
    public final String language;
    public final String method;
    public final String planId;
    public final String msg;
    public final long sentTime;
    public final String title;
    public final String linkedPopupEventIdPrefix;

    /**
     * The eight string arguments are each passed to x8.s_2.q with a name before any field is
     * assigned; the ints and the long are stored as given.
     */
    public PushExtInfo(int badgecnt, String imgurl, String title, String msg, String campaignid, String planid, long senttime, String language, String method, int maxshowcnt, String linkedpopupeventidprefix) {
        x8.s_2.q(imgurl, "img_url");
        x8.s_2.q(title, "title");
        x8.s_2.q(msg, "msg");
        x8.s_2.q(campaignid, "campaign_id");
        x8.s_2.q(planid, "plan_id");
        x8.s_2.q(language, "language");
        x8.s_2.q(method, "method");
        x8.s_2.q(linkedpopupeventidprefix, "linkedPopupEventIdPrefix");
        badgeCount = badgecnt;
        imgUrl = imgurl;
        this.title = title;
        this.msg = msg;
        campaignId = campaignid;
        planId = planid;
        sentTime = senttime;
        this.language = language;
        this.method = method;
        maxShowCount = maxshowcnt;
        linkedPopupEventIdPrefix = linkedpopupeventidprefix;
    }

    @Override
    public final boolean equals(Object other) {
        // Same reference returns true at once; any other type, and null, returns false because
        // instanceof is false for null.
        if (this == other) {
            return true;
        } else if (!(other instanceof PushExtInfo)) {
            return false;
        } else {
            PushExtInfo pushExtInfo = (PushExtInfo) other;
            int badge = pushExtInfo.badgeCount;
            // Stops at the first differing field; numbers are compared with != and strings through
            // x8.s_2.c.
            if (badgeCount != badge) {
                return false;
            } else if (!x8.s_2.c(imgUrl, pushExtInfo.imgUrl)) {
                return false;
            } else if (!x8.s_2.c(title, pushExtInfo.title)) {
                return false;
            } else if (!x8.s_2.c(msg, pushExtInfo.msg)) {
                return false;
            } else if (!x8.s_2.c(campaignId, pushExtInfo.campaignId)) {
                return false;
            } else if (!x8.s_2.c(planId, pushExtInfo.planId)) {
                return false;
            } else if (sentTime != pushExtInfo.sentTime) {
                return false;
            } else if (!x8.s_2.c(language, pushExtInfo.language)) {
                return false;
            } else if (!x8.s_2.c(method, pushExtInfo.method)) {
                return false;
            } else if (maxShowCount != pushExtInfo.maxShowCount) {
                return false;
            } else if (!x8.s_2.c(linkedPopupEventIdPrefix, pushExtInfo.linkedPopupEventIdPrefix)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds badgeCount, imgUrl, title, msg, campaignId and planId through nested o3_2.f calls,
        // innermost first, each with 31 as its last argument.
        int f = o3_2.f(planId, o3_2.f(campaignId, o3_2.f(msg, o3_2.f(title, o3_2.f(imgUrl, badgeCount * 31, 31), 31), 31), 31), 31);
        // The long is folded into an int by XORing its high and low halves: for sentTime
        // 0x100000002, sent >>> 32 is 1, and the XOR cast to int is 3.
        long sent = sentTime;
        // language, method and maxShowCount are folded next, and the prefix hash is added last
        // without a multiplier; int arithmetic wraps on overflow.
        return linkedPopupEventIdPrefix.hashCode() + (o3_2.f(method, o3_2.f(language, (f + (int) (sent ^ (sent >>> 32))) * 31, 31), 31) + maxShowCount) * 31;
    }

    @Override
    public final String toString() {
        // The label printed is SSPushExtInfo, and fields appear under snake_case names such as
        // badge_cnt and max_show_cnt.
        StringBuilder u = new StringBuilder("SSPushExtInfo(badge_cnt=");
        u.append(this.badgeCount);
        u.append(", img_url=");
        u.append(this.imgUrl);
        u.append(", title=");
        u.append(this.title);
        u.append(", msg=");
        u.append(this.msg);
        u.append(", campaign_id=");
        u.append(this.campaignId);
        u.append(", plan_id=");
        u.append(this.planId);
        u.append(", sent_time=");
        u.append(this.sentTime);
        u.append(", language=");
        u.append(this.language);
        u.append(", method=");
        u.append(this.method);
        u.append(", max_show_cnt=");
        u.append(this.maxShowCount);
        u.append(", linkedPopupEventIdPrefix=");
        // The closing parenthesis ends the string, giving for example
        // ...linkedPopupEventIdPrefix=abc).
        return u.append(this.linkedPopupEventIdPrefix).append(')').toString();
    }

    // Bits of num mark parameters that take their default value.
    public PushExtInfo(String imgurl, String title, String msg, String campaignid, int num) {
        // Bit 2 empties imgurl, 4 uses the app label as title, 8 empties msg and 0x10 empties
        // campaignid. planId, language, method and the prefix are always empty, whether or not
        // bits 0x20, 0x80, 0x100 and 0x400 are set. Bits 1, 0x40 and 0x200 are never read.
        // badgeCount, sentTime and maxShowCount are always 0. num 0x5BE ignores all four
        // arguments.
        this(0, (num & 2) != 0 ? "" : imgurl, (num & 4) != 0 ? appLabel() : title, (num & 8) != 0 ? "" : msg,
                (num & 0x10) != 0 ? "" : campaignid, "", 0L,
                "", "", 0, "");
    }

    // Label of the application, the default title.
    private static String appLabel() {
        // loadLabel returns a CharSequence from the shared application's ApplicationInfo, hence
        // the toString call.
        Context context = AppContext.getSharedApplication();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
