/*
 * Shows a list of lessons in a RecyclerView and gates what happens when a row is tapped. Each row
 * is drawn from its Lesson: the name, a lock icon and update mask taken from type, hasBuy and
 * status, a highlight when isChecked is set, and a width set by fullWidth. A tap checks login
 * first, then access, then update status. Only then does it hand the row position to the click
 * listener. updateLessons replaces the whole list, and each change redraws every row.
 */
package com.tellatec.albumbusiness.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tellatec.albumbusiness.R
import com.tellatec.albumbusiness.data.model.VideoDirectoryResponse
import com.tellatec.helper.setGone
import com.tellatec.helper.setVisible
import com.tellatec.serviceinterface.interfacc.ILoginService
import com.alvobex.bindinterfaceapi.InterfaceBinder
import component.event.Event
import component.event.EventDispatcher
import component.toolkit.utils.DensityUtils
import component.toolkit.utils.ToastUtils

class AlbumPlayAdapter(private val activity: Activity) :
    RecyclerView.Adapter<AlbumPlayAdapter.AlbumPlayViewHolder>() {
    /**
     * Owned by the adapter: updateLessons copies elements into it, so later changes to the
     * caller's list do not show until the next update.
     */
    private var lessons: MutableList<VideoDirectoryResponse.Lesson> = mutableListOf()
    private var itemClickListener: OnAlbumItemClickListener? = null
    /**
     * Width is computed at bind time, so the setter rebinds every row to apply the new width.
     */
    var fullWidth: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * An empty list clears the adapter to zero rows.
     */
    fun updateLessons(list: List<VideoDirectoryResponse.Lesson>) {
        lessons.clear()
        lessons.addAll(list)
        notifyDataSetChanged()
    }

    fun setItemClickListener(listener: OnAlbumItemClickListener) {
        itemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumPlayViewHolder =
        AlbumPlayViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_album_video_list,
                parent,
                false
            )
        )

    override fun getItemCount(): Int = lessons.size

    override fun onBindViewHolder(holder: AlbumPlayViewHolder, position: Int) {
        lessons[position].let {
            holder.titleView.text = it.name
            bindLockState(it, holder.lockView, holder.maskView)
            // A recycled view may carry the previous row's look, so both branches set the
            // background and the text colour.
            when (it.isChecked) {
                true -> {
                    holder.rootView.setBackgroundResource(R.drawable.bg_common_white_10_stroke)
                    holder.titleView.setTextColor(
                        holder.titleView.resources.getColor(
                            R.color.colorPrimary
                        )
                    )
                }
                else -> {
                    holder.rootView.setBackgroundResource(R.drawable.bg_common_white_10)
                    holder.titleView.setTextColor(
                        holder.titleView.resources.getColor(
                            R.color.title_text_color
                        )
                    )
                }
            }

            // Rows are 140dp wide unless fullWidth is set, in which case they match the parent.
            // Height is always 75dp. Assigning layoutParams back makes the view lay out again with
            // the new size.
            holder.rootView.run {
                layoutParams.also { params ->
                    params.width =
                        if (fullWidth) ViewGroup.LayoutParams.MATCH_PARENT else DensityUtils.dpToPx(
                            140F
                        )
                    params.height = DensityUtils.dpToPx(75F)
                    layoutParams = params

                }
            }

            // Captures the position at bind time. This stays correct because every list change
            // calls notifyDataSetChanged, which rebinds all rows.
            holder.rootView.setOnClickListener { _ ->
                onLessonClick(it, position)
            }
        }

    }

    /**
     * Checks run in order: login, then access (hasBuy == 1 or type == 2), then status. For
     * example, a free lesson (type 2) with status 2 shows update_desc as a toast and is not
     * played. A logged-in user without access gets event 1048580 instead of a click.
     */
    private fun onLessonClick(lesson: VideoDirectoryResponse.Lesson, position: Int) {
        val loginService = InterfaceBinder.getInstance().getService(
            ILoginService::class.java
        )
        if (loginService.isLogin()) {
            if (lesson.hasBuy == 1 || lesson.type == 2) {
                if (lesson.status == 2) {
                    ToastUtils.show(lesson.update_desc)
                    return
                }
                itemClickListener?.onItemClick(position)
            } else {
                //弹出购买
                EventDispatcher.getInstance().dispatch(Event(1048580, null))
            }
        } else {
            loginService.gotoLogin(activity)
        }
    }

    /**
     * Every branch sets visibility explicitly because holders are reused. Type 2 hides the lock, a
     * hasBuy other than 2 hides it, and hasBuy 2 shows it. Status 2 then overrides this: the lock
     * is shown together with the mask.
     */
    private fun bindLockState(
        lesson: VideoDirectoryResponse.Lesson,
        lockView: ImageView,
        maskView: TextView
    ) {
        if (2 == lesson.type) {
            //如果是免费试听章节 直接显示 无要求限制 播放就完事
            lockView.setGone()
        } else if (2 != lesson.hasBuy) {
            lockView.setGone()
        } else {
            //没有购买 直接显示加锁
            lockView.setVisible()
        }

        //判断是否更新中
        if (2 == lesson.status) {
            //更新中显示蒙层
            lockView.setVisible()
            maskView.setVisible()
            maskView.text = lesson.update_desc
        } else {
            maskView.setGone()
        }
    }

    /**
     * Looks up the four views once per holder so that binding does no view searches.
     */
    inner class AlbumPlayViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val rootView: View = itemView.findViewById(R.id.item_album_video_root)
        val titleView: TextView = itemView.findViewById(R.id.item_album_video_title)
        val lockView: ImageView = itemView.findViewById(R.id.item_album_video_lock)
        val maskView: TextView = itemView.findViewById(R.id.item_album_video_mask)
    }
}
