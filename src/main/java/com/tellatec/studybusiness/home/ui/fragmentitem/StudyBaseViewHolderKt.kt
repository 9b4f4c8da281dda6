/*
 * Shared helpers for the study-list holders. bindExpireTime styles a CourseInfoBean's expiry
 * label, and the two navigation functions route a tap by course_type. They differ only in whether
 * the detail route gets a show_buy flag.
 */
package com.tellatec.studybusiness.home.ui.fragmentitem

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.tellatec.helper.dpToPx
import com.tellatec.helper.setGone
import com.tellatec.helper.setVisible
import com.tellatec.studybusiness.R
import com.tellatec.studybusiness.home.data.model.CourseInfoBean
import component.toolkit.utils.ToastUtils

/**
 * 显示过期时间 -- 公用
 */
fun bindExpireTime(tvExpireTime: TextView, item: CourseInfoBean) {
    val styleTemplate = item.style_template
    // Made visible first because the final branch may have hidden this recycled view during an
    // earlier bind.
    tvExpireTime.setVisible()
    // Cases are tried in order: permanent with a permanent_color, then a description with an
    // effective_color, then a description alone with the time-limited drawable. Otherwise the
    // label is hidden. For example, is_permanent 1 with a permanent_color gives a solid background
    // with 2dp corners, even when end_day_desc is empty.
    val drawable = when {
        item.is_permanent == 1 && !TextUtils.isEmpty(
            styleTemplate.permanent_color
        ) -> {
            tvExpireTime.text = item.end_day_desc
            GradientDrawable().apply {
                cornerRadius = 2.0f.dpToPx().toFloat()
                val tempColor = styleTemplate.permanent_color
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
                setColor(Color.parseColor(tempColor))
            }
        }
        !TextUtils.isEmpty(item.end_day_desc)
                && !TextUtils.isEmpty(styleTemplate.effective_color) -> {
            tvExpireTime.text = item.end_day_desc
            GradientDrawable().apply {
                cornerRadius = 2.0f.dpToPx().toFloat()
                val tempColor = styleTemplate.effective_color
                setColor(
                    Color.parseColor(tempColor)
                )
            }
        }
        !TextUtils.isEmpty(item.end_day_desc) -> {
            tvExpireTime.text = item.end_day_desc
            val drawable =
                tvExpireTime.context.getDrawable(R.drawable.shape_study_history_time_limited)
            drawable
        }
        else -> {
            // The early return skips the background assignment.
            tvExpireTime.setGone()
            return
        }
    }
    tvExpireTime.background = drawable
}

/**
 * 跳转学习 -- 公用
 */
fun navigateToCourse(item: CourseInfoBean) {
    when (item.course_type) {
        // show_buy is true only when renew_state is 1, and the progress comes from study_num.
        1 -> ARouter.getInstance().build("/study/detail")
            .withInt("course_id", item.course_id)
            .withInt("index", 1)
            .withInt("progress", item.study_num)
            .withBoolean("show_buy", (item.renew_state == 1))
            .navigation()
        2 -> ARouter.getInstance().build("/videoAlbum/intro")
            .withInt("course_id", item.course_id)
            .withInt("goods_id", item.goods?.id?.toLong()?.toInt() ?: 0)
            .navigation()
        else -> ToastUtils.show("暂不支持本课程，请升级最新版本")
    }
}

/**
 * 跳转学习 -- 公用
 */
fun navigateToStudy(item: CourseInfoBean) {
    when (item.course_type) {
        1 -> ARouter.getInstance().build("/study/detail")
            .withInt("course_id", item.course_id)
            .withInt("index", 1)
            .withInt("progress", item.study_num)
            .navigation()
        2 -> ARouter.getInstance().build("/videoAlbum/intro")
            .withInt("course_id", item.course_id)
            .withInt("goods_id", item.goods?.id?.toLong()?.toInt() ?: 0)
            .navigation()
        else -> ToastUtils.show("暂不支持本课程，请升级最新版本")
    }
}
