/*
 * Binds one HomeCardEntity into the mode-5 card layout: title and subtitle text with optional
 * colors, an image, a divider and a click route. Views are looked up once at construction and are
 * nullable, so a layout that lacks an id just skips that part. The content layout is the
 * exception, because getItemView requires it. The adapter calls getItemView right after
 * construction to attach its click handler, then calls bind with the list size for every position.
 */
package com.tellatec.homebusiness.secondarylist.ui

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tellatec.cardinflate.data.model.HomeCardEntity
import com.tellatec.helper.loadImage
import com.tellatec.helper.setGone
import com.tellatec.helper.setVisible
import com.tellatec.homebusiness.R
import com.tellatec.router.AppRouterManager

class SecondaryType5ViewHolder(itemView: View) : SecondaryViewHolder(itemView) {
    private val contentLayout: View? = itemView.findViewById(R.id.card_mode_5_content_ll)
    private val titleView: TextView? = itemView.findViewById(R.id.card_mode_5_content_title)
    private val subtitleView: TextView? = itemView.findViewById(R.id.card_mode_5_content_subtitle)
    private val imageView: ImageView? = itemView.findViewById(R.id.card_mode_5_content_img)
    private val dividerView: View? = itemView.findViewById(R.id.card_mode_5_content_divider)
    /**
     * Captured before any bind changes a color, so these hold the layout's own colors that are
     * used to reset recycled rows.
     */
    private val titleDefaultColors = titleView?.textColors
    private val subtitleDefaultColors = subtitleView?.textColors

    override fun bind(item: HomeCardEntity, itemCount: Int) {
        contentLayout?.setOnClickListener {
            AppRouterManager.route(itemView.context, item.router)
        }
        // Empty fields are reset to their defaults, so a recycled row never keeps the previous
        // card's text or colors.
        titleView?.text = ""
        subtitleView?.text = ""
        titleDefaultColors?.let { titleView?.setTextColor(it) }
        subtitleDefaultColors?.let { subtitleView?.setTextColor(it) }
        if (!TextUtils.isEmpty(item.title)) {
            titleView?.text = item.title
        }
        if (!TextUtils.isEmpty(item.subTitle)) {
            subtitleView?.text = item.subTitle
        }
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on anything else, which would propagate out of bind.
        if (!TextUtils.isEmpty(item.titleColor)) {
            titleView?.setTextColor(Color.parseColor(item.titleColor))
        }
        if (!TextUtils.isEmpty(item.subTitleColor)) {
            subtitleView?.setTextColor(Color.parseColor(item.subTitleColor))
        }

        // 最后一项隐藏分割线
        if (bindingAdapterPosition == itemCount - 1) {
            dividerView?.setGone()
        } else {
            dividerView?.setVisible()
        }
        imageView?.loadImage(item.imageUrl)
    }

    /**
     * The non-null assertion throws if the inflated layout lacks card_mode_5_content_ll, and the
     * adapter calls this for every holder it creates.
     */
    override fun getItemView(): View {
        return contentLayout!!
    }
}
