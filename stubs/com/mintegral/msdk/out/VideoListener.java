package com.mintegral.msdk.out;

/**
 * Part of the stand-in for the Mintegral ad SDK: what both of its video listeners report, but for
 * the close.
 */
public interface VideoListener {

    void onLoadSuccess(String unitId);

    void onVideoLoadSuccess(String unitId);

    void onVideoLoadFail(String errorMsg);

    void onAdShow();

    void onVideoComplete(String unitId);

    /**
     * Never called by these stubs, unlike Mintegral, which shows an end card.
     */
    void onEndcardShow(String unitId);

    void onVideoAdClicked(String unitId);

    void onShowFail(String errorMsg);
}
