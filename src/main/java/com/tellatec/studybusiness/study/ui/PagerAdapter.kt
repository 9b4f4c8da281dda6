/*
 * Shows a list of image URLs as full-size ImageView pages, each bound by PagerViewHolder. It keeps
 * the ImageViews of the last five bound positions so other code can look one up by position
 * through getCachedImage.
 */
package com.tellatec.studybusiness.study.ui

import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter

class PagerAdapter :
    ListAdapter<String, PagerViewHolder>(PagerDiffCallback) {

    private val maxCacheSize = 5
    private val imageCache = LinkedHashMap<Int, ImageView>()

    /**
     * Returns null for a position that was never bound or was evicted from the five-entry cache.
     */
    fun getCachedImage(position: Int): ImageView? {
        return imageCache[position]
    }

    override fun onBindViewHolder(holder: PagerViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, position, currentList)
        Log.e("shareelement", "viewpager - position - $position")
        // LinkedHashMap iterates in insertion order, so keys.first() is the eldest entry;
        // at five entries the earliest added one is dropped before the new put.
        if (imageCache.size == maxCacheSize) {
            val eldestKey = imageCache.keys.first()
            imageCache.remove(eldestKey)
        }
        // The cast holds because onCreateViewHolder only builds a bare ImageView. Rebinding a
        // cached position overwrites its view but keeps that key's original insertion slot.
        imageCache[position] = holder.itemView as ImageView
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ) = PagerViewHolder(ImageView(parent.context).apply {
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        scaleType = ImageView.ScaleType.FIT_CENTER
        setLayoutParams(layoutParams)
    })
}
