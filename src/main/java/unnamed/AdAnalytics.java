/*
 * Forwards ad lifecycle and config-sync events to one app-supplied static listener. Each named
 * helper fixes an event name and hands its arguments to logEvent. logEvent tags every call with
 * the "nad" group and the segment id of the config held by AdConfigManager. While no tracker is
 * set, every call does nothing. Nothing is queued, so setEventTracker must run before any event is
 * wanted.
 */
package unnamed;

public class AdAnalytics {
    /**
     * Static and unsynchronised; set by setEventTracker and read on each logEvent call.
     */
    private static EventListener eventTracker;

    /**
     * The app hands in its tracker here; every event below reaches it.
     */
    public static void setEventTracker(EventListener tracker) {
        eventTracker = tracker;
    }

    /**
     * The segment id is looked up on each call, so events after a config sync carry the new
     * segment. It is null when no config is cached yet, for example before AdConfigManager.init or
     * before the first load succeeds. The tracker receives six values in order: "nad", event name,
     * platform, slot id, slot type, segment id.
     */
    public static void logEvent(String _eventType, String _platform, String _slotId, String _slotType) {
        if (eventTracker != null) {
            AdConfigBean adConfigBean = AdConfigManager.getCachedConfig();
            eventTracker.onEvent("nad", _eventType, _platform, _slotId, _slotType,
                    adConfigBean != null ? adConfigBean.getSegmentId() : null);
        }
    }

    /**
     * The arguments shift one place here. The outcome ("success" or "failed" from AdConfigManager)
     * travels in the platform position, the error code in the slot id position, and slot type is
     * null.
     */
    public static void logSdkSyncConfig(String event, String errorCode){
        logEvent("nad_sdk_sync_config", event, errorCode, null);
    }

    public static void logNativeAdLoadStart(String _platform, String _slotId, String _slotType) {
        logEvent("nad_native_ad_load_start", _platform, _slotId, _slotType);
    }

    public static void logNativeAdStartLoadSequence(String _platform, String _slotId, String _slotType) {
        logEvent("nad_native_ad_start_load_sequence", _platform, _slotId, _slotType);
    }

    public static void logNativeAdLoadSequenceFailed(String _platform, String _slotId, String _slotType) {
        logEvent("nad_native_ad_load_sequence_failed", _platform, _slotId, _slotType);
    }

    public static void logNativeAdLoaded(String _platform, String _slotId, String _slotType) {
        logEvent("nad_native_ad_load_loaded", _platform, _slotId, _slotType);
    }

    public static void logNativeAdLoadError(String _platform, String _slotId, String _slotType) {
        logEvent("nad_native_ad_load_error", _platform, _slotId, _slotType);
    }

    public static void logNativeAdShow(String _platform, String _slotId, String _slotType) {
        logEvent("nad_native_ad_show", _platform, _slotId, _slotType);
    }

    public static void logNativeAdLoadClicked(String _platform, String _slotId, String _slotType) {
        logEvent("nad_native_ad_load_clicked", _platform, _slotId, _slotType);
    }

    public static void logInterstitialAdLoadStart(String _platform, String _slotId, String _slotType) {
        logEvent("nad_interstitial_ad_load_start", _platform, _slotId, _slotType);
    }

    public static void logInterstitialAdStartLoadSequence(String _platform, String _slotId, String _slotType) {
        logEvent("nad_interstitial_ad_start_load_sequence", _platform, _slotId, _slotType);
    }

    public static void logInterstitialAdLoadSequenceFailed(String _platform, String _slotId, String _slotType) {
        logEvent("nad_interstitial_ad_load_sequence_failed", _platform, _slotId, _slotType);
    }

    public static void logInterstitialAdLoaded(String _platform, String _slotId, String _slotType) {
        logEvent("nad_interstitial_ad_load_loaded", _platform, _slotId, _slotType);
    }

    public static void logInterstitialAdLoadError(String _platform, String _slotId, String _slotType) {
        logEvent("nad_interstitial_ad_load_error", _platform, _slotId, _slotType);
    }

    /**
     * Unlike the other interstitial helpers, this one takes no slot type and sends null in that
     * position.
     */
    public static void logInterstitialAdShow(String _platform, String _slotId) {
        logEvent("nad_interstitial_ad_show", _platform, _slotId, null);
    }

    public static void logInterstitialAdLoadClicked(String _platform, String _slotId, String _slotType) {
        logEvent("nad_interstitial_ad_load_clicked", _platform, _slotId, _slotType);
    }

    public static void logInterstitialAdLoadClosed(String _platform, String _slotId, String _slotType) {
        logEvent("nad_interstitial_ad_load_closed", _platform, _slotId, _slotType);
    }

    /**
     * This helper and the two cache helpers after it send null for slot type.
     */
    public static void logNativeAdSaveToCache(String _platform, String _slotId) {
        logEvent("nad_native_ad_save_to_cache", _platform, _slotId, null);
    }

    public static void logNativeAdGetFromCache(String _platform, String _slotId) {
        logEvent("nad_native_ad_get_from_cache", _platform, _slotId, null);
    }

    public static void logNativeAdCacheExpired(String _platform, String _slotId) {
        logEvent("nad_native_ad_cache_is_expired", _platform, _slotId, null);
    }

}
