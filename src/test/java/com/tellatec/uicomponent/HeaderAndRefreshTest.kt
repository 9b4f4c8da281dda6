/*
 * Inflates the header, refresh container and recycler layout. It checks that srfRefresh wraps its
 * recycler in a SmartRefreshLayout and forwards that layout's refresh and load-more triggers to
 * the listeners set on the container.
 */
package com.tellatec.uicomponent

import android.app.Activity
import android.os.Looper
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tellatec.archservice.databinding.LayoutHeaderRefreshcontainerRecyclerviewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HeaderAndRefreshTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val binding = LayoutHeaderRefreshcontainerRecyclerviewBinding.inflate(activity.layoutInflater)
        .also { activity.setContentView(it.root) }

    @Test
    fun swipeRefreshContainerCallsRefreshAndLoadMore() {
        val calls = mutableListOf<String>()
        val container = binding.srfRefresh
        container.setLoadMoreEnabled(true)
        container.setOnRefreshListener { calls.add("refresh") }
        container.setOnLoadMoreListener { calls.add("loadMore") }
        // The container's first child must be the SmartRefreshLayout, and the cast fails
        // otherwise.
        val refreshLayout = container.getChildAt(0) as SmartRefreshLayout
        // Identity check: the recycler sits directly inside that refresh layout.
        assertTrue(binding.rvCourses.parent === refreshLayout)

        refreshLayout.autoRefresh()
        // autoRefresh runs over looper time, so two seconds of simulated time let the trigger
        // reach the listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Ends the refresh before load more is triggered. The expected list demands one refresh,
        // then one loadMore, in that order.
        container.setRefreshing(false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        refreshLayout.autoLoadMore()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(listOf("refresh", "loadMore"), calls)
    }
}
