// Stand-in for AnyLayer's Layer (per.goweii.anylayer, not served): a shown layer, its views and its listeners.
package per.goweii.anylayer;

import android.view.View;

public abstract class Layer {
    public interface DataBinder {
        void bindData(Layer layer);
    }

    public interface OnClickListener {
        void onClick(Layer layer, View view);
    }

    public abstract <V extends View> V getView(int id);

    public abstract void dismiss();
}
