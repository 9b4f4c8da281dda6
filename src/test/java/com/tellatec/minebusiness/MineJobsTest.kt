/*
 * Runs the "mine" tab and the settings, account and about screens under Robolectric against the
 * server from StandInServerRule. Each test resets preferences, the router, the update and login
 * setup and the app's channel metadata. It then drives the UI and checks both the views and what
 * the server recorded. Helpers build the tab's menu config, add MineFragment to a host activity,
 * open screens through ARouter and bind and tap RecyclerView rows. MainLooper.idleUntil is used
 * wherever a network reply must land before the next step.
 */
package com.tellatec.minebusiness

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alvobex.bindinterfaceapi.InterfaceBinder
import com.tellatec.commonservice.AppOptions
import com.tellatec.commonservice.AppRouterConf
import com.tellatec.minebusiness.ui.AboutActivity
import com.tellatec.minebusiness.ui.AccountManageActivity
import com.tellatec.minebusiness.ui.MineFragment
import com.tellatec.minebusiness.ui.SettingsActivity
import com.tellatec.passservice.login.LoginManager
import com.tellatec.passservice.login.ui.LoginLoadingActivity
import com.tellatec.passservice.user.UserInfoManager
import com.tellatec.reddotinterface.interfacc.IRedDotService
import com.tellatec.router.AppRouterManager
import com.tellatec.testing.MainLooper
import com.tellatec.testing.SignedInUser
import com.tellatec.testing.StandInServerRule
import com.tellatec.updateservice.UpdateManager
import com.tellatec.updateservice.view.UpdateActivity
import component.event.EventDispatcher
import component.event.EventHandler
import component.net.util.NetworkErrorSaveUtil
import component.toolkit.utils.SPUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.File
import java.util.Base64
import java.util.zip.ZipInputStream

@RunWith(RobolectricTestRunner::class)
class MineJobsTest {
    @get:Rule
    val standIn = StandInServerRule()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every menu item built by menu() routes here, so tapping one opens AboutActivity.
     */
    private val about = AppRouterConf.Common.baseRouter + AppRouterConf.Common.viewPath + "/in/mine/about"

    @Before
    fun setUp() {
        AppRouterManager.init(app, true, AppRouterConf.Common.scheme, AppRouterConf.Common.packageName, "wx-app-id")
        // These preference files hold login state, fetched configs and flags, so they are cleared
        // to keep tests independent.
        listOf("dybx_sp_common_config", "config", "sp_main").forEach { SPUtils.getInstance(it).clear() }
        // Gives the app the "huawei" channel in its manifest metadata. The update test later sets
        // the same channel_id so its update applies.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData =
            Bundle().apply { putString("UMENG_CHANNEL", "huawei") }
        // The update manager reads its config from the "config" file under
        // "android_ykzs_update_config", the same place ConfigManager stores it.
        UpdateManager.initSpConfig("config", "android_ykzs_update_config")
        val host = AppOptions.EnvironmentConfig.getEnvironmentUrl()
        LoginManager.configure(host, listOf("用户协议"), listOf(host + "user"))
        UserInfoManager.initHostUrl(host)
    }

    @After
    fun tearDown() {
        ARouter.getInstance().destroy()
    }

    /**
     * Writes a one-group menu config. For example, menu("mine_order" to "我的订单") stores
     * {"formatData":[{"title":"我的服务","list":[{"id":"mine_order","title":"我的订单","router":about}]}]}.
     */
    private fun menu(vararg items: Pair<String, String>) = SPUtils.getInstance("config").put("android_ykzs_mine_config",
        """{"formatData":[{"title":"我的服务","list":[${items.joinToString(",") { """{"id":"${it.first}","title":"${it.second}","router":"$about"}""" }}]}]}""")

    private fun mineTab(): MineFragment {
        val fragment = MineFragment()
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The fragment loads its menu after being added, so this waits until listModels has at
        // least one group.
        MainLooper.idleUntil { fragment.listModels.isNotEmpty() }
        return fragment
    }

    /**
     * Titles of the first group. The !! fails the test if that group is null.
     */
    private fun titles(fragment: MineFragment) = fragment.listModels[0]!!.list.map { it.title }

    /**
     * Navigates and checks that the started intent targets A. It then builds A from that same
     * intent so the screen gets the route's extras.
     */
    private inline fun <reified A : Activity> open(path: String): A {
        ARouter.getInstance().build(path).navigation()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(A::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    private fun <A : Activity> A.view(id: Int) = findViewById<View>(id)

    /** Binds row [position] of the list and taps it, as a user tapping that row. */
    private fun tapRow(list: RecyclerView, position: Int) {
        // Creates a holder with view type 0 and binds the given position. It then clicks the row's
        // click layout, which is what a user tap reaches.
        @Suppress("UNCHECKED_CAST") val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = adapter.onCreateViewHolder(list, 0)
        adapter.onBindViewHolder(holder, position)
        holder.itemView.findViewById<View>(R.id.settings_item_click_layout).performClick()
    }

    @Test
    fun loggedOutTheHeaderOpensLogin() {
        val header = mineTab().requireView()
        assertEquals(View.VISIBLE, header.findViewById<View>(R.id.mine_un_login_tv).visibility)
        header.findViewById<View>(R.id.mine_top_layout).performClick()
        // Signed out, the header shows the not-logged-in text, and tapping the header opens
        // LoginLoadingActivity.
        assertEquals(LoginLoadingActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun loggedInShowsTheUserAndTheConfigMenuOrElseTheDefault() {
        SignedInUser.signIn(standIn.server())
        // The header's name comes from "username" in "dybx_sp_common_config".
        SPUtils.getInstance("dybx_sp_common_config").put("username", "小明")
        menu("mine_order" to "我的订单")
        val fragment = mineTab()
        assertEquals("小明", fragment.requireView().findViewById<TextView>(R.id.mine_user_name).text.toString())
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.mine_login_layout).visibility)
        // Each group is added to mine_root as a title TextView. Here it is the first child,
        // holding the group's title.
        assertEquals("我的服务", (fragment.requireView().findViewById<LinearLayout>(R.id.mine_root).getChildAt(0) as TextView).text)
        assertEquals(listOf("我的订单"), titles(fragment))

        // With an empty config the tab falls back to three default items and writes that default
        // back into the preferences.
        SPUtils.getInstance("config").put("android_ykzs_mine_config", "")
        assertEquals(listOf("账号管理", "关于云课", "常见问题"), titles(mineTab()))
        assertTrue(SPUtils.getInstance("config").getString("android_ykzs_mine_config").contains("账号管理"))
    }

    @Test
    fun aMenuTapRoutesAndClearsItsRedDot() {
        SignedInUser.signIn(standIn.server())
        menu("mine_order" to "我的订单")
        val fragment = mineTab()
        val tabDot = mutableListOf<Any?>()
        val recorder = EventHandler { tabDot.add(it.data) }
        // Event 1048584 carries a Boolean. It ends true once the red dot info has loaded and turns
        // false after the menu tap below.
        EventDispatcher.getInstance().subscribe(1048584, recorder)
        InterfaceBinder.getInstance().getService(IRedDotService::class.java).getRedDotInfo()
        MainLooper.idleUntil { tabDot.isNotEmpty() }
        assertEquals(true, tabDot.last())

        val group = fragment.listModels[0]!!
        // Binds row 0 through the group's own adapter, with the fragment's root as parent, and
        // taps it.
        val holder = group.adapter.onCreateViewHolder(fragment.requireView() as android.view.ViewGroup, 0)
        group.adapter.onBindViewHolder(holder, 0)
        holder.clickView.performClick()
        MainLooper.idleUntil { tabDot.last() == false }
        EventDispatcher.getInstance().unsubscribe(1048584, recorder)
        // The tap marks badge "b_order" as read on the server for the signed-in user and opens
        // AboutActivity.
        assertEquals(listOf("b_order"), standIn.server().data().getJSONObject("badges_read").getJSONArray(SignedInUser.UID))
        assertEquals(AboutActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun settingsLogUploadReachesTheServer() {
        val token = SignedInUser.signIn(standIn.server())
        // Puts a file in the network error directory so the upload has content to zip.
        val errors = File(NetworkErrorSaveUtil.getInstance().initCacheDir().errorDirPath).apply { mkdirs() }
        File(errors, "error.txt").writeText("timeout")
        val settings = open<SettingsActivity>("/mine/settings")
        // Row 4 of the settings list is the log upload row.
        tapRow(settings.findViewById(R.id.settings_recycler_view), 4)
        val reports = standIn.server().data().getJSONArray("clientReports")
        MainLooper.idleUntil { ShadowToast.getTextOfLatestToast() == "上传成功" }
        assertEquals(token, reports.getJSONObject(0).getString("token"))
        // The server stores the upload as base64 text of a zip archive. It is decoded back into a
        // stream of zip entries here.
        val zip = ZipInputStream(ByteArrayInputStream(Base64.getDecoder().decode(reports.getJSONObject(0).getString("zip"))))
        // generateSequence ends at the first null entry, so this scans each entry once for one
        // ending in "error.txt".
        assertTrue(generateSequence { zip.nextEntry }.any { it.name.endsWith("error.txt") })
    }

    @Test
    fun theLogoutSheetLogsOutAndClosesTheScreen() {
        val token = SignedInUser.signIn(standIn.server())
        val account = open<AccountManageActivity>("/mine/account")
        account.view(R.id.account_exit).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_tv_ok).performClick()
        // Each check advances the looper clock by 100 ms, so delayed work after logout can run
        // until the screen finishes.
        MainLooper.idleUntil { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); account.isFinishing }
        assertEquals("", SPUtils.getInstance("dybx_sp_common_config").getString("token", ""))
        // Logout also ends the session on the server, which happens after the local token is
        // cleared.
        MainLooper.idleUntil { !standIn.server().data().getJSONObject("sessions").containsKey(token) }
    }

    @Test
    fun updateCheckSaysCurrentOrOpensTheUpdatePrompt() {
        val aboutScreen = open<AboutActivity>("/mine/about")
        aboutScreen.view(R.id.about_update).performClick()
        // With the server's first config (app_ver_code 1), the check reports that the app is up to
        // date.
        MainLooper.idleUntil { ShadowToast.getTextOfLatestToast() == "已是最新版本" }

        val update = standIn.server().data().getJSONObject("config").getJSONObject("android_ykzs_update_config")
        // Raising modify_ver makes the server send the changed config. app_ver_code 2, enabled and
        // matching the "huawei" channel from setUp, then leads to UpdateActivity.
        update.put("modify_ver", "2")
        update.getJSONObject("config_data").fluentPut("app_ver_code", 2).fluentPut("is_enable", 1).fluentPut("channel_id", "huawei")
        aboutScreen.view(R.id.about_update).performClick()
        MainLooper.idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(UpdateActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun developerModeRefusesAWrongPasswordAndOpensWithTheRightOne() {
        val aboutScreen = open<AboutActivity>("/mine/about")
        // The update check also fetches the config, and this waits until the developer password
        // has been stored.
        aboutScreen.view(R.id.about_update).performClick()
        MainLooper.idleUntil { SPUtils.getInstance("config").getString("android_ykzs_dev_psd").isNotEmpty() }
        // Five taps on the version label open the developer password dialog.
        repeat(5) { aboutScreen.view(R.id.about_version).performClick() }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.dev_edit).setText("0000")
        dialog.findViewById<View>(R.id.dev_confirm).performClick()
        // A wrong password leaves the developer section hidden. "2468", the value the server
        // stores, reveals the section and sets "dev_mode_switch" in "sp_main".
        assertEquals("密码错误！", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, aboutScreen.view(R.id.about_dev_root).visibility)

        dialog.findViewById<EditText>(R.id.dev_edit).setText("2468")
        dialog.findViewById<View>(R.id.dev_confirm).performClick()
        assertEquals(View.VISIBLE, aboutScreen.view(R.id.about_dev_root).visibility)
        assertTrue(SPUtils.getInstance("sp_main").getBoolean("dev_mode_switch", false))
    }

    @Test
    fun theMineTabMadeAgainShowsEachGroupOnce() {
        menu("mine_order" to "我的订单")
        val fragment = mineTab()
        // Detaching and reattaching destroys and recreates the fragment's view while the fragment
        // instance and its listModels remain.
        fragment.parentFragmentManager.beginTransaction().detach(fragment).commitNow()
        fragment.parentFragmentManager.beginTransaction().attach(fragment).commitNow()
        val root = fragment.requireView().findViewById<LinearLayout>(R.id.mine_root)
        MainLooper.idleUntil { root.childCount >= 2 }
        // Counts only TextView children, which are the group titles. One title shows that the
        // group was not added a second time to the new view.
        assertEquals(listOf("我的服务"), (0 until root.childCount).mapNotNull { (root.getChildAt(it) as? TextView)?.text?.toString() })
    }
}
