/*
 * Tells DiffUtil that two image strings are the same item, with unchanged contents, exactly when
 * they are equal.
 */
package com.tellatec.studybusiness.detail.ui.introduction

import androidx.recyclerview.widget.DiffUtil

object IntroductionDiffCallback : DiffUtil.ItemCallback<String>() {
    override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
        return oldItem == newItem
    }

}
