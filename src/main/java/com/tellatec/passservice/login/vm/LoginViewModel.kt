/*
 * Drives a login screen: it requests text and voice verification codes, submits code logins,
 * WeChat logins and WeChat mobile binding through LoginRepo, and publishes each response through a
 * read-only LiveData. Each network method follows the same sequence inside launch: set loadState
 * to LOADING and loading to true, await the LoginRepo call, post the response, then set CONTENT.
 * On failure it sets loading to false, sets loadState to NET_ERROR and stores the exception in
 * errorData. Three paths write the "token" key of the same SPUtils store, each under its own
 * condition. setSecretPolicyInfo separately turns LoginManager's protocol lists into clickable
 * text.
 */
package com.tellatec.passservice.login.vm

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tellatec.archservice.data.net.DCode
import com.tellatec.archservice.data.net.DException
import com.tellatec.archservice.vm.BaseViewModel
import com.tellatec.passservice.R
import com.tellatec.passservice.login.LoginManager
import com.tellatec.passservice.login.data.datasource.LoginRepo
import com.tellatec.passservice.login.data.model.IdentifyCodeResponse
import com.tellatec.passservice.login.data.model.LoginAuthMobileResponse
import com.tellatec.passservice.login.data.model.LoginResponse
import com.tellatec.passservice.user.UserInfoManager
import com.tellatec.router.AppRouterManager
import com.tellatec.uicomponent.view.LoadState
import component.toolkit.utils.LogUtils
import component.toolkit.utils.ResourceUtil
import component.toolkit.utils.SPUtils
import component.toolkit.utils.ToastUtils

class LoginViewModel : BaseViewModel() {

    private val tag: String = "LoginViewModel"

    /**
     * getIdentifyCode, sendCaptcha and sendVoiceCaptcha all post here, so identifyCodeResult
     * carries whichever of these requests finished last.
     */
    private val identifyCodeData = MutableLiveData<IdentifyCodeResponse?>()
    val identifyCodeResult: LiveData<IdentifyCodeResponse?> = identifyCodeData

    //语音验证码
    private val voiceCodeData = MutableLiveData<IdentifyCodeResponse?>()
    /**
     * Only getVoiceCode posts here.
     */
    val voiceCodeResult: LiveData<IdentifyCodeResponse?> = voiceCodeData

    /**
     * loginCommit posts here only after saveLoginToken has run, so the token write comes before
     * any loginResult observer is notified.
     */
    private val loginData = MutableLiveData<LoginResponse?>()
    val loginResult: LiveData<LoginResponse?> = loginData

    private val identifyCodeCache = MutableLiveData<IdentifyCodeResponse?>()
    private val errorData = MutableLiveData<Exception?>()

    private val weiXinLoginData = MutableLiveData<LoginAuthMobileResponse?>()
    val weiXinLoginResult: LiveData<LoginAuthMobileResponse?> = weiXinLoginData

    private val wxBindMobileData = MutableLiveData<LoginAuthMobileResponse?>()
    val wxBindMobileResult: LiveData<LoginAuthMobileResponse?> = wxBindMobileData

    private val pendingIdentifyCodeData = MutableLiveData<IdentifyCodeResponse?>()
    /**
     * 保存token
     *
     * 强绑定且绑定状态不是200时不保存token，其余情况保存
     */
    private fun saveLoginToken(response: LoginResponse?) {
        // A null response writes nothing. Example: wx_bind_status equal to WX_BIND_TYPE_FORCE with
        // bind_status "201" returns early and stores no token. Any other wx_bind_status, or
        // bind_status exactly "200", stores the token.
        if (response != null) {
            if (response.wx_bind_status == LoginResponse.WX_BIND_TYPE_FORCE) {
                // The string comparison is written "200" first, so a null userinfo or bind_status
                // counts as not equal, and a force-bind response then skips the save.
                if ("200" != response.userinfo?.bind_status) {
                    LogUtils.log("saveToken 强绑不保存token")
                    return
                }
            }
            LogUtils.log("saveToken 非强绑保存token")
            SPUtils.getInstance("dybx_sp_common_config").put("token", response.token?.token ?: "")
        }
    }

    /**
     * This flag is set only in the DCode.accountError branches: getVoiceCode sets it to true and
     * getIdentifyCode sets it to false. Every other failure shows a toast instead and leaves the
     * flag unchanged.
     */
    private val voiceCodeRequired = MutableLiveData<Boolean>()
    val voiceCodeRequiredResult: LiveData<Boolean> = voiceCodeRequired

    /**
     * The result goes to voiceCodeData. An accountError DException is only logged and raises
     * voiceCodeRequired. Both error kinds still end with NET_ERROR and an errorData update.
     */
    fun getVoiceCode(params: Map<String, String>) {
        launch(
            block = {
                loadState.value = LoadState.LOADING
                loading.value = true
                val response = LoginRepo.getVoiceCode(params)

                LogUtils.logWithTag(tag, "获取验证码 - 请求结果 - 成功")
                loading.value = false
                voiceCodeData.value = response
                loadState.value = LoadState.CONTENT
            },
            error =  {
                if (it is DException && it.code == DCode.accountError) {
                    LogUtils.logWithTag(tag, "error= ${it.message}  code= ${it.code}")
                    voiceCodeRequired.value = true
                } else {
                   ToastUtils.show(it.message)
                }
                loading.value = false
                loadState.value = LoadState.NET_ERROR
                errorData.value = it
            }
        )
    }

    /**
     * This mirrors getVoiceCode but posts to identifyCodeData. On accountError it clears
     * voiceCodeRequired instead of setting it.
     */
    fun getIdentifyCode(params: Map<String, String>) {
        launch(
            block = {
                loadState.value = LoadState.LOADING
                loading.value = true
                val response = LoginRepo.getIdentifyCode(params)

                LogUtils.logWithTag(tag, "获取验证码 - 请求结果 - 成功")
                loading.value = false
                identifyCodeData.value = response
                loadState.value = LoadState.CONTENT
            },
            error =  {
                if (it is DException && it.code == DCode.accountError) {
                    LogUtils.logWithTag(tag, "error= ${it.message}  code= ${it.code}")
                    voiceCodeRequired.value = false
                } else {
                    ToastUtils.show(it.message)
                }
                loading.value = false
                loadState.value = LoadState.NET_ERROR
                errorData.value = it
            }
        )
    }

    /**
     * Unlike the code requests, every failure here is logged and shown as a toast, with no special
     * case for accountError.
     */
    fun loginCommit(params: Map<String, String>) {
        launch(
            block = {
                loadState.value = LoadState.LOADING
                loading.value = true
                val response = LoginRepo.loginCommit(params)
                LogUtils.logWithTag(tag, "登录 - 请求结果 - ${response?.token?.token?.let { "***" }}")
                saveLoginToken(response)
                loading.value = false
                loginData.value = response
                loadState.value = LoadState.CONTENT
            },
            error ={
                LogUtils.logWithTag(tag, "error=${it.message}")
                ToastUtils.show(it.message)
                loading.value = false
                loadState.value = LoadState.NET_ERROR
                errorData.value = it
            }
        )
    }

    /**
     * The response is always posted to weiXinLoginData. The token and user info are saved only
     * when bind_status is exactly "200".
     */
    fun loginWeiXin(params: Map<String, String>) {
        launch(
            block ={
                loadState.value = LoadState.LOADING
                loading.value = true
                val response = LoginRepo.loginWeiXin(params)
                LogUtils.logWithTag(tag, "微信登录 - 请求结果 - ${response?.userinfo?.bind_status}")
                if (response?.userinfo?.bind_status.equals("200")) {
                    SPUtils.getInstance("dybx_sp_common_config").put("token", response?.token?.token ?: "")
                    UserInfoManager.saveUserInfo(response?.userinfo)
                }

                loading.value = false
                weiXinLoginData.value = response
                loadState.value = LoadState.CONTENT

            },
            error ={
                LogUtils.logWithTag(tag, "error=${it.message}")
                ToastUtils.show(it.message)
                loading.value = false
                loadState.value = LoadState.NET_ERROR
                errorData.value = it
            }
        )
    }



    /**
     * No accountError branch exists here, so every failure shows a toast. This method does not
     * reset loading until after identifyCodeData has been posted.
     */
    fun sendCaptcha(params: Map<String, String>) {
        launch(
            block ={
                loadState.value = LoadState.LOADING
                loading.value = true
                val response = LoginRepo.sendCaptcha(params)
                LogUtils.logWithTag(tag, "获取验证码 - 请求结果 - 成功")
                identifyCodeData.value = response
                loading.value = false
                loadState.value = LoadState.CONTENT
            },
            error ={
                ToastUtils.show(it.message)
                loading.value = false
                loadState.value = LoadState.NET_ERROR
                errorData.value = it
            }
        )
    }

    /**
     * The voice captcha result goes to identifyCodeData, the same stream sendCaptcha uses, and not
     * to voiceCodeData.
     */
    fun sendVoiceCaptcha(params: Map<String, String>) {
        launch(
            block ={
                loadState.value = LoadState.LOADING
                loading.value = true
                val response = LoginRepo.sendVoiceCaptcha(params)

                LogUtils.logWithTag(tag, "获取验证码 - 请求结果 - 成功")
                identifyCodeData.value = response
                loading.value = false
                loadState.value = LoadState.CONTENT
            },
            error ={
                ToastUtils.show(it.message)
                loading.value = false
                loadState.value = LoadState.NET_ERROR
                errorData.value = it
            }
        )
    }

    /**
     * The method joins the protocol names with a one-character "和" separator. It then places a
     * clickable span and a color span over each name's range, so tapping a name routes to the URL
     * at the same index.
     */
    fun setSecretPolicyInfo(textView: TextView) {
        val textList = LoginManager.userProtocolTextList
        val urlList = LoginManager.userProtocolUrlList
        // The lists must be the same length because names and URLs are paired by index. If both
        // lists are empty, textList[0] below throws.
        if (textList.size != urlList.size) {
            throw RuntimeException("协议名称和协议地址数量不匹配！")
        }
        val stringBuilder = StringBuilder()
        textList.forEachIndexed { index, s ->
            if (index != 0) {
                stringBuilder.append("和")
            }
            stringBuilder.append(s)
        }
        var start = 0
        var end = textList[0].length
        val spannableString = SpannableString(stringBuilder.toString())

        for ((index, _) in textList.withIndex()) {
            if (index != 0) {
                // The +1 skips the one-character separator. Example with two four-character names:
                // the text is 9 characters long, the first span covers [0,4), and the second gets
                // start 0+4+1=5 and end 5+4=9. A longer separator would misalign every span after
                // the first.
                start += textList[index - 1].length + 1
                end = start + textList[index].length
            }

            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // index is the loop's own value for each iteration, so each span opens its own
                    // urlList entry.
                    AppRouterManager.route(textView.context, urlList[index])
                }
                // The override does not call super, so ClickableSpan's default link color and
                // underline are not applied. The ForegroundColorSpan below supplies the color.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            spannableString.setSpan(
                ForegroundColorSpan(ResourceUtil.getColor(R.color.color_D23547)),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        textView.text = spannableString
        // A transparent highlight hides the background that would otherwise flash on a tapped
        // span.
        textView.highlightColor = Color.TRANSPARENT
        // ClickableSpan.onClick fires only when the TextView has LinkMovementMethod as its
        // movement method.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Unlike loginWeiXin, this saves the token (or an empty string if it is missing) and the user
     * info on every successful response, with no bind_status check.
     */
    fun wxBindMobile(params: Map<String, String>) {
        launch(
            block = {
                loadState.value = LoadState.LOADING
                loading.value = true
                val response = LoginRepo.wxBindMobile(params)

                LogUtils.logWithTag(tag, "微信登录 - 请求结果 - ${response?.token?.token?.let { "***" }}")

                SPUtils.getInstance("dybx_sp_common_config").put("token", response?.token?.token ?: "")

                UserInfoManager.saveUserInfo(response?.userinfo)

                loading.value = false
                wxBindMobileData.value = response
                loadState.value = LoadState.CONTENT
            },
            error = {
                LogUtils.logWithTag(tag, "error=${it.message}")
                ToastUtils.show(it.message)
                loading.value = false
                loadState.value = LoadState.NET_ERROR
                errorData.value = it
            }
        )
    }

}
