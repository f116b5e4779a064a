package zygame.modules;

import zygame.listeners.AdListener;

/**
 * Stand-in for the zygame ad framework: the native ad module.
 */
public abstract class NativeGameAd {

    public abstract void onInit(AdListener listener);

    public abstract Boolean isLoaded();

    public abstract void onLoad();

    public abstract void onShow();

    public abstract void onClose();
}
