/*
 * Supplies the right-hand overlay panel. initView gives it wrap-content RelativeLayout params,
 * inflates its layout directly into this view and stacks the children vertically. It keeps no view
 * references and sets no click handlers.
 */
package com.alvobex.videoliveui.control.operation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alvobex.videoliveui.R;
import com.alvobex.videoliveui.control.operation.base.BaseRightView;

public class RightView extends BaseRightView {
    public RightView(Context context) {
        this(context, null);
    }

    public RightView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RightView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void initView() {
        // OperationStateView replaces these params when it adds the panel.
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(R.layout.right_view_layout, this, true);
        setOrientation(VERTICAL);
    }

}
