/*
 * Stores membership strings, a pre-live flag and an offline expiry timestamp in one private
 * SharedPreferences file behind the Storage interface. Every setter writes with apply(), which
 * updates the in-memory copy at once and writes to disk in the background, so a read right after a
 * set already sees the new value.
 */
package kr.co.sysavan.pinkfongid.membership.data.source.local;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStorage implements Storage {

    private static final String STORAGE_NAME = "awesome_membership_storage";
    public static final Companion Companion = new Companion();

    private final Context context;
    private final SharedPreferences pref;

    public PreferenceStorage(Context context) {
        this.context = context;
        // The preferences come from the application context, so the same named file is opened
        // whichever context the caller passes.
        this.pref = context.getApplicationContext()
                .getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public String getString(String key) {
        // Returns null when the key was never written or was removed with a null value.
        return pref.getString(key, null);
    }

    @Override
    public void putString2(String key, String value) {
        pref.edit().putString(key, value).apply();
    }

    @Override
    public boolean isPreLiveMode() {
        return pref.getBoolean("pre_live_mode_v3", false);
    }

    @Override
    public void setPreLiveMode(boolean isPreLiveMode) {
        pref.edit().putBoolean("pre_live_mode_v3", isPreLiveMode).apply();
    }

    @Override
    public long getOfflineExpiresDate() {
        // -1 means no expiry is stored, and MembershipCacheImpl treats that value as expired.
        return pref.getLong("offline_expires_date_v2", -1L);
    }

    @Override
    public void setOfflineExpiresDate(long date) {
        pref.edit().putLong("offline_expires_date_v2", date).apply();
    }

    public static final class Companion {}
}
