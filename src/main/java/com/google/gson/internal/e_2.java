package com.google.gson.internal;

import android.content.SharedPreferences;

import app.push.PushPrefs;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/**
 * A typed key of the push preferences ("kr.co.sysavan.sspush", PushPrefs): the app's own class,
 * which R8 placed under this library name. get/b read with a default, put/c/setValue write.
 */
public final class e_2 {
    public final String key;
    public final Class<?> type;

    public e_2(String key, KClass<?> type) {
        this.key = key;
        this.type = JvmClassMappingKt.getJavaObjectType(type);
    }

    /** The stored value, or defaultValue when the key is absent. */
    @SuppressWarnings("unchecked")
    public <V> V get(V defaultValue) {
        SharedPreferences prefs = PushPrefs.getPrefs();
        if (!prefs.contains(key)) {
            return defaultValue;
        }
        if (type == Boolean.class) {
            return (V) Boolean.valueOf(prefs.getBoolean(key, false));
        } else if (type == Long.class) {
            return (V) Long.valueOf(prefs.getLong(key, 0L));
        } else if (type == Integer.class) {
            return (V) Integer.valueOf(prefs.getInt(key, 0));
        } else if (type == Float.class) {
            return (V) Float.valueOf(prefs.getFloat(key, 0f));
        }
        return (V) prefs.getString(key, (String) defaultValue);
    }

    public <V> V b(V defaultValue) {
        return get(defaultValue);
    }

    /** Stores the value; true when it was written. */
    public <V> boolean put(V value) {
        SharedPreferences.Editor editor = PushPrefs.getPrefs().edit();
        if (value == null) {
            editor.remove(key);
        } else if (type == Boolean.class) {
            editor.putBoolean(key, (Boolean) value);
        } else if (type == Long.class) {
            editor.putLong(key, ((Number) value).longValue());
        } else if (type == Integer.class) {
            editor.putInt(key, ((Number) value).intValue());
        } else if (type == Float.class) {
            editor.putFloat(key, ((Number) value).floatValue());
        } else {
            editor.putString(key, value.toString());
        }
        return editor.commit();
    }

    public <V> void c(V value) {
        put(value);
    }

    public <V> void setValue(V value) {
        put(value);
    }
}
