/*
 * Checks the splash flow of SDKStart against the Pangle stubs, through the events recorded in the
 * listener's heard list. The splash helper keeps the order start, config, SDKInit.onInit, then
 * SDKStart.onInit, and returns the container the splash added. The timings follow the stub
 * TTSplashAd, which ends a shown splash 5000 ms after it is laid out and stops that timer on a
 * tap.
 */
package lib.core.libadpan;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import lib.core.AdHost;

@RunWith(RobolectricTestRunner.class)
public class SDKStartTest {

    private final AdHost listener = new AdHost();

    private ViewGroup splash(String startId) {
        Activity activity = AdHost.start("official");
        AdHost.config("pan", "PAN_APPID", "A1", "PAN_START", startId);
        new SDKInit().onInit(null);
        new SDKStart().onInit(listener);
        return AdHost.lastAdded(activity);
    }

    @Test
    public void splashFillsScreenShowsThenClosesWhenItEnds() {
        ViewGroup container = splash("887001");
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, container.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, container.getLayoutParams().height);

        // After 100 idle units the splash view sits in the container and onShow is heard; 6000
        // more covers the stub's 5000 ms time-over, after which onClose is expected.
        AdHost.idle(100);
        assertEquals(1, container.getChildCount());
        assertEquals(Arrays.asList("onShow"), listener.heard);
        AdHost.idle(6000);
        assertEquals(Arrays.asList("onShow", "onClose"), listener.heard);
    }

    @Test
    public void clickGivesClickThenCloseASecondLater() {
        ViewGroup container = splash("887001");
        AdHost.idle(100);

        // A tap cancels the stub's time-over, so this close must come from SDKStart itself: 900
        // units after the click it has not come, and after 1000 it has.
        container.getChildAt(0).performClick();
        AdHost.idle(900);
        assertEquals(Arrays.asList("onShow", "onClick"), listener.heard);
        AdHost.idle(100);
        assertEquals(Arrays.asList("onShow", "onClick", "onClose"), listener.heard);
    }

    @Test
    public void splashNeverShownClosesAfterThreeSeconds() {
        // The container is taken out of the view tree at once, so the splash view never attaches
        // and never reports a show; the test expects onClose alone at exactly 3000 idle units, not
        // at 2900.
        ViewGroup container = splash("887001");
        ((ViewGroup) container.getParent()).removeView(container);

        AdHost.idle(2900);
        assertEquals(Arrays.asList(), listener.heard);
        AdHost.idle(100);
        assertEquals(Arrays.asList("onClose"), listener.heard);
    }

    @Test
    public void emptyStartIdGivesError404WithTheParameter() {
        // With an empty start id the stub reports ERROR_NO_CODE_ID, yet the listener is expected
        // to hear 404, with the stub's message, the suffix in the assert and the empty id
        // appended.
        splash("");
        AdHost.idle(100);

        assertEquals(Arrays.asList("onError 404 the code id is empty，当前广告参数："), listener.heard);
    }
}
