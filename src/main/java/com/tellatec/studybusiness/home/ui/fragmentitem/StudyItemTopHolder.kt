/*
 * Binds a header row with the item's course_name and its lesson_count after a "数量:" label, so
 * lesson_count 12 shows "数量:12". It sets no click listeners.
 */
package com.tellatec.studybusiness.home.ui.fragmentitem

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.tellatec.studybusiness.R
import com.tellatec.studybusiness.home.data.model.CourseInfoBean

class StudyItemTopHolder(itemView: View) : StudyBaseViewHolder(itemView) {
    private val countFragmentView: TextView = itemView.findViewById(R.id.tv_count_fragment_item)
    private val nameView: TextView = itemView.findViewById(R.id.tv_name_fragment_item)

    @SuppressLint("SetTextI18n")
    override fun bind(item: CourseInfoBean, position: Int) {
        countFragmentView.text = "数量:${item.lesson_count}"
        nameView.text = item.course_name

    }
}
