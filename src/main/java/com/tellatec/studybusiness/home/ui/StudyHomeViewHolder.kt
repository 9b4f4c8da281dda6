/*
 * Binds one CourseBean to a study-home row and routes its taps. bind fills the cover, title,
 * update and expiry texts and the progress. It picks which of two expiry views is shown and
 * decides whether the renewal button appears. It then installs click listeners for the row, the
 * learn button and the renewal button. Row and learn taps go through ARouter by courseType, and a
 * renewal tap opens the upgrade dialog.
 */
package com.tellatec.studybusiness.home.ui

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.tellatec.helper.loadBackground
import com.tellatec.helper.loadImage
import com.tellatec.helper.setGone
import com.tellatec.helper.setVisible
import com.tellatec.studybusiness.DialogHelper
import com.tellatec.studybusiness.R
import com.tellatec.studybusiness.home.data.model.CourseBean
import component.toolkit.utils.ToastUtils

class StudyHomeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val cover = itemView.findViewById<ImageView>(R.id.iv_cover)
    private val tongguanCover = itemView.findViewById<ImageView>(R.id.iv_tongguan_cover)
    private val title = itemView.findViewById<TextView>(R.id.tv_title)
    private val updateTime = itemView.findViewById<TextView>(R.id.tv_update_time)
    private val expireTime = itemView.findViewById<TextView>(R.id.tv_expire_time)
    private val expireGrowth = itemView.findViewById<TextView>(R.id.tv_expire_growth)
    private val learn = itemView.findViewById<TextView>(R.id.tv_learn)
    /**
     * Unlike the other views, renewal is public, and bind resets its visibility on every call.
     */
    val renewal: TextView = itemView.findViewById(R.id.tv_renewal)
    private val progress = itemView.findViewById<TextView>(R.id.tv_progress)

    /**
     * A courseType of 1 opens the course detail at index 1 with the current progress, and show_buy
     * is true only when reBuyStatus is 1. Type 2 opens the album intro, and any other type only
     * shows a toast.
     */
    private fun onItemClick(item: CourseBean, view: View) {
        when (item.courseType) {
            1 -> {//课程
                ARouter.getInstance().build("/study/detail")
                    .withInt("course_id", item.id)
                    .withInt("index", 1)
                    .withInt("progress", item.current)
                    .withBoolean("show_buy", (item.reBuyStatus == 1))
                    .navigation()
            }
            2 -> {//相册
                ARouter.getInstance().build("/videoAlbum/intro")
                    .withInt("course_id", item.id)
                    .withInt("goods_id", item.goods?.id?.toLong()?.toInt() ?: 0)
                    .navigation()
            }
            else -> {//其他
                ToastUtils.show("暂不支持本课程，请升级最新版本")
            }
        }
    }

    /**
     * 续费按钮
     */
    private fun onRenewalClick(holder: StudyHomeViewHolder, item: CourseBean, view: View) {
        // The dialog is built from the row's own context and gets rightCopy twice, plus the goods'
        // rights description and id.
        with(holder.itemView.context) {
            DialogHelper.showUpgradeDialog(
                this, item.rightCopy, item.goods.goodsRightDes, item.rightCopy, item.goods.id
            )
        }
    }

    /**
     * 开始学习按钮
     */
    private fun onLearnClick(item: CourseBean, view: View) {
        // Uses the same routing as a row tap, except that the detail route gets no show_buy flag.
        when (item.courseType) {
            1 -> ARouter.getInstance().build("/study/detail")
                .withInt("course_id", item.id)
                .withInt("index", 1)
                .withInt("progress", item.current)
                .navigation()
            2 -> ARouter.getInstance().build("/videoAlbum/intro")
                .withInt("course_id", item.id)
                .withInt("goods_id", item.goods?.id?.toLong()?.toInt() ?: 0)
                .navigation()
            else -> ToastUtils.show("暂不支持本课程，请升级最新版本")
        }
    }

    fun bind(item: CourseBean) {
        cover.loadImage(item.cover)

        // A non-empty levelIcon swaps the plain expiry text for the growth view, with that icon as
        // its background. Both texts are still set below; only their visibility differs.
        with(item.levelIcon) {
            if (!TextUtils.isEmpty(this)) {
                expireGrowth.loadBackground(item.levelIcon)
                expireGrowth.setVisible()
                expireTime.setGone()
            } else {
                expireGrowth.setGone()
                expireTime.setVisible()
            }
        }
        title.text = item.title
        updateTime.text = "最近更新：" + item.updateTime
        // With an empty expireTime the text is cleared, so a recycled row never shows the
        // previous item's value.
        if (!TextUtils.isEmpty(item.expireTime)) {
            expireTime.text =
                expireTime.context.getString(R.string.study_right, item.expireTime)
        } else {
            expireTime.text = ""
        }
        if (!TextUtils.isEmpty(item.levelRightsDes)) {
            try {
                // levelRightsDes is parsed as HTML. If parsing throws, the exception is printed
                // and the view keeps its earlier text.
                expireGrowth.text = Html.fromHtml(item.levelRightsDes)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            expireGrowth.text = ""
        }
        progress.text = item.currentProgressTips.toString()
        // Listeners are replaced on every bind, so a recycled row acts on the item it now shows.
        itemView.setOnClickListener {
            onItemClick(item, it)
        }

        // The button is hidden first, so every path starts from gone. It shows only when
        // showEquity is 1, goods and a non-zero goods id exist, and rightCopy is non-empty. For
        // example, showEquity 1 with goods id 5 and an empty rightCopy keeps it hidden.
        renewal.setGone()
        if (item.showEquity == 1) {
            //1:显示
            if (item.goods != null && item.goods.id != null && item.goods.id != 0L) {
                if (!item.rightCopy.isNullOrEmpty()) {
                    //如果有内容才显示续费按钮
                    renewal.setVisible()
                    //显示权益文案
                    renewal.text = item.rightCopy
                } else {
                    renewal.setGone()
                }
            } else {
                //为零或者为空不显示续费按钮
                renewal.setGone()
            }

        } else {
            renewal.setGone()
        }
        //开始学习文案
        learn.text = if (item.studyCopy.isNullOrEmpty()) {
            "开始学习"
        } else {
            item.studyCopy
        }
        learn.setOnClickListener {
            onLearnClick(item, it)
        }

        // This listener is set even while the button is gone, so it can only fire once the button
        // is visible.
        renewal.setOnClickListener {
            onRenewalClick(this, item, it)
        }
    }
}
