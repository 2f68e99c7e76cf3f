package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.paz.log.LocalLogTag;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.gl.nd.R;

@LocalLogTag("ImageLoader")
public class ImageLoader {

    /**
     * Fetches an image with no view attached, only to warm the loader; the result is logged and
     * then dropped.
     */
    public static void preloadImage(String url){
        if(TextUtils.isEmpty(url)){
            return;
        }
        // Memory and disk caching are both off here; ARGB_4444 and power-of-two sampling reduce
        // the bitmap size.
        DisplayOptions options = new DisplayOptions.DisplayOptionsBuilder()
                .cacheInMemory(false)
                .delayBeforeLoading(0)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .imageScaleType(ImageScaleMode.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_4444)
                .displayer(new BitmapDisplayer())
                .handler(new Handler())
                .build();
        // A Handler created here binds to the calling thread's Looper, so this must run on a
        // thread that has one.
        ImageLoaderCore.getInstance().loadImage(url, options, new SimpleImageLoadListener(){
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                AdLog.d("preload image success: " + imageUri);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, ImageFailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
                AdLog.e("preload image failed: " + imageUri);
            }
        });
    }

    /**
     * Empty URL or null view returns quietly; the placeholder cover is shown while loading and on
     * failure.
     */
    public static void loadImage(final String url, final ImageView imageView){
        if(TextUtils.isEmpty(url) || imageView == null){
            return;
        }
        DisplayOptions options = new DisplayOptions.DisplayOptionsBuilder()
                .showImageOnLoading(R.drawable.nad_default_ad_cover)
                .showImageOnFail(R.drawable.nad_default_ad_cover)
                .cacheInMemory(false)
                .delayBeforeLoading(0)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .imageScaleType(ImageScaleMode.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_4444)
                .displayer(new BitmapDisplayer())
                .handler(new Handler())
                .build();
        ImageLoaderCore.getInstance().loadImage(url, imageView, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, ImageFailReason reason) {
                AdLog.d("load image failed: " + url);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // A null bitmap is logged as a failure and the current image is left in place.
                if(loadedImage != null){
                    AdLog.d("load image success: " + url);
                    // FIT_XY stretches the image to the view, ignoring its aspect ratio.
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setImageBitmap(loadedImage);
                }else {
                    AdLog.d("load image failed: " + url + " is null");
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        }, new ImageProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {

            }
        });
    }
}
