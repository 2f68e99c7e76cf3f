/*
 * State of one registered config, shared between the thread that registers it and ConfigCenter's
 * sync thread; value and policy are volatile so a replacement made on one thread is seen on the
 * other.
 */
package unnamed;

import java.io.File;

/**
 * One named config: its current value and the policy of its syncs.
 */
public class ConfigEntry<T> {
    final String url;
    final ConfigLoader<T> loader;
    final ConfigCenter.ConfigListener listener;
    final File localCopy;
    /**
     * Set at registration and after each sync that parses a value; it is null when loading or
     * parsing gave nothing.
     */
    volatile T value;
    private volatile UpdatePolicy policy;

    ConfigEntry(String url, ConfigLoader<T> loader, ConfigCenter.ConfigListener listener, File localCopy, UpdatePolicy policy) {
        this.url = url;
        this.loader = loader;
        this.listener = listener;
        this.localCopy = localCopy;
        this.policy = policy;
    }

    public T getValue() {
        return value;
    }

    public UpdatePolicy getPolicy() {
        return policy;
    }

    /**
     * Takes effect at the next reschedule, because ConfigCenter reads the interval only after a
     * sync has run.
     */
    public void setPolicy(UpdatePolicy policy) {
        this.policy = policy;
    }
}
