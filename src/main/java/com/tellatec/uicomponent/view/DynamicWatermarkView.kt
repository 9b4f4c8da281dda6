/*
 * Moves a watermark text around the screen: each round places it at a random offset, fades it in
 * and then out, and schedules the next round on a main-thread handler. setData must come first,
 * because a round with no config returns without rescheduling and the cycle ends. startMoving
 * restarts the cycle, and stopMoving or release ends it.
 */
package com.tellatec.uicomponent.view

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.tellatec.uicomponent.utils.DynamicWaterConfig
import java.util.Random

/**
 * 动态水印：文字在随机位置淡入、淡出，隔一段随机时间后换到新位置
 */
class DynamicWatermarkView(context: Context) : AppCompatTextView(context) {
    private val moveHandler = Handler(Looper.getMainLooper())
    private val random = Random()
    private val move = Runnable { moveOnce() }
    private var config: DynamicWaterConfig? = null

    fun setData(config: DynamicWaterConfig) {
        this.config = config
        text = config.dynamicWatermarkTip
        // A null font size or colour keeps the current value; a colour string that cannot be
        // parsed is logged and ignored.
        config.videoWatermarkTextFontSize?.let { textSize = it.toFloat() }
        config.videoWatermarkTextColor?.let {
            try {
                setTextColor(Color.parseColor(it))
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
    }

    fun startMoving() {
        stopMoving()
        moveHandler.post(move)
    }

    fun stopMoving() {
        moveHandler.removeCallbacks(move)
        animate().cancel()
    }

    fun release() {
        stopMoving()
        (parent as? ViewGroup)?.removeView(this)
    }

    private fun moveOnce() {
        val config = config ?: return
        // nextInt(limit + 1) picks an offset from 0 to the limit inclusive; for example, a limit
        // of 200 gives 0 to 200 pixels. A negative limit makes nextInt throw.
        translationX = random.nextInt((config.videoWatermarkHorizontaLimit ?: 0) + 1).toFloat()
        translationY = random.nextInt((config.videoWatermarkVerticalLimit ?: 0) + 1).toFloat()
        // Multiplies the configured times by 1000 to get the millisecond durations the animator
        // uses; for example, 2 becomes 2000.
        val showMillis = (config.videoWatermarkAnimationShowTime * 1000).toLong()
        val dismissMillis = (config.videoWatermarkAnimationDismissTime * 1000).toLong()
        alpha = 0f
        animate().alpha(1f).setDuration(showMillis).withEndAction {
            animate().alpha(0f).setDuration(dismissMillis)
        }
        val min = config.videoWatermarkIntervalMin ?: 0
        // max is raised to min when it is missing or smaller, so the random range below never goes
        // negative.
        val max = maxOf(min, config.videoWatermarkIntervalMax ?: min)
        // The next round waits a random min to max seconds plus both fade times. For example, min
        // 5, max 10 and 1 s fades give between 7 and 12 seconds.
        moveHandler.postDelayed(move, (min + random.nextInt(max - min + 1)) * 1000L + showMillis + dismissMillis)
    }
}
