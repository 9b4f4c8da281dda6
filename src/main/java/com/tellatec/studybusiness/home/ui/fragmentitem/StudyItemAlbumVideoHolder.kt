/*
 * Fills one course card in the study list from a CourseInfoBean: a rounded cover, the title, the
 * intro as subtitle, a studied-over-total counter with a matching progress bar, and the study
 * button label. The holder is reused for other positions, so each bind resets every view, the
 * divider's visibility and both click listeners from the current item. The study button and the
 * card body record the same start-study event but go to different places, navigateToStudy and
 * navigateToCourse from the base holder.
 */
package com.tellatec.studybusiness.home.ui.fragmentitem

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.tellatec.helper.loadRoundedImage
import com.tellatec.helper.setGone
import com.tellatec.helper.setVisible
import com.tellatec.studybusiness.R
import com.tellatec.studybusiness.home.data.model.CourseInfoBean
import com.tellatec.uicomponent.utils.MobclickUtils

class StudyItemAlbumVideoHolder(itemView: View) : StudyBaseViewHolder(itemView) {
    private val coverView: ImageView = itemView.findViewById(R.id.iv_cover)
    private val titleView: TextView = itemView.findViewById(R.id.tv_title)
    private val countView: TextView = itemView.findViewById(R.id.tv_count)
    private val countItemView: TextView = itemView.findViewById(R.id.tv_count_item)
    private val progressBar: ProgressBar = itemView.findViewById(R.id.progress_bar_study_top_history)
    private val learnView: TextView = itemView.findViewById(R.id.tv_learn)
    private val subtitleView: TextView = itemView.findViewById(R.id.tv_subtitle)
    private val lineBottomView: View = itemView.findViewById(R.id.v_line_bottom)
    private val expireGrowthView: TextView = itemView.findViewById(R.id.tv_expire_growth)

    @SuppressLint("SetTextI18n")
    override fun bind(item: CourseInfoBean, position: Int) {
        coverView.loadRoundedImage(item.cover_pic,5)
        titleView.text = item.course_name
        // The counter is split across two views: with lesson_count 20 and study_num 5,
        // countItemView shows "5" and this view shows "/20", so together they read "5/20".
        countView.text = "/${item.lesson_count}"
        countItemView.text = "${item.study_num}"
        progressBar.max = item.lesson_count
        progressBar.progress = item.study_num
        learnView.text = item.study_button_desc
        subtitleView.text = item.course_intro

        if (item.isGoneCurrentLast) {
            lineBottomView.setGone()
        } else {
            lineBottomView.setVisible()
        }
        bindExpireTime(expireGrowthView, item)

        // Listeners are replaced on each bind so each closure captures this item and not one from
        // a position the holder showed earlier.
        learnView.setOnClickListener {
            MobclickUtils.onEvent(MobclickUtils.lessonCardStartStudyEvent)
            navigateToStudy(item)
        }
        itemView.setOnClickListener {
            MobclickUtils.onEvent(MobclickUtils.lessonCardStartStudyEvent)
            navigateToCourse(item)
        }

    }
}
