// Stand-in for the Facebook Audience Network SDK (no network): only the members this library calls.
package com.facebook.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/** Shows a native ad's main image. */
public class MediaView extends RelativeLayout {

    public MediaView(Context context) { super(context); }

    public void setNativeAd(NativeAd nativeAd) {
        removeAllViews();
        String url = nativeAd.getImageUrl();
        if (url != null) {
            ImageView image = new ImageView(getContext());
            image.setImageDrawable(Drawable.createFromPath(Uri.parse(url).getPath()));
            addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
