/*
 * Shows one wide image card that routes on tap. The card is sized once at construction and filled
 * by setData from the first entry of a list.
 */
package com.tellatec.cardinflate.ui.view

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.tellatec.cardinflate.CardInflateManager
import com.tellatec.cardinflate.data.model.HomeCardEntity
import com.tellatec.router.AppRouterManager

/**
 * 视图View，卡片样式入口一张图一张卡片
 */
class Card4View(context: Context) :FrameLayout(context) {

    /**
     * Assigned in initView during init, so it is set before setData can run.
     */
    private lateinit  var imageView: ImageView

    init {
        initView()
    }

    private fun initView(){
        //view的宽度
        val cardWidth = CardInflateManager.getAvailableWidth(
            context, CardInflateManager.getMargin(context) * 2
        )
        //view的高度
        val cardHeight = cardWidth.times(0.36f).toInt()
        //imageView布局参数
        val params = LinearLayout.LayoutParams(cardWidth, cardHeight)
        // The width leaves two outer margins. The height is 0.36 of the width, so a 1000px wide
        // image is 360px tall. Half margins add space above and below the image.
        params.setMargins(0, CardInflateManager.getMarginHalf(context), 0, CardInflateManager.getMarginHalf(context))
        //cardImageView
        imageView = ImageView(context)
        // FIT_XY stretches the image to the fixed box without keeping its aspect ratio.
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        imageView.layoutParams = params
        val layout = LinearLayout(context)
        layout.addView(imageView)
        val layoutWidth = CardInflateManager.getAvailableWidth(context, 0)
        val layoutHeight =
            cardHeight + CardInflateManager.getMargin(context)
        layout.layoutParams = FrameLayout.LayoutParams(layoutWidth, layoutHeight)
        layout.gravity = Gravity.CENTER
        addView(layout)
    }
    fun setData(data: List<HomeCardEntity>?){
        // Only data[0] is used. A null or empty list leaves the previous image and click target in
        // place.
        if(data.isNullOrEmpty()) return
        Glide
            .with(context)
            .load(data[0].imageUrl)
            .apply(
                RequestOptions()
                    .transform(RoundedCorners(CardInflateManager.getRadius(context)))
            )
            .into(imageView)
        imageView.setOnClickListener {
            // 路由跳转
            AppRouterManager.route(context, data[0].router)
        }
    }
}
