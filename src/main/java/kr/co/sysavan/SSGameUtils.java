/*
 * Static helpers for a game layer: timestamp arithmetic in a fixed 14-digit text form, device,
 * locale and network queries, opening links, terminating the app, and building a support email.
 * Network type is reported as an ordinal of SSGameNetworkState. The email path combines
 * appNameForEmail and deviceInfoForEmail with the caller's text before sending the intent through
 * the tracked current activity.
 */
package kr.co.sysavan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.bumptech.glide.d_2;
import com.bumptech.glide.e_2;
import com.google.android.gms.internal.measurement.o3_2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.launch.SceneWaitTaskKt;

import kotlin.Result.Failure;

import network.NetworkTypeChecker;

import kr.co.sysavan.sscore.ActivityTracker;
import kr.co.sysavan.sscore.AppContext;
import kr.co.sysavan.sscore.DisplayUtils;
import kr.co.sysavan.sscore.Market2;
import kr.co.sysavan.sscore.MarketUtils;
import kr.co.sysavan.sscore.NetworkState;
import kr.co.sysavan.sscore.SSConfig;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

@SuppressLint("StaticFieldLeak")
public final class SSGameUtils {

    public static final SSGameUtils INSTANCE = new SSGameUtils();
    /**
     * Shared by the parsing and formatting helpers below, so their inputs and outputs use one text
     * layout. The Locale.ROOT setting keeps the digits ASCII whatever the device language is.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT);

    /**
     * Callers receive ordinals, so the order here is the contract: None 0, Airplane 1, Wifi 2, 3G
     * 3.
     */
    public enum SSGameNetworkState {
        SSGameNetworkStateNone,
        SSGameNetworkStateAirplane,
        SSGameNetworkStateWifi,
        SSGameNetworkState3G
    }

    private SSGameUtils() {
    }

    public static final String convertTimeFrom1970Time(double time) {
        // Seconds become milliseconds and any fraction below a millisecond is cut off. This
        // formatter uses the default locale, unlike the shared one.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date((long) (time * 1000.0)));
    }

    public static final String getAppVersion() {
        Context context = AppContext.getContext();
        return d_2.q(context).versionName;
    }

    public static final int getNetworkState() {
        SSGameNetworkState state = SSGameNetworkState.SSGameNetworkStateNone;

        // No connection is reported as Airplane (1), a connected mobile network as 3G (3), and any
        // other connection as Wifi (2).
        if (!NetworkState.isNetworkConnected())
            state = SSGameNetworkState.SSGameNetworkStateAirplane;
        else if (NetworkState.isNetworkConnected() && NetworkTypeChecker.isMobileNetwork(NetworkState.getConnectivityManager()))
            state = SSGameNetworkState.SSGameNetworkState3G;
        else
            state = SSGameNetworkState.SSGameNetworkStateWifi;

        return state.ordinal();
    }

    public static final String getCountryCode() {
        Locale locale = Locale.getDefault();
        return locale.getCountry();
    }

    public static final String getDevice() {
        return Build.DEVICE;
    }

    public static final int getElapsedTimeInSec(String startTime, String endTime) {
        int elapsedInSec = 0;

        try {
            SimpleDateFormat sdf = dateFormat;
            Date date0 = sdf.parse(startTime);
            Date date1 = sdf.parse(endTime);
            long elapsed = date1.getTime() - date0.getTime();
            // Both times have whole-second resolution, so a 90-second span gives 90. An end time
            // before the start gives a negative count, and a parse failure leaves 0.
            int seconds = (int) (elapsed / 1000);
            elapsedInSec = seconds;
        } catch (ParseException ignored) {
        }

        return elapsedInSec;
    }

    public static final boolean getIsTVMode() {
        return DisplayUtils.isTelevision();
    }

    public static final String getLocalTimeWithDelta(int deltaTimeInSec) {
        long currentTime = System.currentTimeMillis();
        // Multiplying by 1000L keeps the arithmetic in long, so a large delta cannot overflow int;
        // 3600 adds 3,600,000 ms.
        return dateFormat.format(new Date(currentTime + deltaTimeInSec * 1000L));
    }

    public static final String getOSVersion() {
        return Build.VERSION.RELEASE.toString();
    }

    public static final String getTimeWithDelta(String time, int deltaTimeInSec) {
        String timeString;

        try {
            long currentTime = dateFormat.parse(time).getTime();
            timeString = dateFormat.format(new Date(currentTime + deltaTimeInSec * 1000L));
        } catch (ParseException ignored) {
            // Text that cannot be parsed yields an empty string rather than an exception.
            timeString = "";
        }

        return timeString;
    }

    public static final int getTimeZoneOffsetInSec() {
        // The raw offset excludes daylight saving, so a UTC+9 zone gives 32400 all year.
        return TimeZone.getDefault().getRawOffset() / 1000;
    }

    public static final String getUniqueDeviceId() throws InterruptedException {
        // The id is the result of the sceneWaitTask coroutine, cast to String.
        return (String) e_2.q((s, c) -> SceneWaitTaskKt.sceneWaitTask((kotlin.coroutines.Continuation) c));
    }

    public static final void openWebPage(String url_string) {
        // A null URL is ignored without opening anything.
        if (url_string != null)
            d_2.x(Uri.parse(url_string), null, false, 7);
    }

    public static final boolean sendCSEmail(String to, String subject, String body, boolean addDeviceInfo) {
        Intrinsics.checkNotNullParameter(to, "to");
        Intrinsics.checkNotNullParameter(subject, "subject");
        Intrinsics.checkNotNullParameter(body, "body");

        // An empty recipient falls back to the support address, and an empty subject falls back to
        // the app name.
        if (to.length() == 0)
            to = "cs@support.example";

        if (subject.length() == 0)
            subject = appNameForEmail();

        String b = body;

        if (addDeviceInfo) {
            if (body.length() == 0) {
                String deviceInfo = deviceInfoForEmail();
                // With an empty body, the message starts directly at the separator line followed
                // by the device info.
                b = String.format("\n--------\n%s", Arrays.copyOf(new Object[] { deviceInfo }, 1));
            } else {
                String deviceInfo = deviceInfoForEmail();
                b = String.format("%s\n\n--------\n%s", Arrays.copyOf(new Object[] { body, deviceInfo }, 2));
            }

            Intrinsics.checkNotNullExpressionValue(b, "format(...)");
        }

        boolean result = false;

        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("message/rfc822");
            intent.putExtra("android.intent.extra.EMAIL", new String[] { to });
            intent.putExtra("android.intent.extra.SUBJECT", subject);
            intent.putExtra("android.intent.extra.TEXT", b);
            Activity activity = ActivityTracker.getCurrentActivity();

            // With no current activity nothing is launched, yet the method still reports true.
            // Only an exception while building or starting the intent gives false.
            if (activity != null)
                activity.startActivity(intent);

            result = true;
        } catch (Exception ignored) {
        }

        return result;
    }

    public static final void terminateApp() {
        SSConfig.exitAppWithDefaults(null, true, 1);
    }

    public static final double timeFrom1970() {
        // The integer division drops milliseconds before the conversion, so 1500 ms gives 1.0.
        return (double) (System.currentTimeMillis() / 1000);
    }

    public static final String appNameForEmail() {
        Object appName;

        try {
            Context context = AppContext.getContext();
            appName = context.getString(context.getApplicationInfo().labelRes);
        } catch (Throwable e) {
            appName = d_2.k(e);
        }

        // When the label lookup failed, the stored value is a kotlin Result Failure, and a fixed
        // fallback name replaces it.
        if (appName instanceof Failure)
            appName = "Example C/S";

        return (String) appName;
    }

    public static final String deviceInfoForEmail() {
        String networkState = "";

        // Uses the same classification as getNetworkState but returns text labels for the email.
        if (!NetworkState.isNetworkConnected())
            networkState = "NoNetwork";
        else if (NetworkState.isNetworkConnected() && NetworkTypeChecker.isMobileNetwork(NetworkState.getConnectivityManager()))
            networkState = "3G/LTE";
        else
            networkState = "Wifi";

        String appName = appNameForEmail();
        String appVersion = getAppVersion();
        Market2 marketInfo = MarketUtils.currentMarket();
        String deviceName = getDevice();
        String osVersion = getOSVersion();
        String countryCode = getCountryCode();
        Intrinsics.checkNotNullExpressionValue(countryCode, "countryCode");
        // Locale.ROOT keeps upper-casing free of locale-specific case rules.
        countryCode = countryCode.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(countryCode, "this as java.lang.String).toUpperCase(Locale.ROOT)");
        long availSpace = SSGameContentProxy.getFreeSpace();

        // Each field line carries the literal indentation. trimIndent then removes the common
        // indent and the blank first and last lines, leaving one "Name: value" line per field.
        StringBuilder sb = o3_2.l(
                "\n            AppName: ",
                appName,
                "\n            Version: ",
                appVersion,
                "\n            Store: "
        );

        sb.append(marketInfo.id);
        sb.append("\n            Device: ");
        sb.append(deviceName);
        sb.append("\n            OS: Android");
        sb.append("\n            OS Version: ");
        sb.append(osVersion);
        sb.append("\n            Country: ");
        sb.append(countryCode);
        sb.append("\n            NetworkState: ");
        sb.append(networkState);
        sb.append("\n            AvailableStorage: ");
        sb.append(availSpace);
        sb.append("\n            ");

        return StringsKt.trimIndent(sb.toString());
    }
}
