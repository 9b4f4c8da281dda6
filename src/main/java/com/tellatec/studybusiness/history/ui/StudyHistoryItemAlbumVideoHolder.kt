/*
 * Fills an album or video history row from a CourseInfoBean: cover, title, intro, lesson progress,
 * button text, divider and expiry text. It also wires the button to study navigation and the whole
 * row to course navigation. The views are looked up once at construction and reused on every bind
 * of a recycled holder.
 */
package com.tellatec.studybusiness.history.ui

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.tellatec.helper.loadRoundedImage
import com.tellatec.helper.setGone
import com.tellatec.helper.setVisible
import com.tellatec.studybusiness.R
import com.tellatec.studybusiness.home.data.model.CourseInfoBean
import com.tellatec.studybusiness.home.ui.fragmentitem.bindExpireTime
import com.tellatec.studybusiness.home.ui.fragmentitem.navigateToCourse
import com.tellatec.studybusiness.home.ui.fragmentitem.navigateToStudy

class StudyHistoryItemAlbumVideoHolder(
    itemView: View
) : StudyHistoryBaseViewHolder(itemView) {

    private val itemRoot: View = itemView
    private val coverImage = itemView.findViewById<ImageView>(R.id.iv_cover)
    private val titleView = itemView.findViewById<TextView>(R.id.tv_title)
    private val countView = itemView.findViewById<TextView>(R.id.tv_count)
    private val countItemView = itemView.findViewById<TextView>(R.id.tv_count_item)
    private val progressBar = itemView.findViewById<ProgressBar>(R.id.progress_bar_study_top_history)
    private val learnButton = itemView.findViewById<TextView>(R.id.tv_learn)
    private val subtitleView = itemView.findViewById<TextView>(R.id.tv_subtitle)
    private val bottomLine = itemView.findViewById<View>(R.id.v_line_bottom)
    private val expireGrowthView = itemView.findViewById<TextView>(R.id.tv_expire_growth)

    override fun bind(item: CourseInfoBean, position: Int) {
        coverImage.loadRoundedImage(item.cover_pic, 5)
        titleView.text = item.course_name
        // With the count text below, study_num 3 and lesson_count 10 read as "3" followed by
        // "/10".
        countView.text = "/${item.lesson_count}"
        countItemView.text = item.study_num.toString()
        // Max is set before progress because ProgressBar clamps progress to the current max. With
        // the default max of 100, setting progress 150 first would clip it to 100 even after max
        // became 200.
        progressBar.max = item.lesson_count
        progressBar.progress = item.study_num
        learnButton.text = item.study_button_desc
        subtitleView.text = item.course_intro

        // Both branches are needed: a recycled holder keeps the visibility from its last item, so
        // the divider must be set on every bind.
        if (item.isGoneCurrentLast) {
            bottomLine.setGone()
        } else {
            bottomLine.setVisible()
        }

        // Fills the expire/growth text from the item through the shared home-screen helper.
        bindExpireTime(expireGrowthView, item)

        // Listeners are replaced on each bind so they capture the current item, not one from an
        // earlier use of this holder.
        learnButton.setOnClickListener {
            navigateToStudy(item)
        }

        itemRoot.setOnClickListener {
            navigateToCourse(item)
        }
    }
}
