/*
 * Binds MineItemModel rows into one grouped card. Each row gets a background based on its position
 * and the list size, and the divider is hidden on the last row. An optional icon is loaded with
 * Glide, and a tap calls apply() on the row's action. The list is read, not copied, so the styling
 * depends on its size at bind time.
 */
package com.tellatec.minebusiness.ui.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.tellatec.minebusiness.R
import com.tellatec.minebusiness.data.model.MineItemModel
import component.toolkit.utils.App
import component.toolkit.utils.DensityUtils

class SettingsAdapter(data: List<MineItemModel>) :
        RecyclerView.Adapter<SettingsAdapter.MineViewHolder>() {
    private val items: List<MineItemModel> = data

    override fun onBindViewHolder(holder: MineViewHolder, position: Int) {
        val model = items[position]
        // The background is picked per position. With six rows, position 0 gets top rounding, 5
        // gets bottom rounding and 1 to 4 get the plain white background. With two rows the first
        // is top and the second is bottom; a single row gets the fully rounded background.
        if (items.size >= 3) {
            if (position == 0) {
                holder.clickView.setBackgroundResource(R.drawable.bg_common_white_10_top)
            } else if (position == items.size - 1) {
                holder.clickView.setBackgroundResource(R.drawable.bg_common_white_10_bottom)
            } else {
                holder.clickView.setBackgroundResource(R.drawable.bg_common_white)
            }
        } else if (items.size == 2) {
            if (position == 0) {
                holder.clickView.setBackgroundResource(R.drawable.bg_common_white_10_top)
            } else {
                holder.clickView.setBackgroundResource(R.drawable.bg_common_white_10_bottom)
            }
        } else {
            holder.clickView.setBackgroundResource(R.drawable.bg_common_white_10)
        }
        // Only the last row loses its divider. A lone row has none, and recycled views are reset
        // to visible on every other position.
        if (position == items.size - 1) {
            holder.dividerView.visibility = View.GONE
        } else {
            holder.dividerView.visibility = View.VISIBLE
        }
        holder.titleView.text = model.text
        holder.tipsView.text = model.tips
        // Both branches set visibility because recycled holders may still carry the previous row's
        // state. A null or empty iconUrl hides the icon.
        if (!TextUtils.isEmpty(model.iconUrl)) {
            holder.iconView.visibility = View.VISIBLE
            // Uses the application context, so the load is not tied to the hosting activity's
            // lifecycle. The image is center-cropped, then its corners are rounded by 30 converted
            // through DensityUtils.dpToPx.
            Glide.with(App.getInstance().application)
                    .load(model.iconUrl)
                    .apply(
                            RequestOptions()
                                    .transform(
                                            CenterCrop(),
                                            RoundedCorners(DensityUtils.dpToPx(30f))
                                    )
                    )
                    .into(holder.iconView)
        } else {
            holder.iconView.visibility = View.GONE
        }
        holder.clickView.setOnClickListener {
            // Each tap calls apply() on the action of the model captured when this row was bound.
            model.action.apply()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MineViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val itemView = inflater.inflate(R.layout.item_settings_view, parent, false)
        return MineViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Caches the row's five views once per inflated layout.
     */
    class MineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView = itemView.findViewById<AppCompatTextView>(R.id.settings_item_text)
        val tipsView = itemView.findViewById<AppCompatTextView>(R.id.settings_item_tips)
        val dividerView = itemView.findViewById<View>(R.id.settings_item_divider)
        val clickView = itemView.findViewById<View>(R.id.settings_item_click_layout)
        val iconView = itemView.findViewById<AppCompatImageView>(R.id.settings_icon)
    }
}
