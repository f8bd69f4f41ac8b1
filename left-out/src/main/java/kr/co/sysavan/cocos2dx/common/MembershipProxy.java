package kr.co.sysavan.cocos2dx.common;

// The membership part of MembershipProxy (jobs 15-17) that does not build yet; the login part is
// in src/main/java at the same path.
import kr.co.sysavan.pinkfongid.membership.MembershipActivityResultLauncher$MembershipPage;
import app.nativebridge.MoreAppsTask;
import app.nativebridge.OpenMembershipPageTask;
public final class MembershipProxy {
    public static WeakReference<MembershipActivityResultLauncher$MembershipPage> membershipPageLauncher = new WeakReference<>(null);
    public static void membershipPage() {
        CoroutineBuilders.launch(mainScope, null, new OpenMembershipPageTask(null), 3);
    }

    private static void moreApps() {
        CoroutineBuilders.launch(mainScope, null, new MoreAppsTask(null), 3);
    }

        {
            ActivityResultRegistry registry = activity.getActivityResultRegistry();
            Intrinsics.checkExpression(registry, "this.activityResultRegistry");
            MembershipActivityResultLauncher$MembershipPage launcher = new MembershipActivityResultLauncher$MembershipPage(registry);
            launcher.register(activity);
            membershipPageLauncher = new WeakReference<>(launcher);
        }
}
