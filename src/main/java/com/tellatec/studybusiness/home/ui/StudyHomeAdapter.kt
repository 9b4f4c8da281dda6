/*
 * Shows a list of CourseBean rows, each in an item_study_home view held by a StudyHomeViewHolder.
 * ListAdapter diffs each submitted list with StudyHomeDiffCallback, and each bind hands the bean
 * at that position to the holder.
 */
package com.tellatec.studybusiness.home.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.tellatec.studybusiness.R
import com.tellatec.studybusiness.home.data.model.CourseBean

class StudyHomeAdapter : ListAdapter<CourseBean, StudyHomeViewHolder>(StudyHomeDiffCallback) {

    override fun onBindViewHolder(holder: StudyHomeViewHolder, position: Int) {
        val bean = getItem(position)
        holder.bind(bean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StudyHomeViewHolder {
        return StudyHomeViewHolder(
            LayoutInflater.from(parent.context)
            .inflate(R.layout.item_study_home, parent, false))
    }
}
