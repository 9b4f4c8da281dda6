/*
 * Hosts the app's main screen. Three tab fragments share one container and are switched by hiding
 * and showing them, not by replacing them. The initView override injects routed extras, adds the
 * fragments, wires the bottom navigation and selects the starting tab. It then subscribes to ten
 * dispatcher event types and schedules delayed work: red dot, update check, ads, reporting. Events
 * arriving in onEvent toggle overlay buttons on the window's decor view, the red dot and the
 * operation dialog, and onDestroy unsubscribes the same types. currentIndex and currentFragment
 * are shared state that selectTab, the navigation listener and switchFragment must keep in step.
 */
package com.tellatec.assistant

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.tellatec.advertisingbusiness.AdvertisingManager
import com.tellatec.advertisingbusiness.OperateManager
import com.tellatec.archservice.ui.BaseActivity
import com.tellatec.commonservice.AppOptions
import com.tellatec.helper.setGone
import com.tellatec.helper.setVisible
import com.tellatec.minebusiness.ui.MineFragment
import com.tellatec.reddotinterface.interfacc.IRedDotService
import com.tellatec.report.ReportManager
import com.tellatec.router.AppRouterManager
import com.tellatec.serviceinterface.interfacc.ILoginService
import com.tellatec.serviceinterface.interfacc.IUserInfoService
import com.tellatec.uicomponent.utils.DeviceUtil
import com.tellatec.updateservice.UpdateManager
import com.tellatec.webservice.fragment.HomeHybridWebFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.alvobex.bindinterfaceapi.InterfaceBinder
import component.event.Event
import component.event.EventDispatcher
import component.event.EventHandler
import component.toolkit.utils.DensityUtils
import component.toolkit.utils.LogUtils
import component.toolkit.utils.SPUtils
import component.toolkit.utils.ToastUtils
import android.os.Bundle

/**
 * ARouter can open this activity through this path. The Autowired fields below receive the routed
 * extras only when ARouter.inject runs in initView.
 */
@Route(path = "/root/main")
class MainActivity : BaseActivity(), EventHandler {

    @Autowired(name = "diacrisisIndex")
    @JvmField
    var diacrisisIndex: Int = 0

    @Autowired(name = "mainIsShowDialog")
    @JvmField
    var mainIsShowDialog: Boolean = false

    //index = 0首页，index = 1学习巩固，index = 2个人主页
    @Autowired(name = "index")
    @JvmField
    var index: Int = 0
    /**
     * Starts at 0, so selectTab(0) during initView returns early. This matches initFragments,
     * which already leaves the home fragment visible.
     */
    private var currentIndex = 0

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * always passes the 2000 ms check in onKeyDown and only shows the toast.
     */
    private var lastBackPressTime = 0L
    /**
     * Created on first show and kept, so a later hide can remove the same view from the decor
     * view.
     */
    private var homePreviewView: ImageView? = null
    private var environmentPreviewView: ImageView? = null


    /**
     * Re-read from every new intent in onNewIntent and forwarded by event when the study tab is
     * requested.
     */
    @Autowired(name = "eval_str")
    @JvmField
    var evalStr: String = ""

    private val diacrisisWhiteListInfo by lazy { DiacrisisWhiteListInfo() }
    private fun setDiacrisisVisible(show: Boolean) {
    }

    /**
     * Both web tabs use the same fragment class. They differ only by the URL from AppOptions,
     * webType 0 or 1, and the title passed as arguments.
     */
    private val fragmentHome by lazy {
        HomeHybridWebFragment().apply {
            val bundleIn = Bundle()
            bundleIn.putString("url", AppOptions.URL.homeUrl())
            bundleIn.putInt("webType", 0)
            bundleIn.putString("title", "首页")
            arguments = bundleIn
        }
    }
    private val fragmentStudy by lazy {
        HomeHybridWebFragment().apply {
            val bundleIn = Bundle()
            bundleIn.putString("url", AppOptions.URL.studyUrl())
            bundleIn.putInt("webType", 1)
            bundleIn.putString("title", "学习巩固")
            arguments = bundleIn
        }
    }
    private val fragmentMine by lazy { MineFragment() }
    /**
     * Assigned first in initFragments. switchFragment reads it, so initFragments must run before
     * any tab switch.
     */
    private lateinit var currentFragment: Fragment

    /**
     * Resolved on first access, which has to come after the layout from getLayout is inflated, or
     * findViewById finds nothing.
     */
    private val navView: BottomNavigationView by lazy {
        findViewById(R.id.nav_view)
    }

    private val floatingRoot by lazy { findViewById<FrameLayout>(R.id.floating_layout) }
    private val floatingImage by lazy { findViewById<ImageView>(R.id.floating_image) }
    private val floatingClose by lazy { findViewById<ImageView>(R.id.floating_close) }
    private val redDotRoot by lazy { findViewById<LinearLayout>(R.id.nav_red_dot_root) }
    private val redDotLeftPlaceholder by lazy {
        findViewById<FrameLayout>(R.id.nav_red_dot_left_placeholder)
    }
    private val redDot by lazy { findViewById<View>(R.id.nav_red_dot) }

    /**
     * Each service is looked up through InterfaceBinder only on first use.
     */
    private val loginService by lazy { InterfaceBinder.getInstance().getService(ILoginService::class.java) }
    private val userInfoService: IUserInfoService by lazy { InterfaceBinder.getInstance().getService(IUserInfoService::class.java) }
    private val redDotService: IRedDotService by lazy { InterfaceBinder.getInstance().getService(IRedDotService::class.java) }

    /**
     * 初始化fragment
     */
    private fun initFragments() {
        // All three fragments are added once and two are hidden, so each keeps its state across
        // tab switches instead of being recreated.
        currentFragment = fragmentHome
        supportFragmentManager.beginTransaction().apply {
            add(R.id.nav_host_fragment, fragmentHome, "fragmentHome")
            add(R.id.nav_host_fragment, fragmentStudy, "fragmentStudy")
            // The mine fragment is tagged with its own logTag, while the web fragments use fixed
            // tags.
            add(R.id.nav_host_fragment, fragmentMine, fragmentMine.logTag)
            hide(fragmentStudy)
            hide(fragmentMine)
            commit()
        }
        supportActionBar?.hide()

        // 屏蔽底部导航的长按事件
        navView.itemIconTintList = null
        // The first child of the navigation view holds the item views. Returning true consumes the
        // long click, so nothing further happens on a long press.
        navView.getChildAt(0).findViewById<View>(R.id.navigation_home).setOnLongClickListener {
            true
        }
        navView.getChildAt(0).findViewById<View>(R.id.navigation_study).setOnLongClickListener {
            true
        }
        navView.getChildAt(0).findViewById<View>(R.id.navigation_diacrisis).setOnLongClickListener {
            true
        }
        navView.getChildAt(0).findViewById<View>(R.id.navigation_mine).setOnLongClickListener {
            true
        }
    }

    // 延迟拉取红点信息
    private fun scheduleRedDotRefresh() {
        // Red dot data is requested 300 ms after initView rather than during it.
        navView.postDelayed({ redDotService.getRedDotInfo() }, 300)
    }

    private fun initListener() {
        /**
         * 底部导航切换时的事件监听
         */
        navView.setOnNavigationItemSelectedListener { item ->
            currentIndex = item.order
            // An item without a mapping here, such as navigation_diacrisis, is still reported as
            // selected and has already updated currentIndex, but the visible fragment stays
            // unchanged.
            val targetFragment = when (item.itemId) {
                R.id.navigation_home -> fragmentHome
                R.id.navigation_study -> fragmentStudy
                R.id.navigation_mine -> fragmentMine
                else -> return@setOnNavigationItemSelectedListener true
            }
            switchFragment(targetFragment)
            true
        }

        /**
         * 重复选中底部导航时的事件监听
         */
        navView.setOnNavigationItemReselectedListener { item ->
            when (item.itemId) {
                else -> Unit
            }
        }
    }

    /**
     * 更新环境切换按钮显隐
     */
    private fun updateEnvironmentButton(isShow: Boolean) {
        // The button is layered over the whole window by adding it directly to the decor view,
        // which is cast to a FrameLayout.
        val rootView = (window.decorView as FrameLayout)
        if (environmentPreviewView == null) {
            environmentPreviewView = ImageView(this)
        }
        // Layout params are reset on every call, giving an 88 × 80 dp box pinned to the end side.
        environmentPreviewView!!.layoutParams = FrameLayout.LayoutParams(
            DensityUtils.dpToPx(88f), DensityUtils.dpToPx(80f)
        ).apply {
            gravity = Gravity.END
        }

        // There are three outcomes. Showing sets the preview image. Hiding in a non-release build
        // swaps in the debug icon and keeps the view. Hiding in a release build removes it.
        if (isShow) {
            environmentPreviewView!!.setImageResource(R.drawable.ic_environment_preview)
            if (environmentPreviewView!!.parent == null) {
                rootView.addView(environmentPreviewView)
            }
        } else {
            if (!AppOptions.Debug.isRelease()) {
                environmentPreviewView!!.setImageResource(R.drawable.ic_debug)
                if (environmentPreviewView!!.parent == null) {
                    rootView.addView(environmentPreviewView)
                }
            } else {
                if (environmentPreviewView!!.parent != null) {
                    rootView.removeView(environmentPreviewView)
                }
            }
        }
    }

    /**
     * 浮窗配置解析
     */
    private fun loadFloatingConfig() {
        try {
            // The floating ball is driven by a JSON string stored in the "config" preferences. An
            // empty value leaves the ball in its layout default.
            val floatingJson = SPUtils.getInstance("config").getString("android_ykzs_floating_ball_config")
            if (TextUtils.isEmpty(floatingJson)) return
            LogUtils.d("floating-data", floatingJson)
            val config = JSON.parseObject(floatingJson)
            val floatingInValidVersion = config.getString("floatingInValidVersion")
            // The version code, not the version name, is compared. For example,
            // floatingInValidVersion "101,102" with version code 102 matches an entry, so the ball
            // stays hidden.
            val appVersionName = DeviceUtil.getVersionCode(this).toString()
            if (!TextUtils.isEmpty(floatingInValidVersion) &&
                floatingInValidVersion.split(",").contains(appVersionName)
            ) {
                return
            }
            val url = config.getString("floatingImgUrl")
            if (TextUtils.isEmpty(url)) return
            // The root and image become visible only when an image URL is present.
            floatingRoot.visibility = View.VISIBLE
            floatingImage.visibility = View.VISIBLE
            Glide.with(this).load(url).into(floatingImage)
            // fastjson's getIntValue yields 0 for a missing key, so the close button shows only
            // when floatingCanClose is exactly 1.
            floatingClose.visibility =
                if (config.getIntValue("floatingCanClose") == 1) View.VISIBLE else View.GONE
            val jumpUrl = config.getString("floatingRouter")
            floatingClose.setOnClickListener { floatingRoot.visibility = View.GONE }
            if (!TextUtils.isEmpty(jumpUrl)) {
                floatingImage.setOnClickListener { AppRouterManager.route(this, jumpUrl) }
            }
        } catch (e: Exception) {
            // Any failure while parsing or applying the config hides the whole floating root.
            floatingRoot.visibility = View.GONE
        }
    }

    /**
     * 更新首页预览按钮显隐
     */
    private fun updateHomeButton(isShow: Boolean) {
        // Unlike the environment button, this view is created only when first shown, and hiding
        // only removes an existing view.
        val rootView = (window.decorView as FrameLayout)
        if (isShow) {
            if (homePreviewView == null) {
                homePreviewView = ImageView(this)
            }
            homePreviewView!!.layoutParams = FrameLayout.LayoutParams(
                DensityUtils.dpToPx(88f), DensityUtils.dpToPx(80f)
            ).apply {
                gravity = Gravity.START
                // This margin is in raw pixels, not dp, and pushes the button slightly past the
                // left edge.
                leftMargin = -13
            }
            homePreviewView!!.setImageResource(R.drawable.ic_home_preview)
            if (homePreviewView!!.parent == null) {
                rootView.addView(homePreviewView)
            }
        } else {
            homePreviewView?.let {
                rootView.removeView(it)
            }
        }
    }

    private fun updateRedDot(isShow: Boolean) {
        LogUtils.e("------main收到红点-------${isShow}")
        if (isShow) {
            // setVisible and setGone are helper extensions that toggle the dot shown above the
            // navigation bar.
            redDot.setVisible()
        } else {
            redDot.setGone()
        }
    }

    private fun switchFragment(targetFragment: Fragment) {
        // Reselecting the current fragment commits no transaction.
        if (currentFragment == targetFragment) return
        // commit only schedules the transaction, but currentFragment is updated immediately. A
        // quick second switch therefore hides the fragment that was just requested.
        supportFragmentManager.beginTransaction()
            .hide(currentFragment)
            .show(targetFragment)
            .commit()
        currentFragment = targetFragment
    }

    private fun selectTab(index: Int) {
        Log.e("dev", "index = $index,currentIndex = $currentIndex")
        // For example, with currentIndex 0, index 2 proceeds. Any index outside 0 to 2 matches no
        // branch, yet still overwrites currentIndex.
        if (currentIndex == index) return
        when (index) {
            0 -> {
                // Setting selectedItemId runs the item-selected listener from initListener, which
                // already switches the fragment and sets currentIndex. The explicit switchFragment
                // call below then returns early.
                navView.selectedItemId = R.id.navigation_home
                switchFragment(fragmentHome)
            }

            1 -> {
                navView.selectedItemId = R.id.navigation_study
                switchFragment(fragmentStudy)
            }

            2 -> {
                navView.selectedItemId = R.id.navigation_mine
                switchFragment(fragmentMine)
            }
        }
        currentIndex = index
    }

    override fun getLayout(): Any {
        return R.layout.activity_main
    }

    override fun initView() {
        // Injection must run before selectTab, so index holds the routed value rather than the
        // default 0.
        ARouter.getInstance().inject(this)

        // 初始化fragments
        initFragments()
        // 初始化监听事件
        initListener()

        selectTab(index)

        // Each type subscribed here is unsubscribed in onDestroy. Adding a type means updating
        // both places and onEvent.
        EventDispatcher.getInstance().subscribe(1048581, this)
        EventDispatcher.getInstance().subscribe(1048582, this)
        EventDispatcher.getInstance().subscribe(1048584, this)
        EventDispatcher.getInstance().subscribe(1048585, this)
        EventDispatcher.getInstance().subscribe(1048592, this)
        EventDispatcher.getInstance().subscribe(1048598, this)
        EventDispatcher.getInstance().subscribe(5242884, this)
        EventDispatcher.getInstance().subscribe(5242881, this)
        EventDispatcher.getInstance().subscribe(1048608, this)
        EventDispatcher.getInstance().subscribe(5242880, this)

        // Both overlay buttons start from flags stored in "sp_main", defaulting to hidden.
        updateHomeButton(isShow = SPUtils.getInstance("sp_main").getBoolean("pre_home_switch", false))
        updateEnvironmentButton(isShow = SPUtils.getInstance("sp_main").getBoolean("pre_environment_switch", false))
        loadFloatingConfig()
        scheduleRedDotRefresh()
        // The update check starts 1000 ms after initView. Its first two callbacks both open the
        // update screen, and the third does nothing.
        navView.postDelayed({
            UpdateManager.checkUpdate({
                UpdateManager.openUpdateActivity(this)
            }, {
                UpdateManager.openUpdateActivity(this)
            }, {

            })
        }, 1000)
        AdvertisingManager.fetchAdvertisingInfo()
        OperateManager.getOperationDialogInfo()
        // Returning false makes the idle handler run once, the first time the main looper goes
        // idle, and then drop off.
        mainLooper.queue.addIdleHandler {
            SafeHelper.reportVirtualDevice(this, userInfoService)
            false
        }
        // Reporting is postponed 2000 ms after initView.
        findViewById<View>(R.id.container).postDelayed({
            ReportManager.report()
        }, 2000)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventDispatcher.getInstance().unsubscribe(5242880, this)
        EventDispatcher.getInstance().unsubscribe(1048581, this)
        EventDispatcher.getInstance().unsubscribe(1048582, this)
        EventDispatcher.getInstance().unsubscribe(1048584, this)
        EventDispatcher.getInstance().unsubscribe(1048585, this)
        EventDispatcher.getInstance().unsubscribe(1048592, this)
        EventDispatcher.getInstance().unsubscribe(1048598, this)
        EventDispatcher.getInstance().unsubscribe(5242884, this)
        EventDispatcher.getInstance().unsubscribe(5242881, this)
        EventDispatcher.getInstance().unsubscribe(1048608, this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val now = System.currentTimeMillis()
            // A press at t = 10000 ms shows the toast and is consumed. A second press at 11500 ms
            // is 1500 ms later, under the 2000 ms window, so the process is killed.
            if (now - lastBackPressTime >= 2000) {
                ToastUtils.show("再按一次退出应用")
                lastBackPressTime = now
                return true
            } else {
                android.os.Process.killProcess(android.os.Process.myPid())
            }
        }
        // Keys other than back fall through to the default handling.
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new intent without an "index" extra defaults to 1, the study tab, unlike the routed
        // default of 0 used at startup.
        index = intent?.getIntExtra("index", 1) ?: 1
        selectTab(index)
        evalStr = intent?.getStringExtra("eval_str") ?: ""
        // The eval string is forwarded by event only when the study tab is requested and the
        // string is not empty.
        if (index == 1 && !TextUtils.isEmpty(evalStr)) {
            EventDispatcher.getInstance().dispatch(Event(1048610, evalStr))
        }
    }

    override fun onResume() {
        super.onResume()
        // User info is refreshed on every resume, but only while logged in.
        if (loginService.isLogin()) {
            userInfoService.requestUserInfo()
        }
    }

    override fun onEvent(msg: Event?) {
        if (msg == null) return
        when (msg.getType()) {
            5242880,
            5242881,
            5242884 -> {

            }

            1048581 -> {
                // The event data must be a Boolean. The cast throws ClassCastException for any
                // other payload, including null.
                val isShow = msg.data as Boolean
                updateHomeButton(isShow = isShow)
            }

            1048582 -> {
                val isShow = msg.data as Boolean
                updateEnvironmentButton(isShow = isShow)
                // Besides toggling the environment button, this event logs the user out, resets
                // the stored privacy and home-time flags, clears the stamp set and drops local red
                // dot data.
                loginService.loginOut(false)
                SPUtils.getInstance("sp_main").putBoolean("main_showPrivacy", false)
                SPUtils.getInstance("sp_main").putString("main_home_time", "0")
                SPUtils.getInstance("config").putStringSet("stamp", null)
                redDotService.clearLocalInfo()
            }

            1048584 -> {
                val isShow = msg.data as Boolean
                updateRedDot(isShow)
            }

            1048592 -> {
                // Shows the operation dialog with data that OperateManager.getOperationDialogInfo
                // fetched during initView.
                OperateManager.showOperationDialog(this)
            }

            1048598 -> {

            }

            1048608 -> {
                val isShow = msg.data as Boolean
                if (isShow) {
                    setDiacrisisVisible(true)
                } else {
                    setDiacrisisVisible(false)
                }
            }
        }
    }
}
