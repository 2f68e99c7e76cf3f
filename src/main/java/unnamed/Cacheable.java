package unnamed;

/**
 * A value that can be saved as bytes.
 */
public interface Cacheable {
    /**
     * ConfigCenter saves these bytes as the local copy and reads them back with
     * ConfigLoader.parse.
     */
    byte[] toBytes();
}
