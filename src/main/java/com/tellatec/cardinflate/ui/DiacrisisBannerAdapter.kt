/*
 * Shows slide-show entries as rows with a background image, an icon, a button image, a two-part
 * title and a subtitle. Each image is loaded only when its URL is non-empty. The title is
 * shortened by ellipsizeTitle to roughly fit the screen width. A click anywhere on the row routes
 * through AppRouterManager with that entry's route.
 */
package com.tellatec.cardinflate.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tellatec.cardinflate.R
import com.tellatec.cardinflate.data.model.TrainingBannerBean
import com.tellatec.helper.loadImage
import com.tellatec.router.AppRouterManager

class DiacrisisBannerAdapter :
    RecyclerView.Adapter<DiacrisisBannerAdapter.BannerViewHolder>() {

    /**
     * Starts empty, so getItemCount reports zero until this list is replaced.
     */
    private var items: List<TrainingBannerBean.SlideShowBean> = listOf()

    /**
     * Estimates how many characters fit across the whole screen from the width of the first
     * character only, then cuts title1 so that title1, the ellipsis and title2 fit, keeping title2
     * whole. Example: a 1080px screen and a 40px first character give 27 characters. With 30- and
     * 5-character titles, 35 exceeds 27, so title1 keeps 27-5-8=14 characters, followed by "..."
     * and title2.
     */
    private fun ellipsizeTitle(view: TextView, title1: String, title2: String): String {
        val paint = view.paint
        if ((title1 + title2).isEmpty()) return ""
        // The width is forced to at least 1 so the division below cannot divide by zero.
        val charWidth = paint.measureText(title1 + title2, 0, 1).toInt().coerceAtLeast(1)
        val textWidth = view.context.resources.displayMetrics.widthPixels / charWidth
        if (textWidth < (title1 + title2).length) {
            val end = title1.substring(0, (textWidth - title2.length - 8).coerceAtLeast(0))
            return "$end...$title2"
        }
        return title1 + title2
    }

    private fun onItemClick(
        holder: BannerViewHolder,
        item: TrainingBannerBean.SlideShowBean,
        view: View
    ) {
        val context = holder.itemView.context
        AppRouterManager.route(context, item.route)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BannerViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_diaccrisis_banner_view, parent, false)
        return BannerViewHolder(view)
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        val item = items[position]

        if (!TextUtils.isEmpty(item.backgroundUrl)) {
            holder.bgImage.loadImage(item.backgroundUrl)
        }
        if (!TextUtils.isEmpty(item.iconUrl)) {
            holder.topImage.loadImage(item.iconUrl)
        }
        if (!TextUtils.isEmpty(item.buttonUrl)) {
            holder.rightImage.loadImage(item.buttonUrl)
        }
        // Null titles become empty strings, and when both are empty the title is blank.
        holder.topText.text = ellipsizeTitle(holder.topText, item.title1 ?: "", item.title2 ?: "")
        holder.subTitle.text = item.subTitle

        holder.itemView.setOnClickListener { view -> onItemClick(holder, item, view) }
    }

    override fun getItemCount(): Int = items.size

    inner class BannerViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        val bgImage: ImageView
        val topImage: ImageView
        val topText: TextView
        val subTitle: TextView
        val rightImage: ImageView

        init {
            bgImage = itemView.findViewById(R.id.diacrisis_banner_bg_img)
            topImage = itemView.findViewById(R.id.diacrisis_banner_img_top)
            topText = itemView.findViewById(R.id.diacrisis_banner_txt_top)
            subTitle = itemView.findViewById(R.id.diacrisis_banner_txt)
            rightImage = itemView.findViewById(R.id.diacrisis_banner_right_img)
        }
    }


}
