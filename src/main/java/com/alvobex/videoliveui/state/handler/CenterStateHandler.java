/*
 * Forwards selected state ids to the center view's updateState. createAnimators is empty, and
 * update never calls show or hide.
 */
package com.alvobex.videoliveui.state.handler;

import android.view.View;

import com.alvobex.videoliveui.control.operation.CenterView;
import com.alvobex.videoliveui.control.operation.base.BaseCenterView;
import com.alvobex.videoliveui.state.State;
import com.alvobex.videoliveui.state.handler.base.BaseCenterHandler;

import component.toolkit.utils.NetworkUtils;

/**
 * 控制台中央状态
 */
public class CenterStateHandler extends BaseCenterHandler {

    @Override
    public void update(View view, State state) {
        super.update(view, state);
        //对于中央UI控件，需要被转换为BaseCenterView类型
        if (state != null) {
            int stateId = state.getId();
            // The view must be a CenterView, or this cast throws ClassCastException.
            BaseCenterView centerView = (CenterView)view;
            switch (stateId) {
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 12:
                    // Ids 5 to 9 and 12 are forwarded only while the network is reported
                    // available; 10 reaches updateState regardless of the network.
                    if (!NetworkUtils.isNetworkAvailable()) {
                        return;
                    }
                case 10:
                    centerView.updateState(stateId);
                    break;
                default:
                    break;
            }
        }
    }
    @Override
    public void createAnimators(View view) {
    }
}
