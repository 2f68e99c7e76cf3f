package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Function;

import org.robolectric.RuntimeEnvironment;
import stubs.AdNetworks;

/**
 * Plays the host app's part in the tests: starts the library and keeps what its tracker hears,
 * one "type platform slotId slotType segmentId" line an event.
 */
public class TestApp {
    /**
     * Copy-on-write, because the tracker may add from the config thread while awaitEvent iterates.
     */
    static final List<String> events = new CopyOnWriteArrayList<>();

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A config URL that cannot be reached. */
    static String unreachableUrl() {
        // Nothing writes this file, so fetching it fails and the bundled asset is used.
        return new File(context().getCacheDir(), "missing.json").toURI().toString();
    }

    /** Starts the library on a bundled plain-JSON asset, with a config URL that cannot be reached. */
    static void start(String asset) {
        start(unreachableUrl(), new StringTriple("", "", asset));
    }

    static void start(String configUrl, StringTriple storage) {
        // Cleared before the new tracker is set, so events from an earlier start don't count.
        events.clear();
        AdAnalytics.setEventTracker((sdk, type, platform, slotId, slotType, segmentId) ->
                events.add(type + " " + platform + " " + slotId + " " + slotType + " " + segmentId));
        AdConfigManager.init(context(), configUrl, storage);
    }

    /** Runs what the ad networks posted to the main looper. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the config thread's sync: the first event of that type, else fails. */
    static String awaitEvent(String type) throws InterruptedException {
        // Gives up after about 500 × 10 ms = 5 s.
        for (int i = 0; i < 500; i++) {
            // Iterating a copy-on-write list sees a snapshot, so concurrent adds can't throw.
            for (String event : events) {
                if (event.startsWith(type + " ")) {
                    return event;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + type + " in " + events);
    }

    /**
     * For each "networkCode AdErrorCode" pair of the table, the unit answers that network code and
     * the engine's load must end in that AdErrorCode.
     */
    static void assertMapping(String unit, Function<String, Object> networkCode, String table, Consumer<Recorder> load) {
        // Words alternate network code, expected AdErrorCode; an odd count throws at pairs[i + 1].
        String[] pairs = table.split(" ");
        for (int i = 0; i < pairs.length; i += 2) {
            // Set before each load, so the unit answers with this code.
            AdNetworks.fail(unit, networkCode.apply(pairs[i]));
            Recorder recorder = new Recorder();
            load.accept(recorder);
            idle();
            // The trailing comma makes the code match in full, not as the start of a longer name;
            // a load that gave no error fails here on the null error.
            assertTrue(pairs[i] + ": " + recorder.error, recorder.error.toString().contains("code=" + pairs[i + 1] + ","));
        }
    }

    /** Hears the library's callbacks, the app's and the engines', one word each, and keeps the last ad and error. */
    static class Recorder implements NativeAdLoader.NativeAdListener, InterstitialAdLoader.InterstitialAdListener2,
            NativeAdEngine.AdEngineListener, AdEngine.AdEngineListener {
        /**
         * App and engine callbacks write the same words, so one list serves both levels.
         */
        final List<String> calls = new ArrayList<>();
        Object ad;
        AdError2 error;

        private void loaded(Object ad) {
            this.ad = ad;
            calls.add("loaded");
        }

        @Override
        public void onAdLoaded(NativeAd2 ad) {
            loaded(ad);
        }

        @Override
        public void onAdLoaded(InterstitialAd2 ad) {
            loaded(ad);
        }

        @Override
        public void onAdLoaded(NativeViewRenderer ad) {
            loaded(ad);
        }

        @Override
        public void onLoaded(AdBase ad) {
            loaded(ad);
        }

        @Override
        public void onAdError(AdError2 error) {
            this.error = error;
            calls.add("error");
        }

        @Override
        public void onError(AdError2 error) {
            // Engine errors are kept exactly as app errors are.
            onAdError(error);
        }

        @Override
        public void onAdClosed() {
            calls.add("closed");
        }

        @Override
        public void onClosed() {
            calls.add("closed");
        }

        @Override
        public void onAdShown() {
            calls.add("shown");
        }

        @Override
        public void onAdClicked() {
            calls.add("clicked");
        }

        @Override
        public void onClicked() {
            calls.add("clicked");
        }
    }
}
