/*
 * Base holder for the secondary list: subclasses override bind to fill their views and getItemView
 * to pick the view callers use, which defaults to the root itemView.
 */
package com.tellatec.homebusiness.secondarylist.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tellatec.cardinflate.data.model.HomeCardEntity

open class SecondaryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val rootView:View
    init {
        rootView = itemView
    }

    open fun getItemView():View{
        return rootView
    }

    open fun bind(item: HomeCardEntity, position:Int) {

    }
}
