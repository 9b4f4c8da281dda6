/*
 * Tells ListAdapter how to compare CourseBean lists: two items match when the beans are equal, and
 * their contents match when their ids are equal.
 */
package com.tellatec.studybusiness.home.ui

import androidx.recyclerview.widget.DiffUtil
import com.tellatec.studybusiness.home.data.model.CourseBean

object StudyHomeDiffCallback : DiffUtil.ItemCallback<CourseBean>() {
    override fun areItemsTheSame(oldItem: CourseBean, newItem: CourseBean): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: CourseBean, newItem: CourseBean): Boolean {
        return oldItem.id == newItem.id
    }
}
