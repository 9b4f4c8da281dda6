/*
 * Shows a recently studied course's name and rounded cover. On tap it notifies the optional
 * listener, records an analytics event and opens the course page chosen by the course type.
 */
package com.tellatec.studybusiness.home.ui.tophistory

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.tellatec.helper.loadRoundedImage
import com.tellatec.studybusiness.R
import com.tellatec.studybusiness.home.data.model.StudyHomeHistoryTopBean
import com.tellatec.uicomponent.utils.MobclickUtils

import component.toolkit.utils.ToastUtils

class StudyHomeViewHolder(
    private val itemRoot: View,
    private val clickListener: OnClick?,
) : RecyclerView.ViewHolder(itemRoot) {
    private val nameView = itemRoot.findViewById<TextView>(R.id.tv_study_top_history_name)!!
    private val coverView = itemRoot.findViewById<ImageView>(R.id.iv_study_top_history_bg)!!

    private fun handleClick(item: StudyHomeHistoryTopBean, view: View) {
        clickListener?.onItemClick(item, bindingAdapterPosition)
        // The analytics event is sent on every tap, before routing and whatever the course type.
        val map = mapOf(
            "index" to MobclickUtils.recentlyClickEvent
        )
        MobclickUtils.onEventWithParams(MobclickUtils.recentlyClickEvent, map)
        // Type 1 opens the study detail route with index 1, and type 2 opens the video album intro
        // with goods_id 0. Any other type only shows an upgrade toast.
        when (item.course_type) {
            1 -> ARouter.getInstance().build("/study/detail")
                .withInt("course_id", item.course_id)
                .withInt("index", 1)
                .navigation()
            2 -> ARouter.getInstance().build("/videoAlbum/intro")
                .withInt("course_id", item.course_id)
                .withInt("goods_id", 0)
                .navigation()
            else -> {
                ToastUtils.showToast("暂不支持本课程，请升级最新版本")
            }
        }
    }

    fun bind(item: StudyHomeHistoryTopBean) {
        nameView.text = item.course_name
        coverView.loadRoundedImage(item.cover_pic, 5)
        // Each bind replaces the listener, so a tap always uses the item from the latest bind.
        itemRoot.setOnClickListener {
            handleClick(item, it)
        }
    }
}
