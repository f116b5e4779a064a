/*
 * Runs the whole start-up in one Robolectric test and logs what happens instead of asserting. The
 * activity starts, the framework's statics get context, channel and two platform plans, and every
 * plug-in is initialised and later shown with a Printer as listener. Everything runs on the test
 * thread in a fixed order: plans, then SDKInit, then each onInit, then each onShow. Simulated
 * looper time drives the ads, while the floating countdown is watched with real sleeps.
 */
package com.dorletor.keng6;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import cymezo.dorletor.window.VideoAdService;
import lib.core.AdHost;
import lib.core.LibAdMin.SDKInterstitial;
import lib.core.libadpan.SDKBanner;
import lib.core.libadpan.SDKInit;
import lib.core.libadpan.SDKInter;
import lib.core.libadpan.SDKNative;
import lib.core.libadpan.SDKStart;
import zygame.listeners.AdListener;
import zygame.listeners.VideoAdListener;
import zygame.utils.Utils;

/**
 * Starts the app as its hosts would and prints what it logs: Android starts MainActivity, the ad
 * framework hands it the backend config and drives each ad plug-in, and the game starts the
 * floating reward countdown. Run: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    private static final String TAG = "StartExample";

    @Test
    public void start() throws Exception {
        // Routes android.util.Log to standard output, so the Printers' lines and the app's own log
        // lines appear in the console of the run.
        ShadowLog.stream = System.out;

        // Android's part: the launcher intent starts MainActivity.
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start and resume to visible before any
        // framework step begins.
        Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        Log.i(TAG, "MainActivity started, resumed: " + activity.isResumed());

        // The ad framework's part: context, channel, backend config, then each plug-in.
        Utils.setContext(activity);
        Utils.setChannel("official");
        // Each call takes keys and values in turn and replaces that platform's plan in
        // PublicizesHandler.
        AdHost.config("pan", "PAN_APPID", "5001001", "PAN_START", "887001", "PAN_BANNER", "945001",
                "PAN_INTER", "945002", "PAN_FLOW", "945003", "PAN_VIDEO", "945004", "PAN_VIDEO_REWARDAMOUNT", "1");
        AdHost.config("min", "MIN_INTERID", "21001", "MIN_VIDEOID", "21002");

        // SDKInit gets no listener; on the official channel it takes PAN_APPID from the pan plan,
        // as SDKInitTest checks.
        new SDKInit().onInit(null);
        new SDKStart().onInit(new Printer("splash"));
        SDKBanner banner = new SDKBanner();
        banner.onInit(new Printer("banner"));
        SDKInter inter = new SDKInter();
        inter.onInit(new Printer("interstitial"));
        SDKNative nativeAd = new SDKNative();
        nativeAd.onInit(new Printer("native"));
        lib.core.libadpan.SDKVideo video = new lib.core.libadpan.SDKVideo();
        video.onInit(new Printer("video"));
        SDKInterstitial minInter = new SDKInterstitial();
        minInter.onInit(new Printer("Mintegral interstitial"));
        lib.core.LibAdMin.SDKVideo minVideo = new lib.core.LibAdMin.SDKVideo();
        minVideo.onInit(new Printer("Mintegral video"));
        // 1.5 s of looper time lets the loads started by each onInit finish, so the shows below
        // find loaded ads.
        AdHost.idle(1500);

        banner.onShow();
        inter.onShow();
        nativeAd.onShow();
        video.onShow();
        minInter.onShow();
        minVideo.onShow();
        // 6 s of looper time runs the delayed callbacks of the shows, which the Printers log.
        AdHost.idle(6000);

        // The game's part: start the floating countdown; Android creates the service.
        VideoAdService.start();
        // VideoAdService.start only asks for the service; Robolectric does not create it, so it is
        // built here from the intent left on the activity's shadow.
        Robolectric.buildService(VideoAdService.class, shadowOf(activity).getNextStartedService()).create();
        TextView text = ReflectionHelpers.getField(VideoAdService.self, "mTextView");
        String shown = "";
        // 35 steps of 100 ms give the countdown about 3.5 s of real time, idling the main looper
        // each step so what it posted runs; only changes of text are logged.
        for (int i = 0; i < 35; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            if (!shown.equals(text.getText().toString())) {
                shown = text.getText().toString();
                // Newlines become spaces so the title and the countdown below it log as one line.
                Log.i(TAG, "floating text: " + shown.replace('\n', ' '));
            }
        }
        // Asks for the service to stop so the countdown does not carry on after the run.
        VideoAdService.stop();
    }

    /** A framework listener that prints what it hears. */
    private static class Printer implements AdListener, VideoAdListener {

        /**
         * Names the ad in every line, so the output of seven plug-ins sharing one tag can be told
         * apart.
         */
        private final String ad;

        Printer(String ad) {
            this.ad = ad;
        }

        @Override
        public void onError(int code, String message) {
            Log.i(TAG, ad + " listener: onError " + code + " " + message);
        }

        @Override
        public void onShow() {
            Log.i(TAG, ad + " listener: onShow");
        }

        @Override
        public void onClose() {
            Log.i(TAG, ad + " listener: onClose");
        }

        @Override
        public void onClick() {
            Log.i(TAG, ad + " listener: onClick");
        }

        @Override
        public void onReward() {
            Log.i(TAG, ad + " listener: onReward");
        }

        @Override
        public void onDataResuest() {
            Log.i(TAG, ad + " listener: onDataResuest");
        }
    }
}
