// Stand-in for the MoPub SDK (no network): only the members this library calls.
package com.mopub.nativeads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import stubs.AdNetworks;

/** Inflates the binder's layout and binds an ad's assets into the views it names. */
public class MoPubStaticNativeAdRenderer {
    private final ViewBinder binder;

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) { this.binder = viewBinder; }

    /** The inflated layout, not attached to parent. */
    View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(binder.layoutId, parent, false);
    }

    /** Views whose id is 0 or not found are skipped. */
    void renderAdView(View view, AdNetworks.Ad ad) {
        setText(find(view, binder.titleId), ad.title);
        setText(find(view, binder.textId), ad.body);
        setText(find(view, binder.callToActionId), ad.callToAction);
        setImage(find(view, binder.mainImageId), ad.imageUrl);
        // The privacy icon is not bound here; MoPub's renderer fills and links it.
        setImage(find(view, binder.iconImageId), ad.iconUrl);
    }

    private static View find(View root, int id) { return id == 0 ? null : root.findViewById(id); }

    private static void setText(View view, String text) {
        if (view instanceof TextView) { ((TextView) view).setText(text); }
    }

    private static void setImage(View view, String url) {
        if (view instanceof ImageView && url != null) { ((ImageView) view).setImageDrawable(Drawable.createFromPath(Uri.parse(url).getPath())); }
    }
}
