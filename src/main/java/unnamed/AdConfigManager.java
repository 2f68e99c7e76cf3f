/*
 * Keeps the ad config in ConfigCenter under the entry name "ndmgs", with a loader that reads
 * bytes, decrypts them when needed and turns them into a validated AdConfigBean. init must run
 * first: it stores the context and the StringTriple, which parseConfig and the loader read without
 * null checks. init then registers the entry with a polling policy built from the bean's default
 * interval. After each successful sync, the listener moves that polling interval to the config's
 * own update_interval. Other classes read the current bean through getCachedConfig.
 */
package unnamed;

import android.content.Context;
import android.paz.log.LocalLogTag;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ad config manager. for loading, updating, caching
 */
@LocalLogTag("AdConfigManager")
public class AdConfigManager {
    private static Context appContext = null;
    /**
     * valueA and valueB hold the encoded keys used by parseConfig; valueC names the bundled asset
     * that load reads.
     */
    private static StringTriple configStorage;

    /**
     * Code 0 is success; any other code is logged with that code as text. After success, the
     * policy is rebuilt only when its interval differs. For example, a config with update_interval
     * 3600 changes the default 10,800,000 ms to 3,600,000 ms.
     */
    private static ConfigCenter.ConfigListener fetchListener = new ConfigCenter.ConfigListener() {
        @Override
        public void onResult(int code, String cfgName) {
            if (code != 0) {
                AdAnalytics.logSdkSyncConfig("failed", String.valueOf(code));
                return;
            }

            AdAnalytics.logSdkSyncConfig("success", null);

            ConfigEntry<AdConfigBean> entry = ConfigCenter.getInstance().getEntry("ndmgs");
            if (entry != null && entry.getValue() != null) {
                if (entry.getPolicy().getIntervalMillis() == entry.getValue().getUpdateIntervalMillis()) {
                    return;
                }
                entry.setPolicy(entry.getPolicy()
                        .withIntervalMillis(entry.getValue().getUpdateIntervalMillis()));
            }
        }
    };

    private static ConfigLoader<AdConfigBean> configLoader = new ConfigLoader<AdConfigBean>() {
        @Override
        public AdConfigBean load() {
            // Returns null without reading anything if init has not set the storage or the storage
            // names no asset. Any read, decrypt or parse exception is printed and also gives null.
            if (configStorage != null && configStorage.valueC != null) {
                try {
                    return parseConfig(AssetUtils.readAsset(appContext, configStorage.valueC));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        // Takes downloaded bytes; as in load, every exception becomes null.
        @Override
        public AdConfigBean parse(byte[] content) {
            AdLog.d("AdConfigBean parseConfigBean start");
            try {
                return parseConfig(content);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    };

    private static AdConfigBean parseConfig(byte[] content) throws
            UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException, JSONException {
        String jsonValue;
        AdConfigBean configBean = null;
        // Content that already parses as a JSON object is used as plain UTF-8 even when keys are
        // configured. Only non-JSON content with a key in valueA is decrypted, and an empty valueB
        // falls back to the cipher's default second key.
        if (TextUtils.isEmpty(configStorage.valueA) || AssetUtils.isJson(new String(content, "utf-8"))) {
            jsonValue = new String(content, "utf-8");
        } else {
            byte[] keyA = KeyCodec.decode(configStorage.valueA);
            byte[] keyB = TextUtils.isEmpty(configStorage.valueB) ?
                    AesCipher.DEFAULT_KEY : KeyCodec.decode(configStorage.valueB);
            jsonValue = new String(AesCipher.decrypt(content, keyA, keyB), "utf-8");
            AdLog.d("AdConfigBean parseConfig decrypt");
        }
        AdLog.d("AdConfigBean parseConfig content json:" + jsonValue);
        if (TextUtils.isEmpty(jsonValue)) {
            return configBean;
        }
        JSONObject body = new JSONObject(jsonValue);
        // optInt gives 0 when the body has no "code", so such a body is parsed as a full config.
        // Any code other than 0 or 102 falls through with a null result.
        int code = body.optInt("code");
        switch (code) {
            case 0:
                try {
                    GsonBuilder gson = new GsonBuilder();
                    // The creator builds each bean with its constructor, so keys absent from the
                    // JSON keep the field defaults, such as the empty dsp_info list.
                    gson.registerTypeAdapter(AdConfigBean.class, new ConfigBeanCreator());
                    configBean = gson.create().fromJson(jsonValue, AdConfigBean.class);
                    if (configBean == null || !configBean.isValid()) {
                        AdLog.d("AdConfigBean parseConfig configBean is null or not valid");
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AdLog.d("AdConfigBean parseConfig Gson exception");
                    return null;
                }
                AdLog.d("AdConfigBean parseConfig success configBean:" + configBean.toString());

                break;
            case 102:
                AdLog.d("AdConfigBean parseConfig code == 102 not changed");
                // Returns the bean already held in the entry, so the current config stays in
                // place; this is null if nothing has loaded yet.
                configBean = getCachedConfig();
                break;
        }
        return configBean;
    }

    /**
     * The library's start: loads the config, from the local copy of an earlier sync or else from
     * the bundled asset named by storage.valueC, and keeps it in step with configUrl.
     */
    public static void init(Context context, String configUrl, StringTriple storage) {
        // Only the application context is kept, because this static outlives any single activity.
        appContext = context.getApplicationContext();
        configStorage = storage;
        // The image loader gets default settings only when it is not yet initialised, so an app
        // that configured it earlier keeps its own setup.
        if (!com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                    .init(ImageLoaderConfiguration.createDefault(appContext));
        }
        ConfigCenter.getInstance().register(appContext, "ndmgs", configUrl, configLoader, fetchListener,
                new UpdatePolicy(new AdConfigBean().getUpdateIntervalMillis()));
    }

    /**
     * Null until init has registered the entry, and also while the entry holds no value.
     */
    public static AdConfigBean getCachedConfig() {
        ConfigEntry<AdConfigBean> configEntry = ConfigCenter.getInstance().getEntry("ndmgs");
        if (configEntry != null) {
            return configEntry.getValue();
        } else {
            return null;
        }
    }

    static class ConfigBeanCreator implements InstanceCreator {

        private ConfigBeanCreator() {}

        @Override
        public Object createInstance(Type type) {
            return createConfigBean(type);
        }

        public AdConfigBean createConfigBean(Type type) {
            return new AdConfigBean();
        }
    }

}
