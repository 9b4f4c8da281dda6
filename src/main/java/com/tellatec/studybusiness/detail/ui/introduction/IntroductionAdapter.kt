/*
 * Shows a list of image strings as rows of the intro list: ListAdapter diffs each submitted list
 * with IntroductionDiffCallback, and each new row is inflated into a holder that loads its string.
 */
package com.tellatec.studybusiness.detail.ui.introduction

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.tellatec.studybusiness.R

internal class IntroductionAdapter :
    ListAdapter<String, IntroductionViewHolder>(IntroductionDiffCallback) {
    override fun onBindViewHolder(holder: IntroductionViewHolder, position: Int) {
        holder.bindImage(position, getItem(position), itemCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IntroductionViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return IntroductionViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_introduction, parent, false)
        )
    }

}
