/*
 * Has no members beyond a constructor that throws to block instantiation.
 */
package component.toolkit.utils;

public final class ZipUtils {

    private ZipUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

}
