/*
 * Static entry points that find, launch and install other apps. Launch and install requests are
 * only wrapped in a task and queued on SharedGLQueue, so they return true at once without knowing
 * the outcome. The package-name lookup runs synchronously against the shared application's
 * PackageManager.
 */
package kr.co.sysavan;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.bumptech.glide.d_2;

import kotlin.Result.Failure;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

import kr.co.sysavan.sscore.AppContext;
import kr.co.sysavan.ssgamelib.SharedGLQueue;

import launch.InstallAppTask;
import launch.RunAppTask;

import kotlin.jvm.internal.Intrinsics;

public final class SSGameAppLaunch {
    public static final SSGameAppLaunch INSTANCE = new SSGameAppLaunch();

    /**
     * `UrlScheme`으로 현재 App의 설치 여부를 확인합니다.
     */
    public static final boolean isInstalled(final String pkgName, final String urlScheme) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        Intrinsics.checkNotNullParameter(urlScheme, "urlScheme");
        return d_2.v(Uri.parse(urlScheme), pkgName);
    }

    /**
     * App를 특정 `UrlScheme`으로 실행합니다.
     */
    public static final boolean runApp(
        final String pkgName,
        final String urlScheme
    ) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        Intrinsics.checkNotNullParameter(urlScheme, "urlScheme");
        // The returned true only means the task was queued. It does not mean the app started.
        SharedGLQueue.INSTANCE.enqueue(new RunAppTask(urlScheme, 0, pkgName));
        return true;
    }

    /**
     * App을 설치합니다.
     */
    public static final boolean installApp(
        final String market,
        final String appId,
        final String utmMedium,
        final String utmCampaign
    ) {
        Intrinsics.checkNotNullParameter(market, "market");
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(utmMedium, "utmMedium");
        Intrinsics.checkNotNullParameter(utmCampaign, "utmCampaign");
        SharedGLQueue.INSTANCE.enqueue(
            new InstallAppTask(utmMedium, utmCampaign, market, appId)
        );
        return true;
    }

    /**
     * 설치된 App의 실제 패키지명 반환합니다.
     * 찾을 수 없으면 빈 문자열을 반환합니다.
     */
    public static final String getProperPkgName(
        final String pkgName,
        final String urlScheme
    ) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        Intrinsics.checkNotNullParameter(urlScheme, "urlScheme");
        final PackageManager pm = AppContext.getSharedApplication().getPackageManager();
        final List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
        // The capacity hint is the list size. The value 10 is used only when the source is not a
        // Collection.
        final ArrayList arrPkgNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(installedPackages, 10));

        for (final PackageInfo pkg : installedPackages) {
            arrPkgNames.add(pkg.packageName);
        }

        // An exact installed package name is returned first. Otherwise the app is found through
        // the activity that handles a VIEW intent for the scheme.
        if (arrPkgNames.contains(pkgName)) {
            return pkgName;
        }

        Object packageName;
        try {
            // CollectionsKt.first throws on an empty result, so when no activity handles the
            // scheme, control goes to the catch. When several activities match, the first resolved
            // one supplies the package.
            packageName = ((ResolveInfo) CollectionsKt.first(
                pm.queryIntentActivities(
                    new Intent("android.intent.action.VIEW", Uri.parse(urlScheme)),
                    0
                )
            )).activityInfo.packageName;
        } catch (Throwable e) {
            packageName = d_2.k(e);
        }

        // A Failure value from the catch path becomes the empty string. Any other value is
        // returned as the package name.
        return (String) (packageName instanceof Failure ? "" : packageName);
    }

    private SSGameAppLaunch() {
    }
}
