/*
 * Generic dialog over any layout: callers register texts and click listeners by view id, and
 * onCreate applies them after inflating either the chosen layout or dialog_normal. Registrations
 * must be made before the first show, because onCreate runs only then. Views are looked up once
 * and kept in a SparseArray keyed by id. dismiss() empties the view cache, the text map and the
 * listener map.
 */
package com.tellatec.uicomponent.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tellatec.uicomponent.R

class NormalDialogExt(context: Context) : DDialog<NormalDialogExt>(context) {

    /**
     * A layoutId of -1 makes onCreate fall back to R.layout.dialog_normal. Any other layout must
     * contain every id given to setText and setClickListener.
     */
    private class Config {
        // 默认值为空
        var layoutId = -1
        var cancelable = true
        var dismissOnClick = true
        var canceledOnTouchOutside = true
    }

    private var config = Config()
    /**
     * An id missing from the layout yields null, and the null-safe callers then skip that view.
     */
    private var viewCache = SparseArray<View>()
    /**
     * Linked maps keep insertion order, so views are updated in the order setText was called; a
     * repeated id keeps its first position but takes its latest value.
     */
    private var textMap = linkedMapOf<Int, String>()
    private var charSequenceMap = linkedMapOf<Int, CharSequence>()
    private var clickListeners = linkedMapOf<Int, View.OnClickListener>()

    /**
     * bind相关
     */
    private fun bindClick(id: Int, listener: View.OnClickListener) {
        val view = findCachedView<View>(id)
        // The wrapper applies dismissOnClick before every registered listener's own onClick.
        view?.setOnClickListener { onItemClick(listener, it) }
        // Registering a listener also makes the view visible, for example a button that the layout
        // hides.
        view?.visibility = View.VISIBLE
    }

    private fun onItemClick(listener: View.OnClickListener, view: View) {
        if (config.dismissOnClick) {
            dismiss()
        }
        listener.onClick(view)
    }

    private fun setViewCharSequence(id: Int, text: CharSequence) {
        val view = findCachedView<View>(id)
        if (view is TextView) {
            view.text = text
        }
        view?.visibility = View.VISIBLE
    }

    private fun setViewText(id: Int, text: String) {
        val view = findCachedView<View>(id)
        if (view is TextView) {
            view.text = text
        }
        view?.visibility = View.VISIBLE
        // The view is first made visible and then hidden again when the text is empty. For
        // example, setText(id, "") hides that view.
        if (TextUtils.isEmpty(text) && view != null) {
            // 如果内容为空,view隐藏
            view.visibility = View.GONE
        }
    }

    private fun bindTexts() {
        textMap.forEach { (id, text) ->
            setViewText(id, text)
        }
        // CharSequence texts are applied after String texts, so for the same id the CharSequence
        // wins.
        charSequenceMap.forEach { (id, text) ->
            setViewCharSequence(id, text)
        }
    }

    private fun bindAll() {
        clickListeners.forEach { (id, listener) ->
            bindClick(id, listener)
        }
        setCancelable(config.cancelable)
        setCanceledOnTouchOutside(config.canceledOnTouchOutside)
    }

    override fun dismiss() {
        super.dismiss()
        viewCache.clear()
        textMap.clear()
        clickListeners.clear()
    }

    /**
     * support相关
     */
    fun <T : View> findCachedView(id: Int): T? {
        // SparseArray.get returns null for an id not yet cached, which triggers the findViewById
        // lookup.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            viewCache.put(id, view)
        }
        // The unchecked cast to T is not verified here; a wrong type fails only where the caller
        // uses the result.
        return view as T?
    }

    /**
     * public方法
     */

    fun setLayoutId(layoutId: Int): NormalDialogExt {
        config.layoutId = layoutId
        return this
    }

    fun setText(id: Int, s: String): NormalDialogExt {
        textMap[id] = s
        return this
    }

    fun setClickListener(id: Int, listener: View.OnClickListener): NormalDialogExt {
        clickListeners[id] = listener
        return this
    }

    fun setBackKeyCancelable(cancelable: Boolean): NormalDialogExt {
        config.cancelable = cancelable
        return this
    }

    fun setOutsideCancelable(canceledOnTouchOutside: Boolean): NormalDialogExt {
        config.canceledOnTouchOutside = canceledOnTouchOutside
        return this
    }


    fun setDismissOnClick(isDismiss: Boolean): NormalDialogExt {
        config.dismissOnClick = isDismiss
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // -1 is Config's unset marker and selects the default layout.
        setContentView(if (config.layoutId != -1) config.layoutId else R.layout.dialog_normal)
        if (window != null) {
            // 如果位置在底部,设置宽度铺满父布局
            if (getGravity() == Gravity.BOTTOM) {
                window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            }

            // Full screen is checked after bottom gravity, so its MATCH_PARENT size wins when both
            // are set.
            if (isFullScreen()) {
                window!!.setBackgroundDrawable(ColorDrawable(0x00000000))
                window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            }
        }
        // Texts are bound before clicks, and bindClick sets VISIBLE, so a view given both an empty
        // text and a listener ends up visible.
        bindTexts()
        bindAll()
    }


}
