/* Stands in for Firebase Remote Config (com.google.firebase:firebase-config, not served here); only the members the app calls. */
package com.google.firebase.remoteconfig.internal;

import android.util.Log;

import java.util.Map;
import java.util.Set;

/** Reads a key from the active values, else from the defaults, else "". */
public final class ConfigGetParameterHandler {
    public final ConfigCacheClient activatedConfigsCache;
    public final ConfigCacheClient defaultConfigsCache;

    public ConfigGetParameterHandler(ConfigCacheClient activatedConfigsCache, ConfigCacheClient defaultConfigsCache) {
        this.activatedConfigsCache = activatedConfigsCache;
        this.defaultConfigsCache = defaultConfigsCache;
    }

    public String getString(String key) {
        String active = getStringFromCache(activatedConfigsCache, key);
        if (active != null) {
            callListeners(getConfigsFromCache(activatedConfigsCache), key);
            return active;
        }
        String fallback = getStringFromCache(defaultConfigsCache, key);
        if (fallback != null) {
            return fallback;
        }
        logParameterValueDoesNotExist(key, "String");
        return "";
    }

    public static Set<String> getKeysFromCache(ConfigCacheClient cache) {
        return cache.get().keySet();
    }

    public static String getStringFromCache(ConfigCacheClient cache, String key) {
        return cache.get().get(key);
    }

    public static Map<String, String> getConfigsFromCache(ConfigCacheClient cache) {
        return cache.get();
    }

    /** Tells the listeners of active values read (personalization); the app adds none. */
    public void callListeners(Map<String, String> configs, String key) {
    }

    public static void logParameterValueDoesNotExist(String key, String valueType) {
        Log.w("FirebaseRemoteConfig", "No value of type '" + valueType + "' exists for parameter key '" + key + "'.");
    }
}
