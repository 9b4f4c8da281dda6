/*
 * Screen where a user binds a mobile number to an openid that ARouter passes in: the user enters a
 * number, requests a code and submits both. initView sets everything up. It injects openid,
 * subscribes to the event dispatcher, observes LiveData on LoginViewModel, wires the view
 * listeners and registers the captcha launcher. Clicks build string maps from the inputs and hand
 * them to the view model. Results come back through the observers, which start the countdown,
 * launch the captcha screen or request user info, and an event of the subscribed type closes the
 * screen.
 */
package com.tellatec.passservice.bindPhoneNumber.ui

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.tellatec.archservice.ui.BaseVMActivity
import com.tellatec.passservice.R
import com.tellatec.passservice.captcha.RegisterForActivityResultUtils
import com.tellatec.passservice.captcha.ui.GraphValidateCodeActivity
import com.tellatec.passservice.databinding.ActivityBindPhoneNumberBinding
import com.tellatec.passservice.login.LoginManager
import com.tellatec.passservice.login.data.constants.LoginType
import com.tellatec.passservice.login.data.model.IdentifyCodeResponse
import com.tellatec.passservice.login.data.model.LoginAuthMobileResponse
import com.tellatec.passservice.login.ui.dialog.CSPDialog
import component.toolkit.utils.KeyBoardUtils
import com.tellatec.passservice.login.vm.LoginViewModel
import com.tellatec.passservice.user.UserInfoManager
import component.event.Event
import component.event.EventDispatcher
import component.event.EventHandler
import component.toolkit.utils.ToastUtils
import java.util.Timer
import java.util.TimerTask

/**
 *  desc   : 绑定手机号
 */
@Route(path = "/pass/bind_phone_number")
class BindPhoneNumberActivity : BaseVMActivity<LoginViewModel>(),
    EventHandler {
    /**
     * Filled by the generated injector and stays empty if no extra is given. It is sent unchanged
     * as the openid field when binding.
     */
    @Autowired(name = "weiXinOpenid")
    @JvmField
    var openid = ""
    /**
     * Sent with every code request; no code in this class ever changes it from 86.
     */
    private var countryCode = "86"
    /**
     * Assigned in getLayout, and every method here reads it, so getLayout has to run before any of
     * them.
     */
    private lateinit var binding: ActivityBindPhoneNumberBinding

    init {
        LoginType.code
    }

    /**
     * Built on first use. onDestroy calls getTimer, so a Timer exists even if no countdown ever
     * ran.
     */
    private val timerLazy = lazy { Timer() }
    /**
     * Seconds left in the code countdown. startCountdown resets it to 60, and the ticks change it
     * only inside posted main-thread blocks.
     */
    private var countdown = 60
    /**
     * Registered in initCaptchaLauncher before onGraphCodeRequired can launch through it; its
     * callback receives the captcha result bundle.
     */
    private val captchaUtils = RegisterForActivityResultUtils()
    /**
     * Built with this activity as context; initListener forces its creation when it sets the item
     * listener.
     */
    private val cspDialogLazy = lazy { CSPDialog(this@BindPhoneNumberActivity) }
    private fun getCspDialog() = cspDialogLazy.value
    private fun getTimer() = timerLazy.value

    /**
     * Checks only that both fields are non-empty, not their format, and then checks the agreement
     * checkbox. Each failure shows its own toast.
     */
    private fun validateBindInput(): Boolean {
        val phoneNum = binding.etNumInput.text?.trim().toString()
        val identify = binding.etIdentify.text?.trim().toString()
        if (TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(identify)) {
            ToastUtils.showRes(R.string.check_number_tips)
            return false
        }
        return isProtocolChecked()
    }

    @SuppressLint("InvalidFragmentVersionForActivityResult")
    private fun initCaptchaLauncher() {
        // A null bundle sends nothing; missing captcha keys become empty strings.
        captchaUtils.register(this@BindPhoneNumberActivity) {
            it?.let { bundle ->
                val map = linkedMapOf<String, String>()
                map["mobile"] = binding.etNumInput.text?.trim().toString()
                map["country_code"] = countryCode
                map["send_from"] = "1"
                map["ticket"] = bundle.getString("ticket", "")
                map["randstr"] = bundle.getString("randstr", "")
                map["appid"] = bundle.getString("appid", "")
                // onGraphCodeRequired chooses between these two values. The result bundle selects
                // sendCaptcha for 1000001 and sendVoiceCaptcha for 1000002, and any other value,
                // including the default 0, sends nothing.
                when (bundle.getInt("response_code_type", 0)) {
                    1000001 -> mViewModel?.sendCaptcha(map)

                    1000002 -> mViewModel?.sendVoiceCaptcha(map)
                }
            }
        }
    }

    /**
     * tvNumType only becomes visible during a countdown. The answer may arrive on
     * voiceCodeRequiredResult.
     */
    private fun onSendCodeClicked(view: View) {
        if (!isProtocolChecked()) return
        val map = linkedMapOf<String, String>()
        map["mobile"] = binding.etNumInput.text?.trim().toString()
        map["country_code"] = countryCode
        map["send_from"] = "1"
        mViewModel?.getVoiceCode(map)
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onClearMobileClicked(view: View) {
        binding.etNumInput.setText("")
    }

    /**
     * When logged in, this shows the CSP dialog, whose item click sends the request with send_from
     * added; otherwise it requests the code directly.
     */
    private fun onGetCodeClicked(view: View) {
        KeyBoardUtils.hideKeyboard(this)
        if (!isProtocolChecked()) return
        val map = linkedMapOf<String, String>()
        map["mobile"] = binding.etNumInput.text?.trim().toString()
        map["country_code"] = countryCode
        if (LoginManager.isLoggedIn) {
            getCspDialog().show()
        } else {
            mViewModel?.getIdentifyCode(map)
        }
    }

    /**
     * On success the response arrives on wxBindMobileResult.
     */
    private fun onBindClicked(view: View) {
        KeyBoardUtils.hideKeyboard(this)
        if (validateBindInput()) {
            val map = linkedMapOf<String, String>()
            map["openid"] = openid
            map["mobile"] = binding.etNumInput.text?.trim().toString()
            map["sms_code"] = binding.etIdentify.text?.trim().toString()
            mViewModel?.wxBindMobile(map)
        }
    }

    /**
     * Assumes LoginManager.userProtocolTextList has at least two entries, which fill the two
     * placeholders of the tip.
     */
    private fun isProtocolChecked(): Boolean {
        if (!binding.passCheckBox.isChecked) { // 复选框未选中的tips
            val checkProtocolTips = String.format(
                getString(R.string.check_protocol_tips),
                LoginManager.userProtocolTextList[0],
                LoginManager.userProtocolTextList[1]
            )
            ToastUtils.show(checkProtocolTips)
            return false
        }
        return true
    }

    /**
     * Both text watchers call this, so the bind button follows both fields. For example, a filled
     * number with an empty code leaves the button disabled.
     */
    private fun updateSubmitEnabled() {
        val phoneNum = binding.etNumInput.text?.trim().toString()
        val identify = binding.etIdentify.text?.trim().toString()
        binding.tvLoginCommon.isEnabled = !TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(identify)
    }

    /** 启动倒计时
     */
    @SuppressLint("SetTextI18n")
    private fun startCountdown() {
        // 开始倒计时: 重置计数器, 禁用获取按钮并显示剩余时间
        countdown = 60
        // The number watcher re-enables this button whenever the number text changes, even
        // mid-countdown.
        binding.tvIdentifyGet.isEnabled = false
        val getCodeRemainingTips = getString(R.string.cut_down_tips)
        binding.tvIdentifyGet.text = String.format(getCodeRemainingTips, countdown)
        // The first tick comes after 1 s and then one every 1 s. TimerTask.run executes on the
        // Timer's thread, so each tick posts its view updates to the main thread.
        getTimer().schedule(
            object : TimerTask() {
                override fun run() {
                    binding.tvIdentifyGet.post {
                        // Starting from 60, the label shows 59 down to 0 over 60 ticks. The 61st
                        // tick re-enables the button and cancels only this task, leaving the Timer
                        // alive.
                        if (countdown > 0) {
                            countdown--
                            binding.tvIdentifyGet.text = String.format(getCodeRemainingTips, countdown)
                            // The voice-code views appear on the tick that shows 54, which is the
                            // sixth tick, about 6 s after sending.
                            if (countdown < 55) {
                                binding.tvVoiceCode.visibility = View.VISIBLE
                                binding.tvNumType.visibility = View.VISIBLE
                            }
                        } else {
                            binding.tvIdentifyGet.isEnabled = true
                            binding.tvIdentifyGet.text = "重新获取"
                            cancel()
                        }
                    }
                }
            },
            1000,
            1000
        )
    }

    /**
     * loadingDialog is inherited from BaseVMActivity and follows the view model's loading flag.
     */
    private fun onLoadingChanged(it: Boolean) {
        val loadingDialog = this.loadingDialog
        if (it) {
            loadingDialog.show()
        } else {
            loadingDialog.dismiss()
        }
    }

    /**
     * Only requests user info; the screen itself is closed by onEvent.
     */
    private fun onLoginAuthMobile(response: LoginAuthMobileResponse) {
        UserInfoManager.requestUserInfo()
    }

    /**
     * The toast fills its placeholder with the trimmed number, and then the countdown starts.
     */
    private fun onIdentifyCodeSent(response: IdentifyCodeResponse) {
        ToastUtils.show(String.format(getString(R.string.identify_code_send_tips), binding.etNumInput.text?.trim().toString()))
        startCountdown()
    }

    /**
     * true maps to 1000002 and false to 1000001. The callback registered in initCaptchaLauncher
     * switches on the code type read from the result bundle.
     */
    private fun onGraphCodeRequired(it: Boolean) {
        val codeType = if (it) {
            1000002
        } else {
            1000001
        }
        captchaUtils.launch(this@BindPhoneNumberActivity, GraphValidateCodeActivity::class.java, codeType)
    }

    private fun initListener() {
        binding.loginUserHeader.tvTitle.text = "绑定手机号"
        binding.loginUserHeader.ivBack.setOnClickListener {
            onBackClicked(it)
        }
        binding.etNumInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                binding.ivDeleteNum.visibility = if (text.isEmpty()) View.INVISIBLE else View.VISIBLE
                // Enabled only when the trimmed number is exactly 11 characters, so a 10-digit
                // number leaves it disabled.
                binding.tvIdentifyGet.isEnabled = text.trim().length == 11
                updateSubmitEnabled()
            }
        })
        binding.ivDeleteNum.setOnClickListener {
            onClearMobileClicked(it)
        }
        binding.etIdentify.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateSubmitEnabled()
            }
        })
        binding.tvIdentifyGet.setOnClickListener {
            onGetCodeClicked(it)
        }
        getCspDialog().setOnItemClickListener(object : CSPDialog.OnItemClickListener {
            // Ignores the phoneNumber and identify arguments and reads the number field instead.
            override fun onItemClick(phoneNumber: String?, identify: String?) {
                val map = linkedMapOf<String, String>()
                map["mobile"] = binding.etNumInput.text?.trim().toString()
                map["country_code"] = countryCode
                map["send_from"] = "1"
                mViewModel?.getIdentifyCode(map)
            }
        })
        binding.tvLoginCommon.setOnClickListener {
            onBindClicked(it)
        }
        // Hands the agreement text view to the view model to fill in.
        mViewModel?.setSecretPolicyInfo(binding.tvAgreement)
        binding.tvNumType.setOnClickListener {
            onSendCodeClicked(it)
        }
    }

    private fun watchResult() {
        // Observers are bound to this activity's lifecycle. Null values on the two response
        // LiveData are skipped.
        mViewModel?.loadingData?.observe(this) { onLoadingChanged(it) }
        mViewModel?.wxBindMobileResult?.observe(this) { it?.let { response -> onLoginAuthMobile(response) } }
        mViewModel?.identifyCodeResult?.observe(this) { it?.let { response -> onIdentifyCodeSent(response) } }
        mViewModel?.voiceCodeRequiredResult?.observe(this) { onGraphCodeRequired(it) }
    }

    override fun getLayout(): View {
        binding = ActivityBindPhoneNumberBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getVMClass(): Class<LoginViewModel> {
        return LoginViewModel::class.java
    }

    override fun initView() {
        // Runs first so openid is set before any bind request can read it.
        ARouter.getInstance().inject(this)
        // 初始化标题栏
        supportActionBar?.let {
            it.hide()
        }

        // Unsubscribed in onDestroy with the same type.
        EventDispatcher.getInstance().subscribe(5242884, this)
        watchResult()
        initListener()
        initCaptchaLauncher()
    }

    override fun onDestroy() {
        // Timer.cancel discards any scheduled countdown ticks and leaves the Timer unusable for
        // new schedules.
        getTimer().cancel()
        EventDispatcher.getInstance().unsubscribe(5242884, this)
        super.onDestroy()
    }


    /**
     * Null events and other types are ignored. For the subscribed type, it shows a toast,
     * finishes, and then dispatches an event of type 5242880 with an empty string.
     */
    override fun onEvent(event: Event?) {
        if (event != null) {
            if (event.type == 5242884) {
                ToastUtils.show("登录成功")
                finish()
                EventDispatcher.getInstance().dispatch(
                    Event(
                        5242880,
                        ""
                    )
                )
            }
        }
    }
}
