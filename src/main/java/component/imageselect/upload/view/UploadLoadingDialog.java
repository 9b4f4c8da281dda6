/*
 * Non-cancelable transparent dialog that shows a circular loading view; show starts its animation
 * and dismiss stops it.
 */
package component.imageselect.upload.view;

import android.app.Dialog;
import android.content.Context;

import component.imageselect.R;

public class UploadLoadingDialog extends Dialog {
    private CircleLoadingView circleLoadingView;

    public UploadLoadingDialog(Context context) {
        super(context, R.style.UploadTransparentDialog);
        setCancelable(false);
        setContentView(R.layout.upload_loading_gif_layout);
        bindViews();
    }

    private void bindViews() {
        circleLoadingView = findViewById(R.id.custom_loading_view);
    }

    /**
     * Calls stopLoading first, so a second show without a dismiss restarts the animation rather
     * than starting it twice.
     */
    private void startLoading() {
        stopLoading();
        // circleLoadingView is null if the layout lacks custom_loading_view, and each call then
        // does nothing.
        if (circleLoadingView != null) {
            circleLoadingView.startLoading();
        }
    }

    private void stopLoading() {
        if (circleLoadingView != null) {
            circleLoadingView.stopLoading();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        stopLoading();
    }

    @Override
    public void show() {
        super.show();
        startLoading();
    }
}
