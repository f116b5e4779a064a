package zygame.handler;

import zygame.config.PublicizesPlans;

/**
 * Stand-in for the zygame ad framework: the one holder of the backend's ad plans.
 */
public class PublicizesHandler {

    private static final PublicizesHandler instance = new PublicizesHandler();

    public final PublicizesPlans plans = new PublicizesPlans();

    public static PublicizesHandler getInstance() {
        return instance;
    }
}
