package zygame.config;

import java.util.HashMap;

/**
 * Stand-in for the zygame ad framework: the backend config of one ad platform, key to value. The
 * framework's host part fills it.
 */
public class PublicizesPlatformConfig extends HashMap<String, String> {

    public String getValue(String key) {
        return get(key);
    }
}
