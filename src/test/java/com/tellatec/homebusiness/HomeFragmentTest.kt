/*
 * Drives HomeFragment under Robolectric against the server held by StandInServerRule, with routing
 * set up and a user signed in before each test, and ARouter destroyed after. showHome hosts the
 * fragment in a bare FragmentActivity. awaitMain then runs the main looper until the adapter
 * reports the expected item count. bound builds and binds every row, so tests can check the row
 * view classes or click inside a card. The tests cover the list shown online and again after
 * home_page is removed from the server data, a card tap that starts SecondaryListActivity,
 * BannerView taking a shorter list, and the list coming back after the fragment's view is
 * recreated.
 */
package com.tellatec.homebusiness

import android.content.Intent
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.tellatec.cardinflate.data.model.BannerEntity
import com.tellatec.cardinflate.ui.view.BannerView
import com.tellatec.cardinflate.ui.view.Card1View
import com.tellatec.cardinflate.ui.view.Card4View
import com.tellatec.cardinflate.ui.view.Card5View
import com.tellatec.cardinflate.ui.view.Card7View
import com.tellatec.commonservice.AppRouterConf
import com.tellatec.homebusiness.secondarylist.ui.SecondaryListActivity
import com.tellatec.homebusiness.ui.HomeFragment
import com.tellatec.router.AppRouterManager
import com.tellatec.testing.SignedInUser
import com.tellatec.testing.StandInServerRule
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    @get:Rule
    val standIn = StandInServerRule()

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // tearDown destroys ARouter again, so each init here is paired with one destroy.
        AppRouterManager.init(app, true, AppRouterConf.Common.scheme, AppRouterConf.Common.packageName, "wx")
        // Signs in against this test's server before any screen is built.
        SignedInUser.signIn(standIn.server())
    }

    @After
    fun tearDown() = ARouter.getInstance().destroy()

    /**
     * commitNow attaches the fragment synchronously, so its view and recycler_view exist on
     * return. The adapter may still be empty because data arrives later, which is why callers wait
     * with awaitMain.
     */
    private fun showHome(): RecyclerView {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, HomeFragment()).commitNow()
        return activity.findViewById(R.id.recycler_view)
    }

    /** The card views the list makes and binds, one per item. */
    private fun bound(list: RecyclerView) = (0 until list.adapter!!.itemCount).map {
        // Holders are created and bound directly instead of through layout, so every item is built
        // even if it would not fit on screen. The itemView is the card view whose class the tests
        // compare.
        val adapter = list.adapter!!
        adapter.createViewHolder(list, adapter.getItemViewType(it)).also { holder -> adapter.bindViewHolder(holder, it) }.itemView
    }

    @Test
    fun rendersBannerAndCardsFromTheServerAndTheCachedCopyOffline() {
        val online = showHome()
        // Five rows are expected, bound in the order given by kinds.
        awaitMain { online.adapter?.itemCount == 5 }
        val kinds = listOf(BannerView::class.java, Card1View::class.java, Card4View::class.java, Card5View::class.java, Card7View::class.java)
        assertEquals(kinds, bound(online).map { it.javaClass })

        // With home_page gone from the server data, a second fragment must still show the same
        // five rows of the same classes.
        standIn.server().data().remove("home_page")
        val offline = showHome()
        awaitMain { offline.adapter?.itemCount == 5 }
        assertEquals(kinds, bound(offline).map { it.javaClass })
    }

    @Test
    fun aCardTapRoutesItsUrl() {
        standIn.server().data().remove("home_page")
        val list = showHome()
        // In this test home_page is removed before the first load, and the list holds one row,
        // which the cast below expects to be a Card4View.
        awaitMain { list.adapter?.itemCount == 1 }
        ((bound(list)[0] as Card4View).getChildAt(0) as ViewGroup).getChildAt(0).performClick()

        var intent: Intent? = null
        // nextStartedActivity removes the intent it returns, so the first non-null one is kept
        // rather than read again, which would give null.
        awaitMain { intent = intent ?: shadowOf(app).nextStartedActivity; intent != null }
        assertEquals(SecondaryListActivity::class.java.name, intent!!.component!!.className)
        // The default of 0 is returned when the extra is absent, so reading 1 shows the group id
        // was passed.
        assertEquals(1, intent!!.getIntExtra("group_id", 0))
    }

    @Test
    fun fewerBannersAfterThePagerWentPastTheNewCountShowWithoutACrash() {
        // The banner is built directly on a fresh activity, without the fragment.
        val banner = BannerView(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        // Child 0 of the container is the ViewPager2. Child 1 is a ViewGroup whose child count
        // must follow the banner count.
        val container = banner.getChildAt(0) as ViewGroup
        banner.setBanners(List(3) { BannerEntity() }, false, "0")
        (container.getChildAt(0) as ViewPager2).setCurrentItem(3, false)
        // After setCurrentItem(3) on the three-banner pager, setting two banners must not throw
        // and must leave two children in container child 1.
        banner.setBanners(List(2) { BannerEntity() }, false, "0")
        assertEquals(2, (container.getChildAt(1) as ViewGroup).childCount)
    }

    @Test
    fun theHomeListComesBackWhenItsViewIsMadeAgain() {
        val list = showHome()
        awaitMain { list.adapter?.itemCount == 5 }
        // findFragment walks up from the view to the fragment that owns it.
        val home = FragmentManager.findFragment<HomeFragment>(list)
        // detach and then attach destroy and recreate the fragment's view while keeping the same
        // fragment instance, so the new RecyclerView must be filled again.
        home.parentFragmentManager.beginTransaction().detach(home).commitNow()
        home.parentFragmentManager.beginTransaction().attach(home).commitNow()
        // requireView gives the recreated view, so the list is looked up again rather than reused.
        val again = home.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        awaitMain { again.adapter?.itemCount == 5 }
    }
}
