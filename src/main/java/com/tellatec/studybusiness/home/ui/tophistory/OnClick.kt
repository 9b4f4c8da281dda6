/*
 * Reports a clicked recent-history course and its adapter position to listeners.
 */
package com.tellatec.studybusiness.home.ui.tophistory

import com.tellatec.studybusiness.home.data.model.StudyHomeHistoryTopBean

fun interface OnClick {
    fun onItemClick(item: StudyHomeHistoryTopBean, position: Int)
}
