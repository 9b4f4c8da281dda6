/*
 * Supplies the center overlay of the player. initView inflates a loading layout and an error
 * layout and stores the message text, status image, retry button and net-speed label in fields
 * inherited from BaseCenterView. It then wires the retry button.
 */
package com.alvobex.videoliveui.control.operation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.alvobex.videoliveui.R;
import com.alvobex.videoliveui.control.operation.base.BaseCenterView;

import component.toolkit.utils.NetworkUtils;
import component.toolkit.utils.ToastUtils;

public class CenterView extends BaseCenterView {
    public CenterView(Context context) {
        this(context, null);
    }

    public CenterView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CenterView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Retry is refused with a toast while offline; otherwise it is forwarded as onRetry to the
     * listener, which may be unset.
     */
    private void setupRetryButton() {
        errorButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.show("网络连接已断开~");
                    return;
                }
                if (onOperateListener != null) {
                    onOperateListener.onRetry();
                }
            }
        });
    }

    @Override
    public void initView() {

        // Both layouts are inflated with attachToRoot false, so inflating them does not add them
        // as children of this view.
        loadingView = LayoutInflater.from(context).inflate(R.layout.loading_layout, this, false);
        errorView = LayoutInflater.from(context).inflate(R.layout.lesson_layout, this, false);
        messageText = errorView.findViewById(R.id.lesson_tv);
        statusImage = errorView.findViewById(R.id.lesson_img);
        errorButton = errorView.findViewById(R.id.lesson_btn);
        speedText = loadingView.findViewById(R.id.loadingNetSpeed);
        // This call must come after the lookups above, because the click handler it installs uses
        // errorButton.
        setupRetryButton();
    }

}
