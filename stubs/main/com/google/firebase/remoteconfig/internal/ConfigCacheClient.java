/* Stands in for Firebase Remote Config (com.google.firebase:firebase-config, not served here); only the members the app calls. */
package com.google.firebase.remoteconfig.internal;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** One set of config values (the defaults, or the active ones), kept in memory. */
public final class ConfigCacheClient {
    private Map<String, String> configs = Collections.emptyMap();

    public synchronized Map<String, String> get() {
        return configs;
    }

    public synchronized void put(Map<String, String> configs) {
        this.configs = Collections.unmodifiableMap(new HashMap<>(configs));
    }
}
