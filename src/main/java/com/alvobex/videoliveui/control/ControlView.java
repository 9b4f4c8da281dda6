/*
 * Hosts the player's operation overlay in a FrameLayout. Calling setupOperationView builds an
 * OperationStateView, lays it out with the seek flag and adds it as a child. Until that call,
 * getOperationStateView returns null.
 */
package com.alvobex.videoliveui.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvobex.videoliveui.control.operation.OperationStateView;

/**
 * 类描述：视频播放控制模块
 */

public class ControlView extends FrameLayout {
    private Context context;
    private OperationStateView operationStateView;

    public ControlView(@NonNull Context context) {
        this(context, null);
    }

    public ControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Each call creates and adds a new OperationStateView, and the field then refers only to the
     * newest one.
     */
    public void setupOperationView(boolean seekDisabled) {
        operationStateView = new OperationStateView(context);
        operationStateView.initLayout(seekDisabled);
        addView(operationStateView);
    }

    public OperationStateView getOperationStateView() {
        return operationStateView;
    }
}
