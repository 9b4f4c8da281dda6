/*
 * Wraps a content view in a FrameLayout and switches between it and state views. Each state view
 * is inflated on first use and kept for reuse. Only one child shows at a time: a state layout id
 * hides the content, and 0 shows the content and hides every state. The retry and login buttons
 * read the stored callbacks when tapped, so config may come before or after a state is first
 * shown.
 */
package com.tellatec.uicomponent.view

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tellatec.uicomponent.R

/**
 * 状态布局：包住一个内容View，在加载中、出错、空数据、登录引导与内容之间切换
 */
class StateLayout(context: Context) : FrameLayout(context) {
    private var retry: ((View) -> Unit)? = null
    private var loginGuide: ((View) -> Unit)? = null
    private var contentView: View? = null
    /**
     * Keyed by layout resource id, so each state layout is inflated at most once.
     */
    private val stateViews = SparseArray<View>()

    fun config(retry: ((View) -> Unit)? = null, loginGuide: ((View) -> Unit)? = null): StateLayout {
        this.retry = retry
        this.loginGuide = loginGuide
        return this
    }

    /**
     * 替换target在父布局中的位置，并把target放到自己里面
     */
    fun wrap(target: View): StateLayout {
        // A target with no parent is simply adopted, and the caller must then add this layout to a
        // parent itself.
        val parent = target.parent as? ViewGroup
        if (parent != null) {
            val index = parent.indexOfChild(target)
            val params = target.layoutParams
            parent.removeViewAt(index)
            // Reusing the target's index and layout params puts this layout at the place and size
            // the target had.
            parent.addView(this, index, params)
        }
        addView(target, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        contentView = target
        return this
    }

    fun showLoading() = show(R.layout.custom_loading)

    fun showError() = show(R.layout.custom_disable_network)

    fun showEmpty() = show(R.layout.custom_empty_view)

    fun showLoginGuide() = show(R.layout.custom_login_guide)

    /**
     * 0 stands for the content view, since no layout resource has id 0.
     */
    fun showContent() = show(0)

    private fun show(layoutId: Int) {
        if (layoutId != 0 && stateViews[layoutId] == null) {
            val view = LayoutInflater.from(context).inflate(layoutId, this, false)
            // The buttons are found by shared ids, so a state layout without them gets no click
            // handling.
            view.findViewById<View>(R.id.state_btn_retry)?.setOnClickListener { retry?.invoke(it) }
            view.findViewById<View>(R.id.state_btn_login)?.setOnClickListener { loginGuide?.invoke(it) }
            stateViews.put(layoutId, view)
            addView(view)
        }
        contentView?.visibility = if (layoutId == 0) View.VISIBLE else View.GONE
        for (i in 0 until stateViews.size()) {
            stateViews.valueAt(i).visibility = if (stateViews.keyAt(i) == layoutId) View.VISIBLE else View.GONE
        }
    }
}
