package example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.AdNetworks;

/**
 * Runs ExampleActivity under Robolectric, with the ad networks' stand-ins answering:
 * mvn -B -q test -Dtest=ExampleApp
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleApp {

    @Test
    public void run() {
        // What the two ad units answer: an error code (Facebook's network error, unknown to AdMob), and an ad.
        AdNetworks.fail("example_fails", 1000);
        AdNetworks.fill("example_fills", new AdNetworks.Ad("Puzzle Quest", "Match three gems in a row", "Install",
                null, null, 4.5));

        // setup runs the activity through onCreate, onStart and onResume.
        Robolectric.buildActivity(ExampleActivity.class).setup();
        // Runs the main thread's queued work, so both loads finish before the clicks.
        shadowOf(Looper.getMainLooper()).idle();

        // The user clicks the interstitial, then closes it.
        AdNetworks.clickShown();
        AdNetworks.closeShown();
    }
}
