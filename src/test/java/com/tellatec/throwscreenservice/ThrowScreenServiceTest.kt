/*
 * Drives casting through the IThrowScreenService that InterfaceBinder returns, with one TV placed
 * in LelinkSourceSDK. startBrowse shows a dialog whose list fills with that TV. Clicking the row
 * reports connected and puts a view showing the TV's name into the given container. Clicking that
 * view's exit reports stopped.
 */
package com.tellatec.throwscreenservice

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvobex.bindinterfaceapi.InterfaceBinder
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.tellatec.testing.MainLooper
import com.tellatec.testing.StandInServerRule
import com.tellatec.throwscreeninterface.IThrowScreenActionListener
import com.tellatec.throwscreeninterface.IThrowScreenService
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ThrowScreenServiceTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun browseListsTheTvAndConnectingPlaysOnIt() {
        LelinkSourceSDK.placeTv(LelinkServiceInfo("tv-1", "客厅电视", "127.0.0.1"))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The service adds its playing view here, so this container's child count shows when the
        // connection happened.
        val container = FrameLayout(activity)
        activity.setContentView(container)
        // Kept in call order, so each assertion checks both which callbacks fired and how often.
        val events = mutableListOf<String>()
        val listener = object : IThrowScreenActionListener {
            override fun onBackClick() { events.add("back") }
            override fun onConnected() { events.add("connected") }
            override fun onStopped() { events.add("stopped") }
            override fun onCompletion() { events.add("completion") }
        }

        InterfaceBinder.getInstance().getService(IThrowScreenService::class.java)
            .startBrowse(container, "https://video.example/lesson.m3u8", listener)
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.throw_screen_list)
        // The list fills after startBrowse returns, so the main looper runs until the single TV's
        // row exists.
        MainLooper.idleUntil { list.childCount == 1 }
        assertEquals("客厅电视", list.getChildAt(0).findViewById<TextView>(R.id.item_tv_name).text.toString())

        list.getChildAt(0).performClick()
        MainLooper.idleUntil { container.childCount == 1 }
        assertEquals(listOf("connected"), events)
        assertEquals("客厅电视", container.findViewById<TextView>(R.id.throw_screen_view_tv).text.toString())

        container.findViewById<TextView>(R.id.throw_screen_view_exit).performClick()
        // Asserted right after the click, so stopped must be reported without running the looper.
        assertEquals(listOf("connected", "stopped"), events)
        // Removes the placed TV so later tests start with none.
        LelinkSourceSDK.clearTvs()
    }
}
