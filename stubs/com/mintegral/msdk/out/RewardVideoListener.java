package com.mintegral.msdk.out;

/**
 * Stand-in for the Mintegral ad SDK: what a rewarded video reports.
 */
public interface RewardVideoListener {

    void onVideoLoadSuccess(String unitId);

    void onLoadSuccess(String unitId);

    void onVideoLoadFail(String errorMsg);

    void onAdShow();

    void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount);

    void onVideoComplete(String unitId);

    void onEndcardShow(String unitId);

    void onVideoAdClicked(String unitId);

    void onShowFail(String errorMsg);
}
