/*
 * Binds the tab list into StudyHomeViewHolder rows inflated from item_study_tab, and diffs updates
 * with StudyHomeDiffCallback.
 */
package com.tellatec.studybusiness.home.ui.tab

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.tellatec.studybusiness.R
import com.tellatec.studybusiness.home.data.model.StudyHomeTabBean

class StudyTabAdapter :
    ListAdapter<StudyHomeTabBean, StudyHomeViewHolder>(StudyHomeDiffCallback) {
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
                .inflate(R.layout.item_study_tab, parent, false)
        // The listener is captured when a holder is created, so setOnClickListener must run before
        // rows are created. Holders made earlier keep the old or null listener.
        return StudyHomeViewHolder(itemRoot, clickListener)
    }

    fun setOnClickListener(click: OnClick) {
        this.clickListener = click
    }
}
