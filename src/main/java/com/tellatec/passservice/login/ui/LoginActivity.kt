/*
 * Drives a phone-number login screen: the user enters a mobile number, asks for an SMS or voice
 * verification code, then submits number and code, or logs in through WeChat authorization
 * instead. Click handlers validate input and protocol consent, build string parameter maps and
 * pass them to LoginViewModel. Results come back through the LiveData observers set up in
 * watchResult, which show toasts, start the resend countdown, open the graphical captcha screen or
 * navigate to binding pages. The captcha screen's result returns through initLaunch as a further
 * code request, while login completion and WeChat auth codes arrive as EventDispatcher events
 * handled in onEvent.
 */
package com.tellatec.passservice.login.ui

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.tellatec.archservice.ui.BaseVMActivity
import com.tellatec.helper.setGone
import com.tellatec.passservice.R
import com.tellatec.passservice.bindWx.BindWxManager
import com.tellatec.passservice.captcha.RegisterForActivityResultUtils
import com.tellatec.passservice.captcha.ui.GraphValidateCodeActivity
import com.tellatec.passservice.databinding.ActivityLoginBinding
import com.tellatec.passservice.login.LoginManager
import com.tellatec.passservice.login.data.constants.LoginType
import com.tellatec.passservice.login.data.model.IdentifyCodeResponse
import com.tellatec.passservice.login.data.model.LoginAuthMobileResponse
import com.tellatec.passservice.login.data.model.LoginResponse
import com.tellatec.passservice.login.ui.dialog.CSPDialog
import component.toolkit.utils.KeyBoardUtils
import com.tellatec.passservice.login.vm.LoginViewModel
import com.tellatec.passservice.user.UserInfoManager
import com.tellatec.serviceinterface.interfacc.IUserInfoService
import com.alvobex.bindinterfaceapi.InterfaceBinder
import component.event.Event
import component.event.EventDispatcher
import component.event.EventHandler
import component.toolkit.utils.LogUtils
import component.toolkit.utils.ToastUtils
import java.util.Timer
import java.util.TimerTask

/**
 * Reachable through ARouter at "/pass/login"; implementing EventHandler lets the global
 * EventDispatcher deliver events to onEvent.
 */
@Route(path = "/pass/login")
class LoginActivity : BaseVMActivity<LoginViewModel>(), EventHandler {
    /**
     * Only assigned in getLayout, so every view access elsewhere assumes getLayout has already
     * run.
     */
    private lateinit var binding: ActivityLoginBinding

    /**
     * Sent with every code request and login; nothing here reassigns it, so all requests carry
     * "86".
     */
    private var countryCode: String = "86"

    /**
     * Sent as "type" by onAccountLoginClicked and never reassigned in this class.
     */
    private var loginType: String = LoginType.code


    /**
     * One Timer shared by all countdowns; onDestroy touches it, which creates it even if no
     * countdown ever ran, so cancel always has an instance.
     */
    private val timer by lazy {
        Timer()
    }
    /**
     * Seconds left before the code button is re-enabled; reset to 60 by startingCountdown and
     * changed only inside posted main-thread blocks.
     */
    private var countdownSeconds = 60

    /**
     * Launches GraphValidateCodeActivity and hands its result Bundle to the callback registered in
     * initLaunch.
     */
    private var activityResultUtils: RegisterForActivityResultUtils = RegisterForActivityResultUtils()

    private val userInfo by lazy {
        InterfaceBinder.getInstance().getService(IUserInfoService::class.java)
    }

    /**
     * Shown by onSendCodeClicked instead of a direct code request when LoginManager reports a
     * logged-in user.
     */
    private val cspDialog by lazy {
        CSPDialog(this)
    }

    override fun getLayout(): View {
        binding = ActivityLoginBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getVMClass(): Class<LoginViewModel> {
        return LoginViewModel::class.java
    }

    override fun initView() {
        supportActionBar?.hide()
        registerEvents()
        watchResult()
        initListener()
        initLaunch()

    }

    /**
     * A null result ends the callback without sending anything.
     */
    private fun initLaunch() {
        activityResultUtils.register(this) {
            it ?: return@register
            val params = mutableMapOf<String, String>()
            params["mobile"] = binding.etNumInput.text?.trim().toString()
            params["country_code"] = countryCode
            params["send_from"] = "1"
            // Missing keys default to empty strings, so the request is still sent with empty
            // ticket, randstr or appid.
            val ticket = it.getString("ticket", "")
            params["ticket"] = ticket
            val randStr = it.getString("randstr", "")
            params["randstr"] = randStr
            val appId = it.getString("appid", "")
            params["appid"] = appId
            // This type echoes the code passed to launch in onGraphCaptchaRequired: false gives
            // 1000001 and an SMS send, true gives 1000002 and a voice send; a missing key gives 0
            // and nothing is sent.
            val requestCode = it.getInt("response_code_type", 0)
            when (requestCode) {
                // 短信验证码
                1000001 -> {
                    mViewModel?.sendCaptcha(params)
                }

                // 语音验证码
                1000002 -> {
                    mViewModel?.sendVoiceCaptcha(params)
                }

                else -> {}
            }
        }
    }

    /**
     * Cancelling the timer stops any further scheduled countdown ticks, and unsubscribing stops
     * the dispatcher from calling back into this finished activity.
     */
    override fun onDestroy() {
        timer.cancel()
        unregisterEvents()
        super.onDestroy()
    }

    override fun onEvent(event: Event?) {
        // 登录成功
        if (event?.type == 5242884) {
            ToastUtils.showText("登录成功")
            // 普通绑定微信且已安装微信时，先跳转绑定微信页
            if (userInfo.getWXBindStatus().equals("2")) {
                if (mViewModel?.loginResult?.value?.wx_bind_status == LoginResponse.WX_BIND_TYPE_OPTIONAL && BindWxManager.isWxAppInstalled()) {
                    LogUtils.e("普通绑定微信，安装了微信，跳转绑定页")
                    ARouter.getInstance().build("/pass/bind_wei_xin").navigation()
                    EventDispatcher.getInstance().dispatch(Event(5242880, ""))
                    finish()
                    return
                }
            }
            LogUtils.e("登录页，成功，关闭页面")
            EventDispatcher.getInstance().dispatch(Event(5242880, ""))
            finish()
        } else if (event?.type == -101) {
            // 微信授权返回的 code
            val code = event?.data as String
            val params = mutableMapOf<String, String>()
            params["code"] = code
            mViewModel?.loginWeiXin(params)
        } else if (event?.type == -102) {
            val mobile = event?.data as String
        }
    }

    /**
     * 验证表达
     */
    private fun validateAccountLogin(): Boolean {
        val code = binding.etNumInput.text?.trim().toString()
        val identifyCode = binding.etIdentify.text?.trim().toString()
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(identifyCode)) {
            ToastUtils.showRes(R.string.check_number_tips)
            return false
        }
        return checkProtocolAgreed()
    }

    private fun validatePhoneNumber(): Boolean {
        val code = binding.etNumInput.text?.trim().toString()
        // Only length is checked: "1380013800" (10 characters) fails, while 11 or more characters
        // of any kind pass.
        if (TextUtils.isEmpty(code) || code.length < 11) {
            ToastUtils.showRes(R.string.check_phone_number_tips)
            return false
        }
        return checkProtocolAgreed()
    }

    /**
     * Reads the first two entries of LoginManager.userProtocolTextList, so that list must hold at
     * least two items when consent is missing.
     */
    private fun checkProtocolAgreed(): Boolean {
        if (!binding.passCheckBox.isChecked) {
            val tips = String.format(
                getString(R.string.check_protocol_tips),
                LoginManager.userProtocolTextList[0],
                LoginManager.userProtocolTextList[1]
            )
            ToastUtils.showText(tips)
            return false
        }
        return true
    }

    /**
     * -101 is not subscribed here; onWxLoginClicked adds it once the user starts WeChat login.
     */
    private fun registerEvents() {
        EventDispatcher.getInstance().subscribe(5242884, this)
        EventDispatcher.getInstance().subscribe(-102, this)
    }

    /**
     * Uses the same emptiness test as validateAccountLogin but skips the consent check, so the
     * button can be enabled with the checkbox unchecked; the click handler still enforces it.
     */
    private fun refreshLoginButton() {
        val code = binding.etNumInput.text?.trim().toString()
        val identifyCode = binding.etIdentify.text?.trim().toString()
        val isEnable = !TextUtils.isEmpty(code) && !TextUtils.isEmpty(identifyCode)
        binding.tvLoginCommon.isEnabled = isEnable
    }

    private fun initListener() {
        binding.loginUserHeader.tvTitle.text = "账号登录"
        binding.loginUserHeader.tvSkip.text = "暂不登录"
        binding.loginUserHeader.ivLeft.setGone()
        binding.loginUserHeader.ivLeft.setOnClickListener {
            onCloseClicked(it)
        }
        binding.loginUserHeader.tvSkip.setOnClickListener {
            onLeftBackClicked(it)
        }
        binding.etNumInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // INVISIBLE rather than GONE keeps the clear icon's layout space when the field is
            // empty.
            override fun afterTextChanged(p0: Editable?) {
                val value = p0.toString()
                binding.ivDeleteNum.visibility = if (value.isEmpty()) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }
                refreshLoginButton()
            }

        })
        binding.ivDeleteNum.setOnClickListener {
            onClearPhoneClicked(it)
        }
        binding.etIdentify.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                refreshLoginButton()
            }
        })
        binding.tvIdentifyGet.setOnClickListener {
            onSendCodeClicked(it)
        }
        // The dialog's appId and serviceWx are not used; the phone number was already validated in
        // onSendCodeClicked before the dialog was shown.
        cspDialog.setOnItemClickListener(object : CSPDialog.OnItemClickListener {
            override fun onItemClick(appId: String?, serviceWx: String?) {
                val params = mutableMapOf<String, String>()
                params["mobile"] = binding.etNumInput.text?.trim().toString()
                params["country_code"] = countryCode
                params["send_from"] = "1"
                mViewModel?.getIdentifyCode(params)
            }
        })
        binding.tvLoginCommon.setOnClickListener {
            onAccountLoginClicked(it)
        }
        mViewModel?.setSecretPolicyInfo(binding.tvAgreement)
        binding.ivWxLogin.setOnClickListener {
            onWxLoginClicked(it)
        }
        binding.tvVoiceCode.setOnClickListener {
            onSmsLoginClicked(it)
        }
    }

    /**
     * Also unsubscribes -101, which only onWxLoginClicked subscribes.
     */
    private fun unregisterEvents() {
        EventDispatcher.getInstance().unsubscribe(5242884, this)
        EventDispatcher.getInstance().unsubscribe(-101, this)
        EventDispatcher.getInstance().unsubscribe(-102, this)
    }

    /**
     * Worked example: the label shows 60 at once; the first tick, after one second, shows 59; the
     * tick that shows 54 reveals the voice-code row; after 60 ticks it shows 0, and the 61st tick
     * re-enables the button and stops the task.
     */
    private fun startingCountdown() {
        countdownSeconds = 60
        binding.tvIdentifyGet.isEnabled = false

        val tips = getString(R.string.cut_down_tips)
        val tipsText = String.format(tips, countdownSeconds)
        binding.tvIdentifyGet.text = tipsText

        timer.schedule(object : TimerTask() {
            override fun run() {
                (binding.tvIdentifyGet)?.post {
                    if (countdownSeconds > 0) {
                        countdownSeconds--
                        val tempTips = String.format(tips, countdownSeconds)
                        binding.tvIdentifyGet.text = tempTips
                        if (countdownSeconds < 55) {
                            binding.loginVoiceLl.visibility = View.VISIBLE
                        }
                    } else {
                        binding.tvIdentifyGet.isEnabled = true
                        binding.tvIdentifyGet.text = "重新获取"
                        // This cancels only the current TimerTask; the shared Timer stays usable
                        // for the next countdown.
                        cancel()
                    }
                }
            }
        }, 1000, 1000)
    }

    private fun onLeftBackClicked(view: View) {
        finish()
    }

    private fun onClearPhoneClicked(view: View) {
        binding.etNumInput.setText("")
    }

    private fun onSendCodeClicked(view: View) {
        KeyBoardUtils.hideKeyboard(this)
        if (!validatePhoneNumber()) {
            return
        }
        val params = mutableMapOf<String, String>()
        params["mobile"] = binding.etNumInput.text?.trim().toString()
        params["country_code"] = countryCode
        params["send_from"] = "1"
        //已经登录状态，要弹弹框
        if (LoginManager.isLoggedIn) {
            cspDialog.show()
            return
        }
        mViewModel?.getIdentifyCode(params)
    }

    /**
     * The result arrives through the loginResult observer, which hands it to handleWxBindStatus.
     */
    private fun onAccountLoginClicked(view: View) {
        KeyBoardUtils.hideKeyboard(this)
        if (!validateAccountLogin()) {
            return
        }
        val params = mutableMapOf<String, String>()
        params["type"] = loginType
        params["account"] = binding.etNumInput.text?.trim().toString()
        params["verify_data"] = binding.etIdentify.text?.trim().toString()
        params["country_code"] = countryCode
        mViewModel?.loginCommit(params)
    }

    /**
     * Subscribing to -101 only here means WeChat auth codes are handled once this flow starts;
     * onEvent then passes the code to loginWeiXin.
     */
    private fun onWxLoginClicked(view: View) {
        //检查有没有安装微信
        if (BindWxManager.checkWxAppInstalled()) {
            EventDispatcher.getInstance().subscribe(-101, this)
            BindWxManager.sendWxAuthRequest()
        }
    }

    /**
     * Only consent is checked here, not validatePhoneNumber, so an empty or short number is still
     * sent.
     */
    private fun onSmsLoginClicked(view: View) {
        if (!checkProtocolAgreed()) {
            return
        }
        val params = mutableMapOf<String, String>()
        params["mobile"] = binding.etNumInput.text?.trim().toString()
        params["country_code"] = countryCode
        params["send_from"] = "1"
        mViewModel?.getVoiceCode(params)
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    private fun onLoadingChanged(it: Boolean) {
        if (it) {
            loadingDialog.show()
        } else {
            loadingDialog.dismiss()
        }
    }

    /**
     * Forced binding without status "200" navigates with the temporary token and returns before
     * saveUserInfo, so user info is saved only in the other cases.
     */
    private fun handleWxBindStatus(it: LoginResponse) {
        val statusText = when (it.wx_bind_status) {
            LoginResponse.WX_BIND_TYPE_FORCE -> {
                if (it.userinfo.bind_status == "200") {
                    "强制绑定微信，已经绑定"
                } else {
                    LogUtils.e("强制绑定微信，未绑定，跳转绑定微信页")
                    ARouter.getInstance().build("/pass/bind_wei_xin")
                        .withString("tempToken", it.token.token).navigation()
                    return
                }
            }

            LoginResponse.WX_BIND_TYPE_OPTIONAL -> {
                if (it.userinfo.bind_status == "200") "普通绑定微信，已经绑定" else "普通绑定微信，未绑定"
            }

            else -> "不需要绑定微信"
        }
        LogUtils.e(statusText)
        UserInfoManager.saveUserInfo(it.userinfo)
    }

    /**
     * The countdown starts only once the view model reports a sent code, not when the button is
     * clicked.
     */
    private fun onIdentifyCodeSent(it: IdentifyCodeResponse) {
        val tips = getString(R.string.identify_code_send_tips)
        val tipsText = String.format(tips, binding.etNumInput.text?.trim().toString())
        ToastUtils.showText(tipsText)
        startingCountdown()
    }

    private fun onVoiceCodeSent(it: IdentifyCodeResponse) {
        val tips = getString(R.string.voice_identify_code_send_tips)
        ToastUtils.showText(tips)
    }

    /**
     * Chooses the result code that initLaunch later maps back to a voice or SMS send.
     */
    private fun onGraphCaptchaRequired(it: Boolean) {
        val code =
            if (it) 1000002 else 1000001
        activityResultUtils.launch(this, GraphValidateCodeActivity::class.java, code)
    }

    /**
     * Only bind_status "1" opens phone binding with the openid; a null response or any other
     * status does nothing.
     */
    private fun handleAuthMobileResponse(it: LoginAuthMobileResponse?) {
        val authMobileStatus = it?.userinfo?.bind_status
        if (authMobileStatus == "1") {
            val openid = it?.userinfo?.openid
            ARouter.getInstance().build("/pass/bind_phone_number")
                .withString("weiXinOpenid", openid)
                .navigation()
        }
    }

    /**
     * Observers are tied to this activity's lifecycle; null values on loginResult,
     * identifyCodeResult and voiceCodeResult are skipped rather than handled.
     */
    private fun watchResult() {
        mViewModel?.loadingData?.observe(this) {
            onLoadingChanged(it)
        }
        //判断微信绑定状态,强制绑定且未绑定时去绑定微信页面
        //wx_bind_status：1强制绑定，2普通绑定，其他不需要绑定
        //bind_status==200,已绑定微信
        mViewModel?.loginResult?.observe(this) {
            it?.let { response -> handleWxBindStatus(response) }
        }
        mViewModel?.identifyCodeResult?.observe(this) {
            it?.let { response -> onIdentifyCodeSent(response) }
        }
        mViewModel?.voiceCodeResult?.observe(this) {
            it?.let { response -> onVoiceCodeSent(response) }
        }
        mViewModel?.voiceCodeRequiredResult?.observe(this) {
            onGraphCaptchaRequired(it)
        }
        mViewModel?.weiXinLoginResult?.observe(this) {
            handleAuthMobileResponse(it)
        }

    }
}
