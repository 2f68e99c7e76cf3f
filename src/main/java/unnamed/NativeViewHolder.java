package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import mobi.android.nad.NativeMediaView;

/**
 * Native ads can contain a lot of different elements like title, description, image, etc. This
 * ViewHolder is used to keep track of all these elements together.
 */
public class NativeViewHolder {

    private Context context;
    private AdTemplate config;
    private View rootView;
    private NativeMediaView mediaView;
    private ImageView iconView;
    private ImageView privacyIconView;
    private TextView titleView;
    private TextView textView;
    private RatingBar ratingView;
    private TextView callToActionView;

    /**
     * Create a new NativeViewHolder instance
     *
     * @param context Current context
     * @param config material config
     */
    public NativeViewHolder(Context context, AdTemplate config) {
        this.context = context;
        this.config = config;
    }

    /**
     * Inflates the layout of the material config and binds its views. null will be
     * returned when a found view does not have the wanted type.
     *
     * @param parent the parent view group
     * @return the inflated view, or null
     */
    public View inflate(ViewGroup parent) {
        // attachToRoot is false, so the caller adds the view to parent itself.
        View rootView =
                LayoutInflater.from(context).inflate(config.getLayoutId(), parent, false);

        // findViewById returns null for a missing id, so absent views stay null; only a view of
        // the wrong type makes the whole inflate fail.
        try {
            mediaView = rootView.findViewById(config.getMediaViewId());
            iconView = rootView.findViewById(config.getIconViewId());
            privacyIconView = rootView.findViewById(config.getPrivacyIconId());
            titleView = rootView.findViewById(config.getTitleId());
            textView = rootView.findViewById(config.getTextId());
            ratingView = rootView.findViewById(config.getRatingId());
            callToActionView = rootView.findViewById(config.getCallToActionId());
            // The field holds the template's root view id, which may be null, and is separate from
            // the inflated layout returned below.
            this.rootView = rootView.findViewById(config.getRootViewId());
            return rootView;
        } catch (ClassCastException e) {
            // Fields assigned before the failing cast keep their new values, so the holder may be
            // partly bound.
            return null;
        }
    }


    public NativeMediaView getMediaView() {
        return mediaView;
    }

    public ImageView getIconView() {
        return iconView;
    }

    public ImageView getPrivacyIconView() {
        return privacyIconView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getTextView() {
        return textView;
    }

    public RatingBar getRatingView() {
        return ratingView;
    }

    public TextView getCallToActionView() {
        return callToActionView;
    }

    /**
     * Falls back to the call-to-action view when the template defines no root view id; the result
     * may still be null.
     */
    public View getClickableView() {
        return rootView == null ? callToActionView : rootView;
    }
}
