/*
 * Tests the interstitial and video plug-ins in lib.core.LibAdMin, with AdHost as framework and
 * listener. Each test puts only the key its plug-in reads into the min plan, initialises, and lets
 * looper time finish loads and shows: 100 ms for a load, 3 s or more for a show to close or
 * reward. Missing or empty ids show what reaches the listener on failure and that nothing happens
 * without a plan.
 */
package lib.core.LibAdMin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import lib.core.AdHost;

@RunWith(RobolectricTestRunner.class)
public class MintegralAdsTest {

    private final AdHost listener = new AdHost();

    @Before
    public void setUp() {
        // Only activity, context and channel are set here; each test adds its own min plan.
        AdHost.start("official");
    }

    @Test
    public void interstitialLoadsWhenVideoIsReadyShowsOnceAndReports() {
        // The load starts in onInit but completes only when the looper runs, so isLoaded is false
        // at once and true after 100 ms.
        AdHost.config("min", "MIN_INTERID", "M1");
        SDKInterstitial inter = new SDKInterstitial();
        inter.onInit(listener);
        assertFalse(inter.isLoaded());
        AdHost.idle(100);
        assertTrue(inter.isLoaded());

        inter.onShow();
        // Showing consumes the loaded ad.
        assertFalse(inter.isLoaded());
        AdHost.idle(100);
        Dialog dialog = AdHost.tapLatestDialog();
        AdHost.idle(3000);
        // Two data requests come before the show; the dialog tap gives onClick, and onClose
        // follows within the 3 s idle.
        assertEquals(Arrays.asList("onDataResuest", "onDataResuest", "onShow", "onClick", "onClose"), listener.heard);

        // A second show finds nothing loaded, so no new dialog appears; it starts a load that is
        // ready 100 ms later.
        inter.onShow();
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        AdHost.idle(100);
        assertTrue(inter.isLoaded());
    }

    @Test
    public void interstitialLoadFailureGivesError404() {
        AdHost.config("min", "MIN_INTERID", "");
        SDKInterstitial inter = new SDKInterstitial();
        inter.onInit(listener);
        AdHost.idle(100);

        // An empty unit id fails the load with code 404 after the data request.
        assertEquals(Arrays.asList("onDataResuest", "onError 404 the unit id is empty，当前广告参数："), listener.heard);
        assertFalse(inter.isLoaded());
    }

    @Test
    public void videoFollowsHandlerAndShowEndsInReward() {
        AdHost.config("min", "MIN_VIDEOID", "M2");
        SDKVideo video = new SDKVideo();
        video.onInit(listener);
        assertFalse(video.isLoaded());
        AdHost.idle(100);
        assertTrue(video.isLoaded());

        video.onShow();
        assertFalse(video.isLoaded());
        // 3.1 s of looper time covers the video's run from onShow to onReward.
        AdHost.idle(3100);
        assertEquals(Arrays.asList("onShow", "onReward"), listener.heard);

        // Showing with nothing loaded only loads: the listener still holds its two entries.
        video.onShow();
        AdHost.idle(100);
        assertTrue(video.isLoaded());
        assertEquals(2, listener.heard.size());
    }

    @Test
    public void videoLoadFailureGivesError404() {
        AdHost.config("min", "MIN_VIDEOID", "");
        SDKVideo video = new SDKVideo();
        video.onInit(listener);
        AdHost.idle(100);

        // The video's failure has no onDataResuest before the error, unlike the interstitial's.
        assertEquals(Arrays.asList("onError 404 the unit id is empty，当前广告参数："), listener.heard);
        assertFalse(video.isLoaded());
    }

    @Test
    public void withoutConfigShowAndLoadDoNothing() {
        // With no min plan, load and show neither load anything nor call the listener.
        SDKInterstitial inter = new SDKInterstitial();
        inter.onInit(listener);
        inter.onShow();
        inter.onLoad();
        SDKVideo video = new SDKVideo();
        video.onInit(listener);
        video.onShow();
        video.onLoad();

        assertFalse(inter.isLoaded());
        assertFalse(video.isLoaded());
        assertTrue(listener.heard.isEmpty());
    }
}
