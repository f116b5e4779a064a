/*
 * Tests the pan banner plug-in. init sets channel and pan plan, runs SDKInit, initialises the
 * banner, takes the container it added to the activity's content, and idles so the first load
 * finishes. The AdSlot read back shows the chosen code id and style: PAN_BANNER normally,
 * PAN_BANNER2 with PAN_APPID2 on certain channels or under either new-ad-config flag, and the
 * express style only under those flags. showAndClose checks placement, that a show consumes the
 * ad, and the reload that close starts.
 */
package lib.core.libadpan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import lib.core.AdHost;

@RunWith(RobolectricTestRunner.class)
public class SDKBannerTest {

    private final AdHost listener = new AdHost();
    private final SDKBanner banner = new SDKBanner();
    private ViewGroup container;

    private void init(String channel, String... keysAndValues) {
        Activity activity = AdHost.start(channel);
        AdHost.config("pan", keysAndValues);
        new SDKInit().onInit(null);
        banner.onInit(listener);
        // The banner adds its container during onInit, so it is the content's last child at this
        // point.
        container = AdHost.lastAdded(activity);
        AdHost.idle(100);
    }

    private AdSlot slot() {
        // adSlot is read reflectively to see the request the plug-in built.
        return ReflectionHelpers.getField(banner, "adSlot");
    }

    /** Shows the loaded banner and checks it stands in the bottom-centre container. */
    private void showAndClose(boolean express) {
        assertTrue(banner.isLoaded());
        banner.onShow();
        assertEquals(Arrays.asList("onShow"), listener.heard);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(Gravity.CENTER | Gravity.BOTTOM, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        assertEquals(1, container.getChildCount());
        // Only an express banner asks for an accepted express width above zero.
        assertEquals(express, slot().getExpressViewAcceptedWidth() > 0);
        assertFalse(banner.isLoaded());

        // Close hides and empties the container and starts the next load, ready 100 ms later.
        banner.onClose();
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
        AdHost.idle(100);
        assertTrue(banner.isLoaded());
    }

    @Test
    public void imageBannerShowsAtBottomCentreAndCloseLoadsNext() {
        init("official", "PAN_BANNER", "B1", "PAN_BANNER2", "B2");
        assertEquals("B1", slot().getCodeId());
        // An image banner's container is a sixth of the screen width tall, e.g. 180 pixels on a
        // 1080-pixel-wide screen.
        assertEquals(container.getResources().getDisplayMetrics().widthPixels / 6, container.getLayoutParams().height);
        showAndClose(false);
    }

    @Test
    public void imageBannerOnTheChannelsUsesSecondId() {
        // On the 4g channel with PAN_APPID2 set, the second banner id is used even without a
        // new-ad-config flag, and the style stays image.
        init("4g", "PAN_APPID2", "A2", "PAN_BANNER", "B1", "PAN_BANNER2", "B2");
        assertEquals("B2", slot().getCodeId());
        showAndClose(false);
    }

    @Test
    public void expressBannerWithNewAdConfig() {
        // PAN_ISNEWADCONFIG alone switches to PAN_BANNER2 and the express style on the official
        // channel.
        init("official", "PAN_ISNEWADCONFIG", "true", "PAN_BANNER", "B1", "PAN_BANNER2", "B2");
        assertEquals("B2", slot().getCodeId());
        showAndClose(true);
    }

    @Test
    public void expressBannerWithNewAdConfig2OnTheChannels() {
        // PAN_ISNEWADCONFIG2 does the same on txqq, where PAN_APPID2 is also set.
        init("txqq", "PAN_APPID2", "A2", "PAN_ISNEWADCONFIG2", "true", "PAN_BANNER", "B1", "PAN_BANNER2", "B2");
        assertEquals("B2", slot().getCodeId());
        showAndClose(true);
    }

    @Test
    public void imageBannerShownAgainBeforeTheNextArrivesStaysUp() {
        init("official", "PAN_BANNER", "B1");
        // Show, close and show again before any looper time passes: the banner is expected to stay
        // up with one child, and the load that close started still completes.
        banner.onShow();
        banner.onClose();
        banner.onShow();
        AdHost.idle(100);

        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        assertTrue(banner.isLoaded());
    }

    @Test
    public void imageBannerLoadErrorReachesListenerAs404() {
        init("official", "PAN_BANNER", "");

        // An empty code id on the image path reaches the listener as code 404, with a suffix
        // appended to the message.
        assertEquals(Arrays.asList("onError 404 the code id is empty，当前广告参数："), listener.heard);
        assertFalse(banner.isLoaded());
    }

    @Test
    public void expressBannerLoadErrorReachesListenerWithItsCode() {
        init("official", "PAN_ISNEWADCONFIG", "true", "PAN_BANNER2", "");

        // The express path reports code 2 and the message without that suffix.
        assertEquals(Arrays.asList("onError 2 the code id is empty"), listener.heard);
        assertFalse(banner.isLoaded());
    }

    @Test
    public void withoutConfigLoadShowAndCloseDoNothing() {
        // With no pan plan and no SDKInit, the banner adds nothing to content and the listener
        // hears nothing.
        ViewGroup content = AdHost.start("official").findViewById(android.R.id.content);
        banner.onInit(listener);
        banner.onLoad();
        banner.onShow();
        banner.onClose();

        assertEquals(0, content.getChildCount());
        assertTrue(listener.heard.isEmpty());
    }
}
