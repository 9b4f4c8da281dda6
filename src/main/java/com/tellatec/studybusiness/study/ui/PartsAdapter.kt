/*
 * Lists a lesson's parts by inflating item_study_part rows whose holders carry courseId and
 * lessonId for routing, and forwards each holder's click events through onEvent.
 */
package com.tellatec.studybusiness.study.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.tellatec.studybusiness.R
import com.tellatec.studybusiness.study.data.model.PartEntity

class PartsAdapter(
    private val onEvent: (event: Int, position: Int) -> Unit,
    private val selectedPosition: Int,
    private val courseId: Int,
    private val lessonId: Int
) : ListAdapter<PartEntity, PartViewHolder>(PartDiffCallback) {

    /**
     * The selection is static in PartViewHolder, so creating an adapter resets it for every
     * holder, including those of any other adapter still on screen.
     */
    init {
        // 更新当前的选中位置
        PartViewHolder.updateSelectedPosition(selectedPosition)
    }

    override fun onBindViewHolder(holder: PartViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(position, item, onEvent)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PartViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_study_part, parent, false)
        return PartViewHolder(courseId, lessonId, view)
    }
}
