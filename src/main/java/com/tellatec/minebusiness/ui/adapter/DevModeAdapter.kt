/*
 * Shows a list of labelled on/off switches, one per SwitchItem. Each switch starts in the item's
 * isOpen state, and a user toggle is passed to the listener with the item's type, the new state
 * and the row position.
 */
package com.tellatec.minebusiness.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.tellatec.minebusiness.R
import com.tellatec.minebusiness.data.model.SwitchItem
import com.tellatec.minebusiness.ui.DevSwitchListener
import android.view.View

class DevModeAdapter(private val items: List<SwitchItem>) :
    RecyclerView.Adapter<DevModeAdapter.DevViewHolder>() {
    /**
     * Stays null until setSwitchListener is called, and toggles made before then are dropped; the
     * setter is private, so that method is the only way to set it.
     */
    var listener: DevSwitchListener? = null
        private set

    private fun onDevSwitchChanged(
        item: SwitchItem,
        position: Int,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        // Reports the item's type and new state, not the SwitchCompat itself.
        listener?.onSwitchChanged(item.type, isChecked, position)
    }

    override fun onBindViewHolder(holder: DevViewHolder, position: Int) {
        val item = items[position]
        holder.textView.text = item.text
        // The listener is cleared before isChecked is set. Otherwise a recycled view's old
        // listener would fire for the previous item when the state is restored programmatically.
        holder.switchView.setOnCheckedChangeListener(null)
        holder.switchView.isChecked = item.isOpen
        // The position is captured at bind time, so it is the index this row held when it was last
        // bound.
        holder.switchView.setOnCheckedChangeListener { buttonView, isChecked ->
            onDevSwitchChanged(item, position, buttonView, isChecked)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DevViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val itemView = inflater.inflate(R.layout.item_about_dev, parent, false)
        return DevViewHolder(itemView)
    }

    fun setSwitchListener(listener: DevSwitchListener) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Looks up the label and switch once per inflated row, so binding does not search the view
     * tree again.
     */
    inner class DevViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView = itemView.findViewById<TextView>(R.id.dev_text)
        val switchView = itemView.findViewById<SwitchCompat>(R.id.dev_switch)
    }
}
