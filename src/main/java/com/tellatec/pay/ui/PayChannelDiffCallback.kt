/*
 * Treats two channel entries as the same item, and as unchanged, only when their toString text is
 * equal, so flipping isSelect reports a different item.
 */
package com.tellatec.pay.ui

import androidx.recyclerview.widget.DiffUtil
import com.tellatec.pay.data.PayChannelEntity

object PayChannelDiffCallback : DiffUtil.ItemCallback<PayChannelEntity>() {
    override fun areItemsTheSame(oldItem: PayChannelEntity, newItem: PayChannelEntity): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: PayChannelEntity, newItem: PayChannelEntity): Boolean {
        return oldItem == newItem
    }
}
