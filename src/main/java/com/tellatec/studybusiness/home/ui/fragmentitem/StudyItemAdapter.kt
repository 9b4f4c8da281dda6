/*
 * Shows CourseInfoBean rows in several layouts, chosen by each bean's viewType. getItemViewType
 * reads that value, onCreateViewHolder maps it to a holder and layout, and onBindViewHolder passes
 * the bean and its position to that holder's bind. Lists are diffed with this package's
 * StudyHomeDiffCallback, not the one with the same name in the ui package.
 */
package com.tellatec.studybusiness.home.ui.fragmentitem

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.tellatec.studybusiness.R
import com.tellatec.studybusiness.home.data.model.CourseInfoBean

class StudyItemAdapter : ListAdapter<CourseInfoBean, StudyBaseViewHolder>(StudyHomeDiffCallback) {

    override fun onBindViewHolder(holder: StudyBaseViewHolder, position: Int) {
        val bean = getItem(position)
        // Binding goes through StudyBaseViewHolder, so each subclass's override of bind runs.
        holder.bind(bean, position)
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StudyBaseViewHolder {
        return when (viewType) {
            //普通学习样式
            CourseInfoBean.VIEW_TYPE_NORMAL_STYLE, CourseInfoBean.VIEW_TYPE_NORMAL_VIP_STYLE -> {
                StudyItemNormalHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_study_home_normal_style, parent, false)
                )
            }
            //电子书样式
            CourseInfoBean.VIEW_TYPE_BOOK_STYLE -> {
                StudyItemBookHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_study_home_book_style, parent, false)
                )
            }
            //相册/音视频样式
            CourseInfoBean.VIEW_TYPE_ALBUM_VIDEO_STYLE -> {
                StudyItemAlbumVideoHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_study_home_album_video_style, parent, false)
                )
            }
            //置顶样式
            CourseInfoBean.VIEW_TYPE_TOP_STYLE -> {
                StudyItemTopHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_study_home_top_style, parent, false)
                )
            }
            //兜底样式
            CourseInfoBean.VIEW_TYPE_BOTTOM_STYLE -> {
                StudyItemBottomHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_study_home_bottom_style, parent, false)
                )
            }
            else -> {
                //其余类型使用兜底样式
                StudyItemBottomHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_study_home_bottom_style, parent, false)
                )
            }
        }
    }
}
