/*
 * Base for the top handler: subclasses call super.update first, so view and animators exist before
 * their own show or hide calls.
 */
package com.alvobex.videoliveui.state.handler.base;

import android.view.View;

import com.alvobex.videoliveui.state.State;

/**
 * 顶部状态基类
 */
public abstract class BaseTopHandler extends BaseHandler {

    public void update(View view, State state) {

        if(view!=null){
            this.view = view;
            createAnimators(view);
        }
    }

    public abstract void createAnimators(View rootView);
}
