/*
 * Binds one study part row, styling it as selected, open or locked. On tap it routes an open part
 * to a note screen or a web handout page according to its type, and locked parts only show a
 * toast. The selected position lives in a companion var shared by every holder: bind reads it, and
 * onItemClick writes it before reporting the change through onEvent(0, position).
 */
package com.tellatec.studybusiness.study.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.tellatec.commonservice.AppOptions
import com.tellatec.studybusiness.R
import com.tellatec.studybusiness.study.data.model.PartEntity
import component.toolkit.utils.ToastUtils

class PartViewHolder(
    val courseId: Int,
    val lessonId: Int,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    private val rootView = itemView
    private val titleView = itemView.findViewById<TextView>(R.id.part_title)
    private val lockIcon = itemView.findViewById<ImageView>(R.id.iv_lock)

    companion object {
        // Shared across all instances and adapters; it starts at 0 and is set by PartsAdapter's
        // init and by taps.
        private var selectedPosition = 0

        fun updateSelectedPosition(position: Int) {
            selectedPosition = position
        }
    }

    fun bind(position: Int, item: PartEntity, onEvent: (event: Int, position: Int) -> Unit) {
        titleView.text = item.title ?: ""
        val color: Int
        when {
            // Checked first, so a selected part never shows the lock icon, whatever its status.
            position == selectedPosition -> {
                // 被选中
                lockIcon.visibility = View.GONE
                rootView.setBackgroundResource(R.drawable.bg_study_select)
                color = R.color.white
            }
            item.readStatus == 2 || item.readStatus == 3 || item.isLock != 2 -> {
                // 已完成或者未上锁
                lockIcon.visibility = View.GONE
                rootView.setBackgroundResource(R.drawable.bg_study_unselete)
                color = R.color.item_study_part_unlock
            }
            else -> {
                // 被锁定
                lockIcon.visibility = View.VISIBLE
                rootView.setBackgroundResource(R.drawable.bg_study_unselete)
                color = R.color.item_study_part_lock
            }
        }
        titleView.setTextColor(itemView.context.resources.getColor(color))

        itemView.setOnClickListener { onItemClick(item, position, onEvent, it) }
    }

    private fun onItemClick(
        item: PartEntity,
        position: Int,
        onEvent: (Int, Int) -> Unit,
        view: View
    ) {
        // 已完成或者未上锁
        if (item.readStatus == 2 || item.readStatus == 3 || item.isLock == 1) {
            if (item.type == 10) {
                // 代表为课后作业
                val router =
                    if (item.readStatus == 1) "/study/note" else "/study/noteResult"
                val postcard = ARouter.getInstance()
                    .build(router)
                    .withInt("courseId", courseId)
                    .withInt("lessonId", lessonId)
                    .withInt("taskId", item.id)
                    .withInt("id", item.workId)
                postcard.navigation()
            } else if (item.type == 3) {
                // 代表为讲义
                val url =
                    "${AppOptions.EnvironmentConfig.getBaseUrl()}yunke-qa/handOut?course_id=${courseId}&lesson_id=${lessonId}&lesson_task_id=${item.id}&study_status=${item.readStatus}"
                val postcard = ARouter.getInstance()
                    .build("/web/hybrid")
                    .withString("url", url)
                    .withString("title", "学习巩固")
                postcard.navigation()
            }
            // Runs after any navigation and also for other types; tapping the already selected row
            // navigates again but fires no event.
            if (position != selectedPosition) {
                selectedPosition = position
                onEvent(0, position)
            }
        } else {
            // 未完成前面的关卡
            ToastUtils.showToast("请先完成前面的关卡")
        }
    }
}
