/*
 * Stand-in for AnyLayer's entry point (per.goweii.anylayer, not served): dialog(context) gives a
 * DialogLayer over that context's window.
 */
package per.goweii.anylayer;

import android.content.Context;

public final class AnyLayer {

    private AnyLayer() {
    }

    public static DialogLayer dialog(Context context) {
        return new DialogLayer(context);
    }
}
