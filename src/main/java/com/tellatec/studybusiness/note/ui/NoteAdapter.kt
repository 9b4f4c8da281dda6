/*
 * Shows note images in a RecyclerView as image cells or an add cell, chosen from each item's type,
 * and forwards taps to one listener set from outside. The view type is the NoteImgEnum ordinal,
 * which onCreateViewHolder maps back to a layout. The list is held as given, so the caller must
 * notify the adapter after changing it.
 */
package com.tellatec.studybusiness.note.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tellatec.studybusiness.R
import com.tellatec.studybusiness.note.data.model.NoteImgEnum
import com.tellatec.studybusiness.note.data.model.NoteImgModel
import com.tellatec.studybusiness.note.ui.view.OnNoteImgClickListener

/**
 * 笔记图片列表：图片格（点开大图、右上角删除）和最后的添加格
 */
class NoteAdapter(private val list: MutableList<NoteImgModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listener: OnNoteImgClickListener? = null

    fun setListener(listener: OnNoteImgClickListener) {
        this.listener = listener
    }

    override fun getItemCount() = list.size

    override fun getItemViewType(position: Int) = list[position].type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every type other than ADD inflates the image layout.
        val layout = if (viewType == NoteImgEnum.ADD.ordinal) R.layout.item_note_add else R.layout.item_note_img
        // An anonymous holder is enough because onBindViewHolder looks up the views from itemView
        // on each bind.
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        if (item.type == NoteImgEnum.ADD) {
            holder.itemView.setOnClickListener { listener?.onAddImageClick() }
            return
        }
        val image = holder.itemView.findViewById<ImageView>(R.id.note_item_img)
        Glide.with(image).load(item.url).into(image)
        // Using the position as text gives each bound image a transition name distinct from the
        // other cells.
        image.transitionName = position.toString()
        // Clicks read adapterPosition when tapped rather than the bound position, so a cell
        // shifted by earlier deletions reports where it is now. The value is -1 while the holder
        // is being removed.
        image.setOnClickListener { listener?.onImageClick(item.url, holder.adapterPosition, image) }
        holder.itemView.findViewById<View>(R.id.note_item_delete)
            .setOnClickListener { listener?.onImageDelete(holder.adapterPosition) }
    }
}
