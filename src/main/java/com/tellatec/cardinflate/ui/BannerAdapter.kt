/*
 * Binds a list of banner entries to image-only pages for a RecyclerView-based pager. Each bound
 * row gets its image clipped to a rounded rectangle and loaded from the entry's image URL. A click
 * on the image routes through AppRouterManager using the router value of that same entry. The list
 * is used as it is given, and nothing here changes it.
 */
package com.tellatec.cardinflate.ui

import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.tellatec.cardinflate.R
import com.tellatec.cardinflate.data.model.BannerEntity
import com.tellatec.helper.loadImage
import com.tellatec.router.AppRouterManager
import component.toolkit.utils.DensityUtils

class BannerAdapter(val list: List<BannerEntity>) :
    RecyclerView.Adapter<BannerAdapter.BannerViewHolder>() {

    /**
     * Routes with the router of the entry at the position captured when the row was bound, using
     * the clicked row's context.
     */
    private fun onItemClick(holder: BannerViewHolder, position: Int, view: View) {
        val context = holder.itemView.context
        AppRouterManager.route(context, list[position].router)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BannerViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_banner_view, parent, false)
        return BannerViewHolder(view)
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        // The outline is recomputed from the view's current size, so the 10dp corner radius
        // follows any resize, and clipToOutline below makes the image obey it.
        holder.image.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                outline?.setRoundRect(
                    0,
                    0,
                    view?.width!!,
                    view?.height!!,
                    DensityUtils.dpToPx(10f).toFloat()
                )
            }
        }
        holder.image.clipToOutline = true

        holder.image.loadImage(list[position].imageUrl)

        holder.image.setOnClickListener { view -> onItemClick(holder, position, view) }
    }

    override fun getItemCount(): Int = list.size

    inner class BannerViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView

        init {
            image = itemView.findViewById(R.id.banner_item_image)
        }
    }


}
