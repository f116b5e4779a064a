package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Pangle ad SDK: an image banner of one placeholder image, so there is nothing to
 * rotate, no dislike icon and no download.
 */
public class TTBannerAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }

    private static final int TYPE = TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;

    private final View view;
    private AdInteractionListener listener;

    TTBannerAd(Context context, int color) {
        view = new AdView(context, color, v -> listener.onAdShow(v, TYPE), v -> listener.onAdClicked(v, TYPE));
    }

    public View getBannerView() {
        return view;
    }

    public void setBannerInteractionListener(AdInteractionListener interactionListener) {
        listener = interactionListener;
    }

    /**
     * Empty here, so nothing rotates; Pangle cycles banners at this interval.
     */
    public void setSlideIntervalTime(int millis) {
    }

    public void setShowDislikeIcon(TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }
}
