// Stand-in for the Google Mobile Ads SDK (no network): only the members this library calls.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

import java.util.ArrayList;
import java.util.List;

import stubs.AdNetworks;

/** A native content ad: headline, body, call to action, images and logo. */
public class NativeContentAd extends NativeAd {

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }

    /** Made by AdLoader. */
    public NativeContentAd(AdNetworks.Ad ad, AdListener adListener) { super(ad, adListener); }

    public CharSequence getHeadline() { return ad.title; }
    public CharSequence getBody() { return ad.body; }
    public CharSequence getCallToAction() { return ad.callToAction; }

    /** The main image, or an empty list. */
    public List<NativeAd.Image> getImages() {
        List<NativeAd.Image> images = new ArrayList<>();
        if (ad.imageUrl != null) { images.add(new Image(ad.imageUrl)); }
        return images;
    }

    /** Null when the ad has no logo. */
    public NativeAd.Image getLogo() { return imageOf(ad.iconUrl); }
}
