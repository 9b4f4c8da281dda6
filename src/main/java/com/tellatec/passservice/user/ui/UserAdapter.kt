/*
 * Shows a fixed list of UserItemModel rows in one of four layouts, chosen by each item's
 * userInfoEnum. getItemViewType turns the enum into an int code, and onCreateViewHolder inflates
 * the layout for that code. onBindViewHolder then picks a rounded-corner background from the row's
 * position, hides the divider on the last row, and fills the holder's views from the item. Image
 * and select rows run the item's action when tapped, and edit rows attach the item's TextWatcher
 * after detaching the one from the holder's previous bind. The list is read but never changed
 * here.
 */
package com.tellatec.passservice.user.ui

import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.tellatec.passservice.R
import com.tellatec.passservice.user.data.model.UserInfoEnum
import com.tellatec.passservice.user.data.model.UserItemModel
import component.toolkit.utils.DensityUtils

class UserAdapter(
    data: List<UserItemModel>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The passed list is stored by reference, so getItemCount and binding see whatever that list
     * holds when RecyclerView asks.
     */
    private val items: List<UserItemModel> = data

    // 业务级ViewType常量
    private val viewTypeImage = 1
    /**
     * getItemViewType and onCreateViewHolder must agree on these codes; onCreateViewHolder treats
     * any code it does not recognise as the select layout.
     */
    private val viewTypeEdit = 2
    private val viewTypeSelect = 3
    private val viewTypeShow = 4

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The when has no else branch and is used as a value, so Kotlin requires every enum
        // constant to be mapped here; a new UserInfoEnum value will not compile until it is added.
        return when(items[position].userInfoEnum) {
            UserInfoEnum.IMAGE -> viewTypeImage
            UserInfoEnum.EDIT -> viewTypeEdit
            UserInfoEnum.SELECT -> viewTypeSelect
            UserInfoEnum.SHOW -> viewTypeShow
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemModel: UserItemModel = items[position]
        // 首先确定设置哪种背景（注意一条数据时的特殊情况）
        val backgroundRes = if (items.size >= 3) {
            if (position == 0) {
                R.drawable.bg_common_white_10_top
            } else if (position == items.size - 1) {
                R.drawable.bg_common_white_10_bottom
            } else {
                R.drawable.bg_common_white
            }
        } else if (items.size == 2) {
            if (position == 0) {
                R.drawable.bg_common_white_10_top
            } else {
                R.drawable.bg_common_white_10_bottom
            }
        } else {
            R.drawable.bg_common_white_10
        }
        // Only image and select holders take this background; edit and show holders are returned
        // from applyBackground untouched.
        applyBackground(holder, backgroundRes)

        // 确定是否需要进行隐藏分隔符
        val divider = if (position == items.size - 1) {
            View.GONE
        } else {
            View.VISIBLE
        }
        applyVisibility(holder, divider)

        // 对ViewHolder进行初始化
        bindItem(holder, itemModel)
    }

    private fun applyBackground(
        holder: RecyclerView.ViewHolder,
        backgroundRes: Int
    ) {
        // 判断哪种类型，然后设置背景
        val clickView: View = when(holder) {
            is UserImageViewHolder -> {
                holder.clickLayout
            }
            is UserSelectViewHolder -> {
                holder.clickLayout
            }
            else -> {
                return
            }
        }
        clickView.setBackgroundResource(backgroundRes)
    }

    private fun applyVisibility(
        holder: RecyclerView.ViewHolder,
        isVisibility: Int
    ) {
        // 判断哪种类型，然后设置分隔符的可见性
        val dividerView: View = when(holder) {
            is UserImageViewHolder -> {
                holder.divider
            }
            is UserEditViewHolder -> {
                holder.divider
            }
            is UserSelectViewHolder -> {
                holder.divider
            }
            is UserShowViewHolder -> {
                holder.divider
            }
            else -> {
                return
            }
        }
        dividerView.visibility = isVisibility
    }

    private fun bindItem(
        holder: RecyclerView.ViewHolder,
        itemModel: UserItemModel
    ) {
        when(holder) {
            is UserImageViewHolder -> {
                holder.key.text = itemModel.key
                // itemModel.value is passed as the Glide source. It is center-cropped and then
                // given corners of 17 dp, converted to pixels by DensityUtils.
                Glide.with(holder.image.context)
                    .load(itemModel.value)
                    .apply(
                        RequestOptions()
                            .transform(
                                CenterCrop(),
                                RoundedCorners(DensityUtils.dpToPx(17f))
                            )
                    ).into(holder.image)
                // The listener is replaced on every bind, so a recycled holder runs the action of
                // the item it now shows, not the one it showed before.
                holder.clickLayout.setOnClickListener {
                    triggerImageAction(itemModel, it)
                }
            }

            is UserEditViewHolder -> {
                holder.key.text = itemModel.key
                // The watcher from the previous bind is removed first, so a recycled holder
                // carries only the current item's watcher.
                holder.boundWatcher?.let { holder.valueEdit.removeTextChangedListener(it) }
                holder.boundWatcher = null
                // setText fires any attached TextWatcher. The old watcher is removed before this
                // line so the previous item is not told about the new text, and the new watcher is
                // added after it so loading the value does not count as an edit.
                holder.valueEdit.setText(itemModel.value)
                holder.valueEdit.addTextChangedListener(itemModel.textWatcher)
                // Keeping the reference lets the next bind of this holder remove exactly this
                // watcher.
                holder.boundWatcher = itemModel.textWatcher
            }

            is UserSelectViewHolder -> {
                holder.key.text = itemModel.key
                holder.value.text = itemModel.value
                // As with image rows, the click is rebound on each bind, so a tap runs the action
                // of the item currently shown.
                holder.clickLayout.setOnClickListener {
                    triggerSelectAction(itemModel, it)
                }
            }

            is UserShowViewHolder -> {
                // Show rows only display text; they get no click listener and no background
                // change.
                holder.key.text = itemModel.key
                holder.value.text = itemModel.value
            }
        }
    }

    /**
     * Select and image taps both call apply() on the item's action; the clicked view is passed in
     * but not read.
     */
    private fun triggerSelectAction(
        itemModel: UserItemModel,
        it: View,
    ) {
        itemModel.action.apply()
    }

    private fun triggerImageAction(
        itemModel: UserItemModel,
        it: View
    ) {
        itemModel.action.apply()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    {
        val itemView: View
        // Inflating with attachToRoot false leaves attaching the view to RecyclerView; an unknown
        // viewType falls to the last branch and gets the select layout.
        if (viewType == viewTypeImage) {
            itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_user_image_view, parent, false)
            return UserImageViewHolder(itemView)
        } else if (viewType == viewTypeEdit) {
            itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_user_edit_view, parent, false)
            return UserEditViewHolder(itemView)
        } else if (viewType == viewTypeShow) {
            itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_user_show_view, parent, false)
            return UserShowViewHolder(itemView)
        } else {
            itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_user_select_view, parent, false)
            return UserSelectViewHolder(itemView)
        }
    }


    /**
     * Image类型
     */
    class UserImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each view is looked up once, when the holder is built, so later binds reuse these
         * references instead of searching the layout again.
         */
        private val keyView: AppCompatTextView = itemView.findViewById(R.id.user_item_image_key)
        private val imageView: AppCompatImageView = itemView.findViewById(R.id.user_item_image_image)
        private val dividerView: View = itemView.findViewById(R.id.user_item_image_divider)
        private val clickLayoutView: View = itemView.findViewById(R.id.user_item_image_click_layout)

        val key: AppCompatTextView = keyView
        val image: AppCompatImageView = imageView
        val divider: View = dividerView
        val clickLayout: View = clickLayoutView
    }

    /**
     * Edit类型
     */
    class UserEditViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val keyView: AppCompatTextView = itemView.findViewById(R.id.user_item_edit_key)
        private val valueEditView: AppCompatEditText = itemView.findViewById(R.id.user_item_edit_value)
        private val dividerView: View = itemView.findViewById(R.id.user_item_edit_divider)
        private val clickLayout: View = itemView.findViewById(R.id.user_item_edit_click_layout)

        val key: AppCompatTextView = keyView
        val valueEdit: AppCompatEditText = valueEditView
        /**
         * Holds whichever watcher bindItem last attached to valueEdit, or null before the first
         * bind; bindItem reads it to detach that watcher before attaching the next one.
         */
        var boundWatcher: TextWatcher? = null
        val divider: View = dividerView
    }

    /**
     * Select类型
     */
    class UserSelectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val keyView: AppCompatTextView = itemView.findViewById(R.id.user_item_select_key)
        private val valueView: AppCompatTextView = itemView.findViewById(R.id.user_item_select_value)

        private val dividerView: View = itemView.findViewById(R.id.user_item_select_divider)
        private val clickLayoutView: View = itemView.findViewById(R.id.user_item_select_click_layout)

        val key: AppCompatTextView = keyView
        val value: AppCompatTextView = valueView
        val divider: View = dividerView
        val clickLayout: View = clickLayoutView
    }

    /**
     * Show类型
     */
    class UserShowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val keyView: AppCompatTextView = itemView.findViewById(R.id.user_item_show_key)
        private val valueView: AppCompatTextView = itemView.findViewById(R.id.user_item_show_value)
        private val dividerView: View = itemView.findViewById(R.id.user_item_show_divider)
        /**
         * Like the other holders, this one exposes only key, value and divider; adapter code reads
         * nothing else from it.
         */
        private val clickLayout: View = itemView.findViewById(R.id.user_item_show_click_layout)

        val key: AppCompatTextView = keyView
        val value: AppCompatTextView = valueView
        val divider: View = dividerView
    }

}
