/*
 * Base activity whose onCreate applies the immersive window flags, sets the content from getLayout
 * and then calls initView. It also provides a lazily built loading dialog and the new-user guide
 * overlays. The permission callbacks are left empty for subclasses to override.
 */
package com.tellatec.archservice.ui

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.tellatec.permission.INextHandler
import com.tellatec.uicomponent.R
import com.tellatec.uicomponent.guide.GuideDetailList
import com.tellatec.uicomponent.guide.GuideThrowScreen

/**
 * 页面基类：子类给出布局（布局id、View，或0表示没有）并在 initView 中初始化
 */
abstract class BaseActivity : AppCompatActivity(), INextHandler {

    /**
     * 沉浸式：状态栏透明，内容画到状态栏下面
     */
    open var needImmerse = true

    /**
     * Built on first access and kept for the activity's life; it cannot be cancelled with back, so
     * the page must dismiss it.
     */
    val loadingDialog: Dialog by lazy {
        Dialog(this, R.style.d_dialog).apply {
            setContentView(R.layout.loading_gif_layout)
            setCancelable(false)
        }
    }

    abstract fun getLayout(): Any

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (needImmerse) {
            window.statusBarColor = Color.TRANSPARENT
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        // A View is set directly and a non-zero Int is set as a layout id. A 0 or any other type
        // sets no content, leaving that to initView.
        when (val layout = getLayout()) {
            is View -> setContentView(layout)
            is Int -> if (layout != 0) setContentView(layout)
        }
        // Runs after setContentView, so initView can find its views.
        initView()
    }

    override fun agreeHandlerNext() {
    }

    override fun refuseHandlerNext() {
    }

    /**
     * 新手引导：1 课程详情列表引导（每个科目一次），0 投屏引导（一次）
     */
    fun guide(type: Int, subject: Int = 0) {
        // The guide is added only when its check returns true; any other type, or a false check,
        // returns without adding a view. The guide is then added to the decor view at full size,
        // covering the whole window.
        val guideView = when {
            type == 1 && GuideDetailList.isDetailListShown(subject.toString()) -> GuideDetailList(subject.toString(), this)
            type == 0 && GuideThrowScreen.isThrowScreenShown() -> GuideThrowScreen(this)
            else -> return
        }
        (window.decorView as ViewGroup).addView(guideView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
