/*
 * Declares an empty CommandResult type; the static block reads the line separator and discards it.
 */
package component.toolkit.utils;

/**
 * <pre>
 *     desc  : utils about shell
 * </pre>
 */
public final class ShellUtils {
    static {
        System.getProperty("line.separator");
    }

    private ShellUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static class CommandResult {
    }


}
