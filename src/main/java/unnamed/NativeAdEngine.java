/*
 * Base of the per-source native engines: it keeps the context and sequence flow config, while
 * subclasses report their DspType and load ads through loadAd.
 */
package unnamed;

import android.content.Context;

public abstract class NativeAdEngine {
    protected Context context;
    private AdConfigBean.SequenceFlow config;

    public NativeAdEngine(Context context, AdConfigBean.SequenceFlow config) {
        this.context = context;
        this.config = config;
    }

    protected AdConfigBean.SequenceFlow getConfig() {
        return config;
    }

    protected abstract DspType getAdType();

    public abstract void loadAd(AdSlot slot, AdTemplate materialConfig, AdEngineListener listener);


    /**
     * Callbacks the engine uses to report a renderer, an error or a click.
     */
    public interface AdEngineListener {
        void onAdLoaded(NativeViewRenderer nativeAdView);

        void onAdError(AdError2 adError);

        void onAdClicked();
    }
}
