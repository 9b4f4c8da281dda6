/*
 * Shows discovered cast receivers as a list of tappable rows and highlights the one marked as
 * selected. The owner pushes devices in through setData, which copies them into the adapter's own
 * list and redraws. Each bound row compares its device with selectedInfo to choose colored bold or
 * gray normal styling, and a tap forwards that row's device to the registered
 * OnTvListItemClickListener. A change made through setSelectedInfo shows only when rows are bound
 * again.
 */
package com.tellatec.throwscreenservice.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tellatec.throwscreenservice.R
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo

import component.toolkit.utils.LogUtils

class BrowseAdapter : RecyclerView.Adapter<BrowseAdapter.BrowseViewHolder>() {

    private var itemClickListener: OnTvListItemClickListener? = null
    /**
     * The adapter's own copy of the devices; later changes to the caller's list do not reach it
     * until setData runs again.
     */
    private val tvList = mutableListOf<LelinkServiceInfo>()
    private var selectedInfo: LelinkServiceInfo? = null

    inner class BrowseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val rootView: View = itemView.findViewById(R.id.item_tv_root)
        private val iconView: ImageView = itemView.findViewById(R.id.item_tv_img)
        private val nameView: TextView = itemView.findViewById(R.id.item_tv_name)
        private val dividerView: View = itemView.findViewById(R.id.item_tv_divider)
        public fun getRoot() = rootView
        public fun getIcon() = iconView
        public fun getName() = nameView
    }

    fun setData(list: List<LelinkServiceInfo>) {
        // An empty list is ignored, so the rows already shown stay and no refresh happens.
        if (list.isEmpty()) return
        tvList.apply {
            clear()
            addAll(list)
        }
        notifyDataSetChanged()
    }

    fun getSelectedInfo() = selectedInfo

    fun setSelectedInfo(lelinkServiceInfo: LelinkServiceInfo) {
        selectedInfo = lelinkServiceInfo
    }

    fun setOnTvListItemClickListener(onTvListItemClickListener: OnTvListItemClickListener) {
        itemClickListener = onTvListItemClickListener
    }

    private fun onItemClicked(tvInfo: LelinkServiceInfo, view: View) {
        itemClickListener?.onItemClick(tvInfo)
    }

    interface OnTvListItemClickListener {
        fun onItemClick(tvInfo: LelinkServiceInfo)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrowseViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_tv_list, parent, false)
        return BrowseViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: BrowseViewHolder, position: Int) {
        // 错误不再抛出，让应用程序继续
        try {
            val tvInfo = tvList[position]
            holder.getName().setText(tvInfo.name)
            holder.getIcon().setImageResource(R.drawable.ic_throwscreen_tv)
            LogUtils.e("-------TV---List---name---${tvInfo.name}---(${tvInfo.uid})")
            // A row counts as selected when both ip and name equal those of selectedInfo; for
            // example, a device at the same ip with a different name stays gray.
            if (tvInfo.ip == selectedInfo?.ip && tvInfo.name == selectedInfo?.name) {
                //当前选中
                holder.getName().setTextColor(holder.getName().resources.getColor(R.color.colorPrimary))
                holder.getName().setTypeface(null, Typeface.BOLD)
                // mutate() gives this row's icon its own drawable state, so the tint does not
                // spill onto other rows that share the same resource.
                holder.getIcon().drawable.mutate().setTint(holder.getName().resources.getColor(R.color.colorPrimary))
            } else {
                holder.getName().setTextColor(Color.GRAY)
                holder.getName().setTypeface(null, Typeface.NORMAL)
                holder.getIcon().drawable.mutate().setTint(Color.GRAY)
            }
            // The listener is set again on every bind, so a recycled row reports the device it now
            // shows.
            holder.getRoot().setOnClickListener { view -> onItemClicked(tvInfo, view) }
        } catch (e: Error) {
        }
    }

    override fun getItemCount() = tvList.size
}
