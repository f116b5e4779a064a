package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Pangle ad SDK: a splash ad. Shown, it runs for a few seconds and then ends; a tap
 * takes the user away and ends it without the time-over.
 */
public class TTSplashAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        /**
         * Never called in this stub, which has no skip button, unlike the Pangle splash.
         */
        void onAdSkip();

        void onAdTimeOver();
    }

    private static final int TYPE = TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    private static final long SHOW_MILLIS = 5000;

    private final View view;
    private AdInteractionListener listener;
    private final Runnable timeOver = () -> listener.onAdTimeOver();

    TTSplashAd(Context context, int color) {
        view = new AdView(context, color, this::shown, this::clicked);
    }

    private void shown(View shownView) {
        listener.onAdShow(shownView, TYPE);
        shownView.postDelayed(timeOver, SHOW_MILLIS);
    }

    private void clicked(View clickedView) {
        clickedView.removeCallbacks(timeOver);
        listener.onAdClicked(clickedView, TYPE);
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener interactionListener) {
        listener = interactionListener;
    }
}
