package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the Pangle ad SDK: an express (template) ad, rendered at the slot's express size. The
 * app places it itself, or shows it as an interstitial in a Dialog over the activity.
 */
public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    private static final int TYPE = TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;

    private final View view;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot, int color) {
        this.slot = slot;
        view = new AdView(context, color, v -> listener.onAdShow(v, TYPE), v -> listener.onAdClicked(v, TYPE));
        view.setLayoutParams(new ViewGroup.LayoutParams((int) slot.getExpressViewAcceptedWidth(),
                (int) slot.getExpressViewAcceptedHeight()));
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener interactionListener) {
        listener = interactionListener;
    }

    public int getInteractionType() {
        return TYPE;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    /**
     * This stub always succeeds, one main-looper turn later; Pangle renders the template and can
     * call onRenderFail.
     */
    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onRenderSuccess(view,
                slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight()));
    }

    public void showInteractionExpressAd(Activity activity) {
        AdView.showInDialog(activity, view, () -> ((AdInteractionListener) listener).onAdDismiss());
    }

    /**
     * Takes the ad's view off the screen.
     */
    public void destroy() {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
