/*
 * Builds the bottom bar for live playback, which holds only a full-screen toggle. initView
 * inflates the bar, adds it with zero width, weight 1 and a 50 dp height, then wires the toggle. A
 * toggle click updates the conflict manager's full-screen flag and pushes states through the state
 * manager factory. updateViews shows the toggle or removes it according to showToggle.
 */
package com.alvobex.videoliveui.control.operation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alvobex.videoliveui.R;
import com.alvobex.videoliveui.control.operation.base.BaseBottomView;
import com.alvobex.videoliveui.state.ConflictStateManager;
import com.alvobex.videoliveui.state.State;
import com.alvobex.videoliveui.state.StateManagerFactory;

import component.toolkit.utils.DensityUtils;

public class LiveBottomView extends BaseBottomView {
    public LiveBottomView(Context context) {
        super(context);
    }

    private void setupWholeScreenClick() {
        toggleImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggleExpand runs first so that expanded already holds the new value when
                // passed to the conflict manager.
                toggleExpand();
                //处理冲突状态
                ConflictStateManager.getInstance().setFullScreen(expanded);
                // State 19 is always dispatched; state 4 follows only when expanded, delayed 300
                // ms so it arrives after the 19 is handled.
                StateManagerFactory.getManager().setState(new State(19));
                if (expanded) {
                    toggleImage.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            StateManagerFactory.getManager().setState(new State(4));
                        }
                    }, 300);
                }
            }
        });

    }

    @Override
    public void initView() {
        // The layout is inflated with no parent, so the LinearLayout params given to addView below
        // are the ones that apply to it.
        View rootView = LayoutInflater.from(context).inflate(R.layout.live_bottom_view_layout, null, false);
        toggleImage = rootView.findViewById(R.id.whole_screen);//全屏
        // Width 0 with weight 1.0 lets the bar take the spare space along the parent's axis, at a
        // fixed 50 dp height.
        addView(rootView,new LinearLayout.LayoutParams(0, DensityUtils.dpToPxByDensity(50.0f), 1.0f));
        setupWholeScreenClick();
    }

    @Override
    public void updateViews() {
        toggleImage.setVisibility(showToggle ? View.VISIBLE : View.GONE);
    }
}
