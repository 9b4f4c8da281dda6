/*
 * Stand-in for AnyLayer's Layer (per.goweii.anylayer, not served): a shown layer's view lookup and
 * dismiss, with the binder and click listener types its builders take.
 */
package per.goweii.anylayer;

import android.view.View;

public abstract class Layer {

    public interface DataBinder {
        void bindData(Layer layer);
    }

    public interface OnClickListener {
        void onClick(Layer layer, View view);
    }

    /** The view with this id in the layer's content, null before show(). */
    public abstract <V extends View> V getView(int id);

    public abstract void dismiss();
}
