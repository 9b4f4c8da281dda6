/*
 * Base for the holders that StudyItemAdapter creates. bind is an empty hook that subclasses
 * override, and each holder looks up IUserInfoService once at construction and exposes it,
 * possibly null, through getUserInfoService.
 */
package com.tellatec.studybusiness.home.ui.fragmentitem

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tellatec.serviceinterface.interfacc.IUserInfoService
import com.tellatec.studybusiness.home.data.model.CourseInfoBean
import com.alvobex.bindinterfaceapi.InterfaceBinder

open class StudyBaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val userInfoService: IUserInfoService? =
        InterfaceBinder.getInstance().getService(IUserInfoService::class.java)


    open fun bind(item: CourseInfoBean, position: Int) {

    }

    fun getUserInfoService(): IUserInfoService? {
        return userInfoService
    }
}
