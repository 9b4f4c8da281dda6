/*
 * Builds a row of two equal image cards and fills it from a list of exactly two HomeCardEntity
 * items. Each card has a title and subtitle strip. The constructor inflates both cards once and
 * keeps their image, text strip, title and subtitle views in four parallel lists. setData later
 * reads those lists by index, so card 0 gets data[0] and card 1 gets data[1].
 */
package com.tellatec.cardinflate.ui.view

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.tellatec.cardinflate.CardInflateManager
import com.tellatec.cardinflate.R
import com.tellatec.cardinflate.data.model.HomeCardEntity
import com.tellatec.router.AppRouterManager
import component.toolkit.utils.DensityUtils

/**
 * 卡片样式入口：一行两张卡片
 */
class Card1View(context: Context) : FrameLayout(context) {

    /**
     * The four lists are indexed by card position. They are declared before the init block so they
     * already exist when initView adds to them.
     */
    private val imageViews:MutableList<ImageView> = mutableListOf()
    private val textBgs:MutableList<View> = mutableListOf()
    private val titles:MutableList<TextView> = mutableListOf()
    private val subTitles: MutableList<TextView> = mutableListOf()

    init {
        initView()
    }

    private fun initView(){
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.HORIZONTAL
        layout.gravity = Gravity.CENTER
        // Each card gets half of the width left after reserving two outer margins and one inner
        // gap. Its height is 0.61 of that width, so a 500px card is 305px tall.
        val cardWidth = CardInflateManager.getAvailableWidth(context, CardInflateManager.getMargin(
            context
        ) * 2 + CardInflateManager.getMarginIn(context)
        ) / 2
        val cardHeight = cardWidth.times(0.61f).toInt()
        // Both cards share this one LayoutParams instance, so changing it later resizes both.
        val itemParams = LinearLayout.LayoutParams(cardWidth, cardHeight)
        itemParams.setMargins(
            CardInflateManager.getMarginInHalf(context),
            CardInflateManager.getMarginInHalf(context),
            CardInflateManager.getMarginInHalf(context),
            CardInflateManager.getMarginInHalf(context)
        )
        for (i in 1..2) {
            val child = LayoutInflater.from(context).inflate(R.layout.card_mode_1, layout, false)
            // Clipping to the shared outline provider shapes the whole card, not only the image.
            child.outlineProvider = CardInflateManager.outlineProvider
            child.clipToOutline = true
            val img = child.findViewById<ImageView>(R.id.card_mode_1_img)
            imageViews.add(img)
            val textBg = child.findViewById<View>(R.id.card_mode_1_text_ll)
            textBgs.add(textBg)
            val title = child.findViewById<TextView>(R.id.card_mode_1_title)
            titles.add(title)
            val subTitle = child.findViewById<TextView>(R.id.card_mode_1_subtitle)
            subTitles.add(subTitle)

            //重置布局参数
            val bgLp = textBg.layoutParams
            // The text strip is forced to 50dp, whatever height the layout file gives it.
            bgLp.height = DensityUtils.dpToPx(50f)
            textBg.layoutParams = bgLp
            child.layoutParams = itemParams
            layout.addView(child)
        }
        // The row container is only as tall as one card plus one outer margin.
        val layoutWidth = CardInflateManager.getAvailableWidth(context, 0)
        val layoutHeight = cardHeight + CardInflateManager.getMargin(context)
        layout.layoutParams = FrameLayout.LayoutParams(layoutWidth, layoutHeight)
        addView(layout)
    }

    fun setData(data: List<HomeCardEntity>?){
        // A list that does not hold exactly two entries is ignored, and the views keep their
        // previous content.
        if(data.isNullOrEmpty() || data.size != 2) return

        val size = imageViews.size

        if(size <= 0) return
        for(index in 0 until(size)){
            // Only the image is clickable. A tap routes with that entry's router value.
            imageViews[index].setOnClickListener { // 路由跳转
                AppRouterManager.route(context, data[index].router)
            }
            // Center-crop runs before rounding, so the corners are cut from the cropped bitmap.
            Glide
                .with(context)
                .load(data[index].imageUrl)
                .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(CardInflateManager.getRadius(context))))
                .into(imageViews[index])
            // An empty text or color field keeps whatever the view already shows.
            if(!TextUtils.isEmpty(data[index].title)){
                titles[index].text = data[index].title
            }
            if(!TextUtils.isEmpty(data[index].subTitle)){
                // A '#' in the subtitle becomes a line break, so "a#b" shows on two lines.
                subTitles[index].text = data[index].subTitle.replace("#", "\n")
            }
            if(!TextUtils.isEmpty(data[index].titleColor)){
                CardInflateManager.setTextColorSafely(titles[index], data[index].titleColor)
            }
            if(!TextUtils.isEmpty(data[index].subTitleColor)){
                CardInflateManager.setTextColorSafely(subTitles[index], data[index].subTitleColor)
            }
            if(!TextUtils.isEmpty(data[index].textBgColor)){
                CardInflateManager.setBackgroundColorSafely(textBgs[index], data[index].textBgColor)
            }
        }
    }
}
