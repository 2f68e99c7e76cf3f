// Stand-in for the Google Mobile Ads SDK (no network): only the members this library calls.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.AdListener;

import stubs.AdNetworks;

/** A loaded native ad: its assets and the AdListener its ad view reports clicks to. */
public abstract class NativeAd {
    final AdNetworks.Ad ad;
    final AdListener adListener;

    NativeAd(AdNetworks.Ad ad, AdListener adListener) {
        this.ad = ad;
        this.adListener = adListener;
    }

    /** An image asset, read from the path of its URL. */
    public static class Image {
        private final String url;

        Image(String url) { this.url = url; }

        /** May be null when nothing can be read there. */
        public Drawable getDrawable() { return Drawable.createFromPath(Uri.parse(url).getPath()); }
    }

    static Image imageOf(String url) { return url == null ? null : new Image(url); }
}
