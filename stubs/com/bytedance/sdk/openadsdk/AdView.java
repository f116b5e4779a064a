package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.util.function.Consumer;

/**
 * Part of the stand-in for the Pangle ad SDK: the placeholder view of an ad, one solid colour. Shown
 * in a window, it reports its show once it has been laid out; a tap on it reports a click.
 */
class AdView extends View {

    private final Consumer<View> shown;

    AdView(Context context, int color, Consumer<View> shown, Consumer<View> clicked) {
        super(context);
        this.shown = shown;
        setBackgroundColor(color);
        setOnClickListener(clicked::accept);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(() -> shown.accept(this));
    }

    /**
     * Shows an interstitial: the view in a Dialog over the activity, until the user dismisses it.
     */
    static void showInDialog(Activity activity, View view, Runnable dismissed) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> dismissed.run());
        dialog.show();
    }
}
