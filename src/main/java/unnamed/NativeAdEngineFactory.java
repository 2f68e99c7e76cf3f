/*
 * Picks the engine class whose DspType name equals the flow's dsp name exactly.
 */
package unnamed;

import android.content.Context;

public class NativeAdEngineFactory {
    public static NativeAdEngine createEngine(Context context, String dspName, AdConfigBean.SequenceFlow config) {
        if (DspType.FACEBOOK_NATIVE.toString().equals(dspName)) {
            return new FacebookNativeEngine(context, config);
        } else if(DspType.ADMOB_NATIVE_ADVANCED.toString().equals(dspName)){
            return new AdmobNativeAdvancedEngine(context,config);
        }else if(DspType.MOPUB_NATIVE.toString().equals(dspName)){
            return new MoPubNativeEngine(context,config);
        }
        // Any other name, including null, gives null, which AdLoaderController reports as a config
        // error.
        return null;
    }
}
