/*
 * Tells ListAdapter how to match old and new cards, using imageUrl alone for both identity and
 * content.
 */
package com.tellatec.homebusiness.secondarylist.ui

import androidx.recyclerview.widget.DiffUtil
import com.tellatec.cardinflate.data.model.HomeCardEntity

object SecondaryListDiffCallback : DiffUtil.ItemCallback<HomeCardEntity>() {
    override fun areItemsTheSame(oldItem: HomeCardEntity,
                                 newItem: HomeCardEntity
    ): Boolean {
        // 以图片地址作为差异化比较依据
        return oldItem.imageUrl == newItem.imageUrl
    }

    /**
     * Uses the same test as identity, so a card with an unchanged imageUrl counts as unchanged
     * even if its title, colors or router differ.
     */
    override fun areContentsTheSame(oldItem: HomeCardEntity,
                                    newItem: HomeCardEntity
    ): Boolean {
        return oldItem.imageUrl == newItem.imageUrl
    }
}
