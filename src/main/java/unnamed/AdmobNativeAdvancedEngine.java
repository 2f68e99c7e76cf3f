/*
 * Loads one AdMob native ad for a slot and accepts either an app-install or a content ad from the
 * same request. Whichever format arrives is wrapped in its matching view builder and handed to
 * listener.onAdLoaded. Failures are mapped to SDK error codes and sent to onAdError, and the
 * opened callback is reported as a click. The AdLoader is fully assembled before it is asked to
 * load, so every listener is in place before the request leaves.
 */
package unnamed;

import android.content.Context;
import android.paz.log.LocalLogTag;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

@LocalLogTag("AdmobNativeAdvancedAdEngine")
public class AdmobNativeAdvancedEngine extends NativeAdEngine {

    public AdmobNativeAdvancedEngine(Context context, AdConfigBean.SequenceFlow config) {
        super(context, config);
    }

    @Override
    protected DspType getAdType() {
        return DspType.ADMOB_NATIVE_ADVANCED;
    }

    @Override
    public void loadAd(final AdSlot slot, AdTemplate template, final AdEngineListener listener) {
        AdLoader.Builder builder = new AdLoader.Builder(context, getConfig().getAdUnitId());
        AdLog.d("loadAd start");
        // Registering both formats lets AdMob serve either one, and each loaded ad reaches the
        // listener through its own builder type.
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                AdLog.d("AdmobNativeAdvancedAdEngine loadAd listener onAppInstallAdLoaded");
                listener.onAdLoaded(new NativeAppInstallAdViewBuilder(context, appInstallAd));
            }
        });

        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                AdLog.d("AdmobNativeAdvancedAdEngine loadAd listener onContentAdLoaded");
                listener.onAdLoaded(new NativeContentAdViewBuilder(context, nativeContentAd));
            }
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                AdError2 error;
                // As in the interstitial engine, no fill maps to NO_FILL here.
                switch (errorCode) {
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
                AdLog.d("AdmobNativeAdvancedAdEngine loadAd listener onAdFailedToLoad adError:" + error.toString());
                // For example, an invalid request arrives here as INTERNAL_ERROR tagged
                // ADMOB_NATIVE_ADVANCED, and an unlisted code as UNSPECIFIED_ERROR.
                listener.onAdError(error);
            }

            // For native ads, opening the ad is the click signal; the interstitial engine uses
            // leaving the app instead.
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                AdLog.d("AdmobNativeAdvancedAdEngine loadAd listener onAdClicked");
                listener.onAdClicked();
            }

        }).build();
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
        // A fresh request is built for each load, so no request state carries over between calls.
        adLoader.loadAd(adRequestBuilder.build());
    }
}
