package com.mintegral.msdk.interstitialvideo.out;

import com.mintegral.msdk.out.VideoListener;

/**
 * Stand-in for the Mintegral ad SDK: what an interstitial video reports.
 */
public interface InterstitialVideoListener extends VideoListener {

    void onAdClose(boolean isCompleteView);
}
