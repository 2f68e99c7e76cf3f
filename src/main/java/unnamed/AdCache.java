package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * The interface to save the loaded Ad resources locally.
 */

@Deprecated
public interface AdCache {

    /**
     * Save the remote resource specified by {@code key} into local cache from the stream {@code in}.
     *
     * @param key      The key of the remote resource
     * @param in       The stream contains the content of resource
     * @param listener The callback for downloading progress
     * @return {@code true} if save success
     */
    boolean saveStream(String key, InputStream in, ProgressListener listener) throws IOException;

    /**
     * Save the remote {@link android.graphics.Bitmap} into local cache.
     *
     * @param key    The key of the remote Bitmap
     * @param bitmap The {@link android.graphics.Bitmap} object contains the content
     * @return {@code true} if save success
     */
    boolean saveBitmap(String key, Bitmap bitmap) throws IOException;

    /**
     * Get the {@link File} object pointing to the saved path.
     *
     * @param key The key of the remote resource
     * @return the {@link File} object for the key
     */
    File getCacheFile(String key);
}
