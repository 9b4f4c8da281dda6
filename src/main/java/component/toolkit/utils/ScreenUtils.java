/*
 * Reads screen size, size class and orientation from the application's resources and default
 * display. getScreenWidth and getScreenHeight use the display metrics. getRealWidth and
 * getRealHeight use the real size on API 17 and above, which includes system bars. Every method
 * reaches the context through App's application, so it must be set first.
 */
package component.toolkit.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * 获取屏幕工具类
 */
public final class ScreenUtils {

    private ScreenUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 获取默认屏幕的显示参数
     */
    public static DisplayMetrics getDisplayMetrics() {
        // If the window service lookup fails, the exception is printed and the fresh metrics come
        // back unfilled, so both sizes read as zero.
        DisplayMetrics dm = new DisplayMetrics();
        try {
            WindowManager wm = (WindowManager) App.getInstance().application.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dm;
    }

    public static int getScreenHeight() {
        DisplayMetrics dm = getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getScreenWidth() {
        DisplayMetrics dm = getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 获取屏幕真实宽度，API 17 及以上使用 getRealSize
     */
    public static int getRealWidth() {
        WindowManager systemService = (WindowManager) App.getInstance().application.getSystemService(Context.WINDOW_SERVICE);
        // Without a window manager, falls back to the resource display metrics instead of failing.
        if (systemService == null) {
            return App.getInstance().application.getResources().getDisplayMetrics().widthPixels;
        }
        Point point = new Point();
        int sdkInt = Build.VERSION.SDK_INT;
        Display defaultDisplay = systemService.getDefaultDisplay();
        // getRealSize exists from API 17 and reports the full display; older releases only offer
        // getSize, which can leave out system decoration areas.
        if (sdkInt >= 17) {
            defaultDisplay.getRealSize(point);
        } else {
            defaultDisplay.getSize(point);
        }
        return point.x;
    }

    /**
     * 获取屏幕真实高度，API 17 及以上使用 getRealSize
     */
    public static int getRealHeight() {
        WindowManager systemService = (WindowManager) App.getInstance().application.getSystemService(Context.WINDOW_SERVICE);
        if (systemService == null) {
            return App.getInstance().application.getResources().getDisplayMetrics().heightPixels;
        }
        Point point = new Point();
        int sdkInt = Build.VERSION.SDK_INT;
        Display defaultDisplay = systemService.getDefaultDisplay();
        if (sdkInt >= 17) {
            defaultDisplay.getRealSize(point);
        } else {
            defaultDisplay.getSize(point);
        }
        return point.y;
    }

    /**
     * 是否为平板（屏幕尺寸为 large 及以上）
     */
    public static boolean isPad() {
        Configuration configuration = App.getInstance().application.getResources().getConfiguration();
        // The masked size values rise from small through normal and large to xlarge, so large and
        // xlarge screens count as pads while a normal phone screen does not.
        return (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 是否为横屏
     */
    public static boolean isLandscape() {
        return App.getInstance().application.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

}
