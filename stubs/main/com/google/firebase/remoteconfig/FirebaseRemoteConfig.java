/* Stands in for Firebase Remote Config (com.google.firebase:firebase-config, not served here); only the members the app calls. */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Defaults, fetched and active values. A fetch reads the project's template, a JSON object of
 * key to value, from the file named by the system property remoteconfig.standin.template (none:
 * an empty template); a fetch within the minimum interval (12 h unless set) keeps the last one.
 * Activation makes the fetched values active; fetchAndActivate answers whether that changed them.
 */
public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Executor executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "remote config");
        t.setDaemon(true);
        return t;
    });
    private final ConfigCacheClient defaultConfigsCache = new ConfigCacheClient();
    private final ConfigCacheClient activatedConfigsCache = new ConfigCacheClient();
    /** Reads the active values, then the defaults (the test-mode dialog reads its caches). */
    public final ConfigGetParameterHandler getHandler = new ConfigGetParameterHandler(activatedConfigsCache, defaultConfigsCache);
    private Map<String, String> fetched;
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
            Map<String, String> values = new HashMap<>();
            for (Map.Entry<String, Object> e : defaults.entrySet()) {
                values.put(e.getKey(), String.valueOf(e.getValue()));
            }
            defaultConfigsCache.put(values);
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
                boolean changed = !fetched.equals(activatedConfigsCache.get());
                activatedConfigsCache.put(fetched);
                return changed;
            }
        });
    }

    public String getString(String key) {
        return getHandler.getString(key);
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
