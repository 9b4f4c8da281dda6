/*
 * Feeds the lesson list into item_video_directory rows through AlbumListHolder and decides what
 * tapping a row does. A tap needs a logged-in user. A bought lesson, or one of type 2, opens the
 * player through clickListener unless its status is 2, in which case it only toasts update_desc.
 * Any other lesson dispatches the buy event that AlbumListActivity handles.
 */
package com.tellatec.albumbusiness.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tellatec.albumbusiness.R
import com.tellatec.albumbusiness.data.model.VideoDirectoryResponse
import com.tellatec.serviceinterface.interfacc.ILoginService
import com.alvobex.bindinterfaceapi.InterfaceBinder
import component.event.Event
import component.event.EventDispatcher
import component.toolkit.utils.ToastUtils

class AlbumListAdapter(
    val context: Activity,
    private val dataList: List<VideoDirectoryResponse.Lesson>,
    val clickListener: OnAlbumItemClickListener
) :
    RecyclerView.Adapter<AlbumListHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumListHolder {
        val inflater = LayoutInflater.from(parent.context)
        return AlbumListHolder(inflater.inflate(R.layout.item_video_directory, parent, false))
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: AlbumListHolder, position: Int) {
        var item: VideoDirectoryResponse.Lesson = dataList[position]

        holder.bind(position, item)

        holder.rootView().setOnClickListener {
            // -1 is RecyclerView.NO_POSITION: the holder has no current adapter position, so the
            // tap is dropped.
            if(holder.bindingAdapterPosition == -1) return@setOnClickListener
            var interfaceBinder = InterfaceBinder.getInstance().getService(ILoginService::class.java)
            if (interfaceBinder.isLogin()) {
                if (1 == item.hasBuy || 2 == item.type) {

                    if(2 == item.status) {
                        //未解锁
                        ToastUtils.show(item.update_desc)
                        return@setOnClickListener
                    }
                    //已购买/免费试看
                    //路由到播放页
                    clickListener.onItemClick(position)

                } else {
                    // Same number as AlbumListActivity's BUY_EVENT.
                    EventDispatcher.getInstance().dispatch(Event(1048580, null))
                }
            } else {
                interfaceBinder.gotoLogin(context)
            }
        }
    }
}
