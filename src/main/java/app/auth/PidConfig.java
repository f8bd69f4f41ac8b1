/*
 * Derives each endpoint the sign-in flow uses from one base URL and the app's package name. The
 * redirect target comes from the manifest meta-data key pid.pkgnameForRedirect. createRequest then
 * hands the login and token endpoints to AppAuth as an AuthorizationServiceConfiguration.
 */
package app.auth;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;
import net.openid.appauth.AuthorizationServiceConfiguration;

public final class PidConfig {
    public final String clientId;
    public final DescriptorMatcher descriptorFilter;
    public final Uri loginUri;
    public final Uri logoutUri;
    public final Uri profileUri;
    public final Uri redirectUri;
    public final Uri tokenUri;

    public PidConfig(Context context, String baseUrl) {
        try {
            String packageName = context.getPackageName();
            Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
            this.clientId = "pinkfong-native-app";
            this.descriptorFilter = new DescriptorMatcher();
            // Flag 128 is PackageManager.GET_META_DATA, which is needed for metaData to be filled
            // in. A missing package raises NameNotFoundException, which the catch rethrows without
            // wrapping.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 128);
            Intrinsics.checkNotNullExpressionValue(applicationInfo, "context.packageManager.g…r.GET_META_DATA\n        )");
            Uri parse = Uri.parse(baseUrl + "/androidproxy/" + packageName + "/login");
            Intrinsics.checkNotNullExpressionValue(parse, "parse(this)");
            this.loginUri = parse;
            Uri parseToken = Uri.parse(baseUrl.concat("/oauth2/v1/token/"));
            Intrinsics.checkNotNullExpressionValue(parseToken, "parse(this)");
            this.tokenUri = parseToken;
            Uri parseLogout = Uri.parse(baseUrl.concat("/oauth2/v1/logout/"));
            Intrinsics.checkNotNullExpressionValue(parseLogout, "parse(this)");
            this.logoutUri = parseLogout;
            Intrinsics.checkNotNullExpressionValue(Uri.parse(baseUrl.concat("/oauth2/v1/api/userinfo/")), "parse(this)");
            Uri parseProfile = Uri.parse(baseUrl + "/androidproxy/" + packageName + "/profile");
            Intrinsics.checkNotNullExpressionValue(parseProfile, "parse(this)");
            this.profileUri = parseProfile;
            // The key must be present in the manifest meta-data; if it is absent, checkNotNull
            // throws and construction fails.
            String string = applicationInfo.metaData.getString("pid.pkgnameForRedirect");
            Intrinsics.checkNotNull(string);
            Uri parseRedirect = Uri.parse(baseUrl + "/appredirect/android/" + string);
            Intrinsics.checkNotNullExpressionValue(parseRedirect, "parse(this)");
            this.redirectUri = parseRedirect;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final AuthorizationServiceConfiguration createRequest() {
        // Registration and end-session endpoints are left null, so only the authorization and
        // token endpoints are configured.
        return new AuthorizationServiceConfiguration(this.loginUri, this.tokenUri, null, null);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T lets a checked throwable escape without a throws clause. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
