package unnamed;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the process-wide cache of loaded native ads.
 */
public class NativeAdCacheHolder {
    private static final NativeAdCache nativeAdCache = new NativeAdCache();

    public static NativeAdCache getNativeAdCache() {
        return nativeAdCache;
    }

    /**
     * At most one ad a slot. An ad kept longer than its DSP's lifetime in the cached config is
     * dropped when asked for; a DSP with no dsp_info entry never expires.
     */
    public static class NativeAdCache {
        private final Map<String, NativeAd2> ads = new HashMap<>();
        private final Map<String, Long> savedAt = new HashMap<>();

        /**
         * A miss logs nothing; an expired ad is removed and logged as expired.
         */
        public synchronized NativeAd2 get(String slotId) {
            NativeAd2 ad = ads.get(slotId);
            if (ad == null) {
                return null;
            }
            String dspName = ad.getDspType().toString();
            AdConfigBean config = AdConfigManager.getCachedConfig();
            AdConfigBean.DspInfo dspInfo = config != null ? config.findDspByName(dspName) : null;
            // Elapsed realtime ignores wall-clock changes. Example: an ad saved at 10 000 ms with
            // a 3 600 000 ms lifetime is dropped by a get at 3 610 001 ms. With no cached config,
            // ads never expire.
            if (dspInfo != null && SystemClock.elapsedRealtime() - savedAt.get(slotId) > dspInfo.getLifetimeMillis()) {
                remove(slotId);
                AdAnalytics.logNativeAdCacheExpired(dspName, slotId);
                return null;
            }
            AdAnalytics.logNativeAdGetFromCache(dspName, slotId);
            return ad;
        }

        public synchronized void put(NativeAd2 ad) {
            // Replaces the slot's earlier ad and restarts its clock.
            ads.put(ad.getSlotId(), ad);
            savedAt.put(ad.getSlotId(), SystemClock.elapsedRealtime());
            AdAnalytics.logNativeAdSaveToCache(ad.getDspType().toString(), ad.getSlotId());
        }

        public synchronized void remove(String slotId) {
            ads.remove(slotId);
            savedAt.remove(slotId);
        }
    }
}
