/*
 * Holds the required and optional permissions found denied by a check, plus whether every required
 * one was granted.
 */
package app.permission;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionResult {

    public final List deniedRequiredPermissions;
    public final List deniedOptionalPermissions;
    /**
     * Computed once from the required list's emptiness; later changes to that list do not update
     * it.
     */
    public final boolean allRequiredGranted;

    public PermissionResult(ArrayList list, ArrayList list2) {
        this.deniedRequiredPermissions = list;
        this.deniedOptionalPermissions = list2;
        this.allRequiredGranted = list.isEmpty();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof PermissionResult) {
            PermissionResult permissionResult = (PermissionResult) obj;
            // allRequiredGranted is not compared; it was derived from deniedRequiredPermissions at
            // construction.
            return Intrinsics.areEqual(this.deniedRequiredPermissions, permissionResult.deniedRequiredPermissions) && Intrinsics.areEqual(this.deniedOptionalPermissions, permissionResult.deniedOptionalPermissions);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Required-list hash times 31 plus the optional-list hash, over the same fields equals
        // compares.
        return this.deniedOptionalPermissions.hashCode() + (this.deniedRequiredPermissions.hashCode() * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("SSPermissionResult(deniedRequiredPermissions=");
        sb.append(this.deniedRequiredPermissions);
        sb.append(", deniedOptionalPermissions=");
        sb.append(this.deniedOptionalPermissions);
        sb.append(")");
        return sb.toString();
    }
}
