// Stand-in for the MoPub SDK (no network): only the members this library calls.
package com.mopub.mobileads;

import android.app.Activity;

import stubs.AdNetworks;

/** An interstitial for one ad unit; it is ready from its load until it is dismissed. */
public class MoPubInterstitial {

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);
        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);
        void onInterstitialShown(MoPubInterstitial interstitial);
        void onInterstitialClicked(MoPubInterstitial interstitial);
        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private final String adUnitId;
    private InterstitialAdListener listener;
    private boolean ready, showing;

    public MoPubInterstitial(Activity activity, String adUnitId) { this.adUnitId = adUnitId; }

    public void setInterstitialAdListener(InterstitialAdListener listener) { this.listener = listener; }

    /** Answers later on the main looper: onInterstitialLoaded or onInterstitialFailed. */
    public void load() {
        final Object answer = AdNetworks.answerFor(adUnitId);
        AdNetworks.answer(() -> {
            ready = answer instanceof AdNetworks.Ad;
            if (ready) {
                // Throws when no listener was set; MoPub skips its callbacks then.
                listener.onInterstitialLoaded(this);
            } else {
                listener.onInterstitialFailed(this, answer == null ? MoPubErrorCode.NO_FILL : (MoPubErrorCode) answer);
            }
        });
    }

    public boolean isReady() { return ready; }

    /** Shows the ad when ready and not on screen already; returns whether it did. */
    public boolean show() {
        if (!ready || showing) { return false; }
        showing = true;
        final InterstitialAdListener l = listener;
        l.onInterstitialShown(this);
        AdNetworks.show(new AdNetworks.Shown() {
            @Override
            public void click() { l.onInterstitialClicked(MoPubInterstitial.this); }

            @Override
            public void close() {
                showing = false;
                ready = false;
                l.onInterstitialDismissed(MoPubInterstitial.this);
            }
        });
        return true;
    }
}
