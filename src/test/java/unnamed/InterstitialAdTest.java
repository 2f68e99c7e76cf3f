/*
 * Drives the interstitial path end to end under Robolectric. Each test sets how ad units answer
 * through AdNetworks, loads a slot through InterstitialAdController and drains the main looper. It
 * then checks the callbacks a TestApp.Recorder collected and the tracker events. The slot's
 * sequence flow is tried network by network until one fills. When none fills, the failures are
 * folded into one NO_FILL error. Config errors, each engine's error-code mapping and each
 * network's show and close reporting are checked separately.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mopub.mobileads.MoPubErrorCode;

import java.util.Arrays;
import java.util.Collections;
import java.util.function.Function;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.AdNetworks;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {
    /**
     * Has a title, body and call to action but no image URLs or rating, which is enough for an
     * interstitial fill.
     */
    private static final AdNetworks.Ad AD = new AdNetworks.Ad("Level up", "Play now", "Play", null, null, null);

    @Before
    public void startTheLibrary() {
        // Drops every fill or failure set by the previous test before the config restarts.
        AdNetworks.reset();
        TestApp.start("config.json");
        // MoPub's engine needs a current activity; the all-fail test clears it to force that
        // network's INTERNAL_ERROR.
        CurrentActivityHolder.setCurrentActivity(Robolectric.buildActivity(Activity.class).setup().get());
    }

    private static TestApp.Recorder load(String slotId) {
        TestApp.Recorder recorder = new TestApp.Recorder();
        // Options are null, and idle() runs the answers the networks posted to the main looper, so
        // the recorder already holds the outcome on return.
        InterstitialAdController.loadAd(TestApp.context(), slotId, recorder, null);
        TestApp.idle();
        return recorder;
    }

    @Test
    public void theFirstNetworkThatFillsIsShownAndTheUsersActsReachTheApp() {
        // Facebook answers 1001, which its engine maps to NO_FILL, so the flow moves on to AdMob,
        // which fills.
        AdNetworks.fail("fb_interstitial", 1001);
        AdNetworks.fill("admob_interstitial", AD);

        TestApp.Recorder recorder = load("interstitial_level");
        assertEquals(Collections.singletonList("loaded"), recorder.calls);
        ((InterstitialAd2) recorder.ad).show();
        AdNetworks.clickShown();
        AdNetworks.closeShown();
        assertEquals(Arrays.asList("loaded", "shown", "closed"), recorder.calls);
        assertTrue(TestApp.events.toString(), TestApp.events.containsAll(Arrays.asList(
                "nad_interstitial_ad_load_loaded interstitial_level 1 ADMOB_INTERSTITIAL segment-a",
                "nad_interstitial_ad_show ADMOB_INTERSTITIAL interstitial_level null segment-a")));
    }

    @Test
    public void whenEveryNetworkFailsOneNoFillNamesEachFailedFlowNewestFirst() {
        // With no activity MoPub fails with INTERNAL_ERROR while the unfilled Facebook and AdMob
        // units give NO_FILL; the indexOf checks require the last flow tried to be listed first.
        CurrentActivityHolder.setCurrentActivity(null);

        TestApp.Recorder recorder = load("interstitial_level");
        assertEquals(Collections.singletonList("error"), recorder.calls);
        String error = recorder.error.toString();
        assertTrue(error, error.startsWith("AdError2{slot=AdSlot{slotId=interstitial_level, slotName=level}, dsp=UNSPECIFIED, code=NO_FILL"));
        int mopub = error.indexOf("dsp=MOPUB_INTERSTITIAL, code=INTERNAL_ERROR, message=no activity to init");
        int admob = error.indexOf("dsp=ADMOB_INTERSTITIAL, code=NO_FILL");
        int facebook = error.indexOf("dsp=FACEBOOK_INTERSTITIAL, code=NO_FILL");
        assertTrue(error, 0 < mopub && mopub < admob && admob < facebook);
    }

    @Test
    public void configProblemsEndTheLoadWithAConfigError() {
        // native_home's flow names a native DSP the interstitial factory rejects; the other slots
        // are disabled, absent or have no sequence flow.
        String[][] cases = {{"native_home", "unknown dsp name'FACEBOOK_NATIVE'"}, {"closed", "slot not enable"},
                {"no_such_slot", "slot config not found"}, {"no_flow", "no sequence flow"}};
        for (String[] slotAndMessage : cases) {
            String error = load(slotAndMessage[0]).error.toString();
            assertTrue(error, error.contains("code=CONFIG_ERROR, message=" + slotAndMessage[1]));
        }
        // The asset is missing and the config URL unreachable, so no config is available at all.
        TestApp.start("no_such_asset.json");
        String error = load("interstitial_level").error.toString();
        assertTrue(error, error.contains("code=CONFIG_ERROR, message=no config loaded"));
    }

    private void assertMapping(int flowIndex, Function<String, Object> networkCode, String table) {
        // Builds the engine for one flow straight from the factory, bypassing the controller's
        // fall-through, so each table row checks that network's mapping alone.
        AdConfigBean.SequenceFlow flow = AdConfigManager.getCachedConfig().findSlotById("interstitial_level")
                .getSequenceFlow().get(flowIndex);
        TestApp.assertMapping(flow.getAdUnitId(), networkCode, table, recorder -> AdEngineFactory
                .createEngine(TestApp.context(), flow.getDspName(), flow).loadAd(new AdSlot("interstitial_level", "level"), recorder));
    }

    @Test
    public void eachEngineMapsItsNetworksErrorCodes() {
        // Facebook's codes are integers, e.g. an answer of 1002 must end in LOAD_TOO_FREQUENTLY
        // and 7 in UNSPECIFIED_ERROR.
        assertMapping(0, Integer::valueOf, "1000 NETWORK_ERROR 1001 NO_FILL 1002 LOAD_TOO_FREQUENTLY 2000 SERVER_ERROR"
                + " 2001 INTERNAL_ERROR 3001 MEDIATION_ERROR 7 UNSPECIFIED_ERROR");
        assertMapping(1, Integer::valueOf, "0 INTERNAL_ERROR 1 INTERNAL_ERROR 2 NETWORK_ERROR 3 NO_FILL 7 UNSPECIFIED_ERROR");
        // MoPub's codes are enum names, turned into MoPubErrorCode constants by valueOf before the
        // unit answers with them.
        assertMapping(2, MoPubErrorCode::valueOf, "NO_FILL NO_FILL WARMUP INTERNAL_ERROR SERVER_ERROR SERVER_ERROR"
                + " INTERNAL_ERROR INTERNAL_ERROR CANCELLED INTERNAL_ERROR NO_CONNECTION NETWORK_ERROR"
                + " ADAPTER_NOT_FOUND INTERNAL_ERROR ADAPTER_CONFIGURATION_ERROR INTERNAL_ERROR NETWORK_TIMEOUT NETWORK_ERROR"
                + " NETWORK_NO_FILL NO_FILL NETWORK_INVALID_STATE NETWORK_ERROR MRAID_LOAD_ERROR MEDIATION_ERROR"
                + " VIDEO_CACHE_ERROR MEDIATION_ERROR VIDEO_DOWNLOAD_ERROR MEDIATION_ERROR VIDEO_NOT_AVAILABLE MEDIATION_ERROR"
                + " VIDEO_PLAYBACK_ERROR MEDIATION_ERROR REWARDED_CURRENCIES_PARSING_ERROR MEDIATION_ERROR"
                + " REWARD_NOT_SELECTED MEDIATION_ERROR UNSPECIFIED UNSPECIFIED_ERROR");
    }

    @Test
    public void eachNetworksAdShowsAndReportsClickAsShownAndCloseAsClosed() {
        String[] units = {"fb_interstitial", "admob_interstitial", "mopub_interstitial"};
        String[] dsps = {"FACEBOOK_INTERSTITIAL", "ADMOB_INTERSTITIAL", "MOPUB_INTERSTITIAL"};
        // Paired by index with units and dsps: each network's loaded ad must report its own flag
        // value.
        int[] showFlags = {0x20000010, 0x20000020, 0x20000040};
        for (int i = 0; i < units.length; i++) {
            // Reset on each pass so only the current unit fills; units earlier in the flow fall
            // through as no-fills.
            AdNetworks.reset();
            AdNetworks.fill(units[i], AD);
            TestApp.Recorder recorder = load("interstitial_level");
            InterstitialAd2 ad = (InterstitialAd2) recorder.ad;
            assertEquals(showFlags[i], ad.getShowFlag());
            ad.show();
            AdNetworks.clickShown();
            AdNetworks.closeShown();
            assertEquals(dsps[i], Arrays.asList("loaded", "shown", "closed"), recorder.calls);
            assertTrue(TestApp.events.contains("nad_interstitial_ad_show " + dsps[i] + " interstitial_level null segment-a"));
        }
    }
}
