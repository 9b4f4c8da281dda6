/*
 * Declares a utility class with no methods; its private constructor throws AssertionError.
 */
package component.toolkit.utils;

public class ObjectUtils {
    private ObjectUtils() {
        throw new AssertionError();
    }
}
