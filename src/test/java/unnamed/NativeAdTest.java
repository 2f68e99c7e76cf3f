/*
 * Checks the native path: AdLoaderController walks the native_home slot's sequence flow, and
 * createView binds the filled ad into an app-supplied AdTemplate. Clicks on the rendered root come
 * back to the app as onAdClosed. A load behaviour passed through AdLoaderOptions decides whether a
 * load serves, keeps or ignores the cached ad. Cached entries expire after their DSP's lifetime,
 * measured on the main looper's clock. Config errors, the combined NO_FILL and each engine's
 * error-code mapping are checked as in the interstitial tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gl.nd.R;
import com.mopub.nativeads.NativeErrorCode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.Function;

import mobi.android.nad.AdLoaderOptions;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.AdNetworks;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    /**
     * Passed as the parent to every createView call in a test.
     */
    private final FrameLayout container = new FrameLayout(TestApp.context());

    @Before
    public void startTheLibrary() {
        AdNetworks.reset();
        TestApp.start("config.json");
        // TestApp.start does not touch the ad cache, so the native_home entry is removed here to
        // stop an ad cached by an earlier test being served.
        NativeAdCacheHolder.getNativeAdCache().remove("native_home");
    }

    private static AdTemplate template() {
        // Maps each asset to a view id of the native_ad layout; R.id.ad_root is the view whose
        // click the tests perform.
        return new AdTemplate.Builder(R.layout.native_ad).setMediaViewId(R.id.ad_media).setIconViewId(R.id.ad_icon)
                .setTitleId(R.id.ad_title).setTextId(R.id.ad_text).setRatingId(R.id.ad_rating)
                .setCallToActionId(R.id.ad_call_to_action).setRootViewId(R.id.ad_root).build();
    }

    private static AdNetworks.Ad ad(String iconUrl, Double rating) {
        // iconUrl fills two of the ad's URL fields; a null rating means the network reports no
        // star rating.
        return new AdNetworks.Ad("Puzzle Quest", "Match three", "Install", iconUrl, iconUrl, rating);
    }

    private static TestApp.Recorder load(String slotId, int behavior) {
        TestApp.Recorder recorder = new TestApp.Recorder();
        AdLoaderController.loadAd(TestApp.context(), slotId, template(), recorder,
                new AdLoaderOptions.Builder().setLoadBehavior(behavior).build());
        TestApp.idle();
        return recorder;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static float rating(View view) {
        return ((RatingBar) view.findViewById(R.id.ad_rating)).getRating();
    }

    private static View mediaContent(View view) {
        ViewGroup media = view.findViewById(R.id.ad_media);
        // The last child of the media container is the view the renderer added, such as a
        // network's MediaView or an ImageView.
        return media.getChildAt(media.getChildCount() - 1);
    }

    @Test
    public void theNextNetworkFillsAfterANoFillAndItsAdIsRenderedIntoTheAppsTemplate() {
        // 1001 is NO_FILL for Facebook, so the loader falls through to AdMob, which fills.
        AdNetworks.fail("fb_native", 1001);
        AdNetworks.fill("admob_native", ad(null, 4.0));

        TestApp.Recorder recorder = load("native_home", 1);
        assertEquals(Collections.singletonList("loaded"), recorder.calls);
        View view = ((NativeAd2) recorder.ad).createView(container);
        assertEquals("Puzzle Quest", text(view, R.id.ad_title));
        assertEquals("Match three", text(view, R.id.ad_text));
        assertEquals("Install", text(view, R.id.ad_call_to_action));
        assertEquals(4.0f, rating(view), 0.01f);
        // The click on the registered root reaches the app as closed, with no clicked entry.
        view.findViewById(R.id.ad_root).performClick();
        assertEquals(Arrays.asList("loaded", "closed"), recorder.calls);
        assertTrue(TestApp.events.toString(), TestApp.events.containsAll(Arrays.asList(
                "nad_native_ad_load_loaded native_home 1 ADMOB_NATIVE_ADVANCED segment-a",
                "nad_native_ad_show ADMOB_NATIVE_ADVANCED native_home home segment-a")));
    }

    @Test
    public void whenEveryNetworkFailsOneNoFillNamesEachFailedFlowNewestFirst() {
        // 1000 maps to NETWORK_ERROR for Facebook while AdMob and MoPub are unfilled; the combined
        // error must list MoPub, AdMob, then Facebook.
        AdNetworks.fail("fb_native", 1000);

        TestApp.Recorder recorder = load("native_home", 1);
        assertEquals(Collections.singletonList("error"), recorder.calls);
        String error = recorder.error.toString();
        assertTrue(error, error.startsWith("AdError2{slot=AdSlot{slotId=native_home, slotName=home}, dsp=UNSPECIFIED, code=NO_FILL"));
        int mopub = error.indexOf("dsp=MOPUB_NATIVE, code=NO_FILL");
        int admob = error.indexOf("dsp=ADMOB_NATIVE_ADVANCED, code=NO_FILL");
        int facebook = error.indexOf("dsp=FACEBOOK_NATIVE, code=NETWORK_ERROR");
        assertTrue(error, 0 < mopub && mopub < admob && admob < facebook);
    }

    @Test
    public void configProblemsEndTheLoadWithAConfigError() {
        // unknown_dsp names a DSP the native factory rejects; the other three slots are disabled,
        // absent or have no sequence flow.
        String[][] cases = {{"unknown_dsp", "unknown dsp name 'OTHER_NETWORK'"}, {"closed", "slot not enable"},
                {"no_such_slot", "slot config not found"}, {"no_flow", "no sequence flow"}};
        for (String[] slotAndMessage : cases) {
            String error = load(slotAndMessage[0], 1).error.toString();
            assertTrue(error, error.contains("code=CONFIG_ERROR, message=" + slotAndMessage[1]));
        }
        TestApp.start("no_such_asset.json");
        String error = load("native_home", 1).error.toString();
        // Only the prefix of the message is checked here.
        assertTrue(error, error.contains("code=CONFIG_ERROR, message=no config"));
    }

    private void assertMapping(int flowIndex, Function<String, Object> networkCode, String table) {
        AdConfigBean.SequenceFlow flow = AdConfigManager.getCachedConfig().findSlotById("native_home")
                .getSequenceFlow().get(flowIndex);
        // The engine is built straight from the factory with the same template, so each outcome is
        // that engine's own mapping, not the loader's fall-through.
        TestApp.assertMapping(flow.getAdUnitId(), networkCode, table, recorder -> NativeAdEngineFactory
                .createEngine(TestApp.context(), flow.getDspName(), flow).loadAd(new AdSlot("native_home", "home"), template(), recorder));
    }

    @Test
    public void eachEngineMapsItsNetworksErrorCodes() {
        assertMapping(0, Integer::valueOf, "1000 NETWORK_ERROR 1001 NO_FILL 1002 LOAD_TOO_FREQUENTLY 2000 SERVER_ERROR"
                + " 2001 INTERNAL_ERROR 3001 MEDIATION_ERROR 7 UNSPECIFIED_ERROR");
        assertMapping(1, Integer::valueOf, "0 INTERNAL_ERROR 1 INTERNAL_ERROR 2 NETWORK_ERROR 3 NO_FILL 7 UNSPECIFIED_ERROR");
        // MoPub's native codes are NativeErrorCode names; e.g. CONNECTION_ERROR must become
        // NETWORK_ERROR and EMPTY_AD_RESPONSE SERVER_ERROR.
        assertMapping(2, NativeErrorCode::valueOf, "EMPTY_AD_RESPONSE SERVER_ERROR INVALID_RESPONSE SERVER_ERROR"
                + " IMAGE_DOWNLOAD_FAILURE SERVER_ERROR INVALID_REQUEST_URL INTERNAL_ERROR UNEXPECTED_RESPONSE_CODE SERVER_ERROR"
                + " SERVER_ERROR_RESPONSE_CODE SERVER_ERROR CONNECTION_ERROR NETWORK_ERROR NETWORK_INVALID_REQUEST NETWORK_ERROR"
                + " NETWORK_TIMEOUT NETWORK_ERROR NETWORK_NO_FILL NO_FILL NETWORK_INVALID_STATE NETWORK_ERROR"
                + " NATIVE_RENDERER_CONFIGURATION_ERROR INTERNAL_ERROR NATIVE_ADAPTER_CONFIGURATION_ERROR INTERNAL_ERROR"
                + " NATIVE_ADAPTER_NOT_FOUND INTERNAL_ERROR UNSPECIFIED UNSPECIFIED_ERROR");
    }

    /** Loads the slot with only that unit filling and renders the ad; a click on it reaches onAdClosed. */
    private View render(String unit, AdNetworks.Ad ad) {
        // Behaviour 3 below ignores the cache, so after this reset only the given unit can supply
        // the ad.
        AdNetworks.reset();
        AdNetworks.fill(unit, ad);
        TestApp.Recorder recorder = load("native_home", 3);
        View view = ((NativeAd2) recorder.ad).createView(container);
        assertEquals("Puzzle Quest", text(view, R.id.ad_title));
        assertEquals("Match three", text(view, R.id.ad_text));
        assertEquals("Install", text(view, R.id.ad_call_to_action));
        view.findViewById(R.id.ad_root).performClick();
        assertEquals(Arrays.asList("loaded", "closed"), recorder.calls);
        return view;
    }

    @Test
    public void eachRendererBindsTheAdIntoTheTemplateAndReportsAClickAsClosed() throws Exception {
        File icon = new File(TestApp.context().getCacheDir(), "icon.png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String iconUrl = "file://" + icon.getAbsolutePath();

        View facebook = render("fb_native", ad(iconUrl, 4.0));
        assertEquals(4.0f, rating(facebook), 0.01f);
        assertTrue(mediaContent(facebook) instanceof com.facebook.ads.MediaView);
        ImageView facebookIcon = facebook.findViewById(R.id.ad_icon);
        // The Facebook icon arrives asynchronously; this polls up to 500 times, 10 ms apart (about
        // five seconds), draining the looper each time until the scale type becomes FIT_XY.
        for (int i = 0; i < 500 && facebookIcon.getScaleType() != ImageView.ScaleType.FIT_XY; i++) {
            Thread.sleep(10);
            TestApp.idle();
        }
        assertEquals("the icon loaded through ImageLoader", ImageView.ScaleType.FIT_XY, facebookIcon.getScaleType());

        // An AdMob ad rated 3.0 must show that rating and put Google's MediaView in the media
        // container.
        View appInstall = render("admob_native", ad(iconUrl, 3.0));
        assertEquals(3.0f, rating(appInstall), 0.01f);
        assertTrue(mediaContent(appInstall) instanceof com.google.android.gms.ads.formats.MediaView);

        AdNetworks.Ad unrated = ad(iconUrl, null);
        unrated.appInstall = true;
        // An app-install ad with no rating leaves the rating bar reading 0.
        assertEquals(0f, rating(render("admob_native", unrated)), 0.01f);

        // Here the rating bar must be hidden and the media container must end in an ImageView
        // holding a drawable.
        View content = render("admob_native", ad(iconUrl, null));
        assertEquals(View.GONE, content.findViewById(R.id.ad_rating).getVisibility());
        assertTrue(((ImageView) mediaContent(content)).getDrawable() != null);

        View mopub = render("mopub_native", ad(iconUrl, null));
        // MoPub's renderer must make the nad_native_ad_media_image view visible.
        assertEquals(View.VISIBLE, mopub.findViewById(R.id.nad_native_ad_media_image).getVisibility());
    }

    @Test
    public void loadBehavioursUseTheCacheAsTheirOptionsSay() {
        AdNetworks.fill("admob_native", ad(null, 4.0));
        // Behaviour 2 loads from AdMob and saves the ad to the cache; the networks are then reset
        // so later loads can only get it from the cache.
        Object cached = load("native_home", 2).ad;
        AdNetworks.reset();

        assertSame(cached, load("native_home", 2).ad);
        // Behaviour 3 ignores the cache and errors; the first behaviour 1 load takes the cached
        // ad, and the second errors because that entry is gone.
        assertEquals(Collections.singletonList("error"), load("native_home", 3).calls);
        assertSame(cached, load("native_home", 1).ad);
        assertEquals(Collections.singletonList("error"), load("native_home", 1).calls);
        assertTrue(TestApp.events.contains("nad_native_ad_save_to_cache ADMOB_NATIVE_ADVANCED native_home null segment-a"));
    }

    @Test
    public void aCachedAdOlderThanItsDspsLifetimeIsNotServed() {
        AdNetworks.fill("admob_native", ad(null, 4.0));
        load("native_home", 2);
        AdNetworks.reset();
        // Advancing the looper clock 601 seconds puts the AdMob entry past its lifetime, so the
        // behaviour 2 load reports it expired and ends in error.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(601));
        assertEquals(Collections.singletonList("error"), load("native_home", 2).calls);
        assertTrue(TestApp.events.contains("nad_native_ad_cache_is_expired ADMOB_NATIVE_ADVANCED native_home null segment-a"));

        // Facebook's lifetime is 30 days: more milliseconds than an int holds.
        AdNetworks.fill("fb_native", ad(null, 4.0));
        Object cached = load("native_home", 2).ad;
        AdNetworks.reset();
        // 29 days is 2,505,600,000 ms, above Integer.MAX_VALUE (2,147,483,647) yet within the
        // 30-day lifetime, so the same cached ad must still come back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(29));
        assertSame(cached, load("native_home", 2).ad);
    }
}
