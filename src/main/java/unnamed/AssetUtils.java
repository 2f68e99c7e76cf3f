/*
 * Two small helpers: one reads a whole file from the app's assets into memory, the other tests
 * whether a string is a JSON object.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class AssetUtils {

    /**
     * Reads in 4 KB chunks until read returns -1. Any IOException, such as a missing asset, is
     * printed and gives null.
     */
    public static byte[] readAsset(Context context, String key) {
        byte[] result = null;
        try {
            InputStream fin = context.getAssets().open(key);
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            byte[] buf = new byte[1024 * 4];
            int count;
            while((count = fin.read(buf, 0, buf.length)) >= 0) {
                bout.write(buf, 0, count);
            }
            bout.flush();
            fin.close();
            result = bout.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * True only for a non-empty string that parses as a JSON object; null, "" and an array such as
     * "[1]" all give false.
     */
    public static boolean isJson(String json) {
        boolean isJsonObject = true;
        if (json != null && json.length() > 0) {
            try {
                new JSONObject(json);
            } catch (Exception e) {
                isJsonObject = false;
            }
        } else {
            isJsonObject = false;
        }
        return isJsonObject;
    }
}
