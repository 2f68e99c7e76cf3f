// Stand-in for the Facebook Audience Network SDK (no network): only the members this library calls.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import stubs.AdNetworks;

/** A native ad for one placement; its assets are empty until it has loaded. */
public class NativeAd implements Ad {

    public enum MediaCacheFlag { ALL }

    public static class Image {
        private final String url;

        Image(String url) { this.url = url; }

        public String getUrl() { return url; }
    }

    public static class Rating {
        private final double value;
        private final double scale;

        Rating(double value, double scale) {
            this.value = value;
            this.scale = scale;
        }

        public double getValue() { return value; }
        public double getScale() { return scale; }
    }

    private static final AdNetworks.Ad NONE = new AdNetworks.Ad(null, null, null, null, null, null);

    private final String placementId;
    private AdListener listener;
    private AdNetworks.Ad ad = NONE;

    public NativeAd(Context context, String placementId) { this.placementId = placementId; }

    public void setAdListener(AdListener listener) { this.listener = listener; }

    /** Answers later on the main looper: onAdLoaded or onError. */
    public void loadAd(MediaCacheFlag flag) {
        final Object answer = AdNetworks.answerFor(placementId);
        AdNetworks.answer(() -> {
            AdError error = AdError.forAnswer(answer);
            if (error == null) {
                ad = (AdNetworks.Ad) answer;
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, error);
            }
        });
    }

    public Image getAdIcon() { return new Image(ad.iconUrl); }
    public Image getAdChoicesIcon() { return new Image(null); }
    public String getAdChoicesLinkUrl() { return null; }
    public String getAdTitle() { return ad.title; }
    public String getAdSubtitle() { return ad.body; }
    public String getAdCallToAction() { return ad.callToAction; }

    /** Null when the ad has no rating. */
    public Rating getAdStarRating() { return ad.rating == null ? null : new Rating(ad.rating, 5); }

    /** A click on that view reports onAdClicked. */
    public void registerViewForInteraction(View view) {
        view.setOnClickListener(v -> listener.onAdClicked(this));
    }

    String getImageUrl() { return ad.imageUrl; }
}
