package unnamed;

/**
 * The app's event tracker, handed in with AdAnalytics.setEventTracker.
 */
public interface EventListener {
    void onEvent(String sdk, String eventType, String platform, String slotId, String slotType, String segmentId);
}
