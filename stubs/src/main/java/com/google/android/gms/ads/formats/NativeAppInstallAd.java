// Stand-in for the Google Mobile Ads SDK (no network): only the members this library calls.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

import stubs.AdNetworks;

/** A native ad for an app: headline, body, call to action, icon and star rating. */
public class NativeAppInstallAd extends NativeAd {

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }

    /** Made by AdLoader. */
    public NativeAppInstallAd(AdNetworks.Ad ad, AdListener adListener) { super(ad, adListener); }

    public CharSequence getHeadline() { return ad.title; }
    public CharSequence getBody() { return ad.body; }
    public CharSequence getCallToAction() { return ad.callToAction; }

    /** Null when the ad has no icon. */
    public NativeAd.Image getIcon() { return imageOf(ad.iconUrl); }

    public Double getStarRating() { return ad.rating; }
}
