package com.mintegral.msdk.interstitialvideo.out;

import android.app.Activity;

import com.mintegral.msdk.out.MTGVideoHandler;

/**
 * Stand-in for the Mintegral ad SDK: the handler of an interstitial video unit.
 */
public class MTGInterstitialVideoHandler extends MTGVideoHandler {

    private InterstitialVideoListener listener;

    public MTGInterstitialVideoHandler(Activity activity, String unitId) {
        super(activity, unitId);
    }

    public void setRewardVideoListener(InterstitialVideoListener videoListener) {
        listener = videoListener;
    }

    public void show() {
        play();
    }

    @Override
    protected void loaded() {
        listener.onLoadSuccess(unitId);
        listener.onVideoLoadSuccess(unitId);
    }

    @Override
    protected void loadFailed(String message) {
        listener.onVideoLoadFail(message);
    }

    @Override
    protected void shown() {
        listener.onAdShow();
    }

    @Override
    protected void showFailed(String message) {
        listener.onShowFail(message);
    }

    @Override
    protected void clicked() {
        listener.onVideoAdClicked(unitId);
    }

    @Override
    protected void completed() {
        listener.onVideoComplete(unitId);
    }

    @Override
    protected void closed(boolean complete) {
        listener.onAdClose(complete);
    }
}
