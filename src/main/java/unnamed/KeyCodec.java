package unnamed;

import android.util.Base64;

/**
 * Reads the config's keys, which are given in Base64.
 */
public class KeyCodec {
    public static byte[] decode(String key) {
        // Malformed Base64 throws IllegalArgumentException rather than returning null.
        return Base64.decode(key, Base64.DEFAULT);
    }
}
