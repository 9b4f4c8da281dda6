/*
 * Declares a final utility class whose private constructor throws UnsupportedOperationException.
 */
package component.toolkit.utils;

public final class ProcessUtils {

    private ProcessUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }
}
