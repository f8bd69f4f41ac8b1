/* Stands in for Firebase Remote Config (com.google.firebase:firebase-config, not served here); only the members the app calls. */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Defaults, fetched and active values. A fetch reads the project's template, a JSON object of
 * key to value, from the file named by the system property remoteconfig.standin.template (none:
 * an empty template); a fetch within the minimum interval (12 h unless set) keeps the last one.
 * Activation makes the fetched values active; fetchAndActivate answers whether that changed them.
 */
public final class FirebaseRemoteConfig {
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Executor executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "remote config");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> fetched;
    private Map<String, String> active = new HashMap<>();
    private long lastFetchMillis;
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.call(executor, () -> {
            synchronized (this) {
                this.settings = settings;
            }
            return null;
        });
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        return Tasks.call(executor, () -> {
            synchronized (this) {
                this.defaults.clear();
                for (Map.Entry<String, Object> e : defaults.entrySet()) {
                    this.defaults.put(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            return null;
        });
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.call(executor, () -> {
            long now = System.currentTimeMillis();
            synchronized (this) {
                if (fetched == null || now - lastFetchMillis >= settings.getMinimumFetchIntervalInSeconds() * 1000) {
                    fetched = readTemplate();
                    lastFetchMillis = now;
                }
                boolean changed = !fetched.equals(active);
                active = new HashMap<>(fetched);
                return changed;
            }
        });
    }

    public synchronized String getString(String key) {
        return getValue(key).asString();
    }

    public synchronized FirebaseRemoteConfigValue getValue(String key) {
        if (active.containsKey(key)) {
            return new FirebaseRemoteConfigValue(active.get(key), VALUE_SOURCE_REMOTE);
        }
        if (defaults.containsKey(key)) {
            return new FirebaseRemoteConfigValue(defaults.get(key), VALUE_SOURCE_DEFAULT);
        }
        return new FirebaseRemoteConfigValue("", VALUE_SOURCE_STATIC);
    }

    public synchronized Set<String> getKeysByPrefix(String prefix) {
        Set<String> keys = new TreeSet<>();
        for (String k : active.keySet()) {
            if (k.startsWith(prefix)) {
                keys.add(k);
            }
        }
        for (String k : defaults.keySet()) {
            if (k.startsWith(prefix)) {
                keys.add(k);
            }
        }
        return keys;
    }

    private static Map<String, String> readTemplate() throws Exception {
        Map<String, String> values = new HashMap<>();
        String path = System.getProperty("remoteconfig.standin.template");
        if (path != null) {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String k = it.next();
                values.put(k, json.getString(k));
            }
        }
        return values;
    }
}
