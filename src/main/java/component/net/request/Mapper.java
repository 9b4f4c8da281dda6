/*
 * Immutable triple of form field key, media type and file path for uploads.
 */
package component.net.request;

public class Mapper<K,V,M> {

    final K key;
    final V mediaType;
    final M path;

    public Mapper(K key, V mediaType, M path) {
        this.key = key;
        this.mediaType = mediaType;
        this.path = path;
    }

}
