/*
 * Binds nothing, so this holder only takes up a list slot with its layout as inflated.
 */
package com.tellatec.studybusiness.home.ui.fragmentitem

import android.view.View
import com.tellatec.studybusiness.home.data.model.CourseInfoBean

class StudyItemBottomHolder(itemView: View) : StudyBaseViewHolder(itemView) {

    override fun bind(item: CourseInfoBean, position: Int) {
      //只是作为占位view，没有进行绑定操作
    }
}
