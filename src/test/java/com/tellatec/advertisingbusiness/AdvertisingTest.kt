/*
 * Drives the app's ad features end to end under Robolectric against the server from
 * StandInServerRule. That server's data() JSON is edited to shape its replies and read back to
 * check what the client reported. Each test first fetches the ad info through AdvertisingManager
 * and waits until the raw JSON is cached. It then shows the splash, the foreground ad page or the
 * operation dialog. It steps the main looper's clock to check countdown labels, finishing and
 * started activities. Router setup and sign-in run before each test, and the router is torn down
 * after it.
 */
package com.tellatec.advertisingbusiness

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.tellatec.advertisingbusiness.ui.AdvertisingActivity
import com.tellatec.assistant.MainActivity
import com.tellatec.assistant.splash.SplashActivity
import com.tellatec.commonservice.AppRouterConf
import com.tellatec.homebusiness.awaitMain
import com.tellatec.router.AppRouterManager
import com.tellatec.testing.SignedInUser
import com.tellatec.testing.StandInServerRule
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
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdvertisingTest {
    @get:Rule
    val standIn = StandInServerRule()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Turns each entry of the server's "ad_reports" array into "id/type", e.g.
     * {"id":"ad-1","type":2} becomes "ad-1/2", so a whole report history compares as one list of
     * strings.
     */
    private val reports get() = standIn.server().data().getJSONArray("ad_reports").map { (it as JSONObject).let { r -> r["id"].toString() + "/" + r["type"] } }

    @Before
    fun setUp() {
        // The router is set up first because the splash, the ad page and the operation dialog all
        // open their targets through it.
        AppRouterManager.init(app, true, AppRouterConf.Common.scheme, AppRouterConf.Common.packageName, "wx")
        SignedInUser.signIn(standIn.server())
        // The ad cache is cleared before each test so a test only sees a splash that its own
        // fetchAds stored.
        SPUtils.getInstance("sp_advertising").clear()
    }

    @After
    fun tearDown() {
        // Removes the consent flag that splash() writes, so it does not carry over to the next
        // test.
        SPUtils.getInstance("sp_main").clear()
        // ARouter is a process-wide singleton, so it is destroyed here and set up again in the
        // next setUp.
        ARouter.getInstance().destroy()
    }

    private fun fetchAds() {
        AdvertisingManager.fetchAdvertisingInfo()
        // The fetch finishes asynchronously, so this waits until the raw ad JSON has been written
        // to "sp_advertising".
        awaitMain { SPUtils.getInstance("sp_advertising").getString("advertising_raw_json")?.isNotEmpty() == true }
    }

    private fun nextStarted(): Intent {
        var intent: Intent? = null
        // Polls because the activity may start later. Once an intent is found, the elvis operator
        // keeps it, so a further poll cannot pop and lose a second one.
        awaitMain { intent = intent ?: shadowOf(app).nextStartedActivity; intent != null }
        return intent!!
    }

    /** Starts the splash with consent given, as a second start does; the cached ad shows after 500 ms. */
    private fun splash(): SplashActivity {
        SPUtils.getInstance("sp_main").putBoolean("main_showPrivacy", true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return splash
    }

    @Test
    fun theSplashAdCountsDownToMainAndATapOpensMainThenRoutesItsUrl() {
        fetchAds()
        val waited = splash()
        // The skip label counts down once per second: "跳过3" when the ad appears, then "跳过2" after
        // one second, and after three seconds in all it starts MainActivity and finishes.
        assertEquals("跳过3", waited.findViewById<TextView>(R.id.tv_close).text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("跳过2", waited.findViewById<TextView>(R.id.tv_close).text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(waited.isFinishing)

        val tapped = splash()
        tapped.findViewById<android.view.View>(R.id.iv_skip).performClick()
        // The tap starts two activities, MainActivity and the ad's routed URL whose "title" extra
        // is "Summer". They are popped as a pair and checked with any, so their order does not
        // matter.
        val started = listOf(nextStarted(), nextStarted())
        assertTrue(started.any { it.component!!.className == MainActivity::class.java.name })
        assertTrue(started.any { it.getStringExtra("title") == "Summer" })
        assertTrue(tapped.isFinishing)
        // After both splashes the server holds two "ad-1/2" reports.
        awaitMain { reports == listOf("ad-1/2", "ad-1/2") }
    }

    @Test
    fun aSplashOutsideItsWindowIsNotShown() {
        // Moves the start time of the splash at index 1 past the present, so that entry falls
        // outside its show window.
        standIn.server().data().getJSONObject("splash_screen").getJSONArray("splashs").getJSONObject(1)["start_time"] = 4102444000L
        fetchAds()
        // With no splash in its window, loadCachedSplash reports false.
        assertFalse(AdvertisingManager.loadCachedSplash())
    }

    @Test
    fun theAdPageOpensWhenTheAppComesBackAfterItsBackgroundTime() {
        // A background time of 0 seconds lets the shortest background spell qualify.
        standIn.server().data().getJSONObject("splash_screen").getJSONArray("splashs").getJSONObject(1)["background_seconds"] = 0
        fetchAds()
        AdvertisingManager.onForeground()
        // Coming to the foreground without a prior onBackground opens nothing.
        assertEquals(null, shadowOf(app).nextStartedActivity)
        AdvertisingManager.onBackground()
        // Just over a second of real time passes between going to the background and returning.
        Thread.sleep(1100)
        AdvertisingManager.onForeground()
        val intent = nextStarted()
        assertEquals(AdvertisingActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(AdvertisingActivity::class.java, intent).setup().get()
        // An ad page opened on returning to the foreground has advertisingType 1.
        assertEquals(1, page.advertisingType)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // On this page the label has a space, "跳过 2", one second after it opens. After three
        // seconds in all the page finishes, with one "ad-1/2" report.
        assertEquals("跳过 2", page.findViewById<TextView>(R.id.tv_close).text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(page.isFinishing)
        awaitMain { reports == listOf("ad-1/2") }
    }

    /**
     * Subscribes to event type 1048592 before requesting the dialog info, so the event cannot fire
     * unseen. It waits for exactly one such event and unsubscribes so later calls start from zero.
     * It then shows the dialog on a fresh activity and returns the latest dialog.
     */
    private fun showOperationDialog(): android.app.Dialog {
        var ready = 0
        val handler = EventHandler { ready++ }
        EventDispatcher.getInstance().subscribe(1048592, handler)
        OperateManager.getOperationDialogInfo()
        awaitMain { ready == 1 }
        EventDispatcher.getInstance().unsubscribe(1048592, handler)
        OperateManager.showOperationDialog(Robolectric.buildActivity(Activity::class.java).setup().get())
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun operationTextAndImageDialogsReportTheirClicksAndRoute() {
        // With the server's default operation, the dialog's confirm button opens the route whose
        // title extra is "Term" and reports "op-1/1".
        showOperationDialog().findViewById<android.view.View>(com.tellatec.uicomponent.R.id.dialog_normal_tv_sure).performClick()
        assertEquals("Term", nextStarted().getStringExtra("title"))
        awaitMain { reports == listOf("op-1/1") }

        // Type 2 gives a dialog whose picture is the tap target. It routes and reports the same
        // way, so the report list grows to two.
        standIn.server().data().getJSONObject("spring_frame").getJSONObject("operation")["type"] = 2
        showOperationDialog().findViewById<android.view.View>(com.tellatec.uicomponent.R.id.dialog_iv_pic).performClick()
        assertEquals("Term", nextStarted().getStringExtra("title"))
        awaitMain { reports == listOf("op-1/1", "op-1/1") }
    }
}
