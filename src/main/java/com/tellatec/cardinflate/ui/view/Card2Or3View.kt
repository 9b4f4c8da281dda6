/*
 * Lays out three cards in one row: a tall card and a column of two stacked small cards. With
 * layoutMode 2 the tall card comes first; any other value puts the column first. initView inflates
 * the three views once and stores them in fields. setData maps a three-item list onto them in
 * visual order, left to right and top to bottom. It hands each view to bindCard, which sizes the
 * text strip, fills texts and colors, sets the click route and loads the image.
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
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.tellatec.cardinflate.CardInflateManager
import com.tellatec.cardinflate.R
import com.tellatec.cardinflate.data.model.HomeCardEntity
import com.tellatec.router.AppRouterManager
import component.toolkit.utils.DensityUtils

/**
 * Card2Or3 布局的View：一张大卡片加两张上下摆放的小卡片，layoutMode 为 2 时大卡片在左侧，否则在右侧
 */
class Card2Or3View(
    private val layoutMode: Int,
    context: Context
): FrameLayout(
    context
) {
    /**
     * The fields are declared ahead of init so they are in place before initView runs. firstParams
     * holds the tall card's size and is read again when building the frame and in setData.
     */
    private var firstParams: LinearLayout.LayoutParams? = null
    private var secondParams: LinearLayout.LayoutParams? = null
    /**
     * The three views are kept so that setData can bind them after construction. Which view sits
     * on the left depends on layoutMode.
     */
    private var firstView: View? = null
    private var secondView: View? = null
    private var thirdView: View? = null
    init {
        initView()
    }

    private fun initView(){
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.HORIZONTAL
        layout.gravity = Gravity.CENTER
        // This is the same half-width split as the two-card row: two outer margins and one inner
        // gap are reserved before halving.
        val cardWidth = CardInflateManager.getAvailableWidth(
            context,
            CardInflateManager.getMargin(context) * 2 + CardInflateManager.getMarginIn(context)
        ) / 2
        val layoutHeight: Int
        val container: LinearLayout = LinearLayout(context)
        container.orientation = LinearLayout.VERTICAL
        //cardLayout LayoutParams
        layoutHeight = (cardWidth.times(0.61f) * 2 + CardInflateManager.getMarginIn(context)).toInt()
        // The tall card's height is two small-card heights plus one inner gap. With a 500px card
        // width that is 610 plus the gap, while each small card stays at 305px.
        firstParams = LinearLayout.LayoutParams(cardWidth, layoutHeight)
        firstParams?.setMargins(
            CardInflateManager.getMarginInHalf(context),
            CardInflateManager.getMarginInHalf(context),
            CardInflateManager.getMarginInHalf(context),
            CardInflateManager.getMarginInHalf(context)
        )

        //二级card LayoutParams
        val smallHeight = cardWidth.times(0.61f).toInt()
        // Both small cards share this LayoutParams object.
        val smallParams = LinearLayout.LayoutParams(cardWidth, smallHeight)
        smallParams.setMargins(
            CardInflateManager.getMarginInHalf(context),
            CardInflateManager.getMarginInHalf(context),
            CardInflateManager.getMarginInHalf(context),
            CardInflateManager.getMarginInHalf(context)
        )
        // All three cards use the card_mode_grade layout. firstView is inflated against this frame
        // but is added to the row later.
        firstView = LayoutInflater.from(context).inflate(R.layout.card_mode_grade, this, false)
        secondView = LayoutInflater.from(context).inflate(R.layout.card_mode_grade, container, false)
        thirdView = LayoutInflater.from(context).inflate(R.layout.card_mode_grade, container, false)

        firstView?.layoutParams = firstParams
        secondView?.layoutParams = smallParams
        thirdView?.layoutParams = smallParams

        // Each card clips to the shared outline provider so its content follows the card shape.
        firstView?.outlineProvider = CardInflateManager.outlineProvider
        firstView?.clipToOutline = true
        secondView?.outlineProvider = CardInflateManager.outlineProvider
        secondView?.clipToOutline = true
        thirdView?.outlineProvider = CardInflateManager.outlineProvider
        thirdView?.clipToOutline = true
        // Child order decides the side: mode 2 adds the tall card before the column, and other
        // modes add it after.
        if(layoutMode == 2){
            layout.addView(firstView)
            container.addView(secondView)
            container.addView(thirdView)
            layout.addView(container)
        }else{
            container.addView(secondView)
            container.addView(thirdView)
            layout.addView(container)
            layout.addView(firstView)
        }
        // The frame takes the available width and is as tall as the tall card plus one outer
        // margin.
        val layoutWidth = CardInflateManager.getAvailableWidth(context, 0)
        val frameParams =
            if (firstParams == null) null else FrameLayout.LayoutParams(layoutWidth, layoutHeight + CardInflateManager.getMargin(context))
        layout.layoutParams = frameParams
        addView(layout)
    }
    /**
     * Sets the text strip height from subTitleLine alone: 50dp for one line, or 70dp for two or
     * more. The subtitle is capped at that many lines. The strip is pinned to the card bottom with
     * a RelativeLayout rule, which takes effect only if the strip's parent in card_mode_grade is a
     * RelativeLayout. Child views that are not found are skipped, as are empty text and color
     * fields.
     */
    private fun bindCard(
        context: Context,
        view: View?,
        card: HomeCardEntity,
        defaultHeight: Int?,
        subTitleLine: Int
    ) {
        var defaultHeight = defaultHeight
        defaultHeight = DensityUtils.dpToPx(50f)
        if (subTitleLine >= 2) {
            defaultHeight = DensityUtils.dpToPx(70f)
        }
        val lp_tips =
            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, defaultHeight)
        lp_tips.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        // The whole card view is the click target here, unlike the image-only target in the
        // two-card row.
        view?.setOnClickListener { // 路由跳转
            AppRouterManager.route(context, card.router)
        }
        val linear_text = view?.findViewById<LinearLayout>(R.id.card_mode_grade_text_ll)
        val img = view?.findViewById<ImageView>(R.id.card_mode_grade_img)
        val tv_title = view?.findViewById<TextView>(R.id.card_mode_grade_title)
        val tv_subtitle = view?.findViewById<TextView>(R.id.card_mode_grade_subtitle)
        tv_subtitle?.maxLines = subTitleLine
        val tv_tips = view?.findViewById<TextView>(R.id.card_mode_grade_tips)
        linear_text?.layoutParams = lp_tips
        if (!TextUtils.isEmpty(card.title) && tv_title != null) {
            tv_title.text = card.title
        }
        if (!TextUtils.isEmpty(card.subTitle) && tv_subtitle != null) {
            // A '#' in the subtitle becomes a line break.
            tv_subtitle.text = card.subTitle.replace("#", "\n")
        }
        if (!TextUtils.isEmpty(card.tips) && tv_tips != null) {
            tv_tips.text = card.tips
        }
        if (!TextUtils.isEmpty(card.titleColor) && tv_title != null) {
            CardInflateManager.setTextColorSafely(tv_title, card.titleColor)
        }
        if (!TextUtils.isEmpty(card.subTitleColor) && tv_subtitle != null) {
            CardInflateManager.setTextColorSafely(tv_subtitle, card.subTitleColor)
        }
        if (!TextUtils.isEmpty(card.tipsColor) && tv_tips != null) {
            CardInflateManager.setTextColorSafely(tv_tips, card.tipsColor)
        }
        if (!TextUtils.isEmpty(card.textBgColor) && linear_text != null) {
            CardInflateManager.setBackgroundColorSafely(linear_text, card.textBgColor)
        }
        // No crop or rounding transform is applied here; only the view's outline clipping shapes
        // the image.
        if (img != null) {
            Glide
                .with(context)
                .load(card.imageUrl)
                .into(img)
        }
    }

    fun setData(data: List<HomeCardEntity>?){
        // Only a list of exactly three entries is bound. Anything else leaves the views unchanged.
        if(data.isNullOrEmpty() || data.size != 3) return

        // Data follows visual order. In mode 2, data[0] is the tall left card and data[1] and
        // data[2] are the stacked pair. Otherwise the pair comes first and data[2] is the tall
        // right card. In both cases the tall card gets the two-line subtitle.
        if(layoutMode == 2){
            bindCard(context, firstView, data[0], firstParams?.height, 2)
            bindCard(context, secondView, data[1], secondParams?.height, 1)
            bindCard(context, thirdView, data[2], secondParams?.height, 1)
        }else{
            bindCard(context, secondView, data[0], secondParams?.height, 1)
            bindCard(context, thirdView, data[1], secondParams?.height, 1)
            bindCard(context, firstView, data[2], firstParams?.height, 2)
        }
    }

}
