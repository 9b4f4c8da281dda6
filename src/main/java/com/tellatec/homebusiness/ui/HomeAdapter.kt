/*
 * Renders home content items in a RecyclerView, choosing one card view per item by its numeric
 * type. getItemViewType passes item.type straight through, onCreateViewHolder turns that number
 * into a new card view inside a holder class that marks the type, and onBindViewHolder uses the
 * holder's class to pick the CardInflateManager parser that turns item.content into the view's
 * data. Types 0 to 7 have card views; any other type gets a plain TextView that is never filled.
 * The list is kept by reference and read on every call, so changes made to it by the owner appear
 * once the adapter is notified.
 */
package com.tellatec.homebusiness.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tellatec.cardinflate.CardInflateManager
import com.tellatec.cardinflate.ui.view.BannerView
import com.tellatec.cardinflate.ui.view.Card1View
import com.tellatec.cardinflate.ui.view.Card2Or3View
import com.tellatec.cardinflate.ui.view.Card4View
import com.tellatec.cardinflate.ui.view.Card5View
import com.tellatec.cardinflate.ui.view.Card6View
import com.tellatec.cardinflate.ui.view.Card7View
import com.tellatec.homebusiness.data.model.HomeContentItem

class HomeAdapter(private val items: List<HomeContentItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    /**
     * The view type is the item's type unchanged, so an item of type 5 reaches onCreateViewHolder
     * as viewType 5 and yields a Card5ViewHolder around a Card5View.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    /**
     * Types 2 and 3 build the same Card2Or3View, told its type through the first argument, but get
     * separate holder classes so each keeps its own type in the recycled pool.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            2 -> Card2ViewHolder(Card2Or3View(2, parent.context))
            3 -> Card3ViewHolder(Card2Or3View(3, parent.context))
            4 -> Card4ViewHolder(Card4View(parent.context))
            1 -> Card1ViewHolder(Card1View(parent.context))
            0 -> BannerViewHolder(BannerView(parent.context))
            5 -> Card5ViewHolder(Card5View(parent.context))
            6 -> Card6ViewHolder(Card6View(parent.context))
            7 -> Card7ViewHolder(Card7View(parent.context))
            else -> UnknownViewHolder(TextView(parent.context))
        }
    }

    /**
     * Binding switches on the holder's class, not on item.type; the holder was created for this
     * position's view type, so the cast of itemView to the matching view class holds. Banner data
     * comes from parseBannerEntity, types 1 to 4 from parseCardList, and types 5 to 7 from
     * parseCard5Entity. Each result is asserted with !!, so a null parse throws
     * NullPointerException here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is BannerViewHolder -> (holder.itemView as BannerView).let { view ->
                view.setData(CardInflateManager.parseBannerEntity(item.content)!!)
            }

            is Card1ViewHolder -> (holder.itemView as Card1View).let { view ->
                view.setData(CardInflateManager.parseCardList(item.content)!!)
            }

            is Card2ViewHolder -> (holder.itemView as Card2Or3View).let { view ->
                view.setData(CardInflateManager.parseCardList(item.content)!!)
            }

            is Card3ViewHolder -> (holder.itemView as Card2Or3View).let { view ->
                view.setData(CardInflateManager.parseCardList(item.content)!!)
            }

            is Card4ViewHolder -> (holder.itemView as Card4View).let { view ->
                view.setData(CardInflateManager.parseCardList(item.content)!!)
            }

            is Card5ViewHolder -> (holder.itemView as Card5View).let { view ->
                view.setData(CardInflateManager.parseCard5Entity(item.content)!!)
            }

            is Card6ViewHolder -> (holder.itemView as Card6View).let { view ->
                view.setData(CardInflateManager.parseCard5Entity(item.content)!!)
            }

            is Card7ViewHolder -> (holder.itemView as Card7View).let { view ->
                view.setData(CardInflateManager.parseCard5Entity(item.content)!!)
            }

            is UnknownViewHolder -> {
                // 不支持的类型，无需绑定
            }
        }
    }

    // 各卡片类型对应的 ViewHolder
    inner class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * The holder classes carry no fields; only their class records which card view they wrap.
     */
    inner class Card1ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class Card2ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class Card3ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class Card4ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class Card5ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class Card6ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class Card7ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Wraps the TextView made for unrecognised types; binding leaves it empty.
     */
    inner class UnknownViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
