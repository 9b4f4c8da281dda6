/*
 * Declares a final utility class whose private constructor always throws on instantiation.
 */
package component.toolkit.utils;

public final class IntentUtils {

    private IntentUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }
}
