/*
 * Holds the views of one directory row and paints it from a lesson in three passes, each able to
 * override the one before. First, study_status picks the progress badge and the name colour. Next,
 * type and hasBuy pick the trial icon and whether the arrow or the lock shows. Finally, status 2
 * forces the locked look and shows update_desc on a mask. So a lesson with status 2 always ends
 * with a color_999999 name, no badge and the lock icon, whatever its study status or type.
 */
package com.tellatec.albumbusiness.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tellatec.albumbusiness.R
import com.tellatec.albumbusiness.data.model.VideoDirectoryResponse
import com.tellatec.helper.setGone
import com.tellatec.helper.setVisible

open class AlbumListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Looked up once in init and reused on every bind.
     */
    private val indexView: TextView
    private val nameView: TextView
    private val timeView: TextView
    private val statusView: TextView
    private val tryIconView: ImageView
    private val arrowView: ImageView
    private val maskView: TextView

    init {
        indexView = itemView.findViewById(R.id.tv_index_left)
        nameView = itemView.findViewById(R.id.tv_name)
        timeView = itemView.findViewById(R.id.tv_time)
        statusView = itemView.findViewById(R.id.tv_look_status)
        tryIconView = itemView.findViewById(R.id.content_item_try)
        arrowView = itemView.findViewById(R.id.content_item_arrow)
        maskView = itemView.findViewById(R.id.content_item_tv_mask)
    }

    /**
     * Keeps the text before the first dot: "42.8" gives "42", and "80" stays "80".
     */
    private fun parseIntegerPart(percentageStr: String): String {
        val parts = percentageStr.split(".")
        return if (parts.isNotEmpty()) parts[0] else "0"
    }

    /**
     * Holders are reused, so each view a branch here touches is set again by its sibling branch or
     * by a later pass; a new branch must do the same.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun bind(position: Int, item: VideoDirectoryResponse.Lesson) {
        // Shown 1-based: position 0 displays 1.
        indexView.text = (position + 1).toString()
        nameView.text = item.name
        timeView.text = "时长：${item.duration}"
        // A study_status outside 1 to 4 leaves statusView as a previous bind of this holder left
        // it.
        when (item.study_status) {
            1 -> {
                statusView.setVisible()
                //未观看
                statusView.background = context.getDrawable(R.drawable.shape_look_status_bg_not)
                statusView.setTextColor(context.getColor(R.color.color_FF9170))
                statusView.text = "未观看"
                nameView.setTextColor(context.getColor(R.color.color_333333))
            }

            // 4 and 2 show the same percentage badge; only 4 also gives the name color_AB7FD5.
            4 -> {
                statusView.setVisible()
                //进度
                statusView.background = context.getDrawable(R.drawable.shape_look_status_bg_progress)
                statusView.setTextColor(context.getColor(R.color.color_AB7FD5))
                statusView.text = "已观看" + parseIntegerPart(item.progress) + "%"

                nameView.setTextColor(context.getColor(R.color.color_AB7FD5))
            }

            3 -> {
                statusView.setVisible()
                //已看完
                statusView.background = context.getDrawable(R.drawable.shape_look_status_bg_finish)
                statusView.setTextColor(context.getColor(R.color.color_999999))
                statusView.text = "已看完"

                nameView.setTextColor(context.getColor(R.color.color_333333))
            }

            2 -> {
                statusView.setVisible()
                //进度
                statusView.background = context.getDrawable(R.drawable.shape_look_status_bg_progress)
                statusView.setTextColor(context.getColor(R.color.color_AB7FD5))
                statusView.text = "已观看" + parseIntegerPart(item.progress) + "%"

                nameView.setTextColor(context.getColor(R.color.color_333333))
            }
        }

        // Type 2 shows the trial icon and the arrow, whatever hasBuy says.
        if (2 == item.type) {
            //试学
            tryIconView.setVisible()
            arrowView.setImageResource(R.drawable.icon_video_directory_right_arrow)
        } else {
            // hasBuy 2 shows the lock, greys the name and hides the badge set above.
            if (2 == item.hasBuy) {
                tryIconView.setGone()
                arrowView.setImageResource(R.drawable.icon_video_directory_status_lock)

                nameView.setTextColor(context.getColor(R.color.color_999999))
                statusView.setGone()
            } else {
                tryIconView.setGone()
                arrowView.setImageResource(R.drawable.icon_video_directory_right_arrow)
            }
        }


        // Runs last, so it overrides the trial icon and the badge set above.
        if (2 == item.status) {
            //未解锁
            tryIconView.setGone()
            arrowView.setImageResource(R.drawable.icon_video_directory_status_lock)

            nameView.setTextColor(context.getColor(R.color.color_999999))
            statusView.setGone()

            maskView.setVisible()
            maskView.text = item.update_desc
        } else {
            // Hidden explicitly, because a reused holder may still show the mask of a locked
            // lesson.
            maskView.setGone()
        }
    }

    fun rootView(): View = itemView

    private val context: Context get() = itemView.context
    private val itemView: View = itemView

}
