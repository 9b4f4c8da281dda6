/*
 * Builds a study home screen with a collapsible header and a ViewPager2 below it. The header holds
 * a horizontal row of recent history and a horizontal tab strip, and the pager shows one
 * StudyItemFragment per tab. The view model drives the screen: onViewCreated observes its tabs,
 * history and error data, and onResume, pull-to-refresh and event 5242884 ask it to reload. Each
 * tabs emission rebuilds tabList and fragmentList, keeps the old selection if the same tab is
 * still at that index, and pages to it. Tab clicks reach updateSelection through scrollToTab, and
 * page swipes reach it through the page callback, so the strip and the pager stay in step.
 */
package com.tellatec.studybusiness.home

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.tellatec.archservice.ui.BaseVMFragment
import com.tellatec.helper.setGone
import com.tellatec.helper.setVisible
import com.tellatec.serviceinterface.interfacc.ILoginService
import com.tellatec.studybusiness.R
import com.tellatec.studybusiness.history.ui.HistoryActivity
import com.tellatec.studybusiness.home.abslistener.AppBarStateChangeListener
import com.tellatec.studybusiness.home.data.model.Bean
import com.tellatec.studybusiness.home.data.model.StudyHomeHistoryTopBean
import com.tellatec.studybusiness.home.data.model.StudyHomeTabBean
import com.tellatec.studybusiness.home.ui.fragmentitem.StudyItemFragment
import com.tellatec.studybusiness.home.ui.tab.OnClick
import com.tellatec.studybusiness.home.ui.tab.StudyTabAdapter
import com.tellatec.studybusiness.home.ui.tophistory.StudyTopHistoryAdapter
import com.tellatec.studybusiness.home.vm.StudyHomeViewModel
import com.tellatec.uicomponent.utils.MobclickUtils
import com.tellatec.uicomponent.widget.swiperefresh.SwipeRefreshContainer
import com.google.android.material.appbar.AppBarLayout
import com.alvobex.bindinterfaceapi.InterfaceBinder
import component.event.Event
import component.event.EventDispatcher
import component.event.EventHandler

/**
 * Acts as the event handler for the two subscribed event codes and as the click listener for the
 * tab strip.
 */
class StudyFragment : BaseVMFragment<StudyHomeViewModel>(), EventHandler, OnClick {
    private lateinit var tabAdapter: StudyTabAdapter
    /**
     * Resolved once, when the fragment is constructed, and used only by onLoginRequired.
     */
    private val loginService = InterfaceBinder.getInstance().getService(ILoginService::class.java)
    private var fragmentList: ArrayList<Fragment> = ArrayList()
    /**
     * Index of the tab whose page is shown. It survives refreshes when the tab at that index keeps
     * its id and total.
     */
    private var selectedPosition = 0
    /**
     * Index whose tab is currently marked selected. -1 means nothing is marked, so the next
     * updateSelection has no old highlight to clear and always proceeds.
     */
    private var previousPosition = -1
    /**
     * Copy of the latest tabs emission. The pager adapter reads it for stable item ids.
     */
    private val tabList = ArrayList<StudyHomeTabBean>()
    /**
     * A single shared instance that getSelectedBean mutates and returns on every call, so callers
     * see later changes.
     */
    private val positionBean: Bean = Bean()

    private lateinit var rvTopHistory: RecyclerView
    private lateinit var topHistoryAdapter: StudyTopHistoryAdapter
    private lateinit var historyMore: TextView
    private lateinit var swipeRefresh: SwipeRefreshContainer
    private lateinit var rvTab: RecyclerView
    private lateinit var rlStudyHistoryTop: RelativeLayout
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var bottomViewPager2: ViewPager2

    /**
     * Inflated with a null parent, so layout params on the root come from BaseVMFragment's
     * handling, not from a container.
     */
    override fun createContentView(): View {
        return layoutInflater.inflate(R.layout.fragment_study_center, null)
    }

    /**
     * Undoes the two subscriptions made in onViewCreated, so the dispatcher no longer calls this
     * fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventDispatcher.getInstance().unsubscribe(5242881, this)
        EventDispatcher.getInstance().unsubscribe(5242884, this)
    }

    /**
     * The position is always refreshed. The id is updated only when the position is inside
     * tabList, otherwise the id from an earlier call is kept. For example, with tabList empty the
     * returned id is whatever was last set.
     */
    fun getSelectedBean(): Bean {
        positionBean.position = selectedPosition
        if (tabList.isNotEmpty() && selectedPosition < tabList.size) {
            try {
                positionBean.id = tabList[selectedPosition].id
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return positionBean
    }

    private var firstResume = true
    /**
     * History is reloaded on every resume. getTab gets false only on the first resume and true
     * afterwards, matching the true used by pull-to-refresh and refreshData.
     */
    override fun onResume() {
        super.onResume()
        getViewModel()?.getHistory()
        if (firstResume) {
            firstResume = false
            getViewModel()?.getTab(false)
        } else {
            getViewModel()?.getTab(true)
        }
    }

    /**
     * Moves the pager and the highlight, then logs the click with the index as a string, e.g. "2".
     */
    override fun onItemClick(bean: StudyHomeTabBean, position: Int) {
        scrollToTab(position)
        MobclickUtils.onEventWithParams(
            MobclickUtils.tabClickEvent,
            mapOf("index" to position.toString())
        )
    }

    /**
     * Subscriptions here are paired with the unsubscribes in onDestroy.
     */
    override fun onViewCreated(view: View) {
        EventDispatcher.getInstance().subscribe(5242881, this)
        EventDispatcher.getInstance().subscribe(5242884, this)

        rlStudyHistoryTop = view.findViewById(R.id.rl_study_history_top)
        appBarLayout = view.findViewById(R.id.app_bar_layout)
        swipeRefresh = view.findViewById(R.id.srf_refresh)
        swipeRefresh.setLoadMoreEnabled(false)
        swipeRefresh.setRefreshEnabled(true)
        historyMore = view.findViewById(R.id.fragment_history_more)
        rvTopHistory = view.findViewById(R.id.rv_study_top_history)
        bottomViewPager2 = view.findViewById(R.id.detail_view_pager2)
        // Must run after the pager is found and before the user can swipe, since it changes the
        // drag threshold of the pager's inner list.
        bottomViewPager2.set_slop()
        rvTab = view.findViewById(R.id.rv_tab)

        // viewpager2+Fragment+RecyclerView
        initRecyclerViews()
        setupViewPager()

        // Any emission, even an empty one, re-shows the history header and stops the refresh
        // spinner before the empty check.
        getViewModel()?.tabs?.observe(
            this
        ) { tabs: List<StudyHomeTabBean>? ->
            rlStudyHistoryTop.setVisible()

            swipeRefresh.setRefreshing(false)
            //选中当前index 防止刷新后回到第一个选中
            if (tabs == null || tabs.isEmpty()) {
                return@observe
            }
            try {
                var tab: StudyHomeTabBean? = null
                // The old tab is read before tabList is overwritten. Example: selected 1 with old
                // [A, B, C]. A new list [A, B, C] with B unchanged keeps index 1. A new list [A,
                // C] puts C at index 1, so the ids differ and index 0 is selected. A new list [A]
                // fails the size check and also selects 0.
                if (tabList.isNotEmpty() && selectedPosition < tabList.size) {
                    //记录老的选中的tab
                    tab = tabList[selectedPosition]
                }
                tabList.clear()
                tabList.addAll(tabs)
                //分为两种情况 1 在当前tab中 2 可能刷新后拿到的tab数组 不包含选中的那项
                if (tab != null && selectedPosition < tabList.size && tabs[selectedPosition].id == tab.id && tabs[selectedPosition].total == tab.total) {
                    //1 在当前tab中
                    tabs[selectedPosition].isSelected = true
                } else {
                    //2 可能刷新后拿到的tab数组 不包含选中的那项 选中第一项
                    tabs[0].isSelected = true
                    selectedPosition = 0
                }
                // tabList is already replaced at this point, so the pager's getItemId and
                // containsItem see the new ids when the adapter is notified.
                buildFragmentList(tabs)
                tabAdapter.submitList(tabs)
                tabAdapter.notifyDataSetChanged()

                // Resetting to -1 makes updateSelection accept selectedPosition even if it equals
                // the old value, so the pager is always moved after a refresh.
                previousPosition = -1
                scrollToTab(selectedPosition)
                // The cast fails outside a CoordinatorLayout. The surrounding catch then only
                // prints it.
                appBarLayout.resetAppBarBehavior()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Hides the history header on any error. The next tabs emission shows it again.
        getViewModel()?.error?.observe(this) {
            rlStudyHistoryTop.setGone()
        }

        getViewModel()?.history?.observe(
            this
        ) { tabs: List<StudyHomeHistoryTopBean>? ->
            topHistoryAdapter.submitList(tabs)
            topHistoryAdapter.notifyDataSetChanged()
            rvTopHistory.run {
                // Nothing is posted for a null or empty list. Otherwise the row returns to its
                // first item 500 ms later.
                if (!tabs.isNullOrEmpty()) {
                    // 延迟滚动到最左边
                    rvTopHistory.postDelayed({
                        rvTopHistory.scrollToPosition(0)
                    }, 500)
                }
            }
        }

        swipeRefresh.setOnRefreshListener {
            //这里刷新历史记录&&tab
            getViewModel()?.getHistory()
            getViewModel()?.getTab(true)
        }
        // Pull-to-refresh is enabled only while the header is fully expanded, so a downward drag
        // on a collapsed header scrolls the header back into view instead of refreshing.
        appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayouts: AppBarLayout?, state: State) {
                if (state == State.EXPANDED) {
                    //展开状态
                    swipeRefresh.setRefreshEnabled(true)
                } else {
                    //折叠或中间状态
                    swipeRefresh.setRefreshEnabled(false)
                }
            }
        })
    }

    fun getRefreshView(): View {
        return swipeRefresh
    }

    override fun getViewModelClass(): Class<StudyHomeViewModel> {
        return StudyHomeViewModel::class.java
    }

    /**
     * 监听的广播code
     */
    override fun onEvent(event: Event?) {
        // A null event has a null type and matches neither branch.
        when (event?.type) {
            5242881 -> {
                getViewModel()?.showLoginView()
            }
            5242884 -> {
                refreshData()
            }
        }
    }

    /**
     * Does nothing while the fragment has no activity.
     */
    fun onLoginRequired() {
        activity?.run {
            loginService.gotoLogin(this)
        }
    }

    /**
     * 刷新项目数据
     */
    fun refreshData() {
        getViewModel()?.getHistory()
        getViewModel()?.getTab(true)
    }

    /**
     * The pager is moved only when updateSelection reports a change. When the pager then fires
     * onPageSelected for the same position, updateSelection returns false, so the work is not
     * repeated.
     */
    private fun scrollToTab(position: Int) {
        if (updateSelection(position)) {
            selectedPosition = position
            try {
                bottomViewPager2.setCurrentItem(position, true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns true and moves both indices only for a new position. The highlight flags are set on
     * the view model's current tabs list, which is the same list the tabs observer marked, and
     * each changed row is redrawn.
     */
    private fun updateSelection(position: Int): Boolean {
        if (position != previousPosition) {
            try {
                // Clears the old highlight only if one exists.
                if (-1 != previousPosition) {
                    val list = getViewModel()?.tabs?.value
                    list?.get(previousPosition)?.isSelected=false
                    tabAdapter.notifyItemChanged(previousPosition)
                }
                val list = getViewModel()?.tabs?.value
                list?.get(position)?.isSelected=true
                tabAdapter.notifyItemChanged(position)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            previousPosition = position
            selectedPosition = position
            return true
        }
        return false
    }

    private fun initRecyclerViews() {
        tabAdapter = StudyTabAdapter()
        tabAdapter.setOnClickListener(this)

        rvTab.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rvTab.adapter = tabAdapter

        topHistoryAdapter = StudyTopHistoryAdapter()
        topHistoryAdapter.setOnClickListener(object :
            com.tellatec.studybusiness.home.ui.tophistory.OnClick {
            override fun onItemClick(item: StudyHomeHistoryTopBean, position: Int) {
            }
        })
        rvTopHistory.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rvTopHistory.adapter = topHistoryAdapter
    }

    /**
     * An empty list leaves the old fragments in place. Each new StudyItemFragment receives its
     * tab's id under the argument key "id".
     */
    private fun buildFragmentList(tabs: List<StudyHomeTabBean>) {
        if (tabs.isNotEmpty()) {
            if (fragmentList.isNotEmpty()) {
                fragmentList.clear()
            }
            for (tab in tabs.indices) {
                val fragment: Fragment = StudyItemFragment()
                val bundle = Bundle()
                bundle.putInt("id", tabs[tab].id)
                fragment.arguments = bundle
                fragmentList.add(fragment)
            }
            // FragmentStateAdapter keys pages by getItemId, so pages whose tab id is still present
            // are kept. createFragment is called only for ids it has not seen.
            bottomViewPager2.adapter?.notifyDataSetChanged()
        }
    }

    // 通过反射将内部 RecyclerView 的滑动阈值放大4倍
    @SuppressLint("PrivateApi", "DiscouragedPrivateApi")
    private fun ViewPager2.set_slop() {
        // Reads private library fields by name through reflection. getDeclaredField throws if a
        // field is absent, and nothing here catches that.
        ViewPager2::class.java.run {
            getDeclaredField("mRecyclerView").run {
                isAccessible = true

                val recyclerView = get(this@set_slop) as RecyclerView
                RecyclerView::class.java.getDeclaredField("mTouchSlop").run {
                    isAccessible = true
                    val rSlopDefault = get(recyclerView) as Int
                    // Example: a slop of 10 px becomes 40 px, so a drag must travel four times as
                    // far before the pager claims it as a page swipe.
                    val r = rSlopDefault * 4
                    set(recyclerView, r)
                }
            }
        }
    }

    /**
     * Also wires the "more" link, which logs an event and opens HistoryActivity.
     */
    private fun setupViewPager() {
        historyMore.setOnClickListener {
            // 跳转历史界面
            MobclickUtils.onEvent(MobclickUtils.recentlyMoreEvent)
            startActivity(Intent(requireContext(), HistoryActivity::class.java))
        }

        // 设置ViewPager2的适配器
        bottomViewPager2.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                // 返回对应位置的Fragment
                return fragmentList[position]
            }

            override fun getItemCount(): Int {
                // 返回Fragment总数
                return fragmentList.size
            }

            // Uses the tab id as a stable item id. This keeps pages tied to tabs rather than to
            // positions when the list is reordered.
            override fun getItemId(position: Int): Long {
                return tabList[position].id.toLong()
            }

            // Lets the adapter drop saved pages whose tab id no longer appears in tabList.
            override fun containsItem(itemId: Long): Boolean {
                return tabList.any { it.id.toLong() == itemId }
            }
        }

        // Swipes update only the highlight and the indices. The pager has already moved itself.
        bottomViewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateSelection(position)
            }
        })
    }

    /**
     * Works only when the behavior is an AppBarLayout.Behavior. Any other behavior, or none, is
     * left untouched.
     */
    private fun AppBarLayout.resetAppBarBehavior() {
        (layoutParams as CoordinatorLayout.LayoutParams).behavior?.apply {
            if (this is AppBarLayout.Behavior) {
                // An offset of 0 puts the app bar back at its fully expanded position.
                topAndBottomOffset = 0
            }
        }
    }
}
