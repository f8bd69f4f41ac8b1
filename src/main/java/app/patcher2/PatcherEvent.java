/*
 * Describes one promotional event and decides whether it may be shown now. shouldDisplay runs its
 * gates in a fixed order and returns false at the first that fails: installed-scheme match, paid
 * state, local-time date window, an optional new-install delay, then the stored display record
 * compared against a cool-down and the exposeType rule. buildReferrerUrl is independent and only
 * tags Play Store links with source, medium and campaign values. The url field is the one mutable
 * piece of state, since shouldDisplay can overwrite it.
 */
package app.patcher2;

import app.callbacks.ReferrerParams;

import android.net.Uri;

import strings.StringUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.Dispatchers;

import kr.co.sysavan.sscore.AppContext;
import kr.co.sysavan.sscore.AppPropertyStore;
import kr.co.sysavan.sscore.CoreConfig;
import kr.co.sysavan.sscore.LaunchTracker;
import kr.co.sysavan.sscore.LogLevel;
import kr.co.sysavan.sscore.Logger2;

import app.patch.PatchManager;

import app.solver.IntHashes;

import util.StringBuilders;

import x8.s_2;

/**
 * An event that is shown when its conditions (date range, exposure limits,
 * installed URL scheme, paid state) are met.
 *
 * @param eventId Identifier of this event (also used as the `campaign` referrer parameter).
 * @param startDate Start of the display window in "yyyyMMddHHmmss" format.
 * @param endDate End of the display window in "yyyyMMddHHmmss" format.
 * @param url Landing URL of the event.
 * @param exposeValue Value used by [exposeType] to limit how often the event is shown.
 * @param exposeType Determines how [exposeValue] is applied.
 * @param conditionCheckScheme URL scheme to check on the device.
 * @param conditionPaid Paid/free filter: `""` or `"both"` ignore, `"paid"` paid only, otherwise free only.
 * @param conditionRunInstalledApp When true and the check scheme is installed, [url] is replaced
 *   with the scheme URL.
 */
public final class PatcherEvent {

    public final String eventId;
    public final String startDate;
    public final String endDate;
    /**
     * Not final because shouldDisplay may replace it with conditionCheckScheme; buildReferrerUrl
     * and the later install-age check read whatever value it holds then.
     */
    public String url;
    public final long exposeValue;
    public final boolean urlInApp;
    public final int exposeType;
    /**
     * May be null; it is the only object field not passed to s_2.q in the constructor.
     */
    public final EventDialog dialog;
    public final String conditionCheckScheme;
    public final String conditionCheckSchemeInstalled;
    public final String conditionPaid;
    public final boolean conditionRunInstalledApp;
    public final boolean isLinkedEvent;

    public PatcherEvent(String eventId, String startDate, String endDate, String url, long exposeValue, boolean urlInApp, int exposeType, EventDialog dialog, String conditionCheckScheme, String conditionCheckSchemeInstalled, String conditionPaid, boolean conditionRunInstalledApp, boolean isLinkedEvent) {
        s_2.q(eventId, "eventId");
        s_2.q(startDate, "startDate");
        s_2.q(endDate, "endDate");
        s_2.q(url, "url");
        StringBuilders.requireValid(exposeType, "exposeType");
        s_2.q(conditionCheckScheme, "conditionCheckScheme");
        s_2.q(conditionCheckSchemeInstalled, "conditionCheckSchemeInstalled");
        s_2.q(conditionPaid, "conditionPaid");
        this.eventId = eventId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.url = url;
        this.exposeValue = exposeValue;
        this.urlInApp = urlInApp;
        this.exposeType = exposeType;
        this.dialog = dialog;
        this.conditionCheckScheme = conditionCheckScheme;
        this.conditionCheckSchemeInstalled = conditionCheckSchemeInstalled;
        this.conditionPaid = conditionPaid;
        this.conditionRunInstalledApp = conditionRunInstalledApp;
        this.isLinkedEvent = isLinkedEvent;
    }

    /**
     * Returns [url] with an appended `referrer` query parameter when the URL points at
     * the Play Store and no referrer is already present.
     */
    public final String buildReferrerUrl() {
        String url = this.url;
        List marketPrefixes = s_2.F(new String[]{"market://details?id=", "https://play.google.com"});
        // A URL that already contains referrer= is returned as is, keeping its own referrer.
        if (!StringUtils.contains(url, "referrer=")) {
            Iterable iterable = (Iterable) marketPrefixes;
            boolean matches = false;
            if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                Iterator iterator = iterable.iterator();
                while (iterator.hasNext()) {
                    // Sets matches when url starts with either prefix; any other URL, such as an
                    // https link to another host, falls through and is returned unchanged.
                    if (StringUtils.startsWith(url, (String) iterator.next())) {
                        matches = true;
                        break;
                    }
                }
            }
            if (matches) {
                ReferrerParams referrerParams = new ReferrerParams();
                String pkgName = AppContext.getSharedApplication().getPackageName();
                s_2.p(pkgName, "pkgName");
                // The prefix is 17 characters and the suffix 21, matching the substring offsets;
                // for example, com.example.apps.foo_android_googlemarket trims to foo, giving the
                // source app_foo, while a package with neither part is used whole.
                if (StringUtils.startsWith(pkgName, "com.example.apps.")) {
                    pkgName = pkgName.substring(17);
                    s_2.p(pkgName, "this as java.lang.String).substring(startIndex)");
                }
                if (pkgName.endsWith("_android_googlemarket")) {
                    pkgName = pkgName.substring(0, pkgName.length() - 21);
                    s_2.p(pkgName, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                }
                String appId = "app_".concat(pkgName);
                s_2.q(appId, "<set-?>");
                referrerParams.source = appId;
                referrerParams.medium = "evtpopup";
                String eventId = this.eventId;
                s_2.q(eventId, "<set-?>");
                referrerParams.campaign = eventId;
                Uri parsedUri = Uri.parse(url);
                s_2.p(parsedUri, "parse(this)");
                Uri.Builder builder = parsedUri.buildUpon();
                Uri res = Uri.EMPTY;
                s_2.p(res, "EMPTY");
                // The encoded query of the Uri that ReferrerParams.build returns from Uri.EMPTY
                // becomes the single referrer value; appendQueryParameter percent-encodes it, so
                // any & or = inside stays part of that one value.
                Uri.Builder builder2 = builder.appendQueryParameter("referrer", referrerParams.build(res).getEncodedQuery());
                String uri = builder2.build().toString();
                s_2.p(uri, "url.toUri().buildUpon()\n\u2026     ).build().toString()");
                return uri;
            }
        }
        return url;
    }

    /**
     * Returns true when this event should be shown. May replace [url] with the check scheme.
     *
     * @param skipExposeCheck When true, only the scheme, paid and date conditions are checked.
     * @param currentTime Current time in milliseconds.
     */
    public final boolean shouldDisplay(boolean skipExposeCheck, long currentTime) {
        String lowerUrlScheme = this.conditionCheckSchemeInstalled;
        String scheme = this.conditionCheckScheme;
        // An empty scheme skips the install test entirely, whatever conditionCheckSchemeInstalled
        // holds.
        if (scheme.length() > 0) {
            try {
                Uri uri = Uri.parse(scheme);
                s_2.p(uri, "parse(conditionCheckScheme)");
                boolean isAppInstalled = com.bumptech.glide.d_2.v(uri, "");
                PatchManager patchManager = PatchManager.INSTANCE;
                Logger2 logger = PatchManager.getLogger();
                StringBuilder append = new StringBuilder("CheckUrlScheme : ").append(scheme).append(" -> ").append(isAppInstalled ? "installed" : "not exist");
                LogLevel level = LogLevel.Debug;
                logger.debug(append.toString(), null);
                // Unless the installed condition is both, it must agree with isAppInstalled:
                // installed needs it true, and any other value, empty included, needs it false, so
                // an empty value hides the event whenever the app is found.
                if (!StringUtils.equalsIgnoreCase("both", lowerUrlScheme) && StringUtils.equalsIgnoreCase("installed", lowerUrlScheme) != isAppInstalled) {
                    return false;
                }
                if (isAppInstalled && this.conditionRunInstalledApp) {
                    // This writes the field, and it happens before the paid, date and exposure
                    // gates, so url stays replaced even when one of those later returns false.
                    url = scheme;
                }
            } catch (Exception e) {
                // A failure while parsing or checking the scheme is only logged; the scheme gate
                // then counts as passed and evaluation continues with the paid check.
                PatchManager patchManager = PatchManager.INSTANCE;
                PatchManager.getLogger().error("CheckUrlScheme Exception", e);
            }
        }
        String condition = this.conditionPaid;
        // Empty and both disable the filter. paid requires the stored paid_user property to equal
        // paid; any other value, for example free, requires it not to, with free passed as the
        // fallback.
        if (condition.length() > 0 && !StringUtils.equalsIgnoreCase(condition, "both")) {
            boolean isPaid = StringUtils.equalsIgnoreCase(condition, "paid");
            AppPropertyStore appPropertyStore = AppPropertyStore.INSTANCE;
            if (isPaid != s_2.c("paid", AppPropertyStore.getAppProperty("paid_user", "free"))) {
                return false;
            }
        }
        Calendar calendar = Calendar.getInstance();
        s_2.p(calendar, "getInstance()");
        // Builds a 14-digit local-time number from Calendar fields, adding 1 to the zero-based
        // month; zero padding keeps each field fixed width so numeric order matches time order,
        // e.g. month 3 gives 03.
        String yyyyMMddHHmmss = String.format(Locale.ROOT, "%04d%02d%02d%02d%02d%02d", Arrays.copyOf(new Object[]{Integer.valueOf(calendar.get(1)), Integer.valueOf(calendar.get(2) + 1), Integer.valueOf(calendar.get(5)), Integer.valueOf(calendar.get(11)), Integer.valueOf(calendar.get(12)), Integer.valueOf(calendar.get(13))}, 6));
        s_2.p(yyyyMMddHHmmss, "format(locale, format, *args)");
        long currentDate = Long.parseLong(yyyyMMddHHmmss);
        // Both bounds are inclusive. startDate and endDate must parse as longs, or Long.parseLong
        // throws NumberFormatException, which is not caught here.
        if (currentDate < Long.parseLong(this.startDate) || Long.parseLong(this.endDate) < currentDate) {
            return false;
        }
        if (skipExposeCheck) {
            return true;
        }
        if (CoreConfig.enabled) {
            long currentTimeMillis = System.currentTimeMillis();
            Long firstLaunchTime = (Long) LaunchTracker.get(LaunchTracker.firstLaunchTime);
            // Age since first launch; with no recorded first launch time, the clock is read again,
            // so the age is about 0 and the install counts as new.
            long currentTime2 = currentTimeMillis - (firstLaunchTime != null ? firstLaunchTime.longValue() : System.currentTimeMillis());
            if (this.url.length() > 0) {
                Uri parsedUri = Uri.parse(this.url);
                s_2.p(parsedUri, "parse(this)");
                // With a non-empty url for which d_2.w returns false, an install younger than 6
                // hours (21,600,000 ms) hides the event; an age of 2 hours (7,200,000 ms) returns
                // false.
                if (!com.bumptech.glide.d_2.w(parsedUri) && currentTime2 < TimeUnit.HOURS.toMillis(6L)) {
                    return false;
                }
            }
        }
        // The record comes from e_2.p with Dispatchers.getIO() and a LaunchStatsLoader for this
        // event; a null record skips the cool-down and the exposeType rule and shows the event.
        app.eventrecord.EventPopupRecord launchStats = (app.eventrecord.EventPopupRecord) com.bumptech.glide.e_2.p(Dispatchers.getIO(), new LaunchStatsLoader(this, null));
        if (launchStats == null) {
            return true;
        }
        long launchTimeMilis = launchStats.getLastTimestamp();
        // The 60-minute cool-down (3,600,000 ms) is measured against the currentTime argument, not
        // the clock: a last timestamp 59 minutes before it returns false, while one 61 minutes
        // before goes on to the exposeType rule.
        if (TimeUnit.MINUTES.toMillis(60L) + launchTimeMilis >= currentTime) {
            return false;
        }
        // The IntHashes.hash value of exposeType selects the rule; any value other than 0, 1 or 2
        // throws.
        switch (IntHashes.hash(this.exposeType)) {
            case 0:
                // With exposeValue 3, counts 0, 1 and 2 pass and 3 stops the event.
                return launchStats.getCount() < this.exposeValue;
            case 1:
                // exposeValue 24 needs more than 86,400,000 ms since the last show; since the
                // cool-down runs first, exposeValue 0 still waits an hour.
                return currentTime > launchTimeMilis + TimeUnit.HOURS.toMillis(this.exposeValue);
            case 2:
                return launchStats.getDailyCount() == 0;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }

    /**
     * Compares all thirteen fields, url included, so two events stop being equal once
     * shouldDisplay rewrites the url of one.
     */
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PatcherEvent)) return false;
        PatcherEvent that = (PatcherEvent) other;
        if (!s_2.c(this.eventId, that.eventId)) return false;
        if (!s_2.c(this.startDate, that.startDate)) return false;
        if (!s_2.c(this.endDate, that.endDate)) return false;
        if (!s_2.c(this.url, that.url)) return false;
        if (this.exposeValue != that.exposeValue) return false;
        if (this.urlInApp != that.urlInApp) return false;
        if (this.exposeType != that.exposeType) return false;
        if (!s_2.c(this.dialog, that.dialog)) return false;
        if (!s_2.c(this.conditionCheckScheme, that.conditionCheckScheme)) return false;
        if (!s_2.c(this.conditionCheckSchemeInstalled, that.conditionCheckSchemeInstalled)) return false;
        if (!s_2.c(this.conditionPaid, that.conditionPaid)) return false;
        if (this.conditionRunInstalledApp != that.conditionRunInstalledApp) return false;
        if (this.isLinkedEvent != that.isLinkedEvent) return false;
        return true;
    }

    public final int hashCode() {
        int result = this.eventId.hashCode();
        result = result * 31 + this.startDate.hashCode();
        result = result * 31 + this.endDate.hashCode();
        // Because url takes part, an instance held in a hash-based collection hashes differently
        // once shouldDisplay replaces url.
        result = result * 31 + this.url.hashCode();
        // Folds the long's high and low 32 bits together, as Long.hashCode does; for exposeValue
        // 1L << 32 the term is 1.
        result = result * 31 + (int)(this.exposeValue ^ (this.exposeValue >>> 32));
        result = result * 31 + (this.urlInApp ? 1 : 0);
        result = result * 31 + IntHashes.hash(this.exposeType);
        // dialog may be null, which hashes as 0, matching equals accepting null.
        result = result * 31 + (this.dialog == null ? 0 : this.dialog.hashCode());
        result = result * 31 + this.conditionCheckScheme.hashCode();
        result = result * 31 + this.conditionCheckSchemeInstalled.hashCode();
        result = result * 31 + this.conditionPaid.hashCode();
        result = result * 31 + (this.conditionRunInstalledApp ? 1 : 0);
        result = result * 31 + (this.isLinkedEvent ? 1 : 0);
        return result;
    }

    public final String toString() {
        return "PatcherEvent(eventId=" + this.eventId + ", startDate=" + this.startDate + ", endDate=" + this.endDate + ", url=" + this.url + ", exposeValue=" + this.exposeValue + ", urlInApp=" + this.urlInApp + ", exposeType=" + StringBuilders.exposeTypeName(this.exposeType) + ", dialog=" + this.dialog + ", conditionCheckScheme=" + this.conditionCheckScheme + ", conditionCheckSchemeInstalled=" + this.conditionCheckSchemeInstalled + ", conditionPaid=" + this.conditionPaid + ", conditionRunInstalledApp=" + this.conditionRunInstalledApp + ", isLinkedEvent=" + this.isLinkedEvent + ")";
    }
}
