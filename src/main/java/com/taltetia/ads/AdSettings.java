package com.taltetia.ads;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The ad settings that the remote config brings: the load timeout and the stored config of each key. */
public class AdSettings {
    public static final long DEFAULT_TIMEOUT = 5000L;
    private static final AdSettings INSTANCE = new AdSettings();

    public volatile boolean enabled;
    private volatile long timeout = DEFAULT_TIMEOUT;
    private final Map<String, String> configs = new ConcurrentHashMap<>();

    public static AdSettings getInstance() {
        return INSTANCE;
    }

    /** Milliseconds a preload waits for its ads. */
    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void save(String key, String json) {
        configs.put(key, json);
    }

    /** The stored config of the key, or null. */
    public String getConfig(String key) {
        return configs.get(key);
    }
}
