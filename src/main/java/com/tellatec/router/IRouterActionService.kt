/*
 * ARouter provider contract that AppRouterHelper.handleAction resolves and hands the route URI.
 */
package com.tellatec.router

import android.net.Uri
import com.alibaba.android.arouter.facade.template.IProvider

interface IRouterActionService:IProvider {
    fun handleAction(uri: Uri)
}
