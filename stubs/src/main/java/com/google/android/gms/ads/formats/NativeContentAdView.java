// Stand-in for the Google Mobile Ads SDK (no network): only the members this library calls.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;

/** The view of a content ad. */
public class NativeContentAdView extends NativeAdView {

    public NativeContentAdView(Context context) { super(context); }

    public void setImageView(View view) { setAsset("image", view); }
    public View getImageView() { return getAsset("image"); }
    public void setLogoView(View view) { setAsset("logo", view); }
    public View getLogoView() { return getAsset("logo"); }
}
