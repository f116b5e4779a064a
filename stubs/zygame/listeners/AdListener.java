package zygame.listeners;

/**
 * Stand-in for the zygame ad framework: what an ad plug-in reports to the framework.
 */
public interface AdListener {

    void onError(int code, String message);

    void onShow();

    void onClose();

    void onClick();

    void onDataResuest();
}
