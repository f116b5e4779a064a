/*
 * Drives SDKNative through a whole life against the Pangle stubs: a container added at the bottom
 * of the activity content, a load, a show, a close with the reload that follows, and a destroy.
 * The first test calls AdHost.start, AdHost.config, SDKInit.onInit and only then the ad's onInit,
 * so the stub TTAdSdk holds a config before any load answers. The assertions also pin the timings:
 * the container appears at exactly the 1000th idle unit, and a load finishes within 100 more.
 */
package lib.core.libadpan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lib.core.AdHost;

@RunWith(RobolectricTestRunner.class)
public class SDKNativeTest {

    @Test
    public void loadsIntoBottomContainerShowsOnceClosesReloadsAndDestroys() {
        Activity activity = AdHost.start("official");
        AdHost.config("pan", "PAN_FLOW", "F1");
        new SDKInit().onInit(null);
        SDKNative nativeAd = new SDKNative();
        ViewGroup content = activity.findViewById(android.R.id.content);
        nativeAd.onInit(new AdHost());

        // Pins the timing: 999 idle units leave the content empty, and the container appears with
        // the very next one.
        AdHost.idle(999);
        assertEquals(0, content.getChildCount());
        AdHost.idle(1);
        ViewGroup container = AdHost.lastAdded(activity);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        // The container height is a fixed share of the screen height, truncated: a 1000-pixel-high
        // screen gives 1000 / 2.42 = 413.2, so 413.
        assertEquals((int) (activity.getResources().getDisplayMetrics().heightPixels / 2.42), params.height);
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, params.gravity);
        AdHost.idle(100);
        assertTrue(nativeAd.isLoaded());

        // Show is called twice on purpose: the second call must not add another ad view, so the
        // child count stays at one.
        nativeAd.onShow();
        nativeAd.onShow();
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, container.getVisibility());

        // A close hides and empties the container and drops the loaded state; the test then
        // expects a fresh load within 100 idle units.
        nativeAd.onClose();
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
        assertFalse(nativeAd.isLoaded());
        AdHost.idle(100);
        assertTrue(nativeAd.isLoaded());
        ViewGroup next = AdHost.lastAdded(activity);
        // A close with no ad on screen must add no new container, so the last added one stays the
        // same.
        nativeAd.onClose();
        assertSame(next, AdHost.lastAdded(activity));

        nativeAd.onShow();
        // The shown view is held before destroy so the test can check afterwards that destroy took
        // it off its parent.
        View shown = next.getChildAt(0);
        nativeAd.onDestroy();
        assertNull(shown.getParent());
    }

    @Test
    public void showBeforeAnyAdHasRenderedAddsNothing() {
        // Neither AdHost.config nor SDKInit is called here; the test still expects a container
        // after 1000 idle units, but an empty one, with nothing loaded.
        Activity activity = AdHost.start("official");
        SDKNative nativeAd = new SDKNative();
        nativeAd.onInit(new AdHost());
        AdHost.idle(1000);
        nativeAd.onShow();

        assertEquals(0, AdHost.lastAdded(activity).getChildCount());
        assertFalse(nativeAd.isLoaded());
    }
}
