package com.mintegral.msdk.interstitialvideo.out;

/**
 * Stand-in for the Mintegral ad SDK: what an interstitial video reports.
 */
public interface InterstitialVideoListener {

    void onLoadSuccess(String unitId);

    void onVideoLoadSuccess(String unitId);

    void onVideoLoadFail(String errorMsg);

    void onAdClose(boolean isCompleteView);

    void onVideoComplete(String unitId);

    void onShowFail(String errorMsg);

    void onAdShow();

    void onVideoAdClicked(String unitId);

    void onEndcardShow(String unitId);
}
