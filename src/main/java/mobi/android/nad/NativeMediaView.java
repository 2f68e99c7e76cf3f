package mobi.android.nad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gl.nd.R;

/**
 * The container of a native ad's media in the caller's layout. It holds a hidden image view that
 * MoPub binds the main image to; the other networks add their own media views.
 */
public class NativeMediaView extends RelativeLayout {

    /**
     * Only the AttributeSet constructors exist, so this view is made by inflating a layout.
     */
    public NativeMediaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ImageView mainImage = new ImageView(context);
        // MoPubNativeAdRenderer finds this image by its id and makes it visible after rendering.
        // GONE keeps it from taking space when another network fills the view.
        mainImage.setId(R.id.nad_native_ad_media_image);
        mainImage.setVisibility(View.GONE);
        addView(mainImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
