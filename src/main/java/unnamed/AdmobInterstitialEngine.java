/*
 * Loads one AdMob interstitial for a slot, using the ad unit id from its sequence-flow entry, and
 * reports the outcome through the engine listener. Each loadAd call builds a fresh InterstitialAd,
 * attaches a listener that turns AdMob callbacks into listener calls, then starts the request. On
 * success the loaded ad is wrapped in an AdmobInterstitialAdapter for the caller to show later.
 * Close and leave-application callbacks keep arriving through the same listener after that.
 */
package unnamed;

import android.content.Context;
import android.paz.log.LocalLogTag;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

@LocalLogTag("AdmobInterstitialAdEngine")
public class AdmobInterstitialEngine extends AdEngine {

    public AdmobInterstitialEngine(Context context, AdConfigBean.SequenceFlow config) {
        super(context, config);
    }

    @Override
    protected DspType getAdType() {
        return DspType.ADMOB_INTERSTITIAL;
    }

    @Override
    public void loadAd(final AdSlot slot, final AdEngineListener listener) {
        // Created per call, so no two loads share a request or a listener.
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(getConfig().getAdUnitId());
        AdLog.d("loadAd start");
        // The listener is attached before loadAd is called, so no callback of this request is
        // missed.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                listener.onClosed();
                AdLog.d("AdmobInterstitialAdEngine loadAd listener onAdClosed");
            }

            // Maps AdMob error codes onto the SDK codes. Invalid request counts as internal, and
            // no fill is reported as NO_FILL, as in the native engine.
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                AdError2 error;
                // For example, a network error builds an AdError2 carrying this slot,
                // ADMOB_INTERSTITIAL and NETWORK_ERROR; any code not listed becomes
                // UNSPECIFIED_ERROR.
                switch (i) {
                    case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                        error = new AdError2(slot, getAdType(),
                                AdErrorCode.INTERNAL_ERROR, "internal error");
                        break;
                    case AdRequest.ERROR_CODE_INVALID_REQUEST:
                        error = new AdError2(slot, getAdType(),
                                AdErrorCode.INTERNAL_ERROR, "invalid request");
                        break;
                    case AdRequest.ERROR_CODE_NETWORK_ERROR:
                        error = new AdError2(slot, getAdType(),
                                AdErrorCode.NETWORK_ERROR, "network error");
                        break;
                    case AdRequest.ERROR_CODE_NO_FILL:
                        error = new AdError2(slot, getAdType(),
                                AdErrorCode.NO_FILL, "no fill");
                        break;
                    default:
                        error = new AdError2(slot, getAdType(),
                                AdErrorCode.UNSPECIFIED_ERROR, "unspecified error");
                        break;
                }
                AdLog.d("AdmobInterstitialAdEngine loadAd listener onError adError:" + error.toString());
                listener.onError(error);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                AdLog.d("AdmobInterstitialAdEngine loadAd listener onAdOpened");
            }

            // Leaving the app is the only event taken as a click; opening the ad is logged but not
            // forwarded.
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                AdLog.d("AdmobInterstitialAdEngine loadAd listener clicked");
                listener.onClicked();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AdLog.d("AdmobInterstitialAdEngine loadAd listener onAdLoaded");
                // The adapter wraps the same InterstitialAd that just loaded, so showing it later
                // displays this response.
                listener.onLoaded(new AdmobInterstitialAdapter(context, interstitialAd));
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

}
