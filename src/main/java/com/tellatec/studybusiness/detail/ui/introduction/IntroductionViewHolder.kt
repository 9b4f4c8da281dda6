/*
 * Holds one intro row's ImageView, looked up once per holder, and loads the bound string into it.
 */
package com.tellatec.studybusiness.detail.ui.introduction

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.tellatec.helper.loadImage
import com.tellatec.studybusiness.R

internal class IntroductionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val image = itemView.findViewById<ImageView>(R.id.iv_intro)

    fun bindImage(position: Int, item: String, itemCount: Int) {
        // Lets the view's bounds follow the drawable's aspect ratio, so each picture keeps its
        // proportions.
        image.adjustViewBounds = true
        image.loadImage(item)
    }
}
