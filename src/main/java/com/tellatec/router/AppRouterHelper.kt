/*
 * Routes app URIs whose scheme and host match the values stored by configure. configure must run
 * first, or the lateinit fields throw on access. The first path segment picks the route type.
 * handleAction and handleView rebuild an ARouter path from later segments plus the original query,
 * and they catch and print navigation errors instead of throwing them.
 */
package com.tellatec.router

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.nio.charset.Charset

object AppRouterHelper {

    /**
     * Set only by configure, and compared exactly, case included, against a URI's scheme and host.
     */
    private lateinit var mAppRouteScheme: String
    private lateinit var mAppRouteHost: String
    /**
     * Stays null until configure runs; while it is empty, openMiniProgram returns without
     * launching anything.
     */
    private var wxAppId: String? = null

    fun configure(appRouteScheme: String, appRouteHost: String, wxId: String) {
        this.mAppRouteScheme = appRouteScheme
        this.mAppRouteHost = appRouteHost
        this.wxAppId = wxId
    }

    private fun isAppRoute(scheme: String, host: String): Boolean {
        if (mAppRouteScheme == scheme && mAppRouteHost == host) {
            return true
        }
        return false
    }

    /**
     * 获取路由类型
     */
    fun getRouteType(uri: Uri?): String? {
        if (uri != null) {
            val scheme = uri.scheme ?: ""
            val host = uri.host ?: ""
            if (isAppRoute(scheme, host)) {
                return uri.pathSegments.firstOrNull()
            }
        }
        return null
    }

    /**
     * 执行操作
     */
    fun handleAction(uri: Uri) {
        val pathSeg = uri.pathSegments
        // Requires exactly four segments, as in /action/x/user/logout; any other shape is ignored
        // silently.
        if (pathSeg == null || pathSeg.size != 4) {
            return
        }
        val methodName = pathSeg[3]
        val clzName = "/${pathSeg[2]}/action"//请确保clz为action类
        val scheme = uri.scheme
        val host = uri.host
        val params = uri.encodedQuery
        val url = "$scheme://$host$clzName?$params&method=$methodName"
        try {
            val iRouterAction = ARouter.getInstance().build(Uri.parse(url)).navigation() as IRouterActionService
            // The original URI is passed on, not the rebuilt one. A route that is not an
            // IRouterActionService fails the cast and lands in the catch.
            iRouterAction.handleAction(uri)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 打开视图
     */
    fun handleView(context: Context, uri: Uri?) {
        if (uri == null) return
        val pathSeg = uri.pathSegments
        if (pathSeg == null || pathSeg.size < 2) {
            return
        }
        // "out" opens the url query parameter in whatever app handles ACTION_VIEW; NEW_TASK lets
        // this start from a non-Activity context.
        if (pathSeg[1] == "out") {
            try {
                val url = uri.getQueryParameter("url")
                val intent = Intent()
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = "android.intent.action.VIEW"
                val content_url = Uri.parse(url)
                intent.data = content_url
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (pathSeg[1] == "wx") {
            openMiniProgram(context, uri)
        } else {
            if (pathSeg.size != 4) {
                return
            }
            try {
                val clzName = "/${pathSeg[2]}/${pathSeg[3]}"
                val scheme = uri.scheme
                val host = uri.host
                val params = uri.encodedQuery
                val url = "$scheme://$host$clzName?$params"
                ARouter.getInstance()
                    .build(Uri.parse(url))
                    .navigation(context)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }

    fun openMiniProgram(context: Context, uri: Uri) {
        var userName = uri.getQueryParameter("userName") ?: ""
        var path = uri.getQueryParameter("path") ?: ""
        var type: Int
        try {
            // A missing or non-numeric type falls back to 0.
            type = (uri.getQueryParameter("type") ?: "0").toInt()
        } catch (e: Exception) {
            type = 0
        }
        if (path.isNotEmpty()) {
            try {
                // The path parameter arrives Base64-encoded, and a malformed value aborts the
                // launch.
                path = path.decodeBase64()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                return
            }
        }
        if (TextUtils.isEmpty(wxAppId) || TextUtils.isEmpty(userName)) {
            return
        }
        val appId = wxAppId as String
        val msgApi: IWXAPI = WXAPIFactory.createWXAPI(context, appId)
        // 判断用户是不是安装了微信
        if (msgApi.isWXAppInstalled) {
            val req = WXLaunchMiniProgram.Req()
            req.userName = userName // 填小程序原始id
            if (!TextUtils.isEmpty(path)) {
                req.path = path
            } //拉起小程序页面的可带参路径
            req.miniprogramType = type// 可选打开 开发版，体验版和正式版
            msgApi.sendReq(req)
        } else {
            Toast.makeText(context, "您的设备尚未安装微信！", Toast.LENGTH_SHORT).show()
        }
    }
}

/**
 * Decodes with Base64.DEFAULT and reads the bytes as UTF-8; bad input throws
 * IllegalArgumentException to the caller.
 */
fun String.decodeBase64(): String {
    val realBytes = Base64.decode(this, Base64.DEFAULT)
    return String(realBytes, Charset.forName("UTF-8"))
}
