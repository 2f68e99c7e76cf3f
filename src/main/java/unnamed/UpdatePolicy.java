/*
 * An immutable sync interval in milliseconds. withIntervalMillis returns a new policy, so an
 * entry's interval changes only through setPolicy.
 */
package unnamed;

/**
 * How often a config entry is synced.
 */
public class UpdatePolicy {
    private final long intervalMillis;

    public UpdatePolicy(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public long getIntervalMillis() {
        return intervalMillis;
    }

    public UpdatePolicy withIntervalMillis(long intervalMillis) {
        return new UpdatePolicy(intervalMillis);
    }
}
