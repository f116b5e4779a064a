package com.mintegral.msdk.out;

import android.app.Activity;

/**
 * Stand-in for the Mintegral ad SDK: the handler of a rewarded video unit. A video watched to the end
 * earns one of the reward named at show.
 */
public class MTGRewardVideoHandler extends MTGVideoHandler {

    private RewardVideoListener listener;
    private String rewardId;

    public MTGRewardVideoHandler(Activity activity, String unitId) {
        super(activity, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener videoListener) {
        listener = videoListener;
    }

    public void show(String reward) {
        rewardId = reward;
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
        listener.onAdClose(complete, rewardId, complete ? 1 : 0);
    }
}
