/*
 * Key descriptors, each a name and a value type, are built once in the static block. Getters read
 * with a caller default. Each put method first reads the current value with a default that cannot
 * equal the new one, writes through apply only when they differ, and reports whether it wrote.
 */
package app.push;

import android.content.SharedPreferences;

import com.google.gson.internal.e_2;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;

/**
 * Access to the "kr.co.sysavan.sspush" preferences, opened on the first getPrefs call through
 * PushSetupTask.SSPUSH_PREFS.
 */
public final class PushPrefs {
    public static final PushPrefs INSTANCE;

    /**
     * Each descriptor pairs a key name with the Kotlin class of its stored value; none of them is
     * read inside this class.
     */
    public static final e_2 PUSH_ENABLED;

    public static final e_2 PAID_USER;

    public static final e_2 CAMPAIGN_ID_INT;

    public static final e_2 LAST_SYNC_TIME;

    public static final e_2 LAST_FULL_SYNC_TIME;

    public static final e_2 IS_AD_ALLOWED;

    public static final e_2 AD_ALLOWED_CONFIRM_TIMESTAMP;

    public static final e_2 PINKFONG_USER_ID;

    public static final e_2 MEMBERSHIP_RG_TOKEN;
    /**
     * LazyKt.lazy uses synchronized initialization by default, so concurrent first calls to
     * getPrefs share a single SharedPreferences instance.
     */
    public static final Lazy prefs;


    static {
        INSTANCE = new PushPrefs();
        PUSH_ENABLED = new e_2("push_enabled", Reflection.getOrCreateKotlinClass(Boolean.class));
        PAID_USER = new e_2("paid_user", Reflection.getOrCreateKotlinClass(Boolean.class));
        CAMPAIGN_ID_INT = new e_2("campaign_id_int", Reflection.getOrCreateKotlinClass(String.class));
        LAST_SYNC_TIME = new e_2("last_sync_time", Reflection.getOrCreateKotlinClass(Long.class));
        LAST_FULL_SYNC_TIME = new e_2("last_full_sync_time", Reflection.getOrCreateKotlinClass(Long.class));
        IS_AD_ALLOWED = new e_2("is_ad_allowed", Reflection.getOrCreateKotlinClass(Boolean.class));
        AD_ALLOWED_CONFIRM_TIMESTAMP = new e_2("ad_allowed_confirm_timestamp", Reflection.getOrCreateKotlinClass(Long.class));
        PINKFONG_USER_ID = new e_2("pinkfong_user_id", Reflection.getOrCreateKotlinClass(Long.class));
        MEMBERSHIP_RG_TOKEN = new e_2("membership_rg_token", Reflection.getOrCreateKotlinClass(String.class));

        Lazy b = LazyKt.lazy(PushSetupTask.SSPUSH_PREFS);
        prefs = b;
    }

    public static SharedPreferences getPrefs() {
        // The cast relies on SSPUSH_PREFS, index 4, returning a SharedPreferences.
        Object aObj = prefs.getValue();
        return (SharedPreferences) aObj;
    }

    /**
     * Static and synchronized, so it locks PushPrefs.class, a different monitor from the instance
     * methods, which lock INSTANCE.
     */
    public static final synchronized String getString2(String s) {
        x8.s_2.q(s, "key");
        SharedPreferences prefs = getPrefs();
        String aS = prefs.getString(s, "");
        // A missing key and a stored null both come back as an empty string, so callers never
        // receive null.
        String b = aS == null ? "" : aS;
        return b;
    }

    public final synchronized float getFloat2(String s, float f) {
        x8.s_2.q(s, "key");
        SharedPreferences prefs = getPrefs();
        f = prefs.getFloat(s, f);
        return f;
    }

    public final synchronized boolean getBoolean2(String s, boolean b) {
        x8.s_2.q(s, "key");
        SharedPreferences prefs = getPrefs();
        b = prefs.getBoolean(s, b);
        return b;
    }

    /**
     * The default comes first and the key second; putInt and putLong use the same argument order.
     */
    public final synchronized long getLong2(long l, String s) {
        x8.s_2.q(s, "key");
        SharedPreferences prefs = getPrefs();
        l = prefs.getLong(s, l);
        return l;
    }

    public static final synchronized boolean putString(String s, String s1) {
        x8.s_2.q(s, "key");
        x8.s_2.q(s1, "value");
        SharedPreferences prefs = getPrefs();
        // For a missing key the read returns "NOT" plus the new value, which can never equal that
        // value, so an absent key counts as changed and is written; for s1 "x" the probe default
        // is "NOTx".
        String str5 = "NOT";

        String newValue = str5.concat(s1);
        String string = prefs.getString(s, newValue);
        boolean b;
        // An equal stored value returns false with no write; otherwise apply saves asynchronously
        // and true is returned.
        if (!x8.s_2.c(string, s1)) {
            SharedPreferences prefs2 = getPrefs();
            String str = "prefs";
            x8.s_2.p(prefs2, str);
            SharedPreferences.Editor edit = prefs2.edit();
            String str2 = "editor";
            x8.s_2.p(edit, str2);
            edit.putString(s, s1);
            edit.apply();

            b = true;

        } else {
            b = false;

        }
        return b;
    }

    public final synchronized boolean putBoolean(String s, boolean b) {
        x8.s_2.q(s, "key");
        SharedPreferences prefs = getPrefs();
        // Using the negated value as the default makes a missing key differ from b, so the first
        // put of any key always writes.
        boolean newValue = !b;
        boolean aBoolean = prefs.getBoolean(s, newValue);
        if (aBoolean != b) {
            SharedPreferences prefs2 = getPrefs();
            String str = "prefs";
            x8.s_2.p(prefs2, str);
            SharedPreferences.Editor edit = prefs2.edit();
            String str2 = "editor";
            x8.s_2.p(edit, str2);
            edit.putBoolean(s, b);
            edit.apply();
            newValue = true;
        } else {
            newValue = false;
        }
        return newValue;
    }

    public final synchronized boolean putInt(int i, String s) {
        x8.s_2.q(s, "key");
        SharedPreferences prefs = getPrefs();
        // i + 1 differs from i even at Integer.MAX_VALUE, where it wraps to Integer.MIN_VALUE, so
        // a missing key always counts as a change.
        int newValue = i + 1;
        int anInt = prefs.getInt(s, newValue);
        boolean changed;
        if (anInt != i) {
            SharedPreferences prefs2 = getPrefs();
            String str = "prefs";
            x8.s_2.p(prefs2, str);
            SharedPreferences.Editor edit = prefs2.edit();
            String str2 = "editor";
            x8.s_2.p(edit, str2);
            edit.putInt(s, i);
            edit.apply();
            changed = true;
        } else {
            changed = false;
        }
        return changed;
    }

    public final synchronized boolean putLong(long l, String s) {
        SharedPreferences prefs = getPrefs();
        // Same probe with l + 1, which wraps at Long.MAX_VALUE; true is returned only after a
        // write.
        long newValue = l + 1;
        long aLong = prefs.getLong(s, newValue);
        if (aLong != l) {
            SharedPreferences prefs2 = getPrefs();
            String str = "prefs";
            x8.s_2.p(prefs2, str);
            SharedPreferences.Editor edit = prefs2.edit();
            String str2 = "editor";
            x8.s_2.p(edit, str2);
            edit.putLong(s, l);
            edit.apply();
            return true;
        }
        return false;
    }
}
