// Stand-in for the Google Mobile Ads SDK (no network): only the members this library calls.
package com.google.android.gms.ads;

import android.content.Context;

import stubs.AdNetworks;

/** An interstitial for one ad unit; it can be shown once, after it has loaded. */
public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public void setAdListener(AdListener listener) { this.listener = listener; }

    /** Answers later on the main looper: onAdLoaded or onAdFailedToLoad(code). */
    public void loadAd(AdRequest request) {
        final Object answer = AdNetworks.answerFor(adUnitId);
        AdNetworks.answer(() -> {
            // Throws when no listener was set; the SDK loads without one.
            loaded = answer instanceof AdNetworks.Ad;
            if (loaded) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(AdRequest.errorCodeFor(answer));
            }
        });
    }

    /** Does nothing when the ad is not loaded. */
    public void show() {
        if (!loaded) { return; }
        loaded = false;
        final AdListener l = listener;
        l.onAdOpened();
        AdNetworks.show(new AdNetworks.Shown() {
            @Override
            public void click() { l.onAdLeftApplication(); }

            @Override
            public void close() { l.onAdClosed(); }
        });
    }
}
