// Stand-in for AnyLayer's DialogLayer (per.goweii.anylayer, not served): the content layout centred on a full-window
// dialog with a background colour; bound data, click-to-dismiss and click listeners are applied when it shows.
package per.goweii.anylayer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DialogLayer extends Layer {
    private final Context context;
    private final Dialog dialog;
    private final FrameLayout container;
    private final List<DataBinder> binders = new ArrayList<>();
    private final List<Runnable> clicks = new ArrayList<>();
    private View content;

    DialogLayer(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        container = new FrameLayout(context);
        dialog.setContentView(container);
    }

    public DialogLayer contentView(int layoutId) {
        content = LayoutInflater.from(context).inflate(layoutId, container, false);
        container.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        container.addView(content, params);
        return this;
    }

    public DialogLayer backgroundColorRes(int colorRes) {
        container.setBackgroundColor(context.getColor(colorRes));
        return this;
    }

    public DialogLayer cancelableOnTouchOutside(boolean cancelable) {
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public DialogLayer cancelableOnClickKeyBack(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public DialogLayer bindData(DataBinder binder) {
        binders.add(binder);
        return this;
    }

    public DialogLayer onClickToDismiss(int... ids) {
        for (int id : ids) {
            clicks.add(() -> getView(id).setOnClickListener(v -> dismiss()));
        }
        return this;
    }

    public DialogLayer onClick(OnClickListener listener, int... ids) {
        for (int id : ids) {
            clicks.add(() -> getView(id).setOnClickListener(v -> listener.onClick(this, v)));
        }
        return this;
    }

    public void show() {
        for (DataBinder binder : binders) {
            binder.bindData(this);
        }
        for (Runnable click : clicks) {
            click.run();
        }
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        return (V) content.findViewById(id);
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }
}
