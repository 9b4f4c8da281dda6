/*
 * Declares a final utility class whose private constructor always throws on instantiation.
 */
package component.toolkit.utils;

public final class EncodeUtils {

    private EncodeUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }
}
