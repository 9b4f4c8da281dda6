/*
 * Binds a course card like the album-video holder but without an intro subtitle: cover, title,
 * studied-over-total counter, progress bar and study button text. Each bind resets the text, the
 * divider visibility and both click listeners from the current CourseInfoBean, because the holder
 * is reused for other positions.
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

class StudyItemBookHolder(itemView: View) : StudyBaseViewHolder(itemView) {
    private val coverView: ImageView = itemView.findViewById(R.id.iv_cover)
    private val titleView: TextView = itemView.findViewById(R.id.tv_title)
    private val countView: TextView = itemView.findViewById(R.id.tv_count)
    private val countItemView: TextView = itemView.findViewById(R.id.tv_count_item)
    private val progressBar: ProgressBar = itemView.findViewById(R.id.progress_bar_study_top_history)
    private val learnView: TextView = itemView.findViewById(R.id.tv_learn)
    private val lineBottomView: View = itemView.findViewById(R.id.v_line_bottom)
    private val expireGrowthView: TextView = itemView.findViewById(R.id.tv_expire_growth)


    @SuppressLint("SetTextI18n")
    override fun bind(item: CourseInfoBean, position: Int) {
        coverView.loadRoundedImage(item.cover_pic,5)
        titleView.text = item.course_name
        countView.text = "/${item.lesson_count}"
        countItemView.text = "${item.study_num}"
        // max is set before progress because ProgressBar clamps progress to the current max. If
        // progress were set first on a holder whose old max was 10, a study_num of 15 would stay
        // clamped at 10 after max became 20.
        progressBar.max = item.lesson_count
        progressBar.progress = item.study_num
        learnView.text = item.study_button_desc

        // isGoneCurrentLast hides the bottom divider, and the else branch shows it again, since a
        // recycled view may still be gone from an earlier item.
        if (item.isGoneCurrentLast) {
            lineBottomView.setGone()
        } else {
            lineBottomView.setVisible()
        }
        bindExpireTime(expireGrowthView, item)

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
