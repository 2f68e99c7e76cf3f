/*
 * Shows the order in which an app drives the library: initialise the config manager, register an
 * event tracker, then request a native ad for the content view and an interstitial that is shown
 * as soon as it loads. Each result arrives through a listener callback and is printed to stdout,
 * and onResume records the activity as the current one.
 */
package example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gl.nd.R;

import java.io.File;

import unnamed.AdAnalytics;
import unnamed.AdConfigManager;
import unnamed.AdError2;
import unnamed.AdLoaderController;
import unnamed.AdTemplate;
import unnamed.CurrentActivityHolder;
import unnamed.InterstitialAd2;
import unnamed.InterstitialAdController;
import unnamed.InterstitialAdLoader;
import unnamed.NativeAd2;
import unnamed.NativeAdLoader;
import unnamed.StringTriple;

/**
 * An app's activity using the library: it starts it, loads a native ad into its layout and shows an
 * interstitial, printing what comes back.
 */
public class ExampleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FrameLayout container = new FrameLayout(this);
        setContentView(container);

        // No config server here: the sync fails and the bundled config stays.
        String configUrl = new File(getCacheDir(), "ndmgs.json").toURI().toString();
        // Runs before either load is requested. The third value names the bundled config asset,
        // which is read when no saved copy from an earlier sync exists.
        AdConfigManager.init(this, configUrl, new StringTriple("", "", "example.json"));
        // Receives every analytics event; only the sdk argument is left out of the printed line.
        AdAnalytics.setEventTracker((sdk, eventType, platform, slotId, slotType, segmentId) ->
                System.out.println("event: " + eventType + " " + platform + " " + slotId + " " + slotType + " " + segmentId));

        // Built from R.layout.native_ad; the privacy icon and root view ids are never set, so they
        // stay -1.
        AdTemplate template = new AdTemplate.Builder(R.layout.native_ad).setMediaViewId(R.id.ad_media)
                .setIconViewId(R.id.ad_icon).setTitleId(R.id.ad_title).setTextId(R.id.ad_text)
                .setRatingId(R.id.ad_rating).setCallToActionId(R.id.ad_call_to_action).build();
        AdLoaderController.loadAd(this, "example_native", template, new NativeAdLoader.NativeAdListener() {
            @Override
            public void onAdLoaded(NativeAd2 ad) {
                // createView returns the view unattached and logs the show, so the view is added
                // to the container here.
                View view = ad.createView(container);
                container.addView(view);
                // Looks the views up by the same ids the template was given, which shows the text
                // that the renderer bound to them.
                System.out.println("native ad: title '" + ((TextView) view.findViewById(R.id.ad_title)).getText()
                        + "', text '" + ((TextView) view.findViewById(R.id.ad_text)).getText() + "'");
            }

            @Override
            public void onAdError(AdError2 error) {
                System.out.println("native ad error: " + error);
            }

            @Override
            public void onAdClosed() {
                // NativeAdListener delivers a click on a native ad through onAdClosed.
                System.out.println("native ad clicked");
            }
        }, null);

        InterstitialAdController.loadAd(this, "example_interstitial", new InterstitialAdLoader.InterstitialAdListener2() {
            @Override
            public void onAdLoaded(InterstitialAd2 ad) {
                System.out.println("interstitial loaded: showing it");
                // Shows at once; InterstitialAd2.show also logs the show event.
                ad.show();
            }

            @Override
            public void onAdError(AdError2 error) {
                System.out.println("interstitial error: " + error);
            }

            @Override
            public void onAdShown() {
                // InterstitialAdListener2 delivers a click through onAdShown rather than through a
                // callback of its own.
                System.out.println("interstitial clicked (onAdShown)");
            }

            @Override
            public void onAdClosed() {
                System.out.println("interstitial closed (onAdClosed)");
            }
        }, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records this activity as the current one each time it resumes.
        CurrentActivityHolder.setCurrentActivity(this);
    }
}
