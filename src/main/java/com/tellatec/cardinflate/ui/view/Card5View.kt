/*
 * Builds a list card: a header row with a label and an optional "more" link, then one inflated row
 * per entry of HomeCard5Entity.list showing a title, a subtitle, a rounded image and a divider.
 * The header is inflated once in init and stays at index 0 of contentLayout. setData fills the
 * header and rebuilds every row after it, so the same view can take new data again and again.
 * Clicks on the link and on each row pass the matching router value to AppRouterManager.route.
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
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.tellatec.cardinflate.CardInflateManager
import com.tellatec.cardinflate.R
import com.tellatec.cardinflate.data.model.HomeCard5Entity
import com.tellatec.cardinflate.data.model.HomeCardEntity
import com.tellatec.helper.setInvisible
import com.tellatec.helper.setVisible
import com.tellatec.router.AppRouterManager

class Card5View constructor(context: Context): FrameLayout(context) {
    /**
     * Vertical column with the header at index 0 and the entry rows after it; setData relies on
     * that order when it trims children.
     */
    private val contentLayout =  LinearLayout(context)
    //榜单条目
    private lateinit var labelText : TextView
    /**
     * Header link text; it is visible and gets a routing listener only while the current data has
     * a non-empty more value.
     */
    private lateinit var moreText : TextView

    init {
        contentLayout.orientation = LinearLayout.VERTICAL
        contentLayout.gravity = Gravity.CENTER
        //初始化榜单条目的固定ui
        val sectionLayout = LayoutInflater.from(context).inflate(R.layout.card_mode_5_label,contentLayout,false)
        labelText = sectionLayout.findViewById(R.id.card_mode_5_label_label)
        moreText = sectionLayout.findViewById(R.id.card_mode_5_label_more)
        // Added first so it is child 0, the one child setData never removes.
        contentLayout.addView(sectionLayout)

        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(0,0,0,CardInflateManager.getMarginHalf(context))
        contentLayout.layoutParams = layoutParams
        addView(contentLayout)
    }

    /**
     * 更多点击事件
     */
    private fun onMoreClick(data: HomeCard5Entity, view: View) {
        AppRouterManager.route(context, data.router)
    }

    /**
     * 条目点击事件
     */
    private fun onItemClick(item: HomeCardEntity, view: View) {
        AppRouterManager.route(context, item.router)
    }

    fun setData(data: HomeCard5Entity?) {
        // A null argument returns at once and leaves whatever the previous call displayed.
        if(null == data) return
        //榜单条目相关数据
        if (!TextUtils.isEmpty(data.label)) {
            labelText.setText(data.label)
            if (!TextUtils.isEmpty(data.labelColor)) {
                CardInflateManager.setTextColorSafely(labelText, data.labelColor)
            }
        } else {
            // Clears text left from an earlier call when the new label is empty.
            labelText.setText("")
        }
        if(!TextUtils.isEmpty(data.more)){
            moreText.setVisible()
            moreText.setText(data.more)
            //更多包含后置drawable
            val drawable = AppCompatResources.getDrawable(context,R.drawable.ic_baseline_keyboard_arrow_right_18)
            //给图片设置边界，不设置不显示
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            // setCompoundDrawables draws within the drawable's own bounds, not its intrinsic size,
            // which is why the bounds are set just above.
            moreText.setCompoundDrawables(null,null,drawable,null)
            if(!TextUtils.isEmpty(data.moreColor)){
                CardInflateManager.setTextColorSafely(moreText,data.moreColor)
            }
            // The lambda captures this call's data, so a click routes with the most recently bound
            // entity.
            moreText.setOnClickListener{ onMoreClick(data, it) }
        }else{
            moreText.setInvisible()
            // Replaces the earlier listener so the hidden link no longer routes with data from a
            // previous call.
            moreText.setOnClickListener {  }
        }

        //内容数据相关
        //防止小部件数据添加错误
        //只保留一行使用的数据，将重复的删掉
        if (contentLayout.childCount > 1) {
            // Drops the rows from the previous call; after three rows childCount is 4, so
            // removeViews(1, 3) leaves only the header.
            contentLayout.removeViews(1, contentLayout.childCount - 1)
        }
        val size = data.list.size
        if(size > 0){
            for (i in 0 until size) {
                val e = data.list[i]
                //将数据添加
                val itemLayout = LayoutInflater.from(context).inflate(R.layout.card_mode_5_content, contentLayout, false)
                //整个布局
                val lLayout = itemLayout.findViewById<View>(R.id.card_mode_5_content_ll)
                lLayout.setOnClickListener { onItemClick(e, it) }
                //主标题
                val titleText = itemLayout.findViewById<TextView>(R.id.card_mode_5_content_title)
                //副标题
                val subTitleText = itemLayout.findViewById<TextView>(R.id.card_mode_5_content_subtitle)
                //使用的图片
                val imgImg = itemLayout.findViewById<ImageView>(R.id.card_mode_5_content_img)
                //分割线
                val divider =  itemLayout.findViewById<View>(R.id.card_mode_5_content_divider)
                //设置数据
                if(!TextUtils.isEmpty(e.title)){
                    // Each row is freshly inflated, so an empty field keeps whatever the inflated
                    // layout defines.
                    titleText.text = e.title
                }
                if(!TextUtils.isEmpty(e.subTitle)){
                    subTitleText.text = e.subTitle
                }
                if(!TextUtils.isEmpty(e.titleColor)){
                    CardInflateManager.setTextColorSafely(titleText,e.titleColor)
                }
                if(!TextUtils.isEmpty(e.subTitleColor)){
                    CardInflateManager.setTextColorSafely(subTitleText,e.subTitleColor)
                }
                // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped
                // image that fills the view; the radius comes from CardInflateManager.getRadius.
                Glide.with(context)
                        .load(e.imageUrl)
                        .apply( RequestOptions().transform( CenterCrop(), RoundedCorners(CardInflateManager.getRadius(context))))
                        .into(imgImg)
                //隐藏最后一个的分割线
                if (i == data.list.size - 1) {
                    // With three entries, indices 0 and 1 keep their dividers and index 2 hides
                    // its own, so no line follows the last row.
                    divider.visibility = GONE
                } else {
                    divider.visibility = VISIBLE
                }
                contentLayout.addView(itemLayout)
            }
        }
    }
}
