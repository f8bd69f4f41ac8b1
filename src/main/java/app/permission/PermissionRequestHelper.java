/*
 * Runs permission requests for one activity: a non-empty request list is handed to a
 * PermissionRequester on the main dispatcher, suspending the caller until it finishes.
 */
package app.permission;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Requests permissions and keeps the pending requests by request code.
 */
public final class PermissionRequestHelper extends PermissionSource {
    public final Activity activity;
    /**
     * Maps each request code to the handler waiting on it; PermissionGrantHandler removes its
     * entry once results arrive.
     */
    public final LinkedHashMap<Integer, PermissionGrantHandler> pendingRequests;
    public static WeakReference<PermissionRequestHelper> currentHelperRef = new WeakReference(null);

    public PermissionRequestHelper(Activity activity) {
        super();
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        this.pendingRequests = new LinkedHashMap<>();
    }

    @Override
    public final Object submitWithCallback(ArrayList requestList, Continuation continuation) {
        // An empty list returns an empty map at once, without a thread switch.
        if (requestList.isEmpty()) {
            return MapsKt.emptyMap();
        }
        return BuildersKt.withContext(kotlinx.coroutines.Dispatchers.getMain(), (s, c) -> new PermissionRequester(this, requestList).invoke(c), continuation);
    }
}
