/*
 * Turns a loaded Facebook native ad into an Android view. A NativeViewHolder inflates the layout
 * described by the AdTemplate. Each slot the holder found is then filled from the ad's metadata,
 * with images fetched through ImageLoader. The clickable view is registered with the SDK so that
 * the SDK handles its clicks, while the AdChoices icon opens the ad's AdChoices link directly.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

/**
 * Renders one loaded Facebook NativeAd into a view built from the AdTemplate; every slot in the
 * layout is optional and is filled only if present.
 */
public class FacebookNativeAdRenderer extends NativeViewRenderer {

    /**
     * Set once at construction; the same NativeAd fills every view this renderer creates.
     */
    private Context context;
    private NativeAd nativeAd;

    public FacebookNativeAdRenderer(Context context, NativeAd nativeAd) {
        super();
        this.context = context;
        this.nativeAd = nativeAd;
    }
    /**
     * Returns null only when the holder fails to inflate; with a null ad it returns the inflated
     * layout unfilled.
     */
    @Override
    @Nullable
    public View createView(ViewGroup parent, AdTemplate config) {
        NativeViewHolder holder = new NativeViewHolder(context, config);

        View adView = holder.inflate(parent);
        if (adView == null) {
            return null;
        }

        if (nativeAd != null) {
            if(holder.getMediaView() != null){
                // Create native UI using the ad metadata.
                com.facebook.ads.MediaView nativeAdMedia = new com.facebook.ads.MediaView(context);
                nativeAdMedia.setNativeAd(nativeAd);
                // Centers the media in its container.
                nativeAdMedia.setGravity(Gravity.CENTER);
                // A new MediaView is made on each call and added to the holder's container at full
                // width and height.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                nativeAdMedia.setLayoutParams(params);
                holder.getMediaView().addView(nativeAdMedia, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if(holder.getIconView() != null){
                ImageLoader.loadImage(nativeAd.getAdIcon().getUrl(), holder.getIconView());
            }
            if(holder.getPrivacyIconView() != null){
                ImageLoader.loadImage(nativeAd.getAdChoicesIcon().getUrl(), holder.getPrivacyIconView());
                holder.getPrivacyIconView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // open link
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(nativeAd.getAdChoicesLinkUrl()));
                        // NEW_TASK is needed because the stored context need not be an Activity;
                        // EXCLUDE_FROM_RECENTS keeps the opened page out of the recent-tasks list.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                |Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        context.startActivity(intent);
                    }
                });
            }
            if(holder.getTitleView() != null){
                holder.getTitleView().setText(nativeAd.getAdTitle());
            }
            if(holder.getTextView() != null){
                holder.getTextView().setText(nativeAd.getAdSubtitle());
            }
            if(holder.getRatingView() != null){
                // A rating of 4.5 is shown when the ad has no star rating. Otherwise the rating is
                // rescaled to five stars; for example, value 8 on scale 10 gives 5.0 * 8 / 10 =
                // 4.0.
                float rating = 4.5f;
                NativeAd.Rating ratingObj = nativeAd.getAdStarRating();
                if(ratingObj != null){
                    rating = (float)(5.0 * ratingObj.getValue()/ratingObj.getScale());
                }
                holder.getRatingView().setRating(rating);
            }
            if(holder.getCallToActionView() != null){
                holder.getCallToActionView().setText(nativeAd.getAdCallToAction());
            }
            if(holder.getClickableView() != null){
                // Hands clicks on this view to the SDK, which reports them through the engine's
                // AdListener.onAdClicked.
                nativeAd.registerViewForInteraction(holder.getClickableView());
            }
        }

        return adView;
    }

    @Override
    public int getViewType() {
        return 0x10000010;
    }
}
