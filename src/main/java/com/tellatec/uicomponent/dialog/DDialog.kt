/*
 * Base dialog whose setters store options and return the receiver cast to T, so a subclass
 * declared as DDialog<Sub> can chain calls. onCreate applies the stored gravity and animation to
 * the window, and it runs on first show, so setters must come before show(). show() does nothing
 * while already showing, or when an Activity found by unwrapping the context is finishing.
 */
package com.tellatec.uicomponent.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.Gravity
import com.tellatec.uicomponent.R

/**
 * 采用建造者模式,链式调用
 */
@Suppress("UNCHECKED_CAST")
open class DDialog<T>(context: Context)
    : Dialog(context, R.style.d_dialog) {

    private var fullScreen = false
    private var windowAnimations = -1
    /**
     * -1 means unset, and onCreate then centers the window.
     */
    private var gravity = -1


    protected fun isFullScreen() = fullScreen

    /**
     * 设置全屏属性,默认不是
     */
    open fun setFullScreen(fullScreen: Boolean): T {
        this.fullScreen = fullScreen
        // The unchecked cast is correct only when T is the subclass itself, as in ImageDialog
        // extending DDialog<ImageDialog>.
        return this as T
    }

    /**
     * 设置dialog的gravity属性
     */
    fun setGravity(gravity: Int): T {
        this.gravity = gravity
        return this as T
    }

    protected fun getGravity(): Int {
        return gravity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (gravity != -1) {
            window?.setGravity(gravity)
        } else {
            window?.setGravity(Gravity.CENTER) // 默认居中
        }
        if (windowAnimations != -1) {
            window?.setWindowAnimations(windowAnimations)
        }
    }

    override fun show() {
        if (context == null) {
            return
        }
        // isFinishing is checked only when an Activity is found; a context with no Activity in its
        // wrapper chain passes through to show.
        if (findActivity()?.isFinishing == true) {
            return
        }
        if (isShowing) {
            return
        }
        super.show()
    }

    private fun findActivity(): Activity? {
        var c: Context? = context
        // Follows baseContext links through ContextWrapper layers until an Activity is reached; a
        // base context that is not a wrapper ends the loop with null.
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }
}
