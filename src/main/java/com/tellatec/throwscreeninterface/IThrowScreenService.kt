/*
 * Casting entry points: start device selection, replace the playing URL, and release when the
 * activity is destroyed.
 */
package com.tellatec.throwscreeninterface

import android.widget.FrameLayout

/**
 * 投屏服务接口
 */
interface IThrowScreenService {
    fun onActivityDestroy()
    fun startBrowse(targetView: FrameLayout, videoUrl: String, actionListener: IThrowScreenActionListener)
    fun tryToPlayOnTv(videoUrl: String)
}
