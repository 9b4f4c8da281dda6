/*
 * Resolves a color resource id to its color value, using the App singleton's Application as
 * context.
 */
package component.toolkit.utils;

import androidx.core.content.ContextCompat;

public class ResourceUtil {

    /**
     * 根据颜色资源id获取颜色值
     *
     * @param colorId 颜色id
     */
    public static int getColor(int colorId) {

        return ContextCompat.getColor(App.getInstance().application, colorId);
    }

}
