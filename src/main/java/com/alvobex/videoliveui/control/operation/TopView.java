/*
 * Supplies the top overlay bar. initView sizes it to full width, inflates its layout into this
 * view and stores the back button, the title and the side views in inherited fields. Only the back
 * button gets a handler, which forwards a click as onBack to the listener when one is set.
 */
package com.alvobex.videoliveui.control.operation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alvobex.videoliveui.R;
import com.alvobex.videoliveui.control.operation.base.BaseTopView;

public class TopView extends BaseTopView {
    public TopView(Context context) {
        this(context, null);
    }

    public TopView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TopView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void initView() {
        //设置尺寸
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //设置内容视图
        View rootView = LayoutInflater.from(context).inflate(R.layout.top_view_layout, this, true);
        //视图对象
        leftView = rootView.findViewById(R.id.top_view_back);
        titleText = rootView.findViewById(R.id.top_view_title);
        contentView = rootView.findViewById(R.id.top_right_view);
        footerView = rootView.findViewById(R.id.top_left_view);
        rightView = rootView.findViewById(R.id.top_view_right);
        // The handler reads onOperateListener at click time, so a listener set after initView
        // still receives onBack.
        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOperateListener != null) {
                    onOperateListener.onBack();
                }
            }
        });
    }
}
