/*
 * Base fragment that calls parseArguments in onCreate, builds its view from onCreateContentView
 * and passes the created view to the one-argument onViewCreated.
 */
package com.tellatec.archservice.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Fragment 基类：子类给出内容（View 或布局id），在 onViewCreated(view) 中初始化
 */
abstract class BaseFragment : Fragment() {

    abstract fun onCreateContentView(): Any

    open fun onViewCreated(view: View) {
    }

    /**
     * 读取 arguments，在 onCreate 中调用
     */
    open fun parseArguments() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parseArguments()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // An Int is inflated without attaching it to the container, since the fragment manager
        // attaches the view itself. Any other type gives null, and the fragment then has no view.
        return when (val content = onCreateContentView()) {
            is View -> content
            is Int -> inflater.inflate(content, container, false)
            else -> null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(view)
    }

    fun getStatusBarHeight(): Int {
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        // Gives 0 when the platform has no such resource.
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}
