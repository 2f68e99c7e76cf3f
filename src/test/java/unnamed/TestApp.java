package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.RuntimeEnvironment;

/**
 * Plays the host app's part in the tests: starts the library and keeps what its tracker hears,
 * one "type platform slotId slotType segmentId" line an event.
 */
public class TestApp {
    static final List<String> events = new CopyOnWriteArrayList<>();

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A config URL that cannot be reached. */
    static String unreachableUrl() {
        return new File(context().getCacheDir(), "missing.json").toURI().toString();
    }

    /** Starts the library on a bundled plain-JSON asset, with a config URL that cannot be reached. */
    static void start(String asset) {
        start(unreachableUrl(), new StringTriple("", "", asset));
    }

    static void start(String configUrl, StringTriple storage) {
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
        for (int i = 0; i < 500; i++) {
            for (String event : events) {
                if (event.startsWith(type + " ")) {
                    return event;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + type + " in " + events);
    }
}
