package zygame.listeners;

/**
 * Stand-in for the zygame ad framework: what a rewarded video plug-in reports to the framework.
 */
public interface VideoAdListener {

    void onError(int code, String message);

    void onShow();

    void onReward();

    void onDataResuest();
}
