/*
 * Lets ListAdapter diff recent-history lists. Entries match by course_id and are redrawn when
 * equals reports changed content.
 */
package com.tellatec.studybusiness.home.ui.tophistory

import androidx.recyclerview.widget.DiffUtil

import com.tellatec.studybusiness.home.data.model.StudyHomeHistoryTopBean

object StudyHomeDiffCallback : DiffUtil.ItemCallback<StudyHomeHistoryTopBean>() {

    override fun areContentsTheSame(
        oldItem: StudyHomeHistoryTopBean,
        newItem: StudyHomeHistoryTopBean,
    ): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(
        oldItem: StudyHomeHistoryTopBean,
        newItem: StudyHomeHistoryTopBean,
    ): Boolean {
        // Two entries with the same course_id are treated as the same row, so a change to other
        // fields shows as an update in place.
        return oldItem.course_id == newItem.course_id
    }
}
