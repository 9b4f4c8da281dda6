/*
 * Parts with equal id are treated as one item, and equals then decides whether that row is
 * rebound, so a status change keeps the row in place.
 */
package com.tellatec.studybusiness.study.ui

import androidx.recyclerview.widget.DiffUtil
import com.tellatec.studybusiness.study.data.model.PartEntity

object PartDiffCallback : DiffUtil.ItemCallback<PartEntity>() {
    override fun areItemsTheSame(oldItem: PartEntity, newItem: PartEntity): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: PartEntity, newItem: PartEntity): Boolean {
        return oldItem == newItem
    }
}
