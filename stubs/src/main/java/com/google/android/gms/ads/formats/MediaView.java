// Stand-in for the Google Mobile Ads SDK (no network): only the members this library calls.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

/** Where an app install ad's main image goes. */
public class MediaView extends FrameLayout {
    public MediaView(Context context) { super(context); }
}
