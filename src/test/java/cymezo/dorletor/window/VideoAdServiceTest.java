/*
 * Drives the floating reward window through its public statics and Robolectric: start asks for the
 * service, create() builds it from the started intent, and await polls in real time while idling
 * the main looper until the text matches. Shared preferences supply the title and restart
 * interval, and reflection resets the service's statics and VideoAdManager's singleton before each
 * test. Touch events are dispatched straight to the window's views. The tests cover title,
 * countdown and claim label, taps before and at zero, dragging and edge snapping, dimming, and
 * pause, resume and stop.
 */
package cymezo.dorletor.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import cymezo.dorletor.ad.manager.VideoAdManager;
import lib.core.AdHost;
import lib.core.libadpan.SDKInit;

@RunWith(RobolectricTestRunner.class)
public class VideoAdServiceTest {

    private Activity activity;
    private ServiceController<VideoAdService> service;

    @Before
    public void setUp() {
        // The countdown, position and start flag live in statics that can carry over between
        // tests, so each test starts from _time 10, which the first tick shows as 00:09s.
        ReflectionHelpers.setStaticField(VideoAdService.class, "_time", 10);
        ReflectionHelpers.setStaticField(VideoAdService.class, "_mtime", 0);
        ReflectionHelpers.setStaticField(VideoAdService.class, "_x", 0);
        ReflectionHelpers.setStaticField(VideoAdService.class, "_y", 0);
        ReflectionHelpers.setStaticField(VideoAdService.class, "_tox", 0);
        VideoAdService.isStart = false;
        VideoAdService.self = null;
        // Cleared so a test can tell whether a tap created the ad manager, and so its listener is
        // registered afresh.
        ReflectionHelpers.setStaticField(VideoAdManager.class, "instance", null);

        activity = AdHost.start("official");
        // Only the pan video keys are given: enough for a tap at zero to reach a rewarded video
        // whose reward restarts the countdown.
        AdHost.config("pan", "PAN_APPID", "5001001", "PAN_VIDEO", "945004", "PAN_VIDEO_REWARDAMOUNT", "1");
        new SDKInit().onInit(null);
    }

    @After
    public void tearDown() {
        // Destroys the service built last while VideoAdService.self still refers to one, so its
        // window does not carry into the next test.
        if (VideoAdService.self != null) {
            service.destroy();
        }
    }

    /** Starts the service as the game does, and creates it from that intent as Android does. */
    private VideoAdService start() {
        VideoAdService.start();
        return create();
    }

    /** Creates the service that was asked for, as Android does. */
    private VideoAdService create() {
        // getNextStartedService consumes the intent a start or resume left on the activity, so
        // each is matched by one create; the idle then runs what onCreate posted.
        service = Robolectric.buildService(VideoAdService.class, shadowOf(activity).getNextStartedService()).create();
        shadowOf(Looper.getMainLooper()).idle();
        return service.get();
    }

    private void store(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(key, value).commit();
    }

    private String text() {
        // The title is the first line and the time or label the second, so expected texts read
        // title, newline, state.
        return VideoAdService.self.mTextView.getText().toString();
    }

    /** Lets the timer run in real time, idling the main looper, until the condition holds. */
    private void await(BooleanSupplier condition) throws InterruptedException {
        // 4 s of uptime bound the wait; the final assertion fails the test if the condition never
        // held.
        long end = SystemClock.uptimeMillis() + 4000;
        while (!condition.getAsBoolean() && SystemClock.uptimeMillis() < end) {
            // Real sleeps let the countdown's timer run, and each idle runs what it posted to the
            // main looper.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private void awaitText(String expected) throws InterruptedException {
        await(() -> text().equals(expected));
    }

    /** Touches the view at screen point (x, y); the finger stays over the view. */
    private boolean touch(View view, int action, int x, int y) {
        // obtain puts both the raw point and the location at (x, y); offsetLocation then moves
        // only the location to (20, 20) inside the view, so the raw coordinates keep the screen
        // point: touching at (250, 200) shifts by (-230, -180).
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        event.offsetLocation(20 - x, 20 - y);
        boolean handled = view.dispatchTouchEvent(event);
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }

    private void tap(View view) {
        // A DOWN then an UP at one point with no move between, so the window treats it as a tap
        // rather than a drag.
        touch(view, MotionEvent.ACTION_DOWN, 20, 20);
        touch(view, MotionEvent.ACTION_UP, 20, 20);
    }

    @Test
    public void floatingWindowShowsStoredTitleAndCountsDownToClaim() throws Exception {
        // The title is read from VIDEO_TITLE in the default shared preferences when the service is
        // created.
        store("VIDEO_TITLE", "每日礼包");
        VideoAdService floating = start();

        assertTrue(floating.mFloatLayout.isAttachedToWindow());
        // Before the first tick the second line holds a label rather than a time; the next tick
        // from _time 10 shows 00:09s.
        assertEquals("每日礼包\n获取中", text());
        awaitText("每日礼包\n00:09s");
        // Setting _time to 1 saves nine real seconds; the following ticks show 00:00s and then the
        // claim label.
        ReflectionHelpers.setStaticField(VideoAdService.class, "_time", 1);
        awaitText("每日礼包\n00:00s");
        awaitText("每日礼包\n【可领取】");
    }

    @Test
    public void titleDefaultsWhenNoneIsStored() {
        start();

        assertEquals("神秘礼物\n获取中", text());
    }

    @Test
    public void tapAsksForPatienceBeforeZeroAndShowsRewardedVideoAtZero() throws Exception {
        // A stored VIDEO_INTERVAL of 1 makes the countdown restart at 00:59s after a reward, where
        // none gives 09:59s.
        store("VIDEO_INTERVAL", "1");
        start();

        // Before zero a tap only toasts, and the ad manager singleton stays unset, so no video was
        // asked for.
        tap(VideoAdService.self.mFloatView);
        assertEquals("耐心再等等儿，待会就能领了！", ShadowToast.getTextOfLatestToast());
        assertNull(ReflectionHelpers.getStaticField(VideoAdManager.class, "instance"));

        ReflectionHelpers.setStaticField(VideoAdService.class, "_time", 0);
        awaitText("神秘礼物\n【可领取】");
        // At zero a tap on the text view neither toasts again nor changes the claim label; only
        // the float view claims.
        tap(VideoAdService.self.mTextView);
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(text().endsWith("【可领取】"));
        // Tapping the float view shows the rewarded video through VideoAdManager, and its reward
        // restarts the countdown at the stored interval.
        tap(VideoAdService.self.mFloatView);
        awaitText("神秘礼物\n00:59s");
    }

    @Test
    public void rewardRestartsAtTenMinutesWithoutStoredInterval() throws Exception {
        start();

        // Calling reward directly restarts the countdown without any video; with no stored
        // interval it starts at ten minutes, so the first tick shows 09:59s.
        VideoAdService.reward();
        awaitText("神秘礼物\n09:59s");
    }

    @Test
    public void dragMovesWindowUnderFingerAndReleaseSnapsToNearerSide() throws Exception {
        VideoAdService floating = start();
        View button = floating.mFloatView;
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;

        touch(button, MotionEvent.ACTION_DOWN, 100, 100);
        // A move of 5 pixels each way is expected to leave the window where it was.
        touch(button, MotionEvent.ACTION_MOVE, 105, 105);
        assertEquals(0, floating.wmParams.x);
        touch(button, MotionEvent.ACTION_MOVE, 250, 200);
        // A larger move centres the window under the finger: x is 250 minus half the button's
        // measured width.
        assertEquals(250 - button.getMeasuredWidth() / 2, floating.wmParams.x);
        assertEquals(200 - button.getMeasuredHeight() / 2, floating.wmParams.y);
        // The release is consumed and the window then slides to the nearer edge; at 250 that is
        // the right one, so x ends within 2 pixels of the screen width.
        assertTrue(touch(button, MotionEvent.ACTION_UP, 250, 200));
        await(() -> floating.wmParams.x >= screenWidth - 2);

        touch(button, MotionEvent.ACTION_DOWN, 250, 200);
        touch(button, MotionEvent.ACTION_MOVE, 60, 200);
        touch(button, MotionEvent.ACTION_UP, 60, 200);
        // Released at x 60, nearer the left, the window slides back to within 2 pixels of 0.
        await(() -> floating.wmParams.x <= 2);
        // Neither drag counted as a tap, so no toast appeared.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void viewsDimAfterThreeUntouchedStepsAndTouchRestoresThem() throws Exception {
        VideoAdService floating = start();
        View image = floating.mFloatLayout.findViewById(com.dorletor.keng6.R.id.imageView2);

        awaitText("神秘礼物\n00:08s");
        // The views keep full alpha through 00:08s and are expected at half alpha once 00:07s
        // shows.
        assertEquals(1f, image.getAlpha(), 0);
        awaitText("神秘礼物\n00:07s");
        assertEquals(0.5f, floating.mTextView.getAlpha(), 0);
        assertEquals(0.5f, floating.mFloatView.getAlpha(), 0);
        assertEquals(0.5f, image.getAlpha(), 0);

        // A DOWN alone is expected to bring all three views back to full alpha.
        touch(floating.mFloatView, MotionEvent.ACTION_DOWN, 20, 20);
        await(() -> floating.mTextView.getAlpha() == 1f && floating.mFloatView.getAlpha() == 1f && image.getAlpha() == 1f);
    }

    @Test
    public void pauseStopsServiceResumeRestartsItAndStopEndsIt() throws Exception {
        VideoAdService first = start();
        awaitText("神秘礼物\n00:09s");

        // onPuase only asks Android to stop the service; Robolectric does not destroy it, so the
        // test does, and isStart stays true so a resume can bring it back.
        VideoAdService.onPuase();
        assertNotNull(shadowOf(activity).getNextStoppedService());
        service.destroy();
        assertFalse(first.mFloatLayout.isAttachedToWindow());
        assertTrue(VideoAdService.isStart);

        VideoAdService.onResume();
        // The countdown goes on from 00:09s to 00:08s in the new instance, since its state lives
        // in statics rather than in the service.
        create();
        awaitText("神秘礼物\n00:08s");

        // After stop, onResume asks for no service.
        VideoAdService.stop();
        assertNotNull(shadowOf(activity).getNextStoppedService());
        service.destroy();
        VideoAdService.onResume();
        assertNull(shadowOf(activity).getNextStartedService());

        VideoAdService.isStart = true;
        // Even with isStart forced true, onVideoDestroy keeps a later onResume from starting the
        // service.
        VideoAdService.onVideoDestroy();
        VideoAdService.onResume();
        assertNull(shadowOf(activity).getNextStartedService());
    }
}
