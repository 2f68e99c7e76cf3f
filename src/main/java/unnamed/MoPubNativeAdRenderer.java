/*
 * Turns a loaded MoPub NativeAd into a view: createView has the ad create, render and prepare a
 * view inside the container, then forces the media image visible.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gl.nd.R;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;

public class MoPubNativeAdRenderer extends NativeViewRenderer {
    private Context context;
    private MoPubNative mopubNative;
    private NativeAd nativeAd;
    public MoPubNativeAdRenderer(Context context, MoPubNativeEngine.MoPubNativeHolder nativeHolder, final NativeAd nativeAd) {
        this.context = context;
        mopubNative = nativeHolder.nativeLoader;
        this.nativeAd = nativeAd;
    }

    @Nullable
    @Override
    public View createView(ViewGroup container, AdTemplate config) {
        View view = null;
        // Returns null when either the loader or the ad is missing.
        if (mopubNative != null && nativeAd != null) {
            view = nativeAd.createAdView(context, container);
            nativeAd.renderAdView(view);
            nativeAd.prepare(view);
            // This is the id that MoPubNativeEngine.createBinder binds the main image to.
            ImageView imageView = view.findViewById(R.id.nad_native_ad_media_image);
            if (imageView!=null){
                imageView.setVisibility(View.VISIBLE);
            }
        } else {
            AdLog.w("mNativeAd is " + mopubNative);
        }

        return view;
    }

    @Override
    public int getViewType() {
        // Overrides the base value 0x10000000 so these views report their own type.
        return 0x10000040;
    }
}
