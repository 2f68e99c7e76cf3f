/*
 * Loads one Facebook interstitial per loadAd call and turns the SDK's callbacks into
 * AdEngineListener calls. A successful load yields an adapter around the same InterstitialAd, to
 * be shown later. A dismissal becomes onClosed, a click becomes onClicked, and SDK errors are
 * mapped to AdErrorCode values tagged with the slot and DSP type. Display and impression callbacks
 * are only logged.
 */
package unnamed;

import android.content.Context;
import android.paz.log.LocalLogTag;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

@LocalLogTag("FacebookInterstitialAdEngine")
public class FacebookInterstitialAdEngine extends AdEngine {
    public FacebookInterstitialAdEngine(Context context, AdConfigBean.SequenceFlow config) {
        super(context, config);
    }

    @Override
    protected DspType getAdType() {
        return DspType.FACEBOOK_INTERSTITIAL;
    }

    @Override
    public void loadAd(final AdSlot adSlot, final AdEngineListener listener) {
        // A fresh InterstitialAd is built on every call, keyed by the ad unit id from this
        // engine's flow config.
        final InterstitialAd interstitialAd = new InterstitialAd(context, getConfig().getAdUnitId());

        AdLog.d("loadAd start");
        // Set a listener to get notified on changes or when the user interact with the ad.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                AdLog.d("FacebookInterstitialAdEngine loadAd listener onInterstitialDisplayed");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                listener.onClosed();
                AdLog.d("FacebookInterstitialAdEngine loadAd listener onInterstitialDismissed");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                AdError2 adError2;
                // Each listed SDK code keeps the SDK's message in the AdError2; for example, 1002
                // becomes LOAD_TOO_FREQUENTLY.
                switch (adError.getErrorCode()){
                    case 1000:
                        adError2 = new AdError2(adSlot, getAdType(), AdErrorCode.NETWORK_ERROR, adError.getErrorMessage());
                        break;
                    case 1001:
                        adError2 = new AdError2(adSlot, getAdType(), AdErrorCode.NO_FILL, adError.getErrorMessage());
                        break;
                    case 2000:
                        adError2 = new AdError2(adSlot, getAdType(), AdErrorCode.SERVER_ERROR, adError.getErrorMessage());
                        break;
                    case 2001:
                        adError2 = new AdError2(adSlot, getAdType(), AdErrorCode.INTERNAL_ERROR, adError.getErrorMessage());
                        break;
                    case 1002:
                        adError2 = new AdError2(adSlot, getAdType(), AdErrorCode.LOAD_TOO_FREQUENTLY, adError.getErrorMessage());
                        break;
                    case 3001:
                        adError2 = new AdError2(adSlot, getAdType(), AdErrorCode.MEDIATION_ERROR, adError.getErrorMessage());
                        break;
                    // Any unlisted code becomes UNSPECIFIED_ERROR, and the SDK's own message is
                    // replaced by a fixed text.
                    default:
                        adError2 = new AdError2(adSlot, getAdType(), AdErrorCode.UNSPECIFIED_ERROR, "unspecified error");
                        break;
                }

                AdLog.d("FacebookInterstitialAdEngine loadAd listener onError:" + adError2.toString());
                // In the interstitial controller, this error makes the sequence try its next flow,
                // with this error chained in as the cause.
                listener.onError(adError2);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                AdLog.d("FacebookInterstitialAdEngine loadAd listener onAdLoaded");
                // Nothing is shown here; the adapter holds the loaded InterstitialAd until the
                // caller asks it to show.
                listener.onLoaded(new FacebookInterstitialAdapter(context, interstitialAd));
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                AdLog.d("FacebookInterstitialAdEngine loadAd listener onAdClicked");
                listener.onClicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                AdLog.d("FacebookInterstitialAdEngine loadAd listener onLoggingImpression");
            }
        });

        // Runs after setAdListener, so every result of this load reaches the listener above.
        interstitialAd.loadAd();
    }
}
