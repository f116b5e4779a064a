package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Pangle ad SDK: a legacy interstitial, shown in a Dialog over the activity.
 */
public class TTInteractionAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }

    private final View view;
    private AdInteractionListener listener;

    TTInteractionAd(Context context, int color) {
        view = new AdView(context, color, v -> listener.onAdShow(), v -> listener.onAdClicked());
    }

    public void setAdInteractionListener(AdInteractionListener interactionListener) {
        listener = interactionListener;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    /**
     * Empty here; Pangle reports the download progress of download-type ads to this listener.
     */
    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public void showInteractionAd(Activity activity) {
        AdView.showInDialog(activity, view, () -> listener.onAdDismiss());
    }
}
