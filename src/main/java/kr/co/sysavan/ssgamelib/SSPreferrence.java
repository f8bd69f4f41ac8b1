/*
 * Static access to one SharedPreferences file named "SSPreferrence". The file is opened once in
 * the static initializer from AppContext's application, so that application must be available
 * before the class is first used. The getters return the stored value or the caller's default.
 * Each setter writes one key through its own editor and calls apply(). dump logs every entry.
 */
package kr.co.sysavan.ssgamelib;

import android.content.SharedPreferences;
import android.util.Log;

import java.util.Arrays;
import java.util.Map;

import kr.co.sysavan.sscore.AppContext;

import runtime.Checks;

public final class SSPreferrence {
    private static final String DefaultPrefConf = "SSPreferrence";
    private static final SharedPreferences pref;
    public static final SSPreferrence INSTANCE = new SSPreferrence();

    static {
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences sharedPreferences = AppContext.getSharedApplication().getSharedPreferences(DefaultPrefConf, 0);
        pref = sharedPreferences;
    }

    private SSPreferrence() {
    }

    /**
     * Builds a single debug message with one line per entry: (key)=(null) for a null value,
     * otherwise (key)=(value)(TypeName). For example, int 5 under "level" gives
     * "(level)=(5)(Integer)". It is logged under the tag "SSPreference". Any exception is
     * swallowed, and then nothing is logged.
     */
    public static final void dump() {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("Dumping shared preferences...\n");
            for (Map.Entry<String, ?> entry : pref.getAll().entrySet()) {
                if (entry.getValue() == null) {
                    String sbFormat2 = String.format("(%s)=(null)%n", Arrays.copyOf(new Object[]{entry.getKey()}, 1));
                    Checks.checkExpressionNotNull(sbFormat2, "format(...)");
                    sb.append(sbFormat2);
                } else {
                    String sbFormat = String.format("(%s)=(%s)(%s)%n", Arrays.copyOf(new Object[]{entry.getKey(), String.valueOf(entry.getValue()), entry.getValue().getClass().getSimpleName()}, 3));
                    Checks.checkExpressionNotNull(sbFormat, "format(...)");
                    sb.append(sbFormat);
                }
            }
            sb.append("Dump complete\n");
            Log.d("SSPreference", sb.toString());
        } catch (Exception ignore) {
        }
    }

    /**
     * SharedPreferences typed getters throw ClassCastException when the key holds a value of
     * another type. The same applies to the float, int and string getters below.
     */
    public static final boolean getPrefBoolean(String key, boolean defaultValue) {
        Checks.checkParameterNotNull(key, "key");
        return pref.getBoolean(key, defaultValue);
    }

    public static final float getPrefFloat(String key, float defaultValue) {
        Checks.checkParameterNotNull(key, "key");
        return pref.getFloat(key, defaultValue);
    }

    public static final int getPrefInt(String key, int defaultValue) {
        Checks.checkParameterNotNull(key, "key");
        return pref.getInt(key, defaultValue);
    }

    public static final String getPrefString(String key, String defVal) {
        String str;
        Checks.checkParameterNotNull(key, "key");
        Checks.checkParameterNotNull(defVal, "defVal");
        String str2 = pref.getString(key, defVal);
        // defVal is checked non-null, so null here could only come from the stored data. Mapping
        // it to "" means callers never receive null.
        if (str2 != null) {
            str = str2;
        } else {
            str = "";
        }
        return str;
    }

    public static final void setPrefBoolean(String key, boolean value) {
        Checks.checkParameterNotNull(key, "key");
        SharedPreferences pref2 = pref;
        Checks.checkExpressionNotNull(pref2, "pref");
        SharedPreferences.Editor editor = pref2.edit();
        Checks.checkExpressionNotNull(editor, "editor");
        editor.putBoolean(key, value);
        // apply() updates the in-memory map at once, so a following get sees the value. The disk
        // write happens in the background and reports no success or failure.
        editor.apply();
    }

    public static final void setPrefFloat(String key, float value) {
        Checks.checkParameterNotNull(key, "key");
        SharedPreferences pref2 = pref;
        Checks.checkExpressionNotNull(pref2, "pref");
        SharedPreferences.Editor editor = pref2.edit();
        Checks.checkExpressionNotNull(editor, "editor");
        editor.putFloat(key, value);
        editor.apply();
    }

    public static final void setPrefInt(String key, int value) {
        Checks.checkParameterNotNull(key, "key");
        SharedPreferences pref2 = pref;
        Checks.checkExpressionNotNull(pref2, "pref");
        SharedPreferences.Editor editor = pref2.edit();
        Checks.checkExpressionNotNull(editor, "editor");
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * value is not null-checked. SharedPreferences treats putString with null as removal of the
     * key, so later reads return the default.
     */
    public static final void setPrefString(String key, String value) {
        Checks.checkParameterNotNull(key, "key");
        SharedPreferences pref2 = pref;
        Checks.checkExpressionNotNull(pref2, "pref");
        SharedPreferences.Editor editor = pref2.edit();
        Checks.checkExpressionNotNull(editor, "editor");
        editor.putString(key, value);
        editor.apply();
    }
}
