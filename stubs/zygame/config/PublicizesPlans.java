package zygame.config;

import java.util.HashMap;

/**
 * Stand-in for the zygame ad framework: the backend configs of the ad platforms, by platform name
 * ("pan", "min"). The framework's host part fills it.
 */
public class PublicizesPlans extends HashMap<String, PublicizesPlatformConfig> {

    /**
     * The config of the named platform, or null where the backend gives it none.
     */
    public PublicizesPlatformConfig getPubliceizesPlatformConfig(String name) {
        return get(name);
    }
}
