package com.taltetia.ads;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/** The config flow: percentages per key, from the remote config. */
public class AdConfigManager {
    public String configKey = "";
    public String currentKey = "";
    public final Map<String, Integer> configMap = new HashMap<>();
    private final Random random = new Random();

    /** Draws whether a percentage comes true. */
    public boolean isValidValue(int percent) {
        return random.nextInt(100) < percent;
    }
}
