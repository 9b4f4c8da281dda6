/*
 * Fills one payment channel row with its icon, its name and a checkbox image that reflects
 * isSelect, and sends a click anywhere on the row to the adapter's callback.
 */
package com.tellatec.pay.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tellatec.pay.R
import com.tellatec.pay.data.PayChannelEntity

/**
 * 支付方式列表项
 */
class PayChannelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val rootView: View = itemView
    private val nameText: TextView = itemView.findViewById(R.id.tv_item_pay_name)
    private val imgView: ImageView = itemView.findViewById(R.id.iv_item_pay_img)
    private val radioView: ImageView = itemView.findViewById<ImageView>(R.id.iv_item_pay_radio)

    fun bind(
        position: Int,
        channel: PayChannelEntity,
        onSelected: (Int, PayChannelEntity) -> Unit
    ) {
        imgView.setImageResource(channel.payImg)
        nameText.text = channel.payName
        // The checkbox image is set on every bind, so a recycled row never keeps the previous
        // row's checkbox.
        val checkBoxSelect = if (channel.isSelect) R.drawable.check_box_select else R.drawable.check_box_default
        radioView.setImageResource(checkBoxSelect)
        // The position is captured at bind time, so the callback reports the index from this row's
        // latest bind.
        rootView.setOnClickListener { onSelected(position, channel) }
    }
}
