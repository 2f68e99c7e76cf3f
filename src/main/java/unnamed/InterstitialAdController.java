/*
 * Loads an interstitial for a slot by walking the slot's configured sequence of ad networks one at
 * a time. loadAd fills in a no-op listener and default options. innerLoadAd checks the cached
 * config, the slot entry, its enabled flag and a non-empty flow list. loadAdByEngine then builds
 * an engine for the current flow and calls it. A failed flow, whether reported through onError or
 * thrown synchronously, starts the next flow with its error chained as the cause; the first
 * successful load is wrapped in InterstitialAd2 and handed to the caller.
 */
package unnamed;

import android.content.Context;
import android.paz.log.LocalLogTag;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.List;

import mobi.android.nad.AdLoaderOptions;

@LocalLogTag("InterstitialAdController")
public class InterstitialAdController {

    /**
     * Either argument may be null: a null listener is replaced by one that ignores every callback,
     * and null options by a default-built AdLoaderOptions.
     */
    public static void loadAd(final Context context, final String slotId, @Nullable InterstitialAdLoader.InterstitialAdListener2 listener, @Nullable AdLoaderOptions options){
        final InterstitialAdLoader.InterstitialAdListener2 adListener;
        if(listener == null){
            adListener = new InterstitialAdLoader.InterstitialAdListener2() {
                @Override
                public void onAdError(AdError2 error) {

                }

                @Override
                public void onAdLoaded(InterstitialAd2 ad) {

                }

                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdShown() {

                }
            };
        }else {
            adListener = listener;
        }
        final AdLoaderOptions loadOptions;
        if(options == null){
            loadOptions = new AdLoaderOptions.Builder().build();
        }else {
            loadOptions = options;
        }

        innerLoadAd(context, slotId, adListener, loadOptions);

    }
    /**
     * Every failure before the sequence starts is a CONFIG_ERROR with DSP type UNSPECIFIED,
     * reported to the listener at once. Here the options are read only for the load-behaviour
     * value logged to analytics.
     */
    private static void innerLoadAd(final Context context, final String slotId, InterstitialAdLoader.InterstitialAdListener2 adListener, final AdLoaderOptions options){
        // A placeholder slot name, used in errors until the slot config supplies the real one.
        final AdSlot adSlot = new AdSlot(slotId, "unknown_slot_name");
        AdAnalytics.logInterstitialAdLoadStart(slotId, "try", String.valueOf(options.getLoadBehavior()));
        // Reads only the already cached config, so a load before any config is cached fails with
        // "no config loaded".
        AdConfigBean config = AdConfigManager.getCachedConfig();
        if(config == null){
            adListener.onAdError(new AdError2(adSlot, DspType.UNSPECIFIED, AdErrorCode.CONFIG_ERROR, "no config loaded"));
            AdLog.d("innerLoadAdImpl ad config is null!");
            return;
        }
        final AdConfigBean.SlotInfo slotConfig = config.findSlotById(slotId);
        if(slotConfig == null){
            adListener.onAdError(new AdError2(adSlot, DspType.UNSPECIFIED, AdErrorCode.CONFIG_ERROR, "slot config not found"));
            AdLog.d("innerLoadAdImpl ad config slot id is null!");
            return;
        }
        if(!slotConfig.isOpen()){
            adListener.onAdError(new AdError2(adSlot, DspType.UNSPECIFIED, AdErrorCode.CONFIG_ERROR, "slot not enable"));
            AdLog.d("innerLoadAdImpl slotId is not enable slotId:" + slotId);
            // A disabled slot logs a second analytics stage, "closed", after the "try" logged
            // above.
            AdAnalytics.logInterstitialAdLoadStart(slotId,"closed", String.valueOf(options.getLoadBehavior()));
            return;
        }

        // From here on errors carry the slot name, through realSlot.
        final String slotName = slotConfig.getSlotName();
        final AdSlot realSlot = new AdSlot(slotId, slotName);
        // List order is the try order: index 0 is attempted first.
        List<AdConfigBean.SequenceFlow> flowList = slotConfig.getSequenceFlow();
        if(flowList.isEmpty()){
            adListener.onAdError(new AdError2(realSlot, DspType.UNSPECIFIED, AdErrorCode.CONFIG_ERROR, "no sequence flow"));
            AdLog.d("innerLoadAdImpl ad config sequence flow is empty!");
            return;
        }
        // The "start" stage marks that the walk really begins, at flow index 0 with no prior
        // error.
        AdAnalytics.logInterstitialAdLoadStart(slotId, "start", String.valueOf(options.getLoadBehavior()));
        AdLog.d("innerLoadAdImpl load sequence start");
        loadAdByEngine(context, slotId, slotName, realSlot, flowList, 0, adListener, options, null);

    }

    // Tries the flows in order; on error or exception moves on to the next one, chaining the errors as causes.
    private static void loadAdByEngine(final Context context, final String slotId, final String slotName, final AdSlot adSlot, final List<AdConfigBean.SequenceFlow> flowList, final int index, final InterstitialAdLoader.InterstitialAdListener2 outerListener, final AdLoaderOptions options, final AdError2 cause){
        // Past the last flow, the walk ends with NO_FILL, and its cause chain holds each flow's
        // error. For example, if two flows failed with NO_FILL and then NETWORK_ERROR, the caller
        // gets NO_FILL caused by NETWORK_ERROR, which is caused by NO_FILL.
        if(index < 0 || index >= flowList.size()){
            outerListener.onAdError(new AdError2(adSlot, DspType.UNSPECIFIED, AdErrorCode.NO_FILL, "no ad filled", cause));
            AdLog.d("loadAdByEngine flow no ad filled " + " slotId:" + slotId + " flow:" + index);
            AdAnalytics.logInterstitialAdLoadSequenceFailed(slotId, String.valueOf(index), AdErrorCode.NO_FILL.toString());
            return;
        }
        final AdConfigBean.SequenceFlow flowConfig = flowList.get(index);
        final String dspName = flowConfig.getDspName();
        // An empty or unknown DSP name ends the walk here with CONFIG_ERROR instead of moving on
        // to the next flow, still carrying the earlier errors as its cause.
        if(TextUtils.isEmpty(dspName)){
            outerListener.onAdError(new AdError2(adSlot, DspType.UNSPECIFIED, AdErrorCode.CONFIG_ERROR, "dsp name is empty", cause));
            AdLog.d("loadAdByEngine flow dspName is empyt" + " slotId:" + slotId + " flow:" + index);
            AdAnalytics.logInterstitialAdLoadSequenceFailed(slotId, String.valueOf(index),"dsp name is empty");
            return;
        }

        AdLog.d("loadAdByEngine create Ad Engine" + " slotId:" + slotId + " dspName:" + dspName);
        final AdEngine engine = AdEngineFactory.createEngine(context, dspName, flowConfig);
        if(engine == null){
            outerListener.onAdError(new AdError2(adSlot, DspType.UNSPECIFIED, AdErrorCode.CONFIG_ERROR, "unknown dsp name'" + dspName + "'", cause));
            AdLog.d("loadAdByEngine flow unknown platform name" + " slotId:" + slotId +" flow:" + index);
            AdAnalytics.logInterstitialAdLoadSequenceFailed(slotId, String.valueOf(index),"unknown dsp name:" + dspName);
            return;
        }
        // Read before loading so the exception path below can tag its error with this engine's
        // type.
        final DspType adType = engine.getAdType();
        AdAnalytics.logInterstitialAdStartLoadSequence(slotId, String.valueOf(index), dspName);

        // The listener methods may run later from the SDK's callbacks, so onError's recursive call
        // continues the walk from there rather than from this stack.
        try{
            engine.loadAd(adSlot, new AdEngine.AdEngineListener() {
                @Override
                @LocalLogTag("InterstitialAdController")
                public void onError(AdError2 error) {
                    // Prepends the engine's error to the chain: it takes the previous cause and
                    // becomes the new cause. A null error passes the old chain on unchanged.
                    AdError2 realError = cause;
                    if(error != null){
                        AdLog.e(error.toString());
                        error.setCause(realError);
                        realError = error;
                    }
                    AdLog.d("loadAdByEngine flow loadAd onError" + " slotId:" + slotId + " flow:" + index);
                    AdAnalytics.logInterstitialAdLoadError(slotId, String.valueOf(index), String.valueOf(realError));
                    // The call passes index + 1 even after the last flow, so the bounds check at
                    // the top ends the walk.
                    loadAdByEngine(context, slotId, slotName, adSlot, flowList, index + 1, outerListener, options, realError);
                }

                @Override
                public void onLoaded(AdBase ad) {
                    AdLog.d("loadAdByEngine flow loadAd loaded" + " slotId:" + slotId + " flow:" + index);
                    AdAnalytics.logInterstitialAdLoaded(slotId, String.valueOf(index), dspName);
                    // After a load, no further flows are tried; the wrapper carries the slot id,
                    // slot name and DSP type along with the ad.
                    outerListener.onAdLoaded(new InterstitialAd2(slotId,slotName,adType, ad));
                }

                @Override
                public void onClosed() {
                    AdLog.d("loadAdByEngine flow loadAd closed" + " slotId:" + slotId + " flow:" + index);
                    AdAnalytics.logInterstitialAdLoadClosed(slotId, String.valueOf(index), dspName);
                    outerListener.onAdClosed();
                }

                @Override
                public void onClicked() {
                    AdLog.d("loadAdByEngine flow loadAd clicked" + " slotId:" + slotId + " flow:" + index);
                    AdAnalytics.logInterstitialAdLoadClicked(slotId, String.valueOf(index), dspName);
                    // The engine's click callback reaches the caller as onAdShown.
                    outerListener.onAdShown();
                }
            });
        }catch(Exception e){
            // A synchronous throw from loadAd counts as a failed flow: the next flow is tried with
            // INTERNAL_ERROR chained onto the earlier errors.
            AdAnalytics.logInterstitialAdLoadError(slotId, String.valueOf(index), "exception");
            loadAdByEngine(context, slotId, slotName, adSlot, flowList, index+1, outerListener, options, new AdError2(adSlot, adType,AdErrorCode.INTERNAL_ERROR, "exception", cause));
        }


    }
}
