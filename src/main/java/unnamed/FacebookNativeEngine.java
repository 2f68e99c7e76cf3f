/*
 * Loads one Facebook native ad per loadAd call and bridges the SDK's listener to
 * NativeAdEngine.AdEngineListener. Errors are mapped to AdErrorCode values tagged with the slot
 * and DSP type. A successful load starts fetching the icon and AdChoices images before a
 * FacebookNativeAdRenderer is handed over, and clicks are forwarded. Impressions are only logged.
 */
package unnamed;

import android.content.Context;
import android.paz.log.LocalLogTag;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

@LocalLogTag("FacebookNativeAdEngine")
public class FacebookNativeEngine extends NativeAdEngine{

    public FacebookNativeEngine(Context context, AdConfigBean.SequenceFlow config) {
        super(context, config);
    }

    @Override
    protected DspType getAdType() {
        return DspType.FACEBOOK_NATIVE;
    }

    @Override
    public void loadAd(final AdSlot adSlot,final AdTemplate template, final NativeAdEngine.AdEngineListener listener) {
        // Built fresh on every call from the flow's ad unit id; the listener is attached before
        // loading starts, so no callback is missed.
        final NativeAd nativeAd = new NativeAd(context, getConfig().getAdUnitId());

        AdLog.d("loadAd start");
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

                AdError2 adError2;
                // Same mapping as the interstitial engine: listed codes keep the SDK message, and
                // any other code becomes UNSPECIFIED_ERROR with a fixed text.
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
                    default:
                        adError2 = new AdError2(adSlot, getAdType(), AdErrorCode.UNSPECIFIED_ERROR, "unspecified error");
                        break;
                }

                AdLog.d("FacebookNativeAdEngine loadAd listener onError adError:" + adError2.toString());
                listener.onAdError(adError2);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The image fetches start before the renderer is delivered, so they are already
                // under way when createView later asks for the same URLs.
                preloadImages(nativeAd);
                AdLog.d("FacebookNativeAdEngine loadAd listener onAdLoaded");
                listener.onAdLoaded(new FacebookNativeAdRenderer(context, nativeAd));
            }

            @Override
            public void onAdClicked(Ad ad) {
                AdLog.d("FacebookNativeAdEngine loadAd listener onAdClicked");
                listener.onAdClicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                AdLog.d("FacebookNativeAdEngine loadAd listener onLoggingImpression");
            }
        });
        // ALL asks the SDK to cache every media asset of the ad as part of the load.
        nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);

    }

    /**
     * Both URLs come from the loaded ad; ImageLoader returns early on an empty one.
     */
    private void preloadImages(NativeAd nativeAd) {
        ImageLoader.preloadImage(nativeAd.getAdIcon().getUrl());
        ImageLoader.preloadImage(nativeAd.getAdChoicesIcon().getUrl());
    }
}
