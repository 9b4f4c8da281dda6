/*
 * Exposes the device model string from Build.MODEL; the private constructor throws, so no instance
 * can exist.
 */
package component.toolkit.utils;

import android.os.Build;

public class DeviceUtils {
    private DeviceUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 获取设备型号
     *
     * @return 设备型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

}
