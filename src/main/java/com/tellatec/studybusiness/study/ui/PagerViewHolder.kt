/*
 * Loads one image URL into its page with Glide. On tap it opens NetImagePreviewActivity with a
 * shared-element transition, passing the tapped index and the whole URL list.
 */
package com.tellatec.studybusiness.study.ui

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import component.imageselect.matisse.internal.ui.NetImagePreviewActivity

class PagerViewHolder(
    cardView: ImageView
) : RecyclerView.ViewHolder(cardView) {

    private val imageView: ImageView = cardView
    fun bind(img: String, position: Int, datas: List<String>) {
        Glide.with(imageView.context).load(img).into(imageView)
        // Copied into an ArrayList because putStringArrayListExtra takes that type; the click uses
        // this snapshot of the list as it stood at bind time.
        val dataList = ArrayList<String>(datas)
        imageView.setOnClickListener {
            onImageClick(
                position,
                dataList,
                it
            )
        }
    }

    private fun onImageClick(
        i: Int,
        dataList: ArrayList<String>,
        view: View
    ) {
        val intent = Intent(imageView.context, NetImagePreviewActivity::class.java)
        intent.putExtra("index", i)
        intent.putStringArrayListExtra("list", dataList)
        // Scene transitions need an Activity, so with any other context the tap starts nothing.
        if (imageView.context is Activity) {
            val activity = imageView.context as Activity
            val compat: ActivityOptions =
                ActivityOptions.makeSceneTransitionAnimation(activity, imageView, i.toString())
            imageView.context.startActivity(
                intent,
                compat.toBundle()
            )
        }
    }
}
