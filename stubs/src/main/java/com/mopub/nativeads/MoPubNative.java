// Stand-in for the MoPub SDK (no network): only the members this library calls.
package com.mopub.nativeads;

import android.content.Context;

import stubs.AdNetworks;

/** Loads native ads for one ad unit; a renderer must be registered before a request. */
public class MoPubNative {

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);
        void onNativeFail(NativeErrorCode errorCode);
    }

    private final String adUnitId;
    private final MoPubNativeNetworkListener listener;
    private MoPubStaticNativeAdRenderer renderer;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void registerAdRenderer(MoPubStaticNativeAdRenderer renderer) { this.renderer = renderer; }

    /** Answers later on the main looper: onNativeLoad or onNativeFail. */
    public void makeRequest(RequestParameters requestParameters) {
        final MoPubStaticNativeAdRenderer r = renderer;
        final Object answer = r == null
                ? NativeErrorCode.NATIVE_RENDERER_CONFIGURATION_ERROR : AdNetworks.answerFor(adUnitId);
        AdNetworks.answer(() -> {
            if (answer instanceof AdNetworks.Ad) {
                listener.onNativeLoad(new NativeAd(r, (AdNetworks.Ad) answer));
            } else {
                listener.onNativeFail(answer == null ? NativeErrorCode.NETWORK_NO_FILL : (NativeErrorCode) answer);
            }
        });
    }
}
