package component.toolkit.utils;

/**
 * Has no members. The private constructor stops instantiation.
 */
public final class ScrollUtils {

    private ScrollUtils() {
    }

}
