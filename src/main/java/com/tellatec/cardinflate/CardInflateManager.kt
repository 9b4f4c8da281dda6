/*
 * Holds shared helpers for building card views from JSON strings. isCardDataValid parses a card's
 * data with fastjson by its numeric type and checks the list size that type expects, catching
 * parse failures so a bad card yields false instead of throwing. The other helpers read dimension
 * resources as whole pixels, build a Card5View, give views a rounded outline, and apply colour
 * strings while ignoring ones that cannot be parsed.
 */
package com.tellatec.cardinflate

import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.tellatec.cardinflate.data.model.HomeBannerEntity
import com.tellatec.cardinflate.data.model.HomeCard5Entity
import com.tellatec.cardinflate.data.model.HomeCardEntity
import com.tellatec.cardinflate.ui.view.Card5View
import component.toolkit.utils.LogUtils

object CardInflateManager {

    /**
     * Clips to a rounded rectangle covering the view's whole current size, with the corner radius
     * read from R.dimen.radius on each call through the view's own context.
     */
    val outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            outline?.let {
                it.setRoundRect(
                    0,
                    0,
                    view!!.width,
                    view.height,
                    getRadius(view.context).toFloat()
                )
            }
        }
    }

    fun createCard5View(context: Context, card5Entity: HomeCard5Entity): View {
        return Card5View(context).apply {
            setData(card5Entity)
        }
    }

    // 获取可用宽度
    fun getAvailableWidth(context: Context, paddingStart: Int): Int {
        val displayMetrics = context.resources.displayMetrics
        // Only the start padding is subtracted: with a 1080-pixel-wide display and paddingStart 48
        // this returns 1032.
        return displayMetrics.widthPixels - paddingStart
    }

    /**
     * getDimension returns pixels as a float and toInt drops the fraction, so 10.5 becomes 10.
     */
    fun getRadius(context: Context): Int = context.resources.getDimension(R.dimen.radius).toInt()
    fun getMarginHalf(context: Context): Int = context.resources.getDimension(R.dimen.margin_half).toInt()
    fun getMarginInHalf(context: Context): Int = context.resources.getDimension(R.dimen.margin_in_half).toInt()
    fun getMargin(context: Context): Int = context.resources.getDimension(R.dimen.margin).toInt()
    fun getMarginIn(context: Context): Int = context.resources.getDimension(R.dimen.margin_in).toInt()

    /**
     * 校验数据是否有效 下发的数据有可能是null
     */
    fun isCardDataValid(type: Int, data: String?): Boolean {
        // The outer catch only guards the branch selection; parse errors are caught by the inner
        // try and logged with the type.
        return try {
            when (type) {
                in 0..7 -> try {
                    when (type) {
                        0 -> {
                            val it = parseBannerEntity(data)
                            // a missing entity or list throws and is logged as a parse error
                            it?.list?.isEmpty()!!.not()
                        }
                        1 -> {
                            // The early returns leave the whole function; type 1 accepts exactly
                            // two cards, so a three-element array gives false.
                            val it = parseCardList(data)
                            if (it.isNullOrEmpty()) return false
                            return (it.size) == 2
                        }
                        2 -> {
                            val it = parseCardList(data)
                            if (it.isNullOrEmpty()) return false
                            return (it.size) == 3
                        }
                        3 -> {
                            val it = parseCardList(data)
                            if (it.isNullOrEmpty()) return false
                            return (it.size) == 3
                        }
                        4 -> {
                            val it = parseCardList(data)
                            // Type 4 accepts any non-empty list, and a null parse result gives
                            // false.
                            it?.let { bean ->
                                bean.isNotEmpty()
                            } ?: false
                        }
                        // 5, 6, 7
                        else -> {
                            // Types 5 to 7 share one object layout whose list must be non-empty; a
                            // missing object or list gives false.
                            parseCard5Entity(data)?.list?.isNotEmpty() ?: false
                        }
                    }
                } catch (e: Exception) {
                    LogUtils.e("card数据解析 --- type - $type - error - ${e.message}")
                    false
                }
                else -> {
                    LogUtils.e("card数据解析 --- 不支持的type - $type")
                    false
                }
            }
        } catch (e: Exception) {
            LogUtils.e("card数据解析 --- getCardViewList - error - ${e.message}")
            false
        }
    }

    /**
     * 解析集合
     */
    fun parseCardList(data: String?): List<HomeCardEntity>? {
        // Malformed JSON throws here; isCardDataValid catches it, and callers check for a null or
        // empty list themselves.
        return JSON.parseArray(data, HomeCardEntity::class.java)
    }

    fun parseBannerEntity(data: String?): HomeBannerEntity? {
        return JSON.parseObject(data, HomeBannerEntity::class.java)
    }

    fun parseCard5Entity(data: String?): HomeCard5Entity? {
        return JSON.parseObject(data, HomeCard5Entity::class.java)
    }

    fun setTextColorSafely(textView: TextView, color: String) {
        // Color.parseColor throws on strings it cannot read, such as an unknown colour name; the
        // exception is swallowed so the text keeps its previous colour.
        try {
            textView.setTextColor(Color.parseColor(color))
        } catch (ignore: Exception) {
        }
    }

    fun setBackgroundColorSafely(view: View, color: String) {
        try {
            // An unparseable string is ignored in the same way, leaving the background unchanged.
            view.setBackgroundColor(Color.parseColor(color))
        } catch (ignore: Exception) {
        }
    }
}
