/*
 * Renders an AdMob content native ad into the slot's template, following the same steps as the
 * app-install builder. The differences are an ImageView with the first image in the media slot,
 * the advertiser logo in the icon slot, and a hidden rating view. The wrapper it returns has every
 * present asset view registered before the ad is bound.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

public class NativeContentAdViewBuilder extends NativeViewRenderer {

    private Context context;
    private NativeContentAd nativeContentAd;

    public NativeContentAdViewBuilder(Context context, NativeContentAd nativeContentAd) {
        this.context = context;
        this.nativeContentAd = nativeContentAd;
    }

    @Override
    @Nullable
    public View createView(ViewGroup parent, AdTemplate adTemplate) {
        NativeViewHolder holder = new NativeViewHolder(context, adTemplate);

        NativeContentAdView nativeContentAdView = new NativeContentAdView(context);
        View view = holder.inflate(nativeContentAdView);
        if (view == null) {
            nativeContentAdView = null;
        } else {
            nativeContentAdView.setLayoutParams(new FrameLayout.LayoutParams(view.getLayoutParams().width, view.getLayoutParams().height));
            nativeContentAdView.addView(view);
            if(nativeContentAd != null) {
                if (holder.getMediaView() != null) {
                    // FIT_XY stretches the image to fill the media container and ignores its
                    // aspect ratio.
                    ImageView mediaImageView = new ImageView(context);

                    mediaImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    holder.getMediaView().addView(mediaImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    nativeContentAdView.setImageView(mediaImageView);
                    // Only the first image is shown; with no images, the view stays empty but
                    // remains registered.
                    if (nativeContentAd.getImages() != null && nativeContentAd.getImages().size() > 0) {
                        ((ImageView) nativeContentAdView.getImageView()).setImageDrawable(nativeContentAd.getImages().get(0).getDrawable());
                    }
                }

                if (holder.getIconView() != null) {
                    // The logo goes into the template's icon slot, and the cast below assumes that
                    // view is an ImageView.
                    nativeContentAdView.setLogoView(holder.getIconView());
                    if (nativeContentAd.getLogo() != null) {
                        ((ImageView) nativeContentAdView.getLogoView()).setImageDrawable(nativeContentAd.getLogo().getDrawable());
                    }
                }

                if (holder.getPrivacyIconView() != null) {
                }

                // Headline, body and call-to-action text are read without null checks, so the ad
                // must supply each one whose view exists.
                if (holder.getTitleView() != null) {
                    nativeContentAdView.setHeadlineView(holder.getTitleView());
                    holder.getTitleView().setText(nativeContentAd.getHeadline().toString());
                }

                if (holder.getTextView() != null) {
                    nativeContentAdView.setBodyView(holder.getTextView());
                    holder.getTextView().setText(nativeContentAd.getBody().toString());
                }

                // This format supplies no star rating here, so the view is hidden instead of left
                // blank.
                if (holder.getRatingView() != null) {
                    holder.getRatingView().setVisibility(View.GONE);
                }

                if(holder.getClickableView() != null){
                    nativeContentAdView.setCallToActionView(holder.getClickableView());
                }

                if (holder.getCallToActionView() != null) {
                    holder.getCallToActionView().setText(nativeContentAd.getCallToAction().toString());
                }

                // Bound only after every asset view is set, as in the app-install builder.
                nativeContentAdView.setNativeAd(nativeContentAd);
            }
        }
        return nativeContentAdView;
    }

    @Override
    public int getViewType() {
        return 0x10000022;
    }
}
