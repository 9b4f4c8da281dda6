/*
 * Reports a clicked tab item and its adapter position to listeners.
 */
package com.tellatec.studybusiness.home.ui.tab

import com.tellatec.studybusiness.home.data.model.StudyHomeTabBean

fun interface OnClick {
    fun onItemClick(item: StudyHomeTabBean, position: Int)
}
