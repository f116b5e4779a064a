package com.mintegral.msdk.out;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

/**
 * Part of the stand-in for the Mintegral ad SDK, an ad service that can't be had here: loads and
 * plays one unit's video for both of its handlers. A load answers on the main looper; a show plays a
 * placeholder video, one solid colour, in a Dialog over the activity for a few seconds, and a tap on
 * it is a click.
 */
public abstract class MTGVideoHandler<L extends VideoListener> {

    private static final long VIDEO_MILLIS = 3000;

    private final Activity activity;
    protected final String unitId;
    private boolean ready;
    protected L listener;

    protected MTGVideoHandler(Activity activity, String unitId) {
        this.activity = activity;
        this.unitId = unitId;
    }

    protected abstract void closed(boolean complete);

    public void setRewardVideoListener(L videoListener) {
        listener = videoListener;
    }

    /**
     * This stub answers from the unit id alone; Mintegral downloads the video before reporting
     * success.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = !TextUtils.isEmpty(unitId);
            if (ready) {
                listener.onLoadSuccess(unitId);
                listener.onVideoLoadSuccess(unitId);
            } else {
                listener.onVideoLoadFail("the unit id is empty");
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    protected void play() {
        if (!ready) {
            listener.onShowFail("no video is ready");
            return;
        }
        ready = false;
        View video = new View(activity);
        video.setBackgroundColor(Color.rgb(0, 137, 123));
        video.setOnClickListener(v -> listener.onVideoAdClicked(unitId));
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(video);
        boolean[] complete = {false};
        dialog.setOnShowListener(d -> listener.onAdShow());
        dialog.setOnDismissListener(d -> closed(complete[0]));
        dialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (dialog.isShowing()) {
                complete[0] = true;
                listener.onVideoComplete(unitId);
                dialog.dismiss();
            }
        }, VIDEO_MILLIS);
    }
}
