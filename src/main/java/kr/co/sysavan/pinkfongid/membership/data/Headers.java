/*
 * Builds the HTTP header map for membership requests. Each instance copies the shared static
 * defaults and, when an access token is given, adds a Bearer Authorization entry. The defaults map
 * starts empty and is handed out by getDefaultHeaders. Whatever fills it must do so before a
 * Headers is constructed, or those entries will be missing from that instance. Equality and
 * hashing look only at the access token.
 */
package kr.co.sysavan.pinkfongid.membership.data;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class Headers {
    private final String accessToken;
    public static final String PKG_NAME = "pfm-app_pkg_name";
    public static final String APP_VER = "pfm-app_ver";
    public static final String AUTHORIZATION = "Authorization";
    public static final String OS = "pfm-os";
    public static final String OS_VER = "pfm-os_ver";
    public static final String LANG = "pfm-lang";
    public static final String COUNTRY = "pfm-country";
    public static final String TIMEZONE = "pfm-timezone";
    public static final Companion Companion = new Companion();
    /**
     * Insertion-ordered, but each instance copies it into a HashMap, so getHeaderMap does not keep
     * this order.
     */
    private static final Map<String, String> defaultHeaders = new LinkedHashMap();
    private final Map<String, String> headerMap;

    public Headers(String pAccessToken) {
        this.accessToken = pAccessToken;
        HashMap tempMap = new HashMap<>();
        // The copy is taken at construction; entries added to defaultHeaders afterwards never
        // reach this instance.
        tempMap.putAll(defaultHeaders);
        if (this.accessToken != null) {
            // This is put after the defaults, so it replaces any default Authorization entry;
            // token "abc" yields "Bearer abc". A null token leaves whatever the defaults hold.
            tempMap.put(AUTHORIZATION, "Bearer " + this.accessToken);
        }
        this.headerMap = tempMap;
    }

    public static final Map<String, String> getDefaultHeaders() {
        return defaultHeaders;
    }

    public final Map<String, String> getHeaderMap() {
        return this.headerMap;
    }

    public static final class Companion {
    }

    @Override
    public String toString() {
        return "Headers(accessToken=" + accessToken + ')';
    }

    @Override
    public int hashCode() {
        return accessToken == null ? 0 : accessToken.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Headers)) return false;

        Headers that = (Headers) other;
        // headerMap is not compared. Two instances with the same token are equal even if the
        // defaults changed between their constructions.
        if (!Intrinsics.areEqual(this.accessToken, that.accessToken)) return false;
        return true;
    }
}
