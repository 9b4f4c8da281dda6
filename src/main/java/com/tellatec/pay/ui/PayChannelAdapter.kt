/*
 * Shows the payment channel list in a RecyclerView, inflating one item layout per row and leaving
 * row binding to the view holder; list diffs come from PayChannelDiffCallback.
 */
package com.tellatec.pay.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.tellatec.pay.R
import com.tellatec.pay.data.PayChannelEntity

class PayChannelAdapter(
    private val onSelected: (Int, PayChannelEntity) -> Unit
) : ListAdapter<PayChannelEntity, PayChannelViewHolder>(PayChannelDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayChannelViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_pay_channel, parent, false)
        return PayChannelViewHolder(view)

    }

    /**
     * Passes the adapter position along with the item, so the click callback knows which row was
     * chosen.
     */
    override fun onBindViewHolder(holder: PayChannelViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(position, item, onSelected)
    }
}
