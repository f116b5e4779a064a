package com.mintegral.msdk.out;

import android.app.Activity;

/**
 * Stand-in for the Mintegral ad SDK: the handler of a rewarded video unit. A video watched to the end
 * earns one of the reward named at show.
 */
public class MTGRewardVideoHandler extends MTGVideoHandler<RewardVideoListener> {

    private String rewardId;

    public MTGRewardVideoHandler(Activity activity, String unitId) {
        super(activity, unitId);
    }

    public void show(String reward) {
        rewardId = reward;
        play();
    }

    @Override
    protected void closed(boolean complete) {
        // The reward name is the id passed to show, and the amount is 1 or 0 here; Mintegral
        // reports the unit's configured reward.
        listener.onAdClose(complete, rewardId, complete ? 1 : 0);
    }
}
