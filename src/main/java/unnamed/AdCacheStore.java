/*
 * Marker interface that adds no members to the deprecated AdCache contract.
 */
package unnamed;

public interface AdCacheStore extends AdCache {
}
