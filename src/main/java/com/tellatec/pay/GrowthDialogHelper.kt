/*
 * Shows two self-closing AnyLayer dialogs, one for a growth-value gain and one for a level
 * upgrade. Each public method raises the countdown to at least 3 seconds and builds the layer with
 * Back disabled and iv_close dismissing it. It then hands the layer to a bind method that fills in
 * the content and runs a once-per-second Handler countdown on the current thread's looper. That
 * countdown dismisses the layer when it reaches zero.
 */
package com.tellatec.pay

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Html
import android.widget.ImageView
import android.widget.TextView
import com.tellatec.helper.loadImage
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer

object GrowthDialogHelper {
    /**
     * 显示获取成长值得弹框
     * @param context Context
     */
    fun showGrowthDialog(context: Context, growthValue: String, time: Int) {
        // 计数器
        var count = time
        // Clamp: a time of 1 becomes 3, while 5 stays 5.
        if (time < 3) {
            count = 3
        }
        // Builds the layer from dialog_growth over growth_dialog_bg; the countdown starts in the bindData
        // callback, and iv_close also dismisses.
        AnyLayer.dialog(context)
            .contentView(R.layout.dialog_growth)
            .backgroundColorRes(
                R.color.growth_dialog_bg
            )
            .bindData { layer ->
                bindGrowthDialog(growthValue, count, layer)
            }
            .cancelableOnClickKeyBack(false)
            .onClickToDismiss(R.id.iv_close)
            .show()
    }

    /**
     * 显示等级提升得弹框
     * @param context Context
     */
    fun showUpgradeDialog(context: Context, upgradeIcon: String, growthValueHtml: String, time: Int) {
        // 计数器
        var count = time
        if (time < 3) {
            count = 3
        }
        AnyLayer.dialog(context)
            .contentView(R.layout.dialog_upgrade)
            .backgroundColorRes(
                R.color.growth_dialog_bg
            )
            .bindData { layer ->
                bindUpgradeDialog(upgradeIcon, growthValueHtml, count, layer)
            }
            .cancelableOnClickKeyBack(false)
            .onClickToDismiss(R.id.iv_close)
            .show()
    }

    /**
     * 获取成长值弹层数据绑定
     * @param count Int
     * @param layer Layer
     */
    private fun bindGrowthDialog(score: String, count: Int, layer: Layer) {
        // Copied into a var so the handler below can decrement it on each tick.
        var mCount = count
        // 设置内容
        val tvGrowthValue =
            (layer.getView(R.id.tv_growth_value) as TextView)
        // A score of "20" is shown as "+20".
        tvGrowthValue.text =
            "+${score}"
        // 倒计时
        (layer.getView(R.id.tv_timer) as TextView).text =
            "${mCount} s"
        // 倒计时功能
        val handler = object : Handler(Looper.myLooper()!!) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // With count 3, the timer shows "3 s", then "2 s" after one second and "1 s" after
                // two, and the layer dismisses at three, so the dialog lasts count seconds.
                mCount--
                if (mCount >= 1) {
                    (layer.getView(R.id.tv_timer) as TextView).text =
                        "${mCount} s"
                    // Each tick schedules the next one, and the chain stops once dismiss is
                    // reached.
                    sendEmptyMessageDelayed(10001, 1000)
                } else {
                    layer.dismiss()
                }
            }
        }
        handler.sendEmptyMessageDelayed(10001, 1000)
    }

    /**
     * 等级提升弹层数据绑定
     * @param count Int
     * @param layer Layer
     */
    private fun bindUpgradeDialog(icon: String, message: String, count: Int, layer: Layer) {
        // Uses the same countdown as bindGrowthDialog, but loads the icon into iv_grade and
        // renders the message as HTML.
        var mCount = count
        // 设置内容
        (layer.getView(R.id.iv_grade) as ImageView).loadImage(
            icon
        )
        // Any exception while parsing leaves tv_growth_value with its layout text, and the
        // countdown below still starts.
        try {
            val htmlTxt = message
            // 解析htmlText
            (layer.getView(R.id.tv_growth_value) as TextView).text =
                Html.fromHtml(htmlTxt)
        } catch (e: Exception) {

        }
        // 倒计时
        (layer.getView(R.id.tv_timer) as TextView).text =
            "${mCount} s"
        // 倒计时功能
        val handler = object : Handler(Looper.myLooper()!!) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                mCount--
                if (mCount >= 1) {
                    (layer.getView(R.id.tv_timer) as TextView).text =
                        "${mCount} s"
                    sendEmptyMessageDelayed(10001, 1000)
                } else {
                    layer.dismiss()
                }
            }
        }
        handler.sendEmptyMessageDelayed(10001, 1000)
    }
}
