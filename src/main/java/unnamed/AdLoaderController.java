/*
 * Loads a native ad for one slot by walking an ordered list of demand sources. loadAd replaces a
 * null listener or null options with a no-op listener and default options. loadAdImpl then checks
 * the cached config, the slot entry, its open flag and its flow list, and tries the NativeAd2
 * cache according to the load behavior; otherwise it starts loadAdByFlow. That method builds an
 * engine for one flow entry at a time and moves to the next entry after each engine error or
 * thrown exception, chaining every error as the cause of the next.
 */
package unnamed;

import android.content.Context;
import android.paz.log.LocalLogTag;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.List;

import mobi.android.nad.AdLoaderOptions;

@LocalLogTag("NativeAdController")
public class AdLoaderController {
    /**
     * Load Ads with specified slot Id and material config. A missing listener or missing
     * options are replaced by a no-op listener and default options.
     *
     * @param listener       Ad loaded callback listener
     */

    public static void loadAd(Context context, String slotId, AdTemplate materialConfig, @Nullable NativeAdLoader.NativeAdListener listener, @Nullable AdLoaderOptions loadOptions) {
        // Null is allowed, so a listener that ignores every callback stands in and the code below
        // never checks the listener for null.
        NativeAdLoader.NativeAdListener realListener;
        if (listener == null) {
            realListener = new NativeAdLoader.NativeAdListener() {
                @Override
                public void onAdError(AdError2 adError) {

                }

                @Override
                public void onAdLoaded(NativeAd2 nativeAd) {

                }

                @Override
                public void onAdClosed() {

                }
            };
        } else {
            realListener = listener;
        }
        AdLoaderOptions realOptions;
        if (loadOptions == null) {
            realOptions = new AdLoaderOptions.Builder().build();
        } else {
            realOptions = loadOptions;
        }
        loadAdImpl(context, slotId, materialConfig, realListener, realOptions);
    }


    /**
     * Checks run in a fixed order and the first failure ends the load; for example, a closed slot
     * gets "slot not enable" even if its flow list is also empty. Errors after the slot lookup
     * carry realSlot with the configured slot name.
     */
    private static void loadAdImpl(Context context, String slotId, AdTemplate materialConfig, NativeAdLoader.NativeAdListener listener, AdLoaderOptions loadOptions) {
        // Placeholder slot used only for errors raised before the slot config, and with it the
        // slot name, is known.
        final AdSlot slot = new AdSlot(slotId, "unknown_slot_name");
        // Analytics logs "try" before any check, "closed" for a disabled slot and "start" once
        // every check passes.
        AdAnalytics.logNativeAdLoadStart(slotId, "try", String.valueOf(loadOptions.getLoadBehavior()));

        // Only the cached config is read; when it is null the load fails at once and no fetch is
        // started here.
        AdConfigBean config = AdConfigManager.getCachedConfig();
        if (config == null) {
            listener.onAdError(new AdError2(slot,
                    DspType.UNSPECIFIED,
                    AdErrorCode.CONFIG_ERROR,
                    "no config"));
            AdLog.i("innerLoadAdImpl ad config is null!");
            return;
        }
        final AdConfigBean.SlotInfo slotInfo = config.findSlotById(slotId);
        if (slotInfo == null) {
            listener.onAdError(new AdError2(slot,
                    DspType.UNSPECIFIED,
                    AdErrorCode.CONFIG_ERROR,
                    "slot config not found"));
            AdLog.i("innerLoadAdImpl ad config slotId is null!");
            return;
        }
        if (!slotInfo.isOpen()) {
            listener.onAdError(new AdError2(slot,
                    DspType.UNSPECIFIED,
                    AdErrorCode.CONFIG_ERROR,
                    "slot not enable"));
            AdLog.i("innerLoadAdImpl slotId is not enable slotId:" + slotId);
            AdAnalytics.logNativeAdLoadStart(slotId, "closed", String.valueOf(loadOptions.getLoadBehavior()));
            return;
        }

        final String slotName = slotInfo.getSlotName();

        final AdSlot realSlot = new AdSlot(slotId, slotName);
        final List<AdConfigBean.SequenceFlow> flowList = slotInfo.getSequenceFlow();
        // An empty list would leave loadAdByFlow nothing to try, so it is reported here as a
        // config error instead of as NO_FILL.
        if (flowList.isEmpty()) {
            listener.onAdError(new AdError2(realSlot,
                    DspType.UNSPECIFIED,
                    AdErrorCode.CONFIG_ERROR,
                    "no sequence flow"));
            AdLog.i("innerLoadAdImpl ad config sequence flow is empty!");
            return;
        }
        AdAnalytics.logNativeAdLoadStart(slotId, "start", String.valueOf(loadOptions.getLoadBehavior()));
        // The cache is read only after every config check passes, so a closed slot never hands out
        // a cached ad.
        if (loadAdFromCache(slotId, listener, loadOptions)) {
            AdLog.i("innerLoadAdImpl load ad from cache!");
            return;
        }
        AdLog.i("innerLoadAdImpl load sequence start");
        loadAdByFlow(context, slotId, slotName, realSlot, flowList, 0, materialConfig, listener, loadOptions, null);

    }

    /**
     * Returns true when the listener has already been given an ad. Behavior 1 takes the cached ad
     * and removes it, and behavior 2 returns it and leaves it for later loads. Behavior 3, any
     * other behavior, or a missing cached ad returns false so a network load follows, even when an
     * ad is cached.
     */
    private static boolean loadAdFromCache(String slotId, NativeAdLoader.NativeAdListener listener, AdLoaderOptions loadOptions) {
        NativeAd2 nativeAd = NativeAdCacheHolder.getNativeAdCache().get(slotId);
        if (nativeAd != null && loadOptions.getLoadBehavior() == 1) { // Load under normal behavior
            // A cached ad is handed out only once here, so remove it from cache
            NativeAdCacheHolder.getNativeAdCache().remove(slotId);
            listener.onAdLoaded(nativeAd);
            AdLog.i("loadAdFromCache has ad cache on normal behavior");
            return true;
        } else if (nativeAd != null && loadOptions.getLoadBehavior() == 2) { // Cache behavior: the cached ad stays in cache
            listener.onAdLoaded(nativeAd);
            AdLog.i("loadAdFromCache has ad cache on cache behavior");
            return true;
        } else if (loadOptions.getLoadBehavior() == 3) {
            AdLog.i("loadAdFromCache on no cache behavior");
        }
        return false;
    }

    /**
     * Tries flowList[flowIndex] and, on failure, recurses with flowIndex + 1, passing the newest
     * error as previousError. Example with flows [A, B]: A fails with e1, whose cause is set to
     * null; B fails with e2, whose cause is set to e1; index 2 is out of range, so the caller gets
     * NO_FILL "no ad filled" with cause e2, a chain holding every failure.
     */
    private static void loadAdByFlow(final Context context, final String slotId, final String slotName,
                                     final AdSlot realSlot, final List<AdConfigBean.SequenceFlow> flowList, final int flowIndex, AdTemplate materialConfig,
                                     final NativeAdLoader.NativeAdListener listener, final AdLoaderOptions loadOptions, final AdError2 previousError) {

        // This check ends the walk once every flow entry has failed.
        if (flowIndex < 0 || flowIndex >= flowList.size()) {
            listener.onAdError(new AdError2(realSlot,
                    DspType.UNSPECIFIED,
                    AdErrorCode.NO_FILL,
                    "no ad filled",
                    previousError));
            AdLog.i("loadAdByEngine flow no ad filled  slotId:" + slotId + " flow:" + flowIndex);
            AdAnalytics.logNativeAdLoadSequenceFailed(slotId, String.valueOf(flowIndex), AdErrorCode.NO_FILL.toString());
            return;
        }
        AdConfigBean.SequenceFlow adSequenceFlow = flowList.get(flowIndex);
        final String dspName = adSequenceFlow.getDspName();
        // An empty dsp name, like an unknown engine below, stops the whole walk instead of
        // skipping ahead, so later flows in the list are not tried.
        if (TextUtils.isEmpty(dspName)) {
            listener.onAdError(new AdError2(realSlot,
                    DspType.UNSPECIFIED,
                    AdErrorCode.CONFIG_ERROR,
                    "dsp name is empty",
                    previousError));
            AdLog.i("loadAdByEngine flow dspName is empyt slotId:" + slotId + " flow:" + flowIndex);
            AdAnalytics.logNativeAdLoadSequenceFailed(slotId, String.valueOf(flowIndex), "dsp name is empty");
            return;
        }
        AdLog.i("loadAdByEngine create Ad Engine slotId:" + slotId + " dspName:" + dspName);
        // createEngine returns null for any name it does not map, which is reported below as an
        // unknown dsp name.
        final NativeAdEngine engine = NativeAdEngineFactory.createEngine(context, dspName, adSequenceFlow);
        if (engine == null) {
            listener.onAdError(new AdError2(realSlot,
                    DspType.UNSPECIFIED,
                    AdErrorCode.CONFIG_ERROR,
                    "unknown dsp name '" + dspName + "'",
                    previousError));
            AdLog.i("loadAdByEngine flow unknown platform name slotId:" + slotId + " flow:" + flowIndex);
            AdAnalytics.logNativeAdLoadSequenceFailed(slotId, String.valueOf(flowIndex), "unknown dsp name:" + dspName);
            return;
        }
        final DspType dspType = engine.getAdType();
        AdLog.i("loadAdByEngine Ad Engine start load slotId:" + slotId + " dspName:" + dspName);
        AdAnalytics.logNativeAdStartLoadSequence(slotId, String.valueOf(flowIndex), dspName);
        try {
            engine.loadAd(realSlot, materialConfig, new NativeAdEngine.AdEngineListener() {
                @Override
                public void onAdLoaded(NativeViewRenderer nativeAdView) {
                    AdLog.i("loadAdByEngine flow loadAd loaded slotId:" + slotId + " flow:" + flowIndex);
                    AdAnalytics.logNativeAdLoaded(slotId, String.valueOf(flowIndex), dspName);
                    // The ad wraps the engine's renderer with the slot name, source type and
                    // template; the listener gets it first, and under cache behavior the same
                    // object is then stored for a later load.
                    NativeAd2 nativeAd = new NativeAd2(slotId, slotName, dspType, nativeAdView, materialConfig);
                    listener.onAdLoaded(nativeAd);
                    if (loadOptions.getLoadBehavior() == 2) { // Cache behavior: keep the loaded ad for later loads
                        NativeAdCacheHolder.getNativeAdCache().put(nativeAd);
                    }
                }

                @LocalLogTag("NativeAdController")
                @Override
                public void onAdError(AdError2 adError) {
                    // If the engine passes null, the previous error is reused; on the first flow
                    // that is null too, and is logged as "null".
                    AdError2 realError = previousError;
                    if (adError != null) {
                        AdLog.e(adError.toString());
                        // The engine's error takes the prior failure as its cause, extending the
                        // chain traced above loadAdByFlow.
                        adError.setCause(previousError);
                        realError = adError;
                    }
                    AdLog.i("loadAdByEngine flow loadAd onError slotId:" + slotId + " flow:" + flowIndex);
                    AdAnalytics.logNativeAdLoadError(slotId, String.valueOf(flowIndex), String.valueOf(realError));
                    loadAdByFlow(context, slotId, slotName, realSlot, flowList, flowIndex + 1, materialConfig, listener, loadOptions, realError);
                }

                @Override
                public void onAdClicked() {
                    AdLog.i("loadAdByEngine flow loadAd clicked slotId:" + slotId + " flow:" + flowIndex);
                    AdAnalytics.logNativeAdLoadClicked(slotId, String.valueOf(flowIndex), dspName);
                    // A click from the engine reaches the caller through onAdClosed, since the
                    // caller's listener has no separate click callback.
                    listener.onAdClosed();
                }
            });
        } catch (Exception e) {
            // A synchronous exception from engine.loadAd is handled like an engine error: an
            // INTERNAL_ERROR with this flow's dspType and the prior error as cause is built, and
            // the next flow is tried.
            AdAnalytics.logNativeAdLoadError(slotId, String.valueOf(flowIndex), "exception");
            loadAdByFlow(context, slotId, slotName, realSlot, flowList, flowIndex + 1, materialConfig, listener, loadOptions, new AdError2(realSlot,
                    dspType,
                    AdErrorCode.INTERNAL_ERROR,
                    "exception",
                    previousError));
        }
    }
}
