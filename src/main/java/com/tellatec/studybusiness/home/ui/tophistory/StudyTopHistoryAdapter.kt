/*
 * Binds recent-history courses into StudyHomeViewHolder rows inflated from item_study_top_history,
 * and diffs updates with StudyHomeDiffCallback.
 */
package com.tellatec.studybusiness.home.ui.tophistory

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.tellatec.studybusiness.R
import com.tellatec.studybusiness.home.data.model.StudyHomeHistoryTopBean

class StudyTopHistoryAdapter :
    ListAdapter<StudyHomeHistoryTopBean, StudyHomeViewHolder>(StudyHomeDiffCallback) {
    private var clickListener: OnClick? = null

    override fun onBindViewHolder(holder: StudyHomeViewHolder, position: Int) {
        // getItem reads from the list last passed to submitList.
        val bean = getItem(position)
        holder.bind(bean)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): StudyHomeViewHolder {
        val itemRoot =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_study_top_history, parent, false)
        // Each holder keeps the listener that was set when it was created, so call
        // setOnClickListener before the list is first shown. Later calls reach only holders
        // created after them.
        return StudyHomeViewHolder(itemRoot, clickListener)
    }

    fun setOnClickListener(click: OnClick) {
        this.clickListener = click
    }
}
