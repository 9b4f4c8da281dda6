// Stand-in for AnyLayer (per.goweii.anylayer, not served): the entry point of the dialog layers the app shows.
package per.goweii.anylayer;

import android.content.Context;

public final class AnyLayer {
    private AnyLayer() {
    }

    public static DialogLayer dialog(Context context) {
        return new DialogLayer(context);
    }
}
