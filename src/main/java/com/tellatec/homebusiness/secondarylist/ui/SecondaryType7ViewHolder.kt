/*
 * Binds one HomeCardEntity to a card layout: title, subtitle, their colors, a rounded image, a
 * description, a label image and a count badge. A click on the content area routes to the card's
 * router value. Every view is looked up once per holder and may be missing, so each access is
 * null-safe. The default text colors are captured at construction, which lets bind restore them
 * before it applies any per-card color.
 */
package com.tellatec.homebusiness.secondarylist.ui

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tellatec.cardinflate.data.model.HomeCardEntity
import com.tellatec.helper.loadImage
import com.tellatec.helper.loadRoundedImage
import com.tellatec.helper.setGone
import com.tellatec.helper.setVisible
import com.tellatec.homebusiness.R
import com.tellatec.router.AppRouterManager

class SecondaryType7ViewHolder(itemView: View) : SecondaryViewHolder(itemView) {
    private val contentLayout: View? = itemView.findViewById(R.id.card_mode_7_content_ll)
    private val titleText: TextView? = itemView.findViewById(R.id.card_mode_7_content_title)
    private val subtitleText: TextView? = itemView.findViewById(R.id.card_mode_7_content_subtitle)
    private val imageView: ImageView? = itemView.findViewById(R.id.card_mode_7_content_img)
    private val descText: TextView? = itemView.findViewById(R.id.card_mode_7_content_des)
    private val labelImage: ImageView? = itemView.findViewById(R.id.card_mode_7_content_label)
    private val tipsText: TextView? = itemView.findViewById(R.id.card_mode_7_content_tips)
    /**
     * These are read before any bind has set a custom color, so they keep the layout's own colors
     * and can undo a previous card's titleColor or subTitleColor.
     */
    private val titleDefaultColors = titleText?.textColors
    private val subtitleDefaultColors = subtitleText?.textColors

    /**
     * The view parameter is not used; the route comes from the holder's context and item.router.
     */
    private fun SecondaryType7ViewHolder.routeOnClick(
        item: HomeCardEntity,
        view: View
    ) {
        val context = this.itemView.context
        val schemeUrl = item.router
        AppRouterManager.route(context, schemeUrl)
    }

    /**
     * Fields that are null or empty are reset to their defaults, so a recycled holder never keeps
     * the previous card's title, subtitle, colors, description or label.
     */
    override fun bind(item: HomeCardEntity, position: Int) {
        contentLayout?.let{
            // Each bind sets a new listener over the old one, so a click always routes to the item
            // bound most recently.
            it.setOnClickListener { view ->
                routeOnClick(item, view)
            }
        }
        item.apply {
            titleText?.text = ""
            subtitleText?.text = ""
            descText?.text = ""
            labelImage?.setImageDrawable(null)
            titleDefaultColors?.let { titleText?.setTextColor(it) }
            subtitleDefaultColors?.let { subtitleText?.setTextColor(it) }
            title?.let {
                if (!TextUtils.isEmpty(title)) {
                    titleText?.text = title
                }
            }
            subTitle?.let {
                if (!TextUtils.isEmpty(subTitle)) {
                    subtitleText?.text = subTitle
                }
            }
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
            // that exception leaves bind.
            titleColor?.let {
                if (!TextUtils.isEmpty(titleColor)) {
                    titleText?.setTextColor(Color.parseColor(titleColor))
                }
            }
            subTitleColor?.let {
                if (!TextUtils.isEmpty(subTitleColor)) {
                    subtitleText?.setTextColor(Color.parseColor(subTitleColor))
                }
            }
            // Unlike the text fields, the image is loaded on every bind whatever imageUrl holds.
            imageView?.loadRoundedImage(imageUrl)
            des?.let {
                if (!TextUtils.isEmpty(des)) {
                    descText?.text = des
                }
            }
            desLabel?.let {
                if (!TextUtils.isEmpty(desLabel)) {
                    // The drawable was cleared above, so a null or empty desLabel leaves the label
                    // blank.
                    labelImage?.let{
                        it.loadImage(desLabel)
                    }
                }
            }
            // Tips are hidden when count is empty, so a recycled holder never shows a stale
            // count.
            if (!TextUtils.isEmpty(count)) {
                tipsText?.text = count
                tipsText?.setVisible()
            }else{
                tipsText?.setGone()
            }
        }
    }

    /**
     * Points callers at the content layout rather than the root view; the !! throws
     * NullPointerException if the inflated layout has no card_mode_7_content_ll.
     */
    override fun getItemView():View{
        return contentLayout!!
    }
}
