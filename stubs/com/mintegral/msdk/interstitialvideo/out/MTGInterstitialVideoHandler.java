package com.mintegral.msdk.interstitialvideo.out;

import android.app.Activity;

import com.mintegral.msdk.out.MTGVideoHandler;

/**
 * Stand-in for the Mintegral ad SDK: the handler of an interstitial video unit.
 */
public class MTGInterstitialVideoHandler extends MTGVideoHandler<InterstitialVideoListener> {

    public MTGInterstitialVideoHandler(Activity activity, String unitId) {
        super(activity, unitId);
    }

    public void show() {
        play();
    }

    @Override
    protected void closed(boolean complete) {
        listener.onAdClose(complete);
    }
}
