/*
 * Adds a ViewModel to BaseActivity. When a subclass gives a target view, it also wraps that view
 * in a StateLayout that follows the ViewModel's load state. The ViewModel exists before getLayout
 * runs, but the StateLayout exists only after initView has finished.
 */
package com.tellatec.archservice.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;

import com.tellatec.archservice.vm.BaseViewModel;
import com.tellatec.uicomponent.view.StateLayout;

import kotlin.Unit;

/**
 * 带 ViewModel 的页面基类：创建 getVMClass() 的 ViewModel，并按它的加载状态切换 getTargetView() 的显示
 */
public abstract class BaseVMActivity<VM extends BaseViewModel> extends BaseActivity {
    private VM mViewModel;
    private StateLayout stateLayout;

    public abstract Class<VM> getVMClass();

    public VM getMViewModel() {
        return mViewModel;
    }

    /**
     * 显示加载中/出错/空页面/登录引导的目标View，null 表示不切换
     */
    @Nullable
    public View getTargetView() {
        return null;
    }

    /**
     * 出错页点击重试
     */
    public void reloading() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView (run by super.onCreate) already reads the ViewModel
        mViewModel = new ViewModelProvider(this).get(getVMClass());
        super.onCreate(savedInstanceState);
        View target = getTargetView();
        // Without a target view no StateLayout is made, and load states change nothing on screen.
        if (target == null) {
            return;
        }
        // The first lambda calls reloading and the second opens the /pass/login route; both return
        // Unit because StateLayout takes Kotlin functions.
        stateLayout = new StateLayout(this).config(view -> {
            reloading();
            return Unit.INSTANCE;
        }, view -> {
            ARouter.getInstance().build("/pass/login").navigation(this);
            return Unit.INSTANCE;
        }).wrap(target);
        // Observed with this activity as owner, so updates stop when it is destroyed; CONTENT and
        // any other state without its own case show the content.
        mViewModel.getLoadStateData().observe(this, state -> {
            switch (state) {
                case LOADING:
                    stateLayout.showLoading();
                    break;
                case NET_ERROR:
                    stateLayout.showError();
                    break;
                case EMPTY:
                    stateLayout.showEmpty();
                    break;
                case LOGIN_VIEW:
                    stateLayout.showLoginGuide();
                    break;
                default:
                    stateLayout.showContent();
                    break;
            }
        });
    }
}
