/*
 * Binds course items to one of three row layouts. getItemViewType returns each item's own
 * viewType, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * passes the item and its position to that holder's bind. List diffing comes from
 * StudyHomeDiffCallback.
 */
package com.tellatec.studybusiness.history.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.tellatec.studybusiness.R
import com.tellatec.studybusiness.home.data.model.CourseInfoBean

class StudyHistoryAdapter: ListAdapter<CourseInfoBean,StudyHistoryBaseViewHolder>(
    StudyHomeDiffCallback
) {

    override fun onBindViewHolder(
        holder: StudyHistoryBaseViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        // The position is passed as well, so holders can use it when they bind.
        holder.bind(item, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): StudyHistoryBaseViewHolder {
        // Only the book and album-video types have their own layouts. Any other viewType value,
        // including unknown ones, falls back to the normal-style row and holder.
        when (viewType) {
            CourseInfoBean.VIEW_TYPE_BOOK_STYLE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_study_history_book_style, parent, false)
                return StudyHistoryItemBookHolder(view)
            }

            CourseInfoBean.VIEW_TYPE_ALBUM_VIDEO_STYLE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_study_history_album_video_style, parent, false)
                return StudyHistoryItemAlbumVideoHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_study_history_normal_style, parent, false)
                return StudyHistoryItemNormalHolder(view)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // The value returned here is the viewType that onCreateViewHolder receives, so the item's
        // field alone decides which layout it gets.
        return item.viewType
    }

}
