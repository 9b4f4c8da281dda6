/*
 * Adds a ViewModel and a lazily built loading dialog to BaseFragment; subclasses give the
 * ViewModel class and a content View.
 */
package com.tellatec.archservice.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.tellatec.archservice.vm.BaseViewModel;
import com.tellatec.uicomponent.R;

/**
 * 带 ViewModel 的 Fragment 基类：创建 getViewModelClass() 的 ViewModel
 */
public abstract class BaseVMFragment<VM extends BaseViewModel> extends BaseFragment {
    private VM viewModel;
    private Dialog loadingDialog;

    public abstract Class<VM> getViewModelClass();

    @NonNull
    public abstract View createContentView();

    /**
     * Routes BaseFragment's content through createContentView, so this fragment always supplies a
     * View, never a layout id.
     */
    @NonNull
    @Override
    public Object onCreateContentView() {
        return createContentView();
    }

    public VM getViewModel() {
        return viewModel;
    }

    public Dialog getLoadingDialog() {
        // Built on the first call and reused after; requireContext throws when the fragment is not
        // attached, so call this only while attached.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(requireContext(), R.style.d_dialog);
            loadingDialog.setContentView(R.layout.loading_gif_layout);
            loadingDialog.setCancelable(false);
        }
        return loadingDialog;
    }

    /**
     * 顶部留白高度（状态栏高度）
     */
    public int getTopLayoutHeight() {
        return getStatusBarHeight();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate so that parseArguments, which runs there, can already use
        // the ViewModel.
        viewModel = new ViewModelProvider(this).get(getViewModelClass());
        super.onCreate(savedInstanceState);
    }
}
