/*
 * Tests SDKInit's choice of app id and its two flags by reading back the config TTAdSdk holds.
 * appIdOn starts a fresh activity on the channel, puts only the given pan keys, and runs SDKInit.
 * The last test checks that without a pan plan neither the SDK nor any plug-in does anything.
 */
package lib.core.libadpan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lib.core.AdHost;

@RunWith(RobolectricTestRunner.class)
public class SDKInitTest {

    private String appIdOn(String channel, String... keysAndValues) {
        AdHost.start(channel);
        AdHost.config("pan", keysAndValues);
        new SDKInit().onInit(null);
        return TTAdSdk.getConfig().getAppId();
    }

    @Test
    public void initialisesWithAppIdOrOnTheChannelsWithSecondAppId() {
        // Channels 4g, qqguanjia and txqq take PAN_APPID2 when it is set; official keeps
        // PAN_APPID.
        assertEquals("A1", appIdOn("official", "PAN_APPID", "A1", "PAN_APPID2", "A2"));
        assertEquals("A2", appIdOn("4g", "PAN_APPID", "A1", "PAN_APPID2", "A2"));
        assertEquals("A2", appIdOn("qqguanjia", "PAN_APPID", "A1", "PAN_APPID2", "A2"));
        assertEquals("A2", appIdOn("txqq", "PAN_APPID", "A1", "PAN_APPID2", "A2"));
        // A PAN_APPID2 of "2" is expected to be passed over, leaving PAN_APPID, as is a missing
        // one.
        assertEquals("A1", appIdOn("txqq", "PAN_APPID", "A1", "PAN_APPID2", "2"));
        assertEquals("A1", appIdOn("txqq", "PAN_APPID", "A1"));
    }

    @Test
    public void newAdConfigFlagsAreTrueOnlyForTrue() {
        // Each flag compares to lowercase true exactly: TRUE counts as false, and a missing key is
        // false.
        appIdOn("official", "PAN_ISNEWADCONFIG", "true", "PAN_ISNEWADCONFIG2", "TRUE");
        assertTrue(SDKInit.isNewAdConfig());
        assertFalse(SDKInit.isNewAdConfig2());
        appIdOn("official", "PAN_ISNEWADCONFIG2", "true");
        assertFalse(SDKInit.isNewAdConfig());
        assertTrue(SDKInit.isNewAdConfig2());
    }

    @Test
    public void withoutPanConfigNothingIsInitialisedOrLoaded() {
        TTAdConfig before = new TTAdConfig.Builder().appId("before").build();
        // A known config is installed first so the test can show SDKInit left it in place.
        TTAdSdk.init(AdHost.start("official"), before);
        AdHost listener = new AdHost();

        new SDKInit().onInit(null);
        new SDKStart().onInit(listener);
        new SDKBanner().onInit(listener);
        new SDKInter().onInit(listener);
        new SDKNative().onInit(listener);
        new SDKVideo().onInit(listener);
        // 5 s of looper time gives any load a chance to report; none is expected to.
        AdHost.idle(5000);

        assertEquals(before, TTAdSdk.getConfig());
        assertTrue(listener.heard.isEmpty());
    }
}
