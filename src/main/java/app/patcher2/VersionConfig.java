/*
 * Groups one version response: an optional list-data file, an app version number with a
 * force-update flag and notice, and the event list, with value equality over all five fields.
 */
package app.patcher2;

import java.util.ArrayList;
import java.util.List;

import x8.s_2;

public final class VersionConfig {

    public final CachedFile listDataConfig;
    public final double appInfoVer;
    public final boolean appInfoForceUpdate;
    public final String appInfoNotice;
    public final List eventList;

    /**
     * Keeps the passed list itself rather than a copy, so later changes by the caller show through
     * eventList and alter equals and hashCode.
     */
    public VersionConfig(CachedFile listDataConfig, double appInfoVer, boolean appInfoForceUpdate, String appInfoNotice, ArrayList eventList) {
        this.listDataConfig = listDataConfig;
        this.appInfoVer = appInfoVer;
        this.appInfoForceUpdate = appInfoForceUpdate;
        this.appInfoNotice = appInfoNotice;
        this.eventList = eventList;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof VersionConfig)) return false;
        VersionConfig that = (VersionConfig) other;
        if (!s_2.c(this.listDataConfig, that.listDataConfig)) return false;
        // Double.compare rather than ==, so NaN equals NaN and 0.0 differs from -0.0, matching
        // Double.hashCode below.
        if (java.lang.Double.compare(this.appInfoVer, that.appInfoVer) != 0) return false;
        if (this.appInfoForceUpdate != that.appInfoForceUpdate) return false;
        if (!s_2.c(this.appInfoNotice, that.appInfoNotice)) return false;
        if (!s_2.c(this.eventList, that.eventList)) return false;
        return true;
    }

    public final int hashCode() {
        CachedFile listDataConfig = this.listDataConfig;
        // Only listDataConfig is null-guarded, hashing as 0; appInfoNotice and eventList are
        // dereferenced directly.
        int result = (listDataConfig == null ? 0 : listDataConfig.hashCode());
        result = result * 31 + java.lang.Double.hashCode(this.appInfoVer);
        result = result * 31 + (this.appInfoForceUpdate ? 1 : 0);
        result = result * 31 + this.appInfoNotice.hashCode();
        result = result * 31 + this.eventList.hashCode();
        return result;
    }

    public final String toString() {
        return "VersionConfig(listDataConfig=" + this.listDataConfig + ", appInfoVer=" + this.appInfoVer + ", appInfoForceUpdate=" + this.appInfoForceUpdate + ", appInfoNotice=" + this.appInfoNotice + ", eventList=" + this.eventList + ")";
    }
}
