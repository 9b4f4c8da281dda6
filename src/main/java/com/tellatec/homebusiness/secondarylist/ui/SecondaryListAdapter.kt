/*
 * Binds HomeCardEntity items into rows whose layout and view holder are fixed by the secondaryType
 * given at construction, not by per-item view types. ListAdapter diffs each submitted list with
 * SecondaryListDiffCallback. Each bind passes the current itemCount so holders can style the last
 * row. A click listener attached once per holder looks up the item at click time and hands its
 * router to AppRouterManager.
 */
package com.tellatec.homebusiness.secondarylist.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tellatec.cardinflate.data.model.HomeCardEntity
import com.tellatec.homebusiness.R
import com.tellatec.router.AppRouterManager

/**
 * 二级列表页 Adapter
 * @param secondaryType 列表页组件渲染类型
 */
class SecondaryListAdapter(private val secondaryType: Int) :
    ListAdapter<HomeCardEntity, SecondaryViewHolder>(SecondaryListDiffCallback) {
    override fun onBindViewHolder(holder: SecondaryViewHolder, position: Int) {
        // 绑定时把 itemCount 传入，为内部 VH 元素展示逻辑做支持
        holder.bind(getItem(position), itemCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SecondaryViewHolder {
        // Types 5, 6 and 7 each get their own holder and layout. Any other value falls back to the
        // base holder on the mode-5 layout; for example, type 3 inflates card_mode_5_content into
        // a plain SecondaryViewHolder.
        val viewHolder: SecondaryViewHolder = when (secondaryType) {
            5 -> {
                SecondaryType5ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.card_mode_5_content, parent, false))
            }
            6 -> {
                SecondaryType6ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.card_mode_6_content, parent, false))
            }
            7 -> {
                SecondaryType7ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.card_mode_7_content, parent, false))
            }
            else -> {
                SecondaryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.card_mode_5_content, parent, false))
            }
        }

        // 对点击事件进行统一处理
        viewHolder.getItemView().setOnClickListener {
            // The position is read at click time rather than captured at creation, because a
            // holder is reused for other items. NO_POSITION, which appears during a pending update
            // or a removal, turns the click into a no-op.
            val targetPos = viewHolder.bindingAdapterPosition
            if (targetPos != RecyclerView.NO_POSITION) {
                val item = getItem(targetPos)
                val router = item.router
                AppRouterManager.route(parent.context, router)
            }
        }
        return viewHolder
    }
}
