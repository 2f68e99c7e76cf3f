// Stand-in for the Google Mobile Ads SDK (no network): only the members this library calls.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import stubs.AdNetworks;

/** Loads a native ad: an app install ad or a content ad, as the ad's appInstall says. */
public class AdLoader {
    private String adUnitId;
    private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
    private NativeContentAd.OnContentAdLoadedListener contentListener;
    private AdListener adListener;

    private AdLoader() {}

    public static class Builder {
        private final AdLoader loader = new AdLoader();

        public Builder(Context context, String adUnitId) { loader.adUnitId = adUnitId; }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            loader.appInstallListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            loader.contentListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) { loader.adListener = listener; return this; }
        public AdLoader build() { return loader; }
    }

    /** Answers later on the main looper; a format with no listener given is a no-fill. */
    public void loadAd(AdRequest request) {
        final Object answer = AdNetworks.answerFor(adUnitId);
        AdNetworks.answer(() -> {
            int errorCode = AdRequest.ERROR_CODE_NO_FILL;
            if (answer instanceof AdNetworks.Ad) {
                AdNetworks.Ad ad = (AdNetworks.Ad) answer;
                if (ad.appInstall && appInstallListener != null) {
                    appInstallListener.onAppInstallAdLoaded(new NativeAppInstallAd(ad, adListener));
                    return;
                }
                if (!ad.appInstall && contentListener != null) {
                    contentListener.onContentAdLoaded(new NativeContentAd(ad, adListener));
                    return;
                }
            } else {
                errorCode = AdRequest.errorCodeFor(answer);
            }
            if (adListener != null) { adListener.onAdFailedToLoad(errorCode); }
        });
    }
}
