/*
 * Tests the pan interstitial plug-in on the official channel: init puts the pan keys, runs SDKInit
 * and initialises with an AdHost listener, and the AdSlot is read reflectively for image size and
 * code id. The legacy style sizes its image by screen shape and orientation; PAN_ISNEWADCONFIG
 * switches to the express style and PAN_INTER2. Shows go through a dialog that tapLatestDialog
 * clicks and the test then dismisses.
 */
package lib.core.libadpan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.bytedance.sdk.openadsdk.AdSlot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import lib.core.AdHost;

@RunWith(RobolectricTestRunner.class)
public class SDKInterTest {

    private final AdHost listener = new AdHost();
    private final SDKInter inter = new SDKInter();

    private void init(String... keysAndValues) {
        AdHost.start("official");
        AdHost.config("pan", keysAndValues);
        new SDKInit().onInit(null);
        inter.onInit(listener);
    }

    private int imageSizeOn(String qualifiers) {
        // The qualifiers set the simulated screen before the plug-in builds its request during
        // onInit.
        RuntimeEnvironment.setQualifiers(qualifiers);
        init("PAN_INTER", "I1");
        return ((AdSlot) ReflectionHelpers.getField(inter, "adSlot")).getImgAcceptedWidth();
    }

    /** Shows the loaded interstitial, then clicks and dismisses it. */
    private void showClickDismiss() {
        assertTrue(inter.isLoaded());
        inter.onShow();
        // Showing consumes the loaded ad; the dialog appears once the looper runs.
        assertFalse(inter.isLoaded());
        AdHost.idle(100);
        // The tap gives onClick and the dismissal onClose.
        AdHost.tapLatestDialog().dismiss();
        AdHost.idle(100);
    }

    @Test
    public void legacyImageSizeFollowsFullScreenAndOrientation() {
        // A shape above 16:9 gives the larger sizes: 780 x 9 = 7020 beats 360 x 16 = 5760, giving
        // 900 in portrait and 800 in landscape, while exactly 16:9 (640 x 9 = 5760) gives 600
        // either way.
        assertEquals(900, imageSizeOn("w360dp-h780dp-port"));
        assertEquals(800, imageSizeOn("w780dp-h360dp-land"));
        assertEquals(600, imageSizeOn("w360dp-h640dp-port"));
        assertEquals(600, imageSizeOn("w640dp-h360dp-land"));
    }

    @Test
    public void legacyInterstitialShowsOnceAndReportsShowClickClose() {
        init("PAN_INTER", "I1");
        AdHost.idle(100);

        showClickDismiss();
        assertEquals(Arrays.asList("onDataResuest", "onShow", "onClick", "onClose"), listener.heard);
        Dialog shown = ShadowDialog.getLatestDialog();
        // After a show, a second onShow opens no new dialog.
        inter.onShow();
        assertEquals(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void expressInterstitialShowsOnceAndReportsRenderShowClickClose() {
        init("PAN_ISNEWADCONFIG", "true", "PAN_INTER", "I1", "PAN_INTER2", "I2");
        // With the flag set, PAN_INTER2 is requested instead of PAN_INTER.
        assertEquals("I2", ((AdSlot) ReflectionHelpers.getField(inter, "adSlot")).getCodeId());
        AdHost.idle(100);

        showClickDismiss();
        assertEquals(Arrays.asList("onDataResuest", "onShow", "onClick", "onClose"), listener.heard);
    }

    @Test
    public void legacyLoadErrorReachesListenerWithItsCode() {
        init("PAN_INTER", "");
        AdHost.idle(100);

        // The legacy path reports code 2 with a suffix appended to the message; the express path
        // below gives the bare message.
        assertEquals(Arrays.asList("onDataResuest", "onError 2 the code id is empty，当前广告参数："), listener.heard);
        assertFalse(inter.isLoaded());
        inter.onShow();
        // A failed load leaves nothing to show, so no dialog is ever created.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void expressLoadErrorReachesListenerWithItsCode() {
        init("PAN_ISNEWADCONFIG", "true", "PAN_INTER2", "");
        AdHost.idle(100);

        assertEquals(Arrays.asList("onDataResuest", "onError 2 the code id is empty"), listener.heard);
        assertFalse(inter.isLoaded());
    }

    @Test
    public void withoutConfigLoadAndShowDoNothing() {
        AdHost.start("official");
        // SDKInit runs without any pan plan, so the interstitial neither loads, shows nor reports.
        new SDKInit().onInit(null);
        inter.onInit(listener);
        inter.onLoad();
        inter.onShow();

        assertTrue(listener.heard.isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
