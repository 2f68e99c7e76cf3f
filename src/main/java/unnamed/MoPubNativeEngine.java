/*
 * Loads one MoPub native ad for a flow entry and reports it to the AdEngineListener as a
 * MoPubNativeAdRenderer. loadAd creates a MoPubNative loader with a network listener, then
 * registers a static renderer whose ViewBinder is built from the AdTemplate's view ids. It then
 * requests six asset types. A loaded ad is wrapped together with a holder that shares the loader,
 * and its clicks are forwarded; a failure code is mapped to an AdError2 category with the code's
 * name as message.
 */
package unnamed;

import android.content.Context;
import android.paz.log.LocalLogTag;
import android.view.View;

import com.gl.nd.R;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

@LocalLogTag("MoPubNativeAdEngine")
public class MoPubNativeEngine extends NativeAdEngine {
    /**
     * Both values are stored by NativeAdEngine, which this engine reads through context and
     * getConfig.
     */
    public MoPubNativeEngine(Context context, AdConfigBean.SequenceFlow sequenceFlow) {
        super(context, sequenceFlow);
    }


    @Override
    protected DspType getAdType() {
        return DspType.MOPUB_NATIVE;
    }

    /**
     * Steps run in order: create the loader, register the renderer, then makeRequest, so the
     * request is made with the renderer already in place.
     */
    @Override
    public void loadAd(final AdSlot slot, AdTemplate materialConfig, final AdEngineListener listener) {
        // The holder exists before the loader so the anonymous listener can capture it; its
        // nativeLoader field is filled once the MoPubNative constructor returns, and the renderer
        // reads it from the holder when an ad loads.
        final MoPubNativeHolder holder = new MoPubNativeHolder();
        AdLog.i("loadAd start");
        holder.nativeLoader = new MoPubNative(context, getConfig().getAdUnitId(), new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                AdLog.i("MoPubNativeAdEngine loadAd listener onNativeLoad result:" + nativeAd);
                if (nativeAd != null) {
                    AdLog.i("MoPubNativeAdEngine loadAd listener loaded");
                    // The renderer gets this engine's context, the shared holder and the loaded
                    // ad; the engine listener is told first and the event listener is attached
                    // right after.
                    listener.onAdLoaded(new MoPubNativeAdRenderer(context, holder, nativeAd));
                    // Impressions are only logged, while clicks go to onAdClicked, which
                    // AdLoaderController passes on to its caller as onAdClosed.
                    nativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
                        @Override
                        public void onImpression(View view) {
                            AdLog.i("MoPubNativeAdEngine loadAd listener onImpression");
                        }

                        @Override
                        public void onClick(View view) {
                            AdLog.i("MoPubNativeAdEngine loadAd listener onClick");
                            listener.onAdClicked();
                        }
                    });
                }
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                AdError2 adError;
                // Maps each NativeErrorCode to an AdErrorCode category. Response and image
                // download failures become SERVER_ERROR, and connection, invalid request, timeout
                // and invalid state become NETWORK_ERROR. NETWORK_NO_FILL becomes NO_FILL, URL and
                // renderer or adapter setup codes become INTERNAL_ERROR, and UNSPECIFIED becomes
                // UNSPECIFIED_ERROR. The message keeps the code's name, so EMPTY_AD_RESPONSE and
                // INVALID_RESPONSE stay distinct though both are SERVER_ERROR.
                switch (errorCode) {
                    case EMPTY_AD_RESPONSE:
                        adError = new AdError2(slot,
                                getAdType(),
                                AdErrorCode.SERVER_ERROR,
                                errorCode.toString());
                        break;
                    case INVALID_RESPONSE:
                        adError = new AdError2(slot,
                                getAdType(),
                                AdErrorCode.SERVER_ERROR,
                                errorCode.toString());
                        break;
                    case IMAGE_DOWNLOAD_FAILURE:
                        adError = new AdError2(slot,
                                getAdType(),
                                AdErrorCode.SERVER_ERROR,
                                errorCode.toString());
                        break;
                    // A bad request URL is treated as an internal error, not a network one.
                    case INVALID_REQUEST_URL:
                        adError = new AdError2(slot,
                                getAdType(),
                                AdErrorCode.INTERNAL_ERROR,
                                errorCode.toString());
                        break;
                    case UNEXPECTED_RESPONSE_CODE:
                        adError = new AdError2(slot,
                                getAdType(),
                                AdErrorCode.SERVER_ERROR,
                                errorCode.toString());
                        break;
                    case SERVER_ERROR_RESPONSE_CODE:
                        adError = new AdError2(slot,
                                getAdType(),
                                AdErrorCode.SERVER_ERROR,
                                errorCode.toString());
                        break;
                    case CONNECTION_ERROR:
                        adError = new AdError2(slot,
                                getAdType(),
                                AdErrorCode.NETWORK_ERROR,
                                errorCode.toString());
                        break;
                    case NETWORK_INVALID_REQUEST:
                        adError = new AdError2(slot,
                                getAdType(),
                                AdErrorCode.NETWORK_ERROR,
                                errorCode.toString());
                        break;
                    case NETWORK_TIMEOUT:
                        adError = new AdError2(slot,
                                getAdType(),
                                AdErrorCode.NETWORK_ERROR,
                                errorCode.toString());
                        break;
                    // Only NETWORK_NO_FILL maps to NO_FILL; EMPTY_AD_RESPONSE above counts as
                    // SERVER_ERROR.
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
                    case NATIVE_RENDERER_CONFIGURATION_ERROR:
                        adError = new AdError2(slot,
                                getAdType(),
                                AdErrorCode.INTERNAL_ERROR,
                                errorCode.toString());
                        break;
                    case NATIVE_ADAPTER_CONFIGURATION_ERROR:
                        adError = new AdError2(slot,
                                getAdType(),
                                AdErrorCode.INTERNAL_ERROR,
                                errorCode.toString());
                        break;
                    case NATIVE_ADAPTER_NOT_FOUND:
                        adError = new AdError2(slot,
                                getAdType(),
                                AdErrorCode.INTERNAL_ERROR,
                                errorCode.toString());
                        break;
                    case UNSPECIFIED:
                        adError = new AdError2(slot,
                                getAdType(),
                                AdErrorCode.UNSPECIFIED_ERROR,
                                errorCode.toString());
                        break;
                    // Codes not listed get UNSPECIFIED_ERROR with the fixed text "unspecified
                    // error".
                    default:
                        adError = new AdError2(slot,
                                getAdType(),
                                AdErrorCode.UNSPECIFIED_ERROR,
                                "unspecified error");
                }
                AdLog.i("MoPubNativeAdEngine loadAd listener onError:" + adError.toString());
                // AdLoaderController reacts to this call by trying the next flow entry.
                listener.onAdError(adError);
            }
        });


        // The binder maps the template's layout and view ids to MoPub's asset slots, and the
        // static renderer fills those views when the ad view is rendered.
        ViewBinder viewBinder = createBinder(materialConfig);
        MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
        holder.nativeLoader.registerAdRenderer(moPubStaticNativeAdRenderer);

        // Six assets are requested; the raw list serves only to build the EnumSet below.
        List desiredAssets = new ArrayList();
        desiredAssets.add(RequestParameters.NativeAdAsset.MAIN_IMAGE);
        desiredAssets.add(RequestParameters.NativeAdAsset.ICON_IMAGE);
        desiredAssets.add(RequestParameters.NativeAdAsset.TITLE);
        desiredAssets.add(RequestParameters.NativeAdAsset.TEXT);
        desiredAssets.add(RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT);
        desiredAssets.add(RequestParameters.NativeAdAsset.STAR_RATING);


        // EnumSet.copyOf on a plain collection throws if the collection is empty, which this
        // six-item list never is.
        EnumSet<RequestParameters.NativeAdAsset> set = EnumSet.copyOf(desiredAssets);
        RequestParameters requestParameters = new RequestParameters.Builder().desiredAssets(set).build();

        // The request starts the load, and results arrive through the network listener given to
        // the MoPubNative constructor.
        holder.nativeLoader.makeRequest(requestParameters);


    }

    /**
     * Builds a ViewBinder on the template's layout id and binds each view whose template id is
     * zero or more; a negative id leaves that asset unbound. Example: when getIconViewId returns
     * -1, iconImageId is never set and the icon has no view.
     */
    private ViewBinder createBinder(AdTemplate materialConfig) {
        ViewBinder.Builder builder = new ViewBinder.Builder(materialConfig.getLayoutId());

        if (materialConfig.getMediaViewId() >= 0) {
            // The main image always binds to the fixed nad_native_ad_media_image id rather than
            // the template's media id, which MoPubNativeAdRenderer relies on.
            builder.mainImageId(R.id.nad_native_ad_media_image);
        }

        if (materialConfig.getIconViewId() >= 0) {
            builder.iconImageId(materialConfig.getIconViewId());
        }

        if (materialConfig.getTitleId() >= 0) {
            builder.titleId(materialConfig.getTitleId());
        }

        if (materialConfig.getTextId() >= 0) {
            builder.textId(materialConfig.getTextId());
        }

        if (materialConfig.getCallToActionId() >= 0) {
            builder.callToActionId(materialConfig.getCallToActionId());
        }

        if (materialConfig.getPrivacyIconId() >= 0) {
            builder.privacyInformationIconImageId(materialConfig.getPrivacyIconId());
        }

        if (materialConfig.getRatingId() >= 0) {
            // The rating view is not bound to the MoPub binder
        }

        return builder.build();
    }

    /**
     * Mutable box that lets the network listener and the renderer share a MoPubNative loader that
     * is created after the listener.
     */
    public static class MoPubNativeHolder {

        MoPubNative nativeLoader;

        protected MoPubNativeHolder() {

        }
    }
}
