// Stand-in for the Facebook Audience Network SDK (no network): only the members this library calls.
package com.facebook.ads;

import android.content.Context;

import stubs.AdNetworks;

/** An interstitial for one placement; it can be shown once, after it has loaded. */
public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) { this.placementId = placementId; }

    public void setAdListener(InterstitialAdListener listener) { this.listener = listener; }

    /** Answers later on the main looper: onAdLoaded or onError. */
    public void loadAd() {
        final Object answer = AdNetworks.answerFor(placementId);
        AdNetworks.answer(() -> {
            AdError error = AdError.forAnswer(answer);
            loaded = error == null;
            if (loaded) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, error);
            }
        });
    }

    /** Returns false (and does nothing) when the ad is not loaded. */
    public boolean show() {
        if (!loaded) { return false; }
        loaded = false;
        final InterstitialAdListener l = listener;
        l.onInterstitialDisplayed(this);
        l.onLoggingImpression(this);
        AdNetworks.show(new AdNetworks.Shown() {
            @Override
            public void click() { l.onAdClicked(InterstitialAd.this); }

            @Override
            public void close() { l.onInterstitialDismissed(InterstitialAd.this); }
        });
        return true;
    }
}
