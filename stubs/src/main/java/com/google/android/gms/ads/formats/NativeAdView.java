// Stand-in for the Google Mobile Ads SDK (no network): only the members this library calls.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/** Holds a native ad's asset views; a click on any of them reports the ad's onAdOpened. */
public class NativeAdView extends FrameLayout {
    private final Map<String, View> assets = new HashMap<>();

    public NativeAdView(Context context) { super(context); }

    public void setHeadlineView(View view) { assets.put("headline", view); }
    public void setBodyView(View view) { assets.put("body", view); }
    public void setCallToActionView(View view) { assets.put("callToAction", view); }

    /** Call after the asset views are set. */
    public void setNativeAd(final NativeAd ad) {
        for (View view : assets.values()) {
            if (view != null) {
                // Only reports onAdOpened; the SDK also opens the ad's destination.
                view.setOnClickListener(v -> {
                    if (ad.adListener != null) { ad.adListener.onAdOpened(); }
                });
            }
        }
    }

    void setAsset(String name, View view) { assets.put(name, view); }
    View getAsset(String name) { return assets.get(name); }
}
