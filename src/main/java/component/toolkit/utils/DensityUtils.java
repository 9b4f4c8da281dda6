/*
 * Converts dp to pixels with the display metrics of the App singleton's Application and reads
 * screen width from a given Context; the ToPx names only delegate to the 2px methods.
 */
package component.toolkit.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public class DensityUtils {
    public DensityUtils() {
    }

    public static int dp2pxForDensity(float dp) {
        Resources r = App.getInstance().application.getResources();
        // Adding 0.5 before the int cast rounds positive values to nearest: 1.3 dp at density 1.5
        // is 1.95, plus 0.5 truncates to 2.
        return (int) (dp * r.getDisplayMetrics().density + 0.5F);
    }

    public static int dp2px(float dpValue) {
        Resources r = App.getInstance().application.getResources();
        // Math.round also rounds negative values to nearest, where the truncating cast above moves
        // them toward zero.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, r.getDisplayMetrics()));
    }

    public static int dpToPx(float dpValue) {
        return dp2px(dpValue);
    }

    public static int dpToPxByDensity(float dp) {
        return dp2pxForDensity(dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
