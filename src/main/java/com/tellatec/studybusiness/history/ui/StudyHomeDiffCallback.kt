/*
 * Lets DiffUtil match course rows by course_id. A matched row is rebound only when equals on the
 * old and new bean reports a difference.
 */
package com.tellatec.studybusiness.history.ui

import androidx.recyclerview.widget.DiffUtil
import com.tellatec.studybusiness.home.data.model.CourseInfoBean

object StudyHomeDiffCallback: DiffUtil.ItemCallback<CourseInfoBean>() {
    override fun areItemsTheSame(oldItem: CourseInfoBean, newItem: CourseInfoBean): Boolean {
        return oldItem.course_id == newItem.course_id
    }

    override fun areContentsTheSame(oldItem: CourseInfoBean, newItem: CourseInfoBean): Boolean {
        return oldItem == newItem
    }
}
