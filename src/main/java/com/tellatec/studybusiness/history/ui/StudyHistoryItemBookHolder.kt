/*
 * Binds one course history row in the book-style layout. bind copies the cover, title, lesson
 * progress, study button text, divider visibility and expiry text from a CourseInfoBean onto views
 * that the constructor looks up once. Click listeners are set again on every bind, so a recycled
 * holder acts on its current item. The study button calls navigateToStudy and the whole row calls
 * navigateToCourse.
 */
package com.tellatec.studybusiness.history.ui

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.tellatec.helper.gone
import com.tellatec.helper.loadRoundedImage
import com.tellatec.helper.visible
import com.tellatec.studybusiness.R
import com.tellatec.studybusiness.home.data.model.CourseInfoBean
import com.tellatec.studybusiness.home.ui.fragmentitem.bindExpireTime
import com.tellatec.studybusiness.home.ui.fragmentitem.navigateToCourse
import com.tellatec.studybusiness.home.ui.fragmentitem.navigateToStudy

class StudyHistoryItemBookHolder(itemView: View) : StudyHistoryBaseViewHolder(itemView) {
    private val rootView: View = itemView
    // 封面
    private val coverImage: ImageView = itemView.findViewById(R.id.iv_cover)
    // 标题
    private val titleText: TextView = itemView.findViewById(R.id.tv_title)
    // 计数
    private val countText: TextView = itemView.findViewById(R.id.tv_count)
    // 计数item
    private val countItemText: TextView = itemView.findViewById(R.id.tv_count_item)
    // 进度条
    private val progressBar: ProgressBar = itemView.findViewById(R.id.progress_bar_study_top_history)
    // 去学习按钮
    private val learnButton: TextView = itemView.findViewById(R.id.tv_learn)
    // bottomLine
    private val bottomLine: View = itemView.findViewById(R.id.v_line_bottom)
    // 剩余有效期-成长值
    private val expireGrowthText: TextView = itemView.findViewById(R.id.tv_expire_growth)

    override fun bind(item: CourseInfoBean, position: Int) {
        // 封面
        coverImage.loadRoundedImage(item.cover_pic, 5)
        // 标题
        titleText.text = item.course_name
        // 计数
        countText.text = "/${item.lesson_count}"
        // 计数item
        countItemText.text = "${item.study_num}"

        // 进度条
        progressBar.max = item.lesson_count
        // Max is set before progress because ProgressBar clamps progress to the current max. For
        // example, a recycled holder whose old max was 5 would cut progress 7 down to 5. Setting
        // max 10 afterwards would leave it at 5, not 7/10.
        progressBar.progress = item.study_num

        // 去学习按钮
        learnButton.text = item.study_button_desc
        learnButton.setOnClickListener { onLearnClicked(item, it) }

        // 标记的条目不显示分割线
        if(item.isGoneCurrentLast){
            // Both branches are needed because holders are recycled. Without visible(), a row
            // reused after a flagged item would keep its divider hidden.
            bottomLine.gone()
        }else{
            bottomLine.visible()
        }

        bindExpireTime(expireGrowthText, item)

        rootView.setOnClickListener { onItemClicked(item, it) }

    }

    /**
     * 去学习 点击事件
     */
    private fun onLearnClicked(item: CourseInfoBean, view: View) {
        navigateToStudy(item)
    }

    /**
     * 条目 点击事件
     */
    private fun onItemClicked(item: CourseInfoBean, view: View) {
        navigateToCourse(item)
    }

}
