/*
 * Loads a MoPub interstitial for one flow entry and turns MoPub callbacks into calls on the
 * AdEngineListener given to loadAd. loadAd needs a current Activity, builds a MoPubInterstitial
 * from the configured ad unit id, registers a listener and only then starts loading. A ready
 * interstitial is wrapped in a MoPubInterstitialAdapter and passed on, and a failure code is
 * mapped to an AdError2 carrying an AdErrorCode category with the MoPub code's name as its
 * message. Clicks and dismissals are forwarded, while shown events are only logged.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.paz.log.LocalLogTag;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

/**
 * Interstitial engine backed by the MoPub SDK; it reports SDK callbacks to the AdEngineListener
 * handed to loadAd.
 */
@LocalLogTag("MoPubInterstitialAdEngine")
public class MoPubInterstitialEngine extends AdEngine {
    /**
     * Both values are handed to AdEngine; getConfig, used in loadAd, supplies the ad unit id.
     */
    public MoPubInterstitialEngine(Context context, AdConfigBean.SequenceFlow sequenceFlow) {
        super(context, sequenceFlow);
    }

    /**
     * Every error this engine builds is tagged with this type.
     */
    @Override
    protected DspType getAdType() {
        return DspType.MOPUB_INTERSTITIAL;
    }

    @Override
    public void loadAd(final AdSlot slot, final AdEngineListener listener) {
        // The interstitial is built from the Activity held by CurrentActivityHolder, not from the
        // stored context.
        Activity activity = CurrentActivityHolder.getCurrentActivity();
        // Without an Activity the failure is reported synchronously, before loadAd returns, and no
        // MoPub object is created.
        if (activity == null) {
            listener.onError(new AdError2(slot,
                    getAdType(),
                    AdErrorCode.INTERNAL_ERROR,
                    "no activity to init"));
            AdLog.i("loadAd activity is null");
            return;
        }

        AdLog.i("loadAd start");
        // Each loadAd call makes a new interstitial for the ad unit id taken from this flow's
        // config.
        final MoPubInterstitial interstitial = new MoPubInterstitial(activity, getConfig().getAdUnitId());


        // The listener is set before load() so every callback of this load reaches it.
        interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                AdLog.i("MoPubInterstitialAdEngine loadAd listener onInterstitialLoaded");
                // Only a ready interstitial is wrapped and reported; when isReady is false the
                // callback is just logged and the engine listener is not called for this load.
                if (interstitial.isReady()){
                    listener.onLoaded(new MoPubInterstitialAdapter(context,interstitial));
                }else {
                    AdLog.i("MoPubInterstitialAdEngine loadAd listener onInterstitialLoaded not ready");
                }

            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                AdError2 adError;
                // Maps each MoPubErrorCode to an AdErrorCode category. No-fill codes become
                // NO_FILL, connection, timeout and invalid state become NETWORK_ERROR, and
                // SERVER_ERROR keeps its name. Setup and cancel codes become INTERNAL_ERROR,
                // MRAID, video and reward codes become MEDIATION_ERROR, and UNSPECIFIED becomes
                // UNSPECIFIED_ERROR. The message is the MoPub code's name, so callers can still
                // tell WARMUP from CANCELLED although both are INTERNAL_ERROR.
                switch (errorCode) {
                    case NO_FILL:
                        adError = new AdError2(slot,
                                getAdType(),
                                AdErrorCode.NO_FILL,
                                errorCode.toString());
                        break;
                    // WARMUP is grouped with internal errors rather than with no fill.
                    case WARMUP:
                        adError = new AdError2(slot,
                                getAdType(),
                                AdErrorCode.INTERNAL_ERROR,
                                errorCode.toString());
                        break;
                    case SERVER_ERROR:
                        adError = new AdError2(slot,
                                getAdType(),
                                AdErrorCode.SERVER_ERROR,
                                errorCode.toString());
                        break;
                    case INTERNAL_ERROR:
                        adError = new AdError2(slot,
                                getAdType(),
                                AdErrorCode.INTERNAL_ERROR,
                                errorCode.toString());
                        break;
                    case CANCELLED:
                        adError = new AdError2(slot,
                                getAdType(),
                                AdErrorCode.INTERNAL_ERROR,
                                errorCode.toString());
                        break;
                    // A missing connection counts as a network error, the same as a timeout.
                    case NO_CONNECTION:
                        adError = new AdError2(slot,
                                getAdType(),
                                AdErrorCode.NETWORK_ERROR,
                                errorCode.toString());
                        break;
                    case ADAPTER_NOT_FOUND:
                        adError = new AdError2(slot,
                                getAdType(),
                                AdErrorCode.INTERNAL_ERROR,
                                errorCode.toString());
                        break;
                    case ADAPTER_CONFIGURATION_ERROR:
                        adError = new AdError2(slot,
                                getAdType(),
                                AdErrorCode.INTERNAL_ERROR,
                                errorCode.toString());
                        break;
                    case NETWORK_TIMEOUT:
                        adError = new AdError2(slot,
                                getAdType(),
                                AdErrorCode.NETWORK_ERROR,
                                errorCode.toString());
                        break;
                    case NETWORK_NO_FILL:
                        adError = new AdError2(slot,
                                getAdType(),
                                AdErrorCode.NO_FILL,
                                errorCode.toString());
                        break;
                    case NETWORK_INVALID_STATE:
                        adError = new AdError2(slot,
                                getAdType(),
                                AdErrorCode.NETWORK_ERROR,
                                errorCode.toString());
                        break;
                    // From here to REWARD_NOT_SELECTED, MRAID, video and reward failures all share
                    // MEDIATION_ERROR.
                    case MRAID_LOAD_ERROR:
                        adError = new AdError2(slot,
                                getAdType(),
                                AdErrorCode.MEDIATION_ERROR,
                                errorCode.toString());
                        break;
                    case VIDEO_CACHE_ERROR:
                        adError = new AdError2(slot,
                                getAdType(),
                                AdErrorCode.MEDIATION_ERROR,
                                errorCode.toString());
                        break;
                    case VIDEO_DOWNLOAD_ERROR:
                        adError = new AdError2(slot,
                                getAdType(),
                                AdErrorCode.MEDIATION_ERROR,
                                errorCode.toString());
                        break;
                    case VIDEO_NOT_AVAILABLE:
                        adError = new AdError2(slot,
                                getAdType(),
                                AdErrorCode.MEDIATION_ERROR,
                                errorCode.toString());
                        break;
                    case VIDEO_PLAYBACK_ERROR:
                        adError = new AdError2(slot,
                                getAdType(),
                                AdErrorCode.MEDIATION_ERROR,
                                errorCode.toString());
                        break;
                    case REWARDED_CURRENCIES_PARSING_ERROR:
                        adError = new AdError2(slot,
                                getAdType(),
                                AdErrorCode.MEDIATION_ERROR,
                                errorCode.toString());
                        break;
                    case REWARD_NOT_SELECTED:
                        adError = new AdError2(slot,
                                getAdType(),
                                AdErrorCode.MEDIATION_ERROR,
                                errorCode.toString());
                        break;
                    case UNSPECIFIED:
                        adError = new AdError2(slot,
                                getAdType(),
                                AdErrorCode.UNSPECIFIED_ERROR,
                                errorCode.toString());
                        break;
                    // Any code not listed gets UNSPECIFIED_ERROR with the fixed text "unspecified
                    // error" instead of the code's name, unlike the UNSPECIFIED case above.
                    default:
                        adError = new AdError2(slot,
                                getAdType(),
                                AdErrorCode.UNSPECIFIED_ERROR,
                                "unspecified error");
                }
                AdLog.i("MoPubInterstitialAdEngine loadAd listener onInterstitialFailed onError adError:" + adError.toString());
                // Each failure callback yields exactly one onError call.
                listener.onError(adError);
            }

            // Showing is only logged; no engine listener method is called.
            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {
                AdLog.i("MoPubInterstitialAdEngine loadAd listener onInterstitialShown");
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {
                AdLog.i("MoPubInterstitialAdEngine loadAd listener onInterstitialClicked");
                listener.onClicked();
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                AdLog.i("MoPubInterstitialAdEngine loadAd listener onInterstitialDismissed");
                // Dismissal is reported to the engine listener as onClosed.
                listener.onClosed();
            }
        });
        // Results of this call arrive through the listener registered above.
        interstitial.load();
    }
}
