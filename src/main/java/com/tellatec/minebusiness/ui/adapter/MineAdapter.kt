/*
 * Binds MineConfigModel entries to rows that show a remote icon and an HTML-formatted title. A tap
 * always routes through AppRouterManager using the entry's router value. Only entries flagged
 * isShowRedDot with a non-empty id then report that id to the ItemClickListener.
 */
package com.tellatec.minebusiness.ui.adapter

import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.tellatec.helper.loadImage
import com.tellatec.minebusiness.R
import com.tellatec.minebusiness.data.model.MineConfigModel
import com.tellatec.minebusiness.ui.ItemClickListener
import com.tellatec.router.AppRouterManager

class MineAdapter(data: List<MineConfigModel>, listener: ItemClickListener) :
    RecyclerView.Adapter<MineAdapter.MineViewHolder>() {
    /**
     * Holds the list passed in without copying it.
     */
    private val items: List<MineConfigModel> = data

    private val listener = listener

    override fun onBindViewHolder(holder: MineViewHolder, position: Int) {
        val mineConfigModel = items[position]
        // The icon is loaded by the loadImage extension from com.tellatec.helper, using the
        // entry's iconUrl.
        holder.iconView.loadImage(mineConfigModel.iconUrl)
        // A title that cannot be parsed leaves the text unchanged
        try {
            val spanned = Html.fromHtml(mineConfigModel.title)
            holder.titleView.text = spanned
        } catch (e: Exception) {

        }
        holder.clickView.setOnClickListener {
            AppRouterManager.route(holder.clickView.context, mineConfigModel.router)
            // Routing happens first for every entry. TextUtils.isEmpty treats both null and "" as
            // empty, so an entry without an id never reaches the listener, even when its dot flag
            // is set.
            if (mineConfigModel.isShowRedDot && !TextUtils.isEmpty(mineConfigModel.id)) {
                listener.onItemClick(mineConfigModel.id)
            }
        }
    }

    /**
     * Each row is inflated from item_mine_view without attaching it to the parent; RecyclerView
     * attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MineViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val itemView = inflater.inflate(R.layout.item_mine_view, parent, false)
        return MineViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Caches the icon, title and click area views so each bind reuses them.
     */
    class MineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView = itemView.findViewById<AppCompatImageView>(R.id.mine_item_img)
        val titleView = itemView.findViewById<AppCompatTextView>(R.id.mine_item_text)
        val clickView = itemView.findViewById<View>(R.id.mine_item_click_layout)
    }
}
