/*
 * Compares image URL strings by value for both identity and content, so a changed URL counts as
 * one item removed and another inserted.
 */
package com.tellatec.studybusiness.study.ui

import androidx.recyclerview.widget.DiffUtil

object PagerDiffCallback : DiffUtil.ItemCallback<String>() {
    override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
        return oldItem == newItem
    }
}
