/*
 * Shows one tab as "name(total)", styles it by whether it is selected, and sends clicks to the
 * optional listener with the holder's current adapter position.
 */
package com.tellatec.studybusiness.home.ui.tab

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tellatec.helper.setGone
import com.tellatec.helper.setVisible
import com.tellatec.studybusiness.R
import com.tellatec.studybusiness.home.data.model.StudyHomeTabBean

class StudyHomeViewHolder(private val itemRoot: View, private val clickListener: OnClick?) :
    RecyclerView.ViewHolder(itemRoot) {
    private val nameView = itemRoot.findViewById<TextView>(R.id.tv_item_tab_name)!!
    private val iconView = itemRoot.findViewById<ImageView>(R.id.iv_item_tab_name)!!

    private fun handleClick(item: StudyHomeTabBean, view: View) {
        // The position is read when the click happens, so it reflects any moves since bind.
        clickListener?.onItemClick(item, bindingAdapterPosition)
    }

    fun bind(item: StudyHomeTabBean) {
        // For example, name Math with total 3 shows Math(3).
        nameView.text = "${item.name}(${item.total})"
        if (item.isSelected) {
            iconView.setVisible()
            nameView.textSize = 16f
            nameView.paint.isFakeBoldText = true
        } else {
            nameView.textSize = 12f
            iconView.setGone()
            nameView.paint.isFakeBoldText = false
        }
        itemRoot.setOnClickListener {
            handleClick(item, it)
        }
    }
}
