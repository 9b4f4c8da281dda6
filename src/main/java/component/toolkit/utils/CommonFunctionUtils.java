/*
 * Debounces clicks with one shared timestamp: a call within 500 ms of the last accepted click
 * returns true.
 */
package component.toolkit.utils;

public class CommonFunctionUtils {
    private static long lastClickTime;

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Rejected calls keep the old timestamp: accepted at 1000, a call at 1300 is fast, one at
        // 1600 is accepted.
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
