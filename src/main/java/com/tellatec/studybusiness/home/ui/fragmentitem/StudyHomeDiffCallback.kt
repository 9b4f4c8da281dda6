/*
 * Compares CourseInfoBean lists for StudyItemAdapter. Two items match when the beans are equal,
 * and a matched item is rebound only when isGoneCurrentLast differs.
 */
package com.tellatec.studybusiness.home.ui.fragmentitem

import androidx.recyclerview.widget.DiffUtil
import com.tellatec.studybusiness.home.data.model.CourseInfoBean

object StudyHomeDiffCallback : DiffUtil.ItemCallback<CourseInfoBean>() {
    override fun areItemsTheSame(oldItem: CourseInfoBean, newItem: CourseInfoBean): Boolean {
        return oldItem == newItem
    }

    //根据这个来进行刷新内容
    override fun areContentsTheSame(oldItem: CourseInfoBean, newItem: CourseInfoBean): Boolean {
        return oldItem.isGoneCurrentLast == newItem.isGoneCurrentLast
    }
}
