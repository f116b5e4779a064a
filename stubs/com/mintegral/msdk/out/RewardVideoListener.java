package com.mintegral.msdk.out;

/**
 * Stand-in for the Mintegral ad SDK: what a rewarded video reports.
 */
public interface RewardVideoListener extends VideoListener {

    void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount);
}
