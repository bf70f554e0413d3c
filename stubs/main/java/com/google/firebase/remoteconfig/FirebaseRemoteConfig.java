// Small working replacement for Firebase Remote Config, whose server can't be had. fetch() reads
// the "server's" values from the properties file that the system property remoteconfig.values
// names; without that file it fails, as on an offline device. Every fetch reads the file anew.
// activateFetched() makes the fetched values active; defaults stay beneath them.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FirebaseRemoteConfig {
    public static final String VALUES_FILE_PROPERTY = "remoteconfig.values";
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;

    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> fetched;
    private Map<String, String> active = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null)
            instance = new FirebaseRemoteConfig();
        return instance;
    }

    /**
     * Here the settings are only kept for getInfo; the real Remote Config also applies them to its
     * fetches.
     */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo() {
            @Override
            public FirebaseRemoteConfigSettings getConfigSettings() {
                return settings;
            }
        };
    }

    public void setDefaults(Map<String, Object> defaultValues) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : defaultValues.entrySet())
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
    }

    /**
     * cacheExpirationSeconds is ignored here, while the real fetch serves its cached values until
     * they are older than that many seconds.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        String path = System.getProperty(VALUES_FILE_PROPERTY);
        if (path == null)
            return new Task<>(false);
        Properties values = new Properties();
        try (Reader in = new FileReader(path)) {
            values.load(in);
        } catch (IOException e) {
            return new Task<>(false);
        }
        fetched = new HashMap<>();
        for (String key : values.stringPropertyNames())
            fetched.put(key, values.getProperty(key));
        return new Task<>(true);
    }

    public boolean activateFetched() {
        if (fetched == null)
            return false;
        active = fetched;
        fetched = null;
        return true;
    }

    public String getString(String key) {
        String value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value == null ? DEFAULT_VALUE_FOR_STRING : value;
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return DEFAULT_VALUE_FOR_LONG;
        }
    }
}
