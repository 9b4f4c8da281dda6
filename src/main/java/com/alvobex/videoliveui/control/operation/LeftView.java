/*
 * Provides the lock control on the left side of the player overlay. initView inflates the layout
 * directly into this view and makes the whole root clickable. Each click flips the inherited
 * locked flag and reports the new lock state through the shared state manager.
 */
package com.alvobex.videoliveui.control.operation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alvobex.videoliveui.R;
import com.alvobex.videoliveui.control.operation.base.BaseLeftView;
import com.alvobex.videoliveui.state.State;
import com.alvobex.videoliveui.state.StateManagerFactory;

public class LeftView extends BaseLeftView implements View.OnClickListener {

    public LeftView(Context context) {
        this(context, null);
    }

    public LeftView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LeftView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void initView() {

        //设置大小
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //设置内容视图
        View rootView = LayoutInflater.from(context).inflate(R.layout.left_view_layout, this, true);
        //视图对象
        lockedContent = rootView.findViewById(R.id.left_view_placeholder);
        lockImage = rootView.findViewById(R.id.left_view_lock);
        setOrientation(VERTICAL);
        // rootView is this view itself, because inflate with attachToRoot true returns the parent,
        // so a click anywhere on the panel toggles the lock.
        rootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The flag flips before the dispatch, so the first click on an unlocked view sends State 1
        // and the next click sends State 2.
        locked = !locked;
        if (locked) {
            StateManagerFactory.getManager().setState(new State(1));
        } else {
            StateManagerFactory.getManager().setState(new State(2));
        }
    }

}
