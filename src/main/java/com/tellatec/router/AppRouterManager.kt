/*
 * Starts ARouter, turning on its logging and debug mode first when asked, then stores the route
 * scheme, host and mini program id in AppRouterHelper. route later sends a URL to handleView or
 * handleAction according to its first path segment.
 */
package com.tellatec.router

import android.app.Application
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter

object AppRouterManager {
    /**
     * 初始化
     */
    fun init(context: Application,enableDebug: Boolean,appRouteScheme: String,appRouteHost: String,wxSdkId: String){
        if (enableDebug) {
            ARouter.openLog()
            ARouter.openDebug()
        }
        try {
            ARouter.init(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        AppRouterHelper.configure(appRouteScheme, appRouteHost, wxSdkId)
    }

    /**
     * 路由url
     */
    fun route(context: Context, orgUrl: String?) {
        if (TextUtils.isEmpty(orgUrl)) {
            return
        }
        val uri= Uri.parse(orgUrl) ?: return
        // Any other route type, null included, is ignored.
        when (AppRouterHelper.getRouteType(uri)) {
            "view" -> AppRouterHelper.handleView(context, uri)
            "action" -> AppRouterHelper.handleAction(uri)
        }
    }
}
