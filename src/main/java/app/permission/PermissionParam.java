/*
 * Carries one permission request: the activity, required and optional permission lists, and three
 * flags for a required failure, a settings alert and helper-activity use. A bit-mask constructor
 * fills defaults, copy$default builds a changed copy, and findDeniedPermissions checks both lists
 * against the current grant state to produce a PermissionResult. Equality, hashing and text form
 * cover all six fields.
 */
package app.permission;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;
import kr.co.sysavan.sscore.ActivityTracker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Parameters for a permission request.
 */
public final class PermissionParam {
    public final Activity activity;
    public final List<String> requiredPerms;
    public final List<String> optionalPerms;
    public final boolean forceFinishIfRequiredFail;
    public final boolean showSettingsAlertIfFail;
    public final boolean useHelperActivity;

    /**
     * Null activity or lists throw here; the lists are stored as given, so later changes to them
     * are seen by this object.
     */
    public PermissionParam(Activity activity, List<String> requiredPerms, List<String> optionalPerms,
                           boolean forceFinishIfRequiredFail, boolean showSettingsAlertIfFail, boolean useHelperActivity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(requiredPerms, "requiredPerms");
        Intrinsics.checkNotNullParameter(optionalPerms, "optionalPerms");
        this.activity = activity;
        this.requiredPerms = requiredPerms;
        this.optionalPerms = optionalPerms;
        this.forceFinishIfRequiredFail = forceFinishIfRequiredFail;
        this.showSettingsAlertIfFail = showSettingsAlertIfFail;
        this.useHelperActivity = useHelperActivity;
    }

    /**
     * Each set mask bit overrides an argument: 1 uses the current activity, 2 and 4 replace the
     * required or optional list with an empty one, and 8, 16 and 32 turn on the three flags in
     * field order; a clear bit leaves a flag false. Mask 10 (2 plus 8) gives an empty required
     * list and forceFinishIfRequiredFail true.
     */
    public PermissionParam(Activity activity, ArrayList list, ArrayList list2, int mask) {
        this(defaultActivity(activity, mask), (mask & 2) != 0 ? new ArrayList() : list, (mask & 4) != 0 ? new ArrayList() : list2, (mask & 8) != 0, (mask & 16) != 0, (mask & 32) != 0);
    }

    // Falls back to the current activity when bit 1 of the mask is set.
    private static Activity defaultActivity(Activity activity, int mask) {
        if ((mask & 1) != 0) {
            activity = ActivityTracker.getCurrentActivity();
            // Throws when no activity is current.
            Intrinsics.checkNotNull(activity);
        }
        return activity;
    }

    /**
     * Here a set bit keeps the existing field and a clear bit takes the argument, with the three
     * flags falling back to false; mask 61 (all bits but 2) copies everything except
     * requiredPerms, which becomes list.
     */
    public static PermissionParam copy$default(PermissionParam permissionParam,
        AppCompatActivity newActivity, ArrayList list, ArrayList list2, int mask) {
        Activity activity = newActivity;
        if ((mask & 1) != 0) {
            activity = permissionParam.activity;
        }
        List list3 = list;
        if ((mask & 2) != 0) {
            list3 = permissionParam.requiredPerms;
        }
        List list4 = list2;
        if ((mask & 4) != 0) {
            list4 = permissionParam.optionalPerms;
        }
        boolean forceFinish = false;
        if ((mask & 8) != 0) {
            forceFinish = permissionParam.forceFinishIfRequiredFail;
        }
        boolean showAlert = false;
        if ((mask & 16) != 0) {
            showAlert = permissionParam.showSettingsAlertIfFail;
        }
        boolean useHelper = false;
        if ((mask & 32) != 0) {
            useHelper = permissionParam.useHelperActivity;
        }
        // A null argument whose bit is clear throws here.
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(list3, "requiredPerms");
        Intrinsics.checkNotNullParameter(list4, "optionalPerms");
        return new PermissionParam(activity, list3, list4, forceFinish, showAlert, useHelper);
    }

    /**
     * Each list is filtered through PermissionChecker.isGranted in its original order; duplicates
     * stay, and an empty list yields an empty denied list.
     */
    public final PermissionResult findDeniedPermissions() {
        PermissionChecker permissionChecker = PermissionChecker.INSTANCE;
        Iterable iterable = this.requiredPerms;
        ArrayList arrayList = new ArrayList();
        for (Object obj : iterable) {
            if (!PermissionChecker.isGranted((String) obj)) {
                arrayList.add(obj);
            }
        }
        Iterable iterable2 = this.optionalPerms;
        ArrayList arrayList2 = new ArrayList();
        for (Object obj2 : iterable2) {
            if (!PermissionChecker.isGranted((String) obj2)) {
                arrayList2.add(obj2);
            }
        }
        return new PermissionResult(arrayList, arrayList2);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof PermissionParam) {
            PermissionParam permissionParam = (PermissionParam) obj;
            return Intrinsics.areEqual(this.activity, permissionParam.activity) && Intrinsics.areEqual(this.requiredPerms, permissionParam.requiredPerms) && Intrinsics.areEqual(this.optionalPerms, permissionParam.optionalPerms) && this.forceFinishIfRequiredFail == permissionParam.forceFinishIfRequiredFail && this.showSettingsAlertIfFail == permissionParam.showSettingsAlertIfFail && this.useHelperActivity == permissionParam.useHelperActivity;
        } else {
            return false;
        }
    }

    public final int hashCode() {
        // Combines activity, both lists and the three flags with multiplier 31, each flag adding 1
        // when true, matching the fields equals compares.
        return (this.useHelperActivity ? 1 : 0) + (((this.showSettingsAlertIfFail ? 1 : 0) + (((this.forceFinishIfRequiredFail ? 1 : 0) + ((this.optionalPerms.hashCode() + ((this.requiredPerms.hashCode() + (this.activity.hashCode() * 31)) * 31)) * 31)) * 31)) * 31);
    }

    public final String toString() {
        // The labels differ from the field names, for example forceFinishIfRequiredRequestFail for
        // forceFinishIfRequiredFail.
        StringBuilder sb = new StringBuilder("SSPermissionParam(activity=");
        sb.append(this.activity);
        sb.append(", requiredPerms=");
        sb.append(this.requiredPerms);
        sb.append(", optionalPerms=");
        sb.append(this.optionalPerms);
        sb.append(", forceFinishIfRequiredRequestFail=");
        sb.append(this.forceFinishIfRequiredFail);
        sb.append(", showMoveToSystemSettingsAlertIfFail=");
        sb.append(this.showSettingsAlertIfFail);
        sb.append(", useHelperActivity=");
        sb.append(this.useHelperActivity);
        sb.append(")");
        return sb.toString();
    }
}
