package unnamed;

/**
 * Makes a config value: load() from what the app bundles, parse() from fetched or saved bytes.
 * Both give null when they fail.
 */
public interface ConfigLoader<T> {
    T load();

    /**
     * Receives either the fetched body or the bytes saved from Cacheable.toBytes.
     */
    T parse(byte[] content);
}
