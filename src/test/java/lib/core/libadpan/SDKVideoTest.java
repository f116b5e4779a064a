/*
 * Checks SDKVideo against the Pangle stubs: which video id each channel picks, and the load, show
 * and reload cycle as the listener hears it. The init helper calls AdHost.start with the channel,
 * then AdHost.config, SDKInit.onInit and SDKVideo.onInit, in that order.
 */
package lib.core.libadpan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.AdSlot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import lib.core.AdHost;

@RunWith(RobolectricTestRunner.class)
public class SDKVideoTest {

    private final AdHost listener = new AdHost();
    private final SDKVideo video = new SDKVideo();

    private void init(String channel, String videoId) {
        AdHost.start(channel);
        AdHost.config("pan", "PAN_APPID2", "A2", "PAN_VIDEO", videoId, "PAN_VIDEO2", "V2", "PAN_VIDEO_REWARDAMOUNT", "1");
        new SDKInit().onInit(null);
        video.onInit(listener);
    }

    @Test
    public void showPlaysVideoAndLoadsNextThreeSecondsLater() {
        init("official", "V1");
        // The official channel is expected to request PAN_VIDEO, read straight from the private
        // adSlot field.
        assertEquals("V1", ((AdSlot) ReflectionHelpers.getField(video, "adSlot")).getCodeId());
        AdHost.idle(100);
        assertTrue(video.isLoaded());

        // The stub TTRewardVideoAd posts show, completion, reward and close in one main-looper
        // message, so 100 idle units are enough to hear onShow and onReward; the next load is
        // expected to land between 2900 and 3100 units after the show.
        video.onShow();
        assertFalse(video.isLoaded());
        AdHost.idle(100);
        assertEquals(Arrays.asList("onDataResuest", "onShow", "onReward"), listener.heard);
        AdHost.idle(2800);
        assertFalse(video.isLoaded());
        AdHost.idle(200);
        assertTrue(video.isLoaded());
    }

    @Test
    public void showBeforeLoadLoadsInstead() {
        init("qqguanjia", "V1");
        // The qqguanjia channel is expected to use PAN_VIDEO2 (V2) instead.
        assertEquals("V2", ((AdSlot) ReflectionHelpers.getField(video, "adSlot")).getCodeId());

        // A show with no loaded ad is expected to start a second load, hence two onDataResuest and
        // a loaded ad after 100 units.
        video.onShow();
        AdHost.idle(100);
        assertEquals(Arrays.asList("onDataResuest", "onDataResuest"), listener.heard);
        assertTrue(video.isLoaded());
    }

    @Test
    public void loadErrorReachesListenerWithItsCode() {
        // An empty video id makes the stub answer ERROR_NO_CODE_ID, which the listener is expected
        // to hear as code 2 with the same suffix as the splash error.
        init("official", "");
        AdHost.idle(100);

        assertEquals(Arrays.asList("onDataResuest", "onError 2 the code id is empty，当前广告参数："), listener.heard);
    }
}
