/*
 * Common parent for the history row holders. It gives them a shared bind entry point and the
 * user-info service lookup.
 */
package com.tellatec.studybusiness.history.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tellatec.serviceinterface.interfacc.IUserInfoService
import com.tellatec.studybusiness.home.data.model.CourseInfoBean
import com.alvobex.bindinterfaceapi.InterfaceBinder

open class StudyHistoryBaseViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    private val containerView: View = itemView

    val userInfoService = InterfaceBinder.getInstance().getService(IUserInfoService::class.java)

    /**
     * The default does nothing, so a subclass that does not override it shows an unbound row.
     */
    open fun bind(item: CourseInfoBean, position: Int) {}
}
