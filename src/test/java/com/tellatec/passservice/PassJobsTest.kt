/*
 * Runs the login, captcha, WeChat, binding and profile screens under Robolectric against the
 * server from StandInServerRule. The server's data() JSON holds issued codes, send counts,
 * sessions, users and files. Each test sets up the router, LoginManager and UserInfoManager and
 * records events 5242880 and 5242884, which are what login and profile loading are checked by.
 * Screens are opened through ARouter and then built from the started intent. waitFor steps the
 * main looper and real time together until a server reply has shown up in the app or the data.
 */
package com.tellatec.passservice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.alvobex.bindinterfaceapi.InterfaceBinder
import com.rich.oauth.core.RichAuth
import com.tellatec.commonservice.AppOptions
import com.tellatec.commonservice.AppRouterConf
import com.tellatec.passservice.bindPhoneNumber.ui.BindPhoneNumberActivity
import com.tellatec.passservice.bindWx.ui.BindWxActivity
import com.tellatec.passservice.user.ui.UserInfoActivity
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.shadows.ShadowDialog
import com.tellatec.passservice.captcha.ui.GraphValidateCodeActivity
import com.tellatec.passservice.login.LoginManager
import com.tellatec.passservice.login.ui.LoginActivity
import com.tellatec.passservice.user.UserInfoManager
import com.tellatec.router.AppRouterManager
import com.tellatec.serviceinterface.interfacc.IUserInfoService
import com.tellatec.testing.SignedInUser
import com.tellatec.testing.StandInServerRule
import component.event.Event
import component.event.EventDispatcher
import component.event.EventHandler
import component.toolkit.utils.SPUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PassJobsTest {
    @get:Rule
    val standIn = StandInServerRule()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Filled by recorder with the types of events 5242880 and 5242884, between setUp and tearDown.
     */
    private val events = mutableListOf<Int>()
    private val recorder = EventHandler { events.add(it.type) }
    /**
     * Key under which the server keeps this number's issued code in "sentCodes" and its send count
     * in "sendCounts".
     */
    private val phone = "13800000001"

    @Before
    fun setUp() {
        AppRouterManager.init(app, true, AppRouterConf.Common.scheme, AppRouterConf.Common.packageName, "wx-app-id")
        val host = AppOptions.EnvironmentConfig.getEnvironmentUrl()
        // The agreement names and their URLs are paired by position.
        LoginManager.configure(host, listOf("用户协议", "隐私政策"), listOf(host + "user", host + "privacy"))
        UserInfoManager.initHostUrl(host)
        RichAuth.getInstance().setNumber(null)
        listOf(5242880, 5242884).forEach { EventDispatcher.getInstance().subscribe(it, recorder) }
    }

    @After
    fun tearDown() {
        // Unsubscribes so the shared dispatcher does not call this instance's recorder during
        // later tests.
        listOf(5242880, 5242884).forEach { EventDispatcher.getInstance().unsubscribe(it, recorder) }
        ARouter.getInstance().destroy()
    }

    /** Runs the main looper, its clock moving on, until the condition holds (10 s at most). */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            // The short real sleep gives the work that produces a reply time to run between looper
            // steps.
            Thread.sleep(20)
        }
    }

    private fun data() = standIn.server().data()
    /**
     * An empty string means that no token is stored, i.e. nobody is signed in.
     */
    private fun token() = SPUtils.getInstance("dybx_sp_common_config").getString("token", "")

    private inline fun <reified A : Activity> started(): A {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(A::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    /**
     * Opens the login screen with the given number typed in and the agreement box ticked, which
     * every test here does before tapping a button.
     */
    private fun openLogin(number: String): LoginActivity {
        ARouter.getInstance().build("/pass/login").navigation()
        val login = started<LoginActivity>()
        login.findViewById<TextView>(R.id.et_num_input).text = number
        login.findViewById<CheckBox>(R.id.passCheckBox).isChecked = true
        return login
    }

    /**
     * Null until the server has issued a code for this number.
     */
    private fun sentCode() = data().getJSONObject("sentCodes").getString(phone)

    @Test
    fun smsLoginWithTheIssuedCodeSavesTokenAndUser() {
        val login = openLogin(phone)
        login.findViewById<TextView>(R.id.tv_identify_get).performClick()
        waitFor { sentCode() != null }
        login.findViewById<TextView>(R.id.et_identify).text = sentCode()
        login.findViewById<TextView>(R.id.tv_login_common).performClick()
        waitFor { events.contains(5242880) }
        assertTrue(data().getJSONObject("sessions").containsKey(token()))
        assertEquals("1001", InterfaceBinder.getInstance().getService(IUserInfoService::class.java).uid)
        assertTrue(login.isFinishing)
    }

    @Test
    fun wrongCodeShowsTheServersMessageAndStays() {
        val login = openLogin(phone)
        login.findViewById<TextView>(R.id.tv_identify_get).performClick()
        waitFor { sentCode() != null }
        // "000000x" cannot match an issued code. The server's message is shown as a toast, no
        // token is stored and the screen stays open.
        login.findViewById<TextView>(R.id.et_identify).text = "000000x"
        login.findViewById<TextView>(R.id.tv_login_common).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertEquals("", token())
        assertFalse(login.isFinishing)
    }

    @Test
    fun emptyOrShortNumberSendsNoRequest() {
        // Both the empty number and the seven-digit one get the check toast. An empty "sendCounts"
        // afterwards shows that no send request reached the server.
        for (number in listOf("", "1380000")) {
            ShadowToast.reset()
            openLogin(number).findViewById<TextView>(R.id.tv_identify_get).performClick()
            waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.check_phone_number_tips) }
        }
        assertTrue(data().getJSONObject("sendCounts").isEmpty())
    }

    @Test
    fun voiceCodeIsSent() {
        openLogin(phone).findViewById<TextView>(R.id.tv_voice_code).performClick()
        waitFor { sentCode() != null }
        // This toast uses a custom view, so its text is read from that TextView.
        waitFor { (ShadowToast.getLatestToast()?.view as? TextView)?.text == app.getString(R.string.voice_identify_code_send_tips) }
    }

    @Test
    fun captchaIsAskedAfterRepeatedSendsThenTheCodeComes() {
        // Starting this number at two prior sends makes the next send ask for a captcha first.
        data().getJSONObject("sendCounts")[phone] = 2
        val login = openLogin(phone)
        login.findViewById<TextView>(R.id.tv_identify_get).performClick()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val captcha = started<GraphValidateCodeActivity>()
        // the captcha page's script reports its result through the web bridge as event 2097155
        val result = Bundle().apply {
            putString("code", "0"); putString("ticket", "captcha-ticket-1"); putString("randstr", "r"); putString("appid", "a")
        }
        EventDispatcher.getInstance().dispatch(Event(2097155, result))
        assertTrue(captcha.isFinishing)
        val answer = shadowOf(captcha)
        // Separately built activities do not pass results to each other in Robolectric, so the
        // captcha's result is handed to the login's pending request by hand. The code arrives
        // after that.
        shadowOf(login).receiveResult(shadowOf(login).nextStartedActivityForResult.intent, answer.resultCode, answer.resultIntent)
        waitFor { sentCode() != null }
    }

    @Test
    fun fetchProfileFillsTheUserInfoService() {
        signInAs("1001")
        UserInfoManager.requestUserInfo()
        val userInfo = InterfaceBinder.getInstance().getService(IUserInfoService::class.java)
        waitFor { events.contains(5242884) }
        assertEquals(phone, userInfo.mobile)
        assertEquals("小明", userInfo.userName)
        assertEquals("三年级", userInfo.grade)
    }

    /**
     * Measures and lays out the list at 1000 by 2000 pixels so it creates and binds row views,
     * which findViewById and findViewHolderForAdapterPosition need.
     */
    private fun laidOut(list: RecyclerView): RecyclerView {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        return list
    }

    /**
     * first throws if no server user has this uid.
     */
    private fun user(uid: String) = data().getJSONArray("users").map { it as com.alibaba.fastjson.JSONObject }.first { it["uid"] == uid }

    /**
     * Signs in, then points the new token's server session at the given uid.
     */
    private fun signInAs(uid: String) = SignedInUser.signIn(standIn.server()).also { data().getJSONObject("sessions")[it] = uid }

    @Test
    fun weChatLoginOfABoundAccountSignsIn() {
        val login = openLogin("")
        // WeChat is not installed here: the test does what the WeChat button does once WeChat is there, then
        // delivers WeChat's auth code as WXEntryActivity does
        EventDispatcher.getInstance().subscribe(-101, login)
        // The server treats "wx-code-bound" as a WeChat account already linked to a user, so login
        // completes with a saved token.
        EventDispatcher.getInstance().dispatch(Event(-101, "wx-code-bound"))
        waitFor { events.contains(5242880) }
        assertTrue(data().getJSONObject("sessions").containsKey(token()))
        assertTrue(login.isFinishing)
    }

    @Test
    fun weChatLoginOfAnUnboundAccountBindsAPhone() {
        val login = openLogin("")
        EventDispatcher.getInstance().subscribe(-101, login)
        // "wx-code-new" is not linked to any user, so the app asks for a phone number to bind.
        // After the code for that number is entered, the new user at index 1 carries the openid
        // "wx-openid-new".
        EventDispatcher.getInstance().dispatch(Event(-101, "wx-code-new"))
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val bind = started<BindPhoneNumberActivity>()
        bind.findViewById<TextView>(R.id.et_num_input).text = "13800000009"
        bind.findViewById<CheckBox>(R.id.passCheckBox).isChecked = true
        bind.findViewById<TextView>(R.id.tv_identify_get).performClick()
        waitFor { data().getJSONObject("sentCodes").containsKey("13800000009") }
        bind.findViewById<TextView>(R.id.et_identify).text = data().getJSONObject("sentCodes").getString("13800000009")
        bind.findViewById<TextView>(R.id.tv_login_common).performClick()
        waitFor { events.contains(5242880) }
        assertEquals("13800000009", InterfaceBinder.getInstance().getService(IUserInfoService::class.java).mobile)
        assertEquals("wx-openid-new", data().getJSONArray("users").getJSONObject(1).getString("openid"))
    }

    @Test
    fun bindWeChatWithATempTokenKeepsThatToken() {
        // Adds user 1002 and a session for "temp-token", so the bind screen can act for that user
        // without a saved token.
        data().getJSONArray("users").add(com.alibaba.fastjson.JSONObject().fluentPut("uid", "1002").fluentPut("mobile", "13800000002"))
        data().getJSONObject("sessions")["temp-token"] = "1002"
        ARouter.getInstance().build("/pass/bind_wei_xin").withString("tempToken", "temp-token").navigation()
        val bind = started<BindWxActivity>()
        EventDispatcher.getInstance().dispatch(Event(-101, "wx-code-new"))
        waitFor { bind.isFinishing }
        assertEquals("wx-openid-new", user("1002")["openid"])
        // Binding links the WeChat openid to user 1002 and stores the temp token as the saved
        // token.
        assertEquals("temp-token", token())
    }

    @Test
    fun editProfileSavesTheFourFields() {
        signInAs("1001")
        // The avatar URL points at file 1 on the server, whose base URL comes from the
        // AppOptions.SERVER_PROPERTY system property.
        user("1001")["pic"] = System.getProperty(AppOptions.SERVER_PROPERTY) + "files/1"
        UserInfoManager.requestUserInfo()
        waitFor { events.contains(5242884) }
        ARouter.getInstance().build("/pass/edit").navigation()
        val edit = started<UserInfoActivity>()
        laidOut(edit.findViewById(R.id.user_recycler_view))
        // findViewById returns the first match in the laid-out list, so the first edit field and
        // the first select row are the ones set here.
        edit.findViewById<TextView>(R.id.user_item_edit_value).text = "小红"
        edit.findViewById<android.view.View>(R.id.user_item_select_click_layout).performClick()
        val grades = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.select_recycler_view)
        // Picking row 4 of the grade list saves grade_id "5".
        laidOut(grades).findViewHolderForAdapterPosition(4)!!.itemView.findViewById<TextView>(R.id.select_item_label).performClick()
        // The month argument is zero-based, so (2016, 0, 5) becomes "2016-01-05".
        edit.onDateSet(null, 2016, 0, 5)
        edit.findViewById<TextView>(R.id.user_save).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "保存成功" }
        assertEquals(listOf("小红", "5", "2016-01-05"), listOf("username", "grade_id", "birthday").map { user("1001")[it] })
    }

    @Test
    fun avatarPickedThroughThePickerIsUploaded() {
        signInAs("1001")
        // The permissions are granted up front so tapping the avatar goes straight to the picker.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA)
        ARouter.getInstance().build("/pass/edit").navigation()
        val edit = started<UserInfoActivity>()
        laidOut(edit.findViewById(R.id.user_recycler_view))
        edit.findViewById<android.view.View>(R.id.user_item_image_click_layout).performClick()
        waitFor { shadowOf(edit).peekNextStartedActivityForResult() != null }
        val picker = Robolectric.buildActivity(component.imageselect.matisse.ui.MatisseActivity::class.java,
            shadowOf(edit).nextStartedActivityForResult.intent).setup().get()
        // the system picker answers with one image
        val image = java.io.File.createTempFile("avatar", ".png").apply { writeText("png-bytes") }
        // The picker's own started intent is answered with a temp file's Uri. The upload then
        // shows up as file "1" on the server with the same bytes.
        shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivity, Activity.RESULT_OK,
            Intent().setData(android.net.Uri.fromFile(image)))
        waitFor { !data().getJSONObject("files").isEmpty() }
        assertEquals("png-bytes", String(data().getJSONObject("files")["1"] as ByteArray))
    }
}
