/*
 * Answers the page's getUserInformation request with a JSON object built from the bound login and
 * user-info services and from CommonVariable. The JSON is sent through reportResult and also
 * returned.
 */
package com.tellatec.webservice.hybrid.bridge

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tellatec.commonservice.CommonVariable
import com.tellatec.serviceinterface.interfacc.ILoginService
import com.tellatec.serviceinterface.interfacc.IUserInfoService
import com.tellatec.webservice.hybrid.panel.ComFlow
import com.alvobex.bindinterfaceapi.InterfaceBinder

/**
 * userInfo 相关
 */
object UserInfoBridge : Bridge() {

    /**
     * A missing service or a null or empty field becomes an empty string, and gradeId defaults to
     * "0". The result holds usertoken, a nested userinfo map and archiveid, which is taken from
     * getUserToken().
     */
    private val getUserInfoHandler = { _: Boolean?, callbackId: String?,callbackName: String?,_: JSONObject?,comFlow: ComFlow? ->
        val userInfoService = InterfaceBinder.getInstance().getService(IUserInfoService::class.java)
        val loginService = InterfaceBinder.getInstance().getService(ILoginService::class.java)
        val token = loginService?.token ?:""
        val userId = HashMap<String,Any>()
        val info = HashMap<String,String>()
        info["userid"] = if(userInfoService?.uid.isNullOrEmpty())"" else userInfoService?.uid.toString()
        info["userName"] = if(userInfoService?.userName.isNullOrEmpty())"" else userInfoService?.userName.toString()
        info["userPic"] = if(userInfoService?.pic.isNullOrEmpty())"" else userInfoService?.pic.toString()
        info["gradeId"] = userInfoService?.gradeId ?: "0"

        userId["usertoken"] = token
        userId["userinfo"] = info
        userId["archiveid"] = CommonVariable.instance.getUserToken()
        val json = JSON.toJSONString(userId)
        comFlow?.reportResult(callbackId, callbackName, json)
        json
    }

    /**
     * Registration runs on first access to this object.
     */
    init{
        handlers["getUserInformation"] = getUserInfoHandler
    }
}
