package zygame.modules;

import zygame.listeners.CommonCallListener;

/**
 * Stand-in for the zygame ad framework: the module that initialises an ad SDK.
 */
public abstract class ApplicationInit {

    public abstract void onInit(CommonCallListener listener);
}
