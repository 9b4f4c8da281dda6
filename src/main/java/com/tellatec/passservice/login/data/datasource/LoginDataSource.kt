/*
 * Sends passport requests (SMS and voice codes, captchas, mobile auth, login, logout, WeChat login
 * and mobile binding) as POSTs through NetHelper and returns the parsed response objects. Every
 * request starts with the common parameters from AppOptions.CommonConfig, and most then add the
 * caller's map. The four code and captcha senders also stamp a timestamp and sign_v, compute a
 * signature with HttpSignUtils and attach it as sign_type and sign. authMobile, login and the two
 * WeChat calls add source from AuthConstants, while login and logout carry LoginManager.getToken()
 * as the Authorization header. Each executed result passes through getOrThrow before it is
 * returned.
 */
package com.tellatec.passservice.login.data.datasource

import com.tellatec.archservice.data.kt.getOrThrow
import com.tellatec.commonservice.AppOptions
import com.tellatec.commonservice.http.HttpSignUtils
import com.tellatec.passservice.login.LoginManager
import com.tellatec.passservice.login.data.constants.AuthConstants
import com.tellatec.passservice.login.data.model.IdentifyCodeResponse
import com.tellatec.passservice.login.data.model.LoginAuthMobileResponse
import com.tellatec.passservice.login.data.model.LoginResponse

import component.net.NetHelper
import component.toolkit.utils.LogUtils

/**
 * The URLs are built once, on the object's first use, so a later change to
 * LoginManager.hostUrl does not reach these requests.
 */
object LoginDataSource {
    /**
     * Each URL is hostUrl with a path appended by plain concatenation, so hostUrl needs its
     * trailing slash: a host of ".../" yields ".../passport/user/login".
     */
    private val sendSmsUrl = LoginManager.hostUrl + "passport/sms/sendV2"
    private val sendVoiceUrl = LoginManager.hostUrl + "passport/voice/sendV2"
    private val loginUrl = LoginManager.hostUrl + "passport/user/login"
    private val logoutUrl = LoginManager.hostUrl + "passport/login/logout"
    private val authMobileUrl = LoginManager.hostUrl + "mobile/auth"
    private val wechatLoginUrl = LoginManager.hostUrl + "passport/wechat/login"
    private val wechatBindMobileUrl = LoginManager.hostUrl + "passport/wechat/bind_mobile"
    private val sendCaptchaUrl = LoginManager.hostUrl + "passport/sms/sendCaptcha"
    private val sendVoiceCaptchaUrl = LoginManager.hostUrl + "passport/voice/sendCaptcha"

    /**
     * Requests an SMS code with a signed POST; sendVoiceCode, sendCaptcha and sendVoiceCaptcha
     * follow the same steps and differ only in URL and, in sendVoiceCaptcha, the order in which
     * the parameters are added.
     */
    fun sendSms(params: Map<String, String>): IdentifyCodeResponse? {
        val commonParams = AppOptions.CommonConfig.getCommonReqParam()
        // LinkedHashMap keeps insertion order: the caller params come first, then timestamp and
        // sign_v, so {a=1} becomes {a=1, timestamp=<now in ms>, sign_v=0.1}; a caller key named
        // timestamp or sign_v is overwritten by these puts.
        val mapOpenParam = LinkedHashMap<String, String>().apply {
            putAll(params)
            // The millisecond timestamp is inside the signed map, so the signature changes on
            // every call.
            put("timestamp", System.currentTimeMillis().toString())
            put("sign_v", "0.1")
        }
        // generateSign returns a pair whose first element is sent as sign_type and whose second is
        // sent as sign; it is computed before the request so the same values also appear in the
        // log line.
        val sign = HttpSignUtils.generateSign(commonParams.toMap(), mapOpenParam)
        LogUtils.d("Captcha", "接口：$sendSmsUrl, signType=${sign.first}, sign=${sign.second}")
        // The request carries the common params, the raw caller params and the open map, which
        // repeats the caller params, followed by the two signature fields, and the reply is parsed
        // as IdentifyCodeResponse.
        return NetHelper.getInstance().doPost()
            .params(commonParams)
            .params(params)
            .params(mapOpenParam)
            .param("sign_type", sign.first)
            .param("sign", sign.second)
            .url(sendSmsUrl)
            .buildEvent()
            .execute(IdentifyCodeResponse::class.java)
            .getOrThrow()
    }

    /**
     * Same signing flow as sendSms, posted to the voice code URL.
     */
    fun sendVoiceCode(params: Map<String, String>): IdentifyCodeResponse? {
        val commonParams = AppOptions.CommonConfig.getCommonReqParam()
        val mapOpenParam = LinkedHashMap<String, String>().apply {
            putAll(params)
            put("timestamp", System.currentTimeMillis().toString())
            put("sign_v", "0.1")
        }
        val sign = HttpSignUtils.generateSign(commonParams.toMap(), mapOpenParam)
        LogUtils.d("Captcha", "接口：$sendVoiceUrl, signType=${sign.first}, sign=${sign.second}")
        return NetHelper.getInstance().doPost()
            .params(commonParams)
            .params(params)
            .params(mapOpenParam)
            .param("sign_type", sign.first)
            .param("sign", sign.second)
            .url(sendVoiceUrl)
            .buildEvent()
            .execute(IdentifyCodeResponse::class.java)
            .getOrThrow()
    }

    /**
     * Unsigned POST of the common params, the caller params and source; unlike login, no
     * Authorization header is sent.
     */
    fun authMobile(params: Map<String, String>): LoginAuthMobileResponse? {
        return NetHelper.getInstance().doPost()
            .params(AppOptions.CommonConfig.getCommonReqParam())
            .params(params)
            .param("source", AuthConstants.SOURCE)
            .url(authMobileUrl)
            .buildEvent()
            .execute(LoginAuthMobileResponse::class.java)
            .getOrThrow()
    }

    /**
     * Sends the token from LoginManager.getToken() as the Authorization header along with the
     * common params, the caller params and source, and parses a LoginResponse.
     */
    fun login(params: Map<String, String>): LoginResponse? {
        return NetHelper.getInstance().doPost()
            .params(AppOptions.CommonConfig.getCommonReqParam())
            .params(params)
            .param("source", AuthConstants.SOURCE)
            .addHeader("Authorization", LoginManager.getToken())
            .url(loginUrl)
            .buildEvent()
            .execute(LoginResponse::class.java)
            .getOrThrow()
    }

    /**
     * Sends only the common params and the Authorization token, with no caller params or source;
     * the reply is parsed as IdentifyCodeResponse, the same type the code senders use.
     */
    fun logout(): IdentifyCodeResponse? {
        return NetHelper.getInstance().doPost()
            .params(AppOptions.CommonConfig.getCommonReqParam())
            .addHeader("Authorization", LoginManager.getToken())
            .url(logoutUrl)
            .buildEvent()
            .execute(IdentifyCodeResponse::class.java)
            .getOrThrow()
    }

    /**
     * Same shape as authMobile, posted to the WeChat login URL.
     */
    fun wechatLogin(params: Map<String, String>): LoginAuthMobileResponse? {
        return NetHelper.getInstance().doPost()
            .params(AppOptions.CommonConfig.getCommonReqParam())
            .params(params)
            .param("source", AuthConstants.SOURCE)
            .url(wechatLoginUrl)
            .buildEvent()
            .execute(LoginAuthMobileResponse::class.java)
            .getOrThrow()
    }

    /**
     * Same shape as authMobile, posted to the WeChat mobile-binding URL.
     */
    fun wechatBindMobile(params: Map<String, String>): LoginAuthMobileResponse? {
        return NetHelper.getInstance().doPost()
            .params(AppOptions.CommonConfig.getCommonReqParam())
            .params(params)
            .param("source", AuthConstants.SOURCE)
            .url(wechatBindMobileUrl)
            .buildEvent()
            .execute(LoginAuthMobileResponse::class.java)
            .getOrThrow()
    }

    /**
     * Same signing flow as sendSms, posted to the captcha URL.
     */
    fun sendCaptcha(params: Map<String, String>): IdentifyCodeResponse? {
        val commonParams = AppOptions.CommonConfig.getCommonReqParam()
        val mapOpenParam = LinkedHashMap<String, String>().apply {
            putAll(params)
            put("timestamp", System.currentTimeMillis().toString())
            put("sign_v", "0.1")
        }
        val sign = HttpSignUtils.generateSign(commonParams.toMap(), mapOpenParam)
        LogUtils.d("Captcha", "接口：$sendCaptchaUrl, signType=${sign.first}, sign=${sign.second}")
        return NetHelper.getInstance().doPost()
            .params(commonParams)
            .params(params)
            .params(mapOpenParam)
            .param("sign_type", sign.first)
            .param("sign", sign.second)
            .url(sendCaptchaUrl)
            .buildEvent()
            .execute(IdentifyCodeResponse::class.java)
            .getOrThrow()
    }

    /**
     * Same signing flow as sendSms, posted to the voice captcha URL.
     */
    fun sendVoiceCaptcha(params: Map<String, String>): IdentifyCodeResponse? {
        val commonParams = AppOptions.CommonConfig.getCommonReqParam()
        val mapOpenParam = LinkedHashMap<String, String>().apply {
            putAll(params)
            put("timestamp", System.currentTimeMillis().toString())
            put("sign_v", "0.1")
        }
        val sign = HttpSignUtils.generateSign(commonParams.toMap(), mapOpenParam)
        LogUtils.d("Captcha", "接口：$sendVoiceCaptchaUrl, signType=${sign.first}, sign=${sign.second}")
        // Here the caller params are added before the common params, the reverse of the other
        // three signed senders; the signature was already computed above, so this order does not
        // change it.
        return NetHelper.getInstance().doPost()
            .params(params)
            .params(commonParams)
            .params(mapOpenParam)
            .param("sign_type", sign.first)
            .param("sign", sign.second)
            .url(sendVoiceCaptchaUrl)
            .buildEvent()
            .execute(IdentifyCodeResponse::class.java)
            .getOrThrow()
    }
}
