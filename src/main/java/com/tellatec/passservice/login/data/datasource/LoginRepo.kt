/*
 * Runs each LoginDataSource login-related call (SMS and voice codes, captchas, login, WeChat
 * login, mobile authorization, logout, WeChat mobile binding) as a suspend function on a coroutine
 * dispatcher, Dispatchers.IO unless the caller passes another. Each wrapper applies !! to the data
 * source result, so a null result reaches the caller as a NullPointerException instead of a null
 * value.
 */
package com.tellatec.passservice.login.data.datasource

import com.tellatec.passservice.login.data.model.IdentifyCodeResponse
import com.tellatec.passservice.login.data.model.LoginAuthMobileResponse
import com.tellatec.passservice.login.data.model.LoginResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.invoke

/**
 * Holds no state; the dispatcher parameter lets callers such as tests choose where the data source
 * call runs.
 */
object LoginRepo {

    //获取短信
    suspend fun getIdentifyCode(
        params: Map<String, String>,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): IdentifyCodeResponse = dispatcher {
        // dispatcher { } is the kotlinx.coroutines invoke extension, equivalent to
        // withContext(dispatcher): the caller suspends until the call finishes, then resumes on
        // its own context with the result.
        LoginDataSource.sendSms(params)!!
    }

    //获取语音
    suspend fun getVoiceCode(
        params: Map<String, String>,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): IdentifyCodeResponse = dispatcher {
        LoginDataSource.sendVoiceCode(params)!!
    }

    //发送短信验证码
    suspend fun sendCaptcha(
        params: Map<String, String>,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): IdentifyCodeResponse = dispatcher {
        LoginDataSource.sendCaptcha(params)!!
    }

    //发送语音验证码
    suspend fun sendVoiceCaptcha(
        params: Map<String, String>,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): IdentifyCodeResponse = dispatcher {
        LoginDataSource.sendVoiceCaptcha(params)!!
    }

    //登录
    suspend fun loginCommit(
        params: Map<String, String>,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): LoginResponse = dispatcher {
        LoginDataSource.login(params)!!
    }

    //微信登录
    suspend fun loginWeiXin(
        params: Map<String, String>,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): LoginAuthMobileResponse = dispatcher {
        // WeChat login, mobile authorization and WeChat mobile binding all return
        // LoginAuthMobileResponse.
        LoginDataSource.wechatLogin(params)!!
    }

    //获取登录流水号
    suspend fun loginAuthMobile(
        params: Map<String, String>,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): LoginAuthMobileResponse = dispatcher {
        LoginDataSource.authMobile(params)!!
    }

    //登出
    suspend fun loginOut(
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): IdentifyCodeResponse = dispatcher {
        // Logout takes no parameters and reuses IdentifyCodeResponse as its result type.
        LoginDataSource.logout()!!
    }

    // 微信绑定手机号
    suspend fun wxBindMobile(
        params: Map<String, String>,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): LoginAuthMobileResponse = dispatcher {
        LoginDataSource.wechatBindMobile(params)!!
    }

}
