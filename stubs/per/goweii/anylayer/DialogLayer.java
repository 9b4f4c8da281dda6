/*
 * Stand-in for AnyLayer's DialogLayer (per.goweii.anylayer, not served): a full-window dialog whose
 * background (colour resource) holds the content layout centred; a touch on the background and the
 * back key dismiss it unless turned off, listed views dismiss it or report clicks, and the data
 * binder runs once the content is in place.
 */
package per.goweii.anylayer;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DialogLayer extends Layer {

    private final Context context;
    private int contentLayout;
    private int backgroundColorRes;
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnClickKeyBack = true;
    private final List<DataBinder> dataBinders = new ArrayList<>();
    private final List<Runnable> clickBindings = new ArrayList<>();
    private Dialog dialog;
    private View content;

    DialogLayer(Context context) {
        this.context = context;
    }

    public DialogLayer contentView(int layoutId) {
        contentLayout = layoutId;
        return this;
    }

    public DialogLayer backgroundColorRes(int colorRes) {
        backgroundColorRes = colorRes;
        return this;
    }

    public DialogLayer bindData(DataBinder binder) {
        dataBinders.add(binder);
        return this;
    }

    public DialogLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        return this;
    }

    public DialogLayer cancelableOnClickKeyBack(boolean cancelable) {
        cancelableOnClickKeyBack = cancelable;
        return this;
    }

    public DialogLayer onClickToDismiss(int... ids) {
        return onClick((layer, view) -> dismiss(), ids);
    }

    public DialogLayer onClick(OnClickListener listener, int... ids) {
        clickBindings.add(() -> {
            for (int id : ids) {
                View view = getView(id);
                if (view != null) {
                    view.setOnClickListener(clicked -> listener.onClick(this, clicked));
                }
            }
        });
        return this;
    }

    public void show() {
        FrameLayout background = new FrameLayout(context);
        if (backgroundColorRes != 0) {
            background.setBackgroundColor(context.getResources().getColor(backgroundColorRes, context.getTheme()));
        }
        background.setOnClickListener(view -> {
            if (cancelableOnTouchOutside) {
                dismiss();
            }
        });
        content = LayoutInflater.from(context).inflate(contentLayout, background, false);
        content.setClickable(true);
        background.addView(content, new FrameLayout.LayoutParams(
                content.getLayoutParams().width, content.getLayoutParams().height, Gravity.CENTER));
        // This stub shows the layer in a platform Dialog window, unlike AnyLayer, whose dialog
        // layer is added as a view to the activity's decor view. It also shows and dismisses
        // without the library's enter and exit animations.
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(background);
        dialog.setCancelable(cancelableOnClickKeyBack);
        for (Runnable binding : clickBindings) {
            binding.run();
        }
        for (DataBinder binder : dataBinders) {
            binder.bindData(this);
        }
        dialog.show();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        return content == null ? null : (V) content.findViewById(id);
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
