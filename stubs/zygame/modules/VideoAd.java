package zygame.modules;

import zygame.listeners.VideoAdListener;

/**
 * Stand-in for the zygame ad framework: the rewarded video ad module.
 */
public abstract class VideoAd {

    public abstract void onInit(VideoAdListener listener);

    public abstract Boolean isLoaded();

    public abstract void onLoad();

    public abstract void onShow();
}
