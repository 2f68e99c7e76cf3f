// Stand-in for the MoPub SDK (no network): only the members this library calls.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import stubs.AdNetworks;

/** A loaded native ad; its renderer builds and fills its view. */
public class NativeAd {

    public interface MoPubNativeEventListener {
        void onImpression(View view);
        void onClick(View view);
    }

    private final MoPubStaticNativeAdRenderer renderer;
    private final AdNetworks.Ad ad;
    private MoPubNativeEventListener eventListener;

    NativeAd(MoPubStaticNativeAdRenderer renderer, AdNetworks.Ad ad) {
        this.renderer = renderer;
        this.ad = ad;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) { eventListener = listener; }

    /** The renderer's layout, inflated but not attached to parent. */
    public View createAdView(Context context, ViewGroup parent) {
        return renderer.createAdView(context, parent);
    }

    /** Binds the ad's assets into a view made by createAdView. */
    public void renderAdView(View view) { renderer.renderAdView(view, ad); }

    /** A click on that view reports onClick(view). */
    public void prepare(final View view) {
        // onImpression never fires here; MoPub reports it once the view is seen.
        view.setOnClickListener(v -> {
            if (eventListener != null) { eventListener.onClick(view); }
        });
    }
}
