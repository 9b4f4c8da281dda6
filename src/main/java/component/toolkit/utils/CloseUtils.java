/*
 * Closes any number of Closeables, skipping null arguments and swallowing IOExceptions, so cleanup
 * can run without its own try.
 */
package component.toolkit.utils;

import java.io.Closeable;
import java.io.IOException;

public final class CloseUtils {

    private CloseUtils() {
    }

    /**
     * Closes each non-null stream; an IOException is ignored.
     */
    public static void closeIO(Closeable... closeables) {
        if (closeables == null) return;
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    // A failure on one stream does not stop the rest from being closed.
                    closeable.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
