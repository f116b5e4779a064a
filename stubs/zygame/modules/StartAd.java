package zygame.modules;

import zygame.listeners.AdListener;

/**
 * Stand-in for the zygame ad framework: the splash ad module.
 */
public abstract class StartAd {

    public abstract void onInit(AdListener listener);
}
