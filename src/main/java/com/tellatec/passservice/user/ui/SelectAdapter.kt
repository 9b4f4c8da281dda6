/*
 * Shows SelectItemModel options as a single-choice list, drawing the selected label in the primary
 * colour and the others in the title colour. A click clears the old item's flag, sets the new one,
 * refreshes both rows and reports the item to the listener, which is lateinit and must be set
 * before any click.
 */
package com.tellatec.passservice.user.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tellatec.passservice.R
import com.tellatec.passservice.user.data.model.SelectItemModel
import com.tellatec.passservice.user.ui.view.OnSelectItemClickListener

class SelectAdapter(val data: List<SelectItemModel>) :
    RecyclerView.Adapter<SelectAdapter.SelectViewHolder>() {

    /**
     * 当前选中的位置
     */
    private var selectedPosition: Int = data.indexOfFirst { it.isSelect }

    /**
     * 选项点击事件监听
     */
    private lateinit var onSelectItemClickListener: OnSelectItemClickListener

    /**
     * 选项Holder
     */
    class SelectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val label: TextView = itemView.findViewById(R.id.select_item_label)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_select_list, parent, false)
        return SelectViewHolder(view)
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: SelectViewHolder, position: Int) {
        val item = data[position]
        holder.label.text = item.name

        if (item.isSelect) {
            // Rebinding a selected row is what moves selectedPosition to the new choice, since the
            // click handler never assigns it.
            selectedPosition = holder.adapterPosition
            holder.label.setTextColor(ContextCompat.getColor(holder.label.context, R.color.colorPrimary))
        }else{
            holder.label.setTextColor(ContextCompat.getColor(holder.label.context, R.color.title_text_color))
        }

        //点击时直接刷新旧位置和新位置
        holder.label.setOnClickListener {
            // A value of -1 means nothing is selected yet. For example, with item 1 selected and
            // item 3 clicked, item 1 is cleared and redrawn, then item 3 is set.
            if (selectedPosition != -1) {
                data[selectedPosition].isSelect = false
                notifyItemChanged(selectedPosition)
            }

            // Clicking the item that is already selected clears it and sets it again, so it stays
            // selected and the listener still fires.
            data[position].isSelect = true
            notifyItemChanged(position)
            onSelectItemClickListener.onItemClick(item)
        }
    }

    fun setOnSelectItemClickListener(itemClickListener: OnSelectItemClickListener) {
        this.onSelectItemClickListener = itemClickListener
    }
}
