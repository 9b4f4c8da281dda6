/*
 * Shows a bottom-anchored dialog that lists SelectItemModel entries in a vertical RecyclerView.
 * onCreate inflates select_list, wires a SelectAdapter over the given list with the caller's
 * listener, then applies the cancel flags from a private Config. onStart then docks the window to
 * the bottom, sized by ScreenUtils.getScreenWidth() and wrapping its content height, with the
 * SelectDialogBottom animation.
 */
package com.tellatec.passservice.user.ui.widget

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellatec.passservice.R
import com.tellatec.passservice.user.data.model.SelectItemModel
import com.tellatec.passservice.user.ui.SelectAdapter
import com.tellatec.passservice.user.ui.view.OnSelectItemClickListener
import com.tellatec.uicomponent.dialog.DDialog
import component.toolkit.utils.ScreenUtils

class SelectDialog(
    context: Context,
    private val list: List<SelectItemModel>,
    private val onSelectItemClickListener: OnSelectItemClickListener
) : DDialog<SelectDialog>(context) {
    /**
     * Config is private and starts with both flags true, and nothing here changes them, so the
     * dialog is always cancelable by Back and by touching outside.
     */
    private val config = Config()

    /**
     * 配置信息
     */
    class Config {
        /**
         * 是否可以通过Back键取消
         */
        var isCancelable = true

        /**
         * 是否可以点击空白区域取消
         */
        var isCanceledOnTouchOutside = true
    }

    private fun initRecyclerView() {
        // Needs the layout already set, so it must run after setContentView in onCreate.
        val recyclerView = findViewById<RecyclerView>(R.id.select_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val adapter = SelectAdapter(list)
        adapter.setOnSelectItemClickListener(onSelectItemClickListener)
        recyclerView.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.select_list)
        initRecyclerView()
        setCancelable(config.isCancelable)
        setCanceledOnTouchOutside(config.isCanceledOnTouchOutside)
    }

    override fun onStart() {
        super.onStart()
        if (window != null) {
            window?.setGravity(Gravity.BOTTOM)
            window?.setLayout(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
            window?.setWindowAnimations(R.style.SelectDialogBottom)
        }
    }
}
