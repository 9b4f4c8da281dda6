/*
 * Holds a global-layout listener that unregisters itself on its first callback and then runs a
 * Runnable.
 */
package component.toolkit.utils;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Has no fields or methods, only the nested OneShotLayoutListener. The private constructor stops
 * instantiation.
 */
public final class ScrollUtils {

    private ScrollUtils() {
    }

    static class OneShotLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        View view;
        Runnable callback;


        @Override
        public void onGlobalLayout() {
            // view and callback must be set before registration. Removal comes before the callback
            // runs, so a layout triggered by the callback does not call it again.
            if (Build.VERSION.SDK_INT < 16) {
                this.view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            this.callback.run();
        }
    }
}
