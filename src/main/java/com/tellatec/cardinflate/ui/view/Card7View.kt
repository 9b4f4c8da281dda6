/*
 * Shows a header row with a label and an optional "more" link, then one card_mode_7_content row
 * per entry of HomeCard5Entity.list, each with a title, a subtitle, a count line, a description
 * with a small image beside it and a rounded main image. Each row gets its own margins. The header
 * is inflated once in init and stays child 0 of contentLayout; every setData call refills it and
 * rebuilds all rows after it. Images load through the loadImage and loadRoundedImage helpers, and
 * clicks pass router values to AppRouterManager.route.
 */
package com.tellatec.cardinflate.ui.view

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.tellatec.cardinflate.CardInflateManager
import com.tellatec.cardinflate.R
import com.tellatec.cardinflate.data.model.HomeCard5Entity
import com.tellatec.cardinflate.data.model.HomeCardEntity
import com.tellatec.helper.dpToPx
import com.tellatec.helper.loadImage
import com.tellatec.helper.loadRoundedImage
import com.tellatec.helper.setGone
import com.tellatec.helper.setInvisible
import com.tellatec.helper.setVisible
import com.tellatec.router.AppRouterManager

class Card7View constructor(context: Context): FrameLayout(context) {
    /**
     * Vertical column: header at index 0, entry rows after it; setData trims by that order.
     */
    private val contentLayout = LinearLayout(context)
    private lateinit var labelText : TextView
    private lateinit var moreText : TextView

    init {
        contentLayout.orientation = LinearLayout.VERTICAL
        contentLayout.gravity = Gravity.CENTER
        val sectionLayout = LayoutInflater.from(context).inflate(R.layout.card_mode_5_label,contentLayout,false)
        labelText = sectionLayout.findViewById(R.id.card_mode_5_label_label)
        moreText = sectionLayout.findViewById(R.id.card_mode_5_label_more)
        // Added first so it stays child 0, the one child setData keeps.
        contentLayout.addView(sectionLayout)

        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(0,0, 0,CardInflateManager.getMarginHalf(context))
        contentLayout.layoutParams = layoutParams
        addView(contentLayout)
    }

    private fun onMoreClick(card5Entity: HomeCard5Entity, view: View) {
        AppRouterManager.route(context, card5Entity.router)
    }


    private fun onItemClick(entity: HomeCardEntity, view: View) {
        AppRouterManager.route(context, entity.router)
    }

    /**
     * Takes a non-null entity; each call rewrites the header and replaces every row.
     */
    fun setData(card5Entity: HomeCard5Entity) {
        if (!TextUtils.isEmpty(card5Entity.label)) {
            labelText.text = card5Entity.label
            if (!TextUtils.isEmpty(card5Entity.labelColor)) {
                CardInflateManager.setTextColorSafely(labelText, card5Entity.labelColor)
            }
        } else {
            // Clears label text left from an earlier call when the new label is empty.
            labelText.text = ""
        }
        if (!TextUtils.isEmpty(card5Entity.more)) {
            moreText.setVisible()
            moreText.text = card5Entity.more
            val drawable = AppCompatResources.getDrawable(context, R.drawable.ic_baseline_keyboard_arrow_right_18)
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            // setCompoundDrawables draws within the bounds set on the line above, not at intrinsic
            // size.
            moreText.setCompoundDrawables(null, null, drawable, null)
            if (!TextUtils.isEmpty(card5Entity.moreColor)) {
                CardInflateManager.setTextColorSafely(moreText, card5Entity.moreColor)
            }
            // The lambda captures this call's entity, so the link routes with the latest data.
            moreText.setOnClickListener{ onMoreClick(card5Entity, it) }
        } else {
            moreText.setInvisible()
            // Replaces the earlier listener so the hidden link stops routing with old data.
            moreText.setOnClickListener { }
        }
        if (contentLayout.childCount > 1) {
            // Drops the previous rows; after four rows childCount is 5, so removeViews(1, 4)
            // leaves only the header.
            contentLayout.removeViews(1, contentLayout.childCount - 1)
        }
        val size = card5Entity.list.size
        if (size > 0) {
            for (i in 0 until size) {
                val e = card5Entity.list[i]
                //将数据添加
                val itemLayout = LayoutInflater.from(context).inflate(R.layout.card_mode_7_content, contentLayout, false)
                //整个布局
                val lLayout = itemLayout.findViewById<View>(R.id.card_mode_7_content_ll)
                // Each lambda captures its own entry e, so every row routes to its own router
                // value.
                lLayout.setOnClickListener { onItemClick(e, it) }
                //主标题
                val titleText = itemLayout.findViewById<TextView>(R.id.card_mode_7_content_title)
                //副标题
                val subTitleText = itemLayout.findViewById<TextView>(R.id.card_mode_7_content_subtitle)
                //ps
                val tipsText = itemLayout.findViewById<TextView>(R.id.card_mode_7_content_tips)
                //des
                val desText = itemLayout.findViewById<TextView>(R.id.card_mode_7_content_des)
                //des左侧图
                val labelImg = itemLayout.findViewById<ImageView>(R.id.card_mode_7_content_label)
                //主图
                val imgImg = itemLayout.findViewById<ImageView>(R.id.card_mode_7_content_img)
                //填充数据
                if(!TextUtils.isEmpty(e.title)){
                    // Rows are inflated anew on each call, so an empty field keeps what the
                    // inflated layout defines.
                    titleText.text = e.title
                }
                if(!TextUtils.isEmpty(e.subTitle)){
                    subTitleText.text = e.subTitle
                }
                // The tips view shows count, not tips; with an empty count the view is passed to
                // setGone instead of setVisible.
                if(!TextUtils.isEmpty(e.count)){
                    tipsText.text = e.count
                    tipsText.setVisible()
                }else{
                    tipsText.setGone()
                }
                if(!TextUtils.isEmpty(e.des)){
                    desText.text = e.des
                }
                if(!TextUtils.isEmpty(e.desLabel)){
                    // The small image beside the description is requested only when desLabel is
                    // non-empty.
                    labelImg.loadImage(e.desLabel)
                }
                if (!TextUtils.isEmpty(e.titleColor)) {
                    CardInflateManager.setTextColorSafely(titleText, e.titleColor)
                }
                if (!TextUtils.isEmpty(e.subTitleColor)) {
                    CardInflateManager.setTextColorSafely(subTitleText, e.subTitleColor)
                }
                if (!TextUtils.isEmpty(e.tipsColor)) {
                    // tipsColor styles tipsText, which here holds the count.
                    CardInflateManager.setTextColorSafely(tipsText, e.tipsColor)
                }
                // The main image is requested for every entry, with no emptiness check on
                // imageUrl.
                imgImg.loadRoundedImage(e.imageUrl)
                //使用layoutParams进行偏移操作
                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
                // These params replace those from inflate: each row fills the width with side
                // margins of 15f.dpToPx() and vertical margins of 10f.dpToPx(). In a LinearLayout,
                // neighbouring rows' vertical margins add up, so adjacent rows sit two of those
                // vertical margins apart.
                layoutParams.setMargins(15f.dpToPx(),10f.dpToPx(), 15f.dpToPx(), 10f.dpToPx())
                itemLayout.layoutParams = layoutParams
                contentLayout.addView(itemLayout)
            }
        }
    }
}
