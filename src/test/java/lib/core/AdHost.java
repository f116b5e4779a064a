/*
 * Plays the ad framework's part for the plug-in tests. start builds a resumed MainActivity and
 * puts it and the channel into Utils; config fills PublicizesHandler's per-platform plans; idle
 * advances the main looper's clock so posted loads and callbacks run. An instance is itself a
 * listener that records each callback in order, so a test compares heard with the sequence it
 * expects.
 */
package lib.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.dorletor.keng6.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import zygame.config.PublicizesPlatformConfig;
import zygame.handler.PublicizesHandler;
import zygame.listeners.AdListener;
import zygame.listeners.VideoAdListener;
import zygame.utils.Utils;

/**
 * The ad framework's part in the plug-in tests: it starts the activity, hands the plug-ins their
 * context, channel and backend config, and records what a plug-in's listener hears.
 */
public class AdHost implements AdListener, VideoAdListener {

    /**
     * Entries come in callback order; onError appends its code and message, as in "onError 2 the
     * code id is empty".
     */
    public final List<String> heard = new ArrayList<>();

    public static Activity start(String channel) {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Utils.setContext(activity);
        Utils.setChannel(channel);
        // PublicizesHandler is a singleton, so plans left by an earlier test are cleared; a test
        // that adds none sees no platform at all.
        PublicizesHandler.getInstance().plans.clear();
        return activity;
    }

    public static void config(String platform, String... keysAndValues) {
        PublicizesPlatformConfig config = new PublicizesPlatformConfig();
        // Arguments alternate key and value; an odd count reads past the end at the last key and
        // throws. The new plan replaces any earlier one for the same platform.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            config.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        PublicizesHandler.getInstance().plans.put(platform, config);
    }

    public static void idle(long millis) {
        // idleFor advances the paused main looper's clock and runs every task due within it, so a
        // callback delayed 3000 ms needs at least that much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The view that a plug-in last added to the activity's content. */
    public static ViewGroup lastAdded(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // getChildAt(-1) gives null when content has no children.
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    /** Taps the ad in the dialog that was shown last, and gives that dialog. */
    public static Dialog tapLatestDialog() {
        // The ad's view is taken to be the first child of the latest dialog's content; with no
        // dialog shown yet this throws.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        return dialog;
    }

    @Override
    public void onError(int code, String message) {
        heard.add("onError " + code + " " + message);
    }

    @Override
    public void onShow() {
        heard.add("onShow");
    }

    @Override
    public void onClose() {
        heard.add("onClose");
    }

    @Override
    public void onClick() {
        heard.add("onClick");
    }

    @Override
    public void onReward() {
        heard.add("onReward");
    }

    @Override
    public void onDataResuest() {
        heard.add("onDataResuest");
    }
}
