/*
 * Renders an AdMob app-install native ad into a view built from the slot's template. createView
 * inflates the template inside a NativeAppInstallAdView, then copies the ad's media, icon,
 * headline, body, rating and call-to-action text into whichever template views exist. It registers
 * those views with the wrapper and binds the ad to the wrapper last.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

public class NativeAppInstallAdViewBuilder extends NativeViewRenderer {

    private Context context;
    private NativeAppInstallAd nativeAppInstallAd;

    public NativeAppInstallAdViewBuilder(Context context, NativeAppInstallAd nativeAppInstallAd) {
        this.context = context;
        this.nativeAppInstallAd = nativeAppInstallAd;
    }

    @Override
    @Nullable
    public View createView(ViewGroup parent, AdTemplate adTemplate) {
        // The holder inflates the template and exposes its optional child views; any of them may
        // be null and is skipped when absent.
        NativeViewHolder holder = new NativeViewHolder(context, adTemplate);

        NativeAppInstallAdView nativeAppInstallAdView = new NativeAppInstallAdView(context);
        View view = holder.inflate(nativeAppInstallAdView);
        // A failed inflation makes the result null, as the @Nullable return allows.
        if (view == null) {
            nativeAppInstallAdView = null;
        } else {
            // The wrapper takes the inflated root's own width and height, so the template decides
            // the size of the ad.
            nativeAppInstallAdView.setLayoutParams(new FrameLayout.LayoutParams(view.getLayoutParams().width, view.getLayoutParams().height));
            nativeAppInstallAdView.addView(view);
            if(nativeAppInstallAd != null) {
                if (holder.getMediaView() != null) {
                    MediaView mediaView = new MediaView(context);
                    // The MediaView fills the template's media container.
                    holder.getMediaView().addView(mediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    nativeAppInstallAdView.setMediaView(mediaView);
                }

                if (holder.getIconView() != null) {
                    // The cast below assumes the template's icon view is an ImageView.
                    nativeAppInstallAdView.setIconView(holder.getIconView());
                    if (nativeAppInstallAd.getIcon() != null) {
                        ((ImageView) nativeAppInstallAdView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
                    }
                }

                if (holder.getPrivacyIconView() != null) {
                }

                if (holder.getTitleView() != null) {
                    nativeAppInstallAdView.setHeadlineView(holder.getTitleView());
                    // Headline, body and call to action are dereferenced without null checks, so the
                    // ad must supply each one whose view exists; a missing star rating is skipped.
                    holder.getTitleView().setText(nativeAppInstallAd.getHeadline().toString());
                }

                if (holder.getTextView() != null) {
                    nativeAppInstallAdView.setBodyView(holder.getTextView());
                    holder.getTextView().setText(nativeAppInstallAd.getBody().toString());
                }

                // The rating view is registered and filled only when the ad carries a star rating;
                // otherwise the view keeps its template state.
                if (holder.getRatingView() != null && nativeAppInstallAd.getStarRating() != null) {
                    float rating = nativeAppInstallAd.getStarRating().floatValue();
                    nativeAppInstallAdView.setStarRatingView(holder.getRatingView());
                    holder.getRatingView().setRating(rating);
                }

                // The template's clickable view, not the call-to-action text view, is registered
                // as the call to action, so taps anywhere inside it count; the text view only
                // receives the label.
                if(holder.getClickableView() != null){
                    nativeAppInstallAdView.setCallToActionView(holder.getClickableView());
                }

                if (holder.getCallToActionView() != null) {
                    holder.getCallToActionView().setText(nativeAppInstallAd.getCallToAction().toString());
                }

                // Bound last, after every asset view is assigned, so the ad is attached to all the
                // views it owns.
                nativeAppInstallAdView.setNativeAd(nativeAppInstallAd);
            }
        }

        return nativeAppInstallAdView;
    }

    @Override
    public int getViewType() {
        return 0x10000021;
    }
}
