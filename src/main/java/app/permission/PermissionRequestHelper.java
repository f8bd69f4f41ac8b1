package app.permission;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.util.AppUtils;
import collections.EmptyMap;
import kotlinx.coroutines.k0_2;
import runtime.Intrinsics;

/**
 * Requests permissions and keeps the pending requests by request code.
 */
public final class PermissionRequestHelper extends AppUtils {
    public final Activity activity;
    /**
     * Keyed by request code; PermissionGrantHandler removes an entry once its results are
     * delivered.
     */
    public final LinkedHashMap pendingRequests;
    /**
     * Shared by all instances and starts with a null referent.
     */
    public static WeakReference currentHelperRef = new WeakReference(null);

    public PermissionRequestHelper(Activity activity) {
        super();
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        this.pendingRequests = new LinkedHashMap<>();
    }

    @Override
    public final Object submitWithCallback(ArrayList requestList, PermissionRequestContinuation continuation) {
        // An empty list returns an empty map at once and dispatches nothing.
        if (requestList.isEmpty()) {
            return EmptyMap.INSTANCE;
        }
        kotlinx.coroutines.scheduling.d_2 scheduler = k0_2.a;
        return com.bumptech.glide.e_2.y(continuation, kotlinx.coroutines.internal.n_2.a, new PermissionRequester(this, requestList, null));
    }
}
