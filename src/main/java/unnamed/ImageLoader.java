/*
 * Thin wrapper over Universal Image Loader's singleton for ad images. preloadImage fetches a URL
 * with no target view and only logs the outcome, while loadImage puts the image into an ImageView.
 * The native engine calls preloadImage and the native renderer calls loadImage, both with the icon
 * and AdChoices URLs.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.paz.log.LocalLogTag;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.gl.nd.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

@LocalLogTag("ImageLoader")
public class ImageLoader {

    /**
     * Does nothing on a null or empty URL; with no view attached, the result is only logged.
     */
    public static void preloadImage(String url){
        if(TextUtils.isEmpty(url)){
            return;
        }
        // Memory and disk caching are off for this fetch. Power-of-two sampling and ARGB_4444
        // shrink the decoded bitmap. new Handler() binds callbacks to the calling thread's Looper
        // and throws on a thread that has none.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .delayBeforeLoading(0)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_4444)
                .displayer(new SimpleBitmapDisplayer())
                .handler(new Handler())
                .build();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(url, options, new SimpleImageLoadingListener(){
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                AdLog.d("preload image success: " + imageUri);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
                AdLog.e("preload image failed: " + imageUri);
            }
        });
    }

    /**
     * Returns without loading when the URL is empty or the view is null; otherwise the placeholder
     * drawable shows while loading and stays if loading fails.
     */
    public static void loadImage(final String url, final ImageView imageView){
        if(TextUtils.isEmpty(url) || imageView == null){
            return;
        }
        // Same decode, cache and Handler settings as preloadImage, plus the placeholder used while
        // loading and on failure.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.nad_default_ad_cover)
                .showImageOnFail(R.drawable.nad_default_ad_cover)
                .cacheInMemory(false)
                .delayBeforeLoading(0)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_4444)
                .displayer(new SimpleBitmapDisplayer())
                .handler(new Handler())
                .build();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason reason) {
                // Only logged; showImageOnFail has already put the placeholder in the view.
                AdLog.d("load image failed: " + url);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // A null bitmap leaves the view as the library left it and is only logged.
                if(loadedImage != null){
                    AdLog.d("load image success: " + url);
                    // FIT_XY stretches the bitmap to the view's bounds, ignoring its aspect ratio,
                    // before it is set.
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setImageBitmap(loadedImage);
                }else {
                    AdLog.d("load image failed: " + url + " is null");
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {

            }
        });
    }
}
