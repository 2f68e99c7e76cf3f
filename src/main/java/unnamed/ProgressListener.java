package unnamed;

/**
 * The progress callback of the deprecated AdCache.
 */
public interface ProgressListener {
}
