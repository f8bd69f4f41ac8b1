package kr.co.sysavan.cocos2dx.common;

// The membership part of MembershipProxy (jobs 15-17) that does not build yet; the login part is
// in src/main/java at the same path.
import kr.co.sysavan.pinkfongid.membership.MembershipActivityResultLauncher$MembershipPage;
import app.nativebridge.MoreAppsTask;
import app.nativebridge.OpenMembershipPageTask;
public final class MembershipProxy {
    private static final String PrivacyKoURL = "https://www.publisher.example/ko/privacy/";
    private static final String PrivacyEnURL = "https://www.publisher.example/en/privacy/";
    private static final String ServiceURL1 = "https://link.cleve.re/9403/";
    private static final String ServiceURL2 = "https://link.cleve.re/9401/";
    private static final String ServiceURL3 = "https://link.cleve.re/9397/";
    private static final String OpenSourceLicenseURL = "https://fs.publisher.example/notices/publisher.example_cocosopensourcelicenses_android_googlemarket";
    private static final String TermsAndConditionsURL = "https://pid.brand.example/terms?type=terms-and-conditions";
    public static WeakReference<MembershipActivityResultLauncher$MembershipPage> membershipPageLauncher = new WeakReference<>(null);

    /**
     * A null url is ignored.
     */
    private static void openWebPage(String url) {
        if (url != null) {
            Uri uri = Uri.parse(url);
            CoroutineUtils.openUri(uri, null, false, 7);
        }
    }
    public static void membershipPage() {
        CoroutineBuilders.launch(mainScope, null, new OpenMembershipPageTask(null), 3);
    }

    private static void moreApps() {
        CoroutineBuilders.launch(mainScope, null, new MoreAppsTask(null), 3);
    }

    public static void openSourceLicense() {
        openWebPage(OpenSourceLicenseURL);
    }

    public static void termsAndConditions() {
        openWebPage(TermsAndConditionsURL);
    }

    public static void privacyKo() {
        openWebPage(PrivacyKoURL);
    }

    public static void privacyEn() {
        openWebPage(PrivacyEnURL);
    }

    public static void openServiceAgree1() {
        openWebPage(ServiceURL1);
    }

    public static void openServiceAgree2() {
        openWebPage(ServiceURL2);
    }

    public static void openServiceAgree3() {
        openWebPage(ServiceURL3);
    }
        {
            ActivityResultRegistry registry = activity.getActivityResultRegistry();
            Intrinsics.checkExpression(registry, "this.activityResultRegistry");
            MembershipActivityResultLauncher$MembershipPage launcher = new MembershipActivityResultLauncher$MembershipPage(registry);
            launcher.register(activity);
            membershipPageLauncher = new WeakReference<>(launcher);
        }
}
