// Stand-in for the Google Mobile Ads SDK (no network): only the members this library calls.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

/** The view of an app install ad; it puts the ad's main image into its media view. */
public class NativeAppInstallAdView extends NativeAdView {

    public NativeAppInstallAdView(Context context) { super(context); }

    public void setMediaView(MediaView view) { setAsset("media", view); }
    public void setIconView(View view) { setAsset("icon", view); }
    public View getIconView() { return getAsset("icon"); }
    public void setStarRatingView(View view) { setAsset("starRating", view); }

    @Override
    public void setNativeAd(NativeAd ad) {
        super.setNativeAd(ad);
        MediaView media = (MediaView) getAsset("media");
        if (media != null && ad.ad.imageUrl != null) {
            ImageView image = new ImageView(getContext());
            image.setImageDrawable(Drawable.createFromPath(Uri.parse(ad.ad.imageUrl).getPath()));
            media.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
