/*
 * Opens SecondaryListActivity the way a card link does: a URL is routed through AppRouterManager,
 * and the activity is built from the intent that the route started. The tests then check its
 * paging. awaitMain, which HomeFragmentTest in this package also uses, drives the main looper
 * while requests finish on other threads. One test loads ten items, then a second page of two,
 * then finds nothing more, and checks the header title and back button. The other removes group
 * 1's cards so that the next page fails, and checks that the same page is asked for again once the
 * cards are restored.
 */
package com.tellatec.homebusiness

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.tellatec.commonservice.AppRouterConf
import com.tellatec.homebusiness.secondarylist.ui.SecondaryListActivity
import com.tellatec.router.AppRouterManager
import com.tellatec.uicomponent.CommonHeaderView
import com.tellatec.testing.MainLooper
import com.tellatec.testing.SignedInUser
import com.tellatec.testing.StandInServerRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until the condition holds (the requests run on other threads). While it
 * does not, the looper's clock moves on 50 ms, so posts delayed by real-time waits (a refresh
 * layout's finish) run as they would on a device.
 */
fun awaitMain(condition: () -> Boolean) {
    // Each miss advances the looper clock 50 ms and then yields false, so idleUntil keeps polling.
    // The run block makes sure the idling never counts as the condition holding.
    MainLooper.idleUntil { condition() || run { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); false } }
    // The extra two seconds run posts queued after the condition first held. The assert then
    // checks the condition again, so a state the settling undid fails the test.
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
    assertTrue(condition())
}

@RunWith(RobolectricTestRunner::class)
class SecondaryListTest {
    @get:Rule
    val standIn = StandInServerRule()

    @After
    fun tearDown() = ARouter.getInstance().destroy()

    /** Signs in and routes to group 1's list, as a card's link does, and opens the screen it starts. */
    private fun openMathsList(): SecondaryListActivity {
        val app = RuntimeEnvironment.getApplication()
        // Routing needs the router initialised and a signed-in user. The query carries group_id,
        // secondary_type and title, and the title is later read from the header.
        AppRouterManager.init(app, true, AppRouterConf.Common.scheme, AppRouterConf.Common.packageName, "wx")
        SignedInUser.signIn(standIn.server())
        AppRouterManager.route(app, AppRouterConf.Common.getBaseRouter() + "/view/in/secondary/list?group_id=1&secondary_type=5&title=Maths")
        var intent: Intent? = null
        // Keeps the first started intent, since nextStartedActivity removes it from the queue.
        awaitMain { intent = intent ?: shadowOf(app).nextStartedActivity; intent != null }
        return Robolectric.buildActivity(SecondaryListActivity::class.java, intent).setup().get()
    }

    @Test
    fun routedListPagesThroughTwoPagesAndStopsAtTheLast() {
        val activity = openMathsList()
        val list = activity.findViewById<RecyclerView>(R.id.rv_courses)
        // srf_refresh wraps the SmartRefreshLayout that does the paging; it is child 0.
        val refresh = activity.findViewById<ViewGroup>(R.id.srf_refresh).getChildAt(0) as SmartRefreshLayout

        // The first page has ten items. autoLoadMore returns true when it starts a load.
        awaitMain { list.adapter!!.itemCount == 10 }
        assertTrue(refresh.autoLoadMore())
        awaitMain { list.adapter!!.itemCount == 12 }
        // After the two-item second page there is nothing left to load, so autoLoadMore returns
        // false.
        assertFalse(refresh.autoLoadMore())

        val header = activity.findViewById<CommonHeaderView>(R.id.chv_title)
        assertEquals("Maths", header.centerTitle.text.toString())
        // The left icon finishes the activity.
        header.leftIcon.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aNextPageThatFailedIsAskedForAgainOnTheNextLoadMore() {
        val activity = openMathsList()
        val list = activity.findViewById<RecyclerView>(R.id.rv_courses)
        val refresh = activity.findViewById<ViewGroup>(R.id.srf_refresh).getChildAt(0) as SmartRefreshLayout
        awaitMain { list.adapter!!.itemCount == 10 }

        val groups = standIn.server().data().getJSONObject("assembly_groups")
        // Removing group 1 from assembly_groups makes the next page fail. The removed cards are
        // kept so they can be put back.
        val cards = groups.remove("1")
        assertTrue(refresh.autoLoadMore())
        // Waits for the layout to return to RefreshState.None, advancing the clock on each check
        // so its delayed finish runs.
        awaitMain { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); refresh.state == RefreshState.None }
        // The failed page adds nothing.
        assertEquals(10, list.adapter!!.itemCount)
        groups["1"] = cards
        // The next load must ask for page two again, not skip past it: the same two items arrive,
        // which gives 12.
        assertTrue(refresh.autoLoadMore())
        awaitMain { list.adapter!!.itemCount == 12 }
    }
}
