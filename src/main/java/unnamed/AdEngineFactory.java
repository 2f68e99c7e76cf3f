package unnamed;

import android.content.Context;

public class AdEngineFactory {
    /**
     * Matches the flow's DSP name against DspType names; an unknown name returns null, which the
     * controller reports as CONFIG_ERROR.
     */
    public static AdEngine createEngine(Context context, String name, AdConfigBean.SequenceFlow config){
        if(DspType.FACEBOOK_INTERSTITIAL.toString().equals(name)){
            return new FacebookInterstitialAdEngine(context, config);
        }else if(DspType.ADMOB_INTERSTITIAL.toString().equals(name)){
            return new AdmobInterstitialEngine(context, config);
        }else if(DspType.MOPUB_INTERSTITIAL.toString().equals(name)){
            return new MoPubInterstitialEngine(context, config);
        }else{
            return null;
        }
    }
}
