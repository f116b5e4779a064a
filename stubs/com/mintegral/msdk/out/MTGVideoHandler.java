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
public abstract class MTGVideoHandler {

    private static final long VIDEO_MILLIS = 3000;

    private final Activity activity;
    protected final String unitId;
    private boolean ready;

    protected MTGVideoHandler(Activity activity, String unitId) {
        this.activity = activity;
        this.unitId = unitId;
    }

    protected abstract void loaded();

    protected abstract void loadFailed(String message);

    protected abstract void shown();

    protected abstract void showFailed(String message);

    protected abstract void clicked();

    protected abstract void completed();

    protected abstract void closed(boolean complete);

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = !TextUtils.isEmpty(unitId);
            if (ready) {
                loaded();
            } else {
                loadFailed("the unit id is empty");
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    protected void play() {
        if (!ready) {
            showFailed("no video is ready");
            return;
        }
        ready = false;
        View video = new View(activity);
        video.setBackgroundColor(Color.rgb(0, 137, 123));
        video.setOnClickListener(v -> clicked());
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(video);
        boolean[] complete = {false};
        dialog.setOnShowListener(d -> shown());
        dialog.setOnDismissListener(d -> closed(complete[0]));
        dialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (dialog.isShowing()) {
                complete[0] = true;
                completed();
                dialog.dismiss();
            }
        }, VIDEO_MILLIS);
    }
}
