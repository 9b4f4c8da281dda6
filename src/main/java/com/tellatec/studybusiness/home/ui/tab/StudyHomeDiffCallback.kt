/*
 * Lets ListAdapter diff tab lists. Items match by name, and a matched item is redrawn only when
 * equals reports a change.
 */
package com.tellatec.studybusiness.home.ui.tab

import androidx.recyclerview.widget.DiffUtil

import com.tellatec.studybusiness.home.data.model.StudyHomeTabBean

object StudyHomeDiffCallback : DiffUtil.ItemCallback<StudyHomeTabBean>() {

    override fun areContentsTheSame(oldItem: StudyHomeTabBean, newItem: StudyHomeTabBean): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: StudyHomeTabBean, newItem: StudyHomeTabBean): Boolean {
        // Tabs that share a name count as one item.
        return oldItem.name == newItem.name
    }
}
