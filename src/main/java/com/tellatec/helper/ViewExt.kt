/*
 * Shorthand extensions that set a view's visibility, with gone and visible as aliases, plus one
 * that zeroes only the top padding.
 */
package com.tellatec.helper

import android.view.View

/**
 * View设置是否可见
 */

fun View.setGone() {
    visibility = View.GONE
}

fun View.setInvisible() {
    visibility = View.INVISIBLE
}

fun View.setVisible() {
    visibility = View.VISIBLE
}

fun View.gone() = setGone()

fun View.visible() = setVisible()

/**
 * 去掉顶部为状态栏留出的空间（由页面自己留出时用）
 */
fun View.hideStatusBar() {
    setPadding(paddingLeft, 0, paddingRight, paddingBottom)
}
