/*
 * Base for one ad network's loader. It keeps the context and the single sequence-flow config it
 * was built with. Each loadAd call reports its outcome through an AdEngineListener.
 */
package unnamed;

import android.content.Context;

public abstract class AdEngine {
    protected Context context;
    private AdConfigBean.SequenceFlow config;

    public AdEngine(Context context, AdConfigBean.SequenceFlow config){
        this.context = context;
        this.config = config;
    }

    protected AdConfigBean.SequenceFlow getConfig(){
        return config;
    }
    public abstract void loadAd(AdSlot adSlot, AdEngineListener listener);

    protected abstract DspType getAdType();


    /**
     * Callbacks an engine fires for one load; the interstitial controller moves on to the next
     * flow when onError arrives.
     */
    public interface AdEngineListener{
        void onClosed();
        void onClicked();
        void onLoaded(AdBase ad);
        void onError(AdError2 error);
    }
}
