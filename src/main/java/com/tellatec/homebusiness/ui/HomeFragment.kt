/*
 * Home screen fragment with a user header and a pull-to-refresh list of content cards. On view
 * creation it subscribes to EventDispatcher events, sets up the list, header and listeners, shows
 * the login state, then asks HomeViewModel for local data and a fresh fetch. Local data from
 * localHomeLiveData is bound at once, while fetched data in viewModel.home is bound only when the
 * refresh trigger resets after loading has ended, which canUpdate tracks. bindHomeData keeps the
 * items CardInflateManager accepts, caches the response through the view model and refills
 * contentItems, the list the single HomeAdapter reads. onDestroyView unsubscribes and drops the
 * binding and adapter.
 */
package com.tellatec.homebusiness.ui

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.tellatec.archservice.ui.BaseVMFragment
import com.tellatec.cardinflate.CardInflateManager
import com.tellatec.commonservice.AppOptions
import com.tellatec.commonservice.AppRouterConf
import com.tellatec.helper.loadImage
import com.tellatec.homebusiness.R
import com.tellatec.homebusiness.data.model.HomeContentItem
import com.tellatec.homebusiness.data.model.HomeResponse
import com.tellatec.homebusiness.databinding.FragmentHomeLayoutBinding
import com.tellatec.homebusiness.vm.HomeViewModel
import com.tellatec.router.AppRouterManager
import com.tellatec.serviceinterface.interfacc.ILoginService
import com.tellatec.serviceinterface.interfacc.IUserInfoService
import com.tellatec.uicomponent.view.LoadState
import com.tellatec.uicomponent.widget.swiperefresh.SwipeTrigger
import com.alvobex.bindinterfaceapi.InterfaceBinder
import component.event.Event
import component.event.EventDispatcher
import component.event.EventHandler
import component.toolkit.utils.DensityUtils

class HomeFragment : BaseVMFragment<HomeViewModel>(), EventHandler {

    /**
     * Set in createContentView and cleared in onDestroyView; the ?. accesses make calls without a
     * view do nothing.
     */
    private var binding : FragmentHomeLayoutBinding?  =null

    private var adapter: HomeAdapter? = null
    /**
     * False from the start of each loadData until loadStateData reports a state other than
     * LOADING; onRefreshReset binds fetched data only while it is true.
     */
    private var canUpdate = false

    /**
     * Looked up once on first use and reused; getLoginService asserts the result is non-null.
     */
    private val loginServiceLazy = lazy {
        InterfaceBinder.getInstance().getService(ILoginService::class.java)
    }

    private val userInfoServiceLazy = lazy {
        InterfaceBinder.getInstance().getService(IUserInfoService::class.java)
    }

    private fun getLoginService(): ILoginService = loginServiceLazy.value!!
    private fun getUserInfoService(): IUserInfoService = userInfoServiceLazy.value!!

    /**
     * The same list instance is handed to HomeAdapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private var contentItems: MutableList<HomeContentItem> = mutableListOf()

    private fun initRecyclerView() {
        binding?.recyclerView?.layoutManager = LinearLayoutManager(requireContext())
    }

    /**
     * isPrimaryData is true for local data and false for fetched data, and is passed on to
     * cacheHomeResponse. Null or empty content returns early, leaving the cards already shown in
     * place.
     */
    private fun bindHomeData(response: HomeResponse, isPrimaryData: Boolean) {
        // 清空并重新填充 contentItems
        val items = response.content ?: return
        if (items.isNullOrEmpty()) {
            return
        }
        val newItems = arrayListOf<HomeContentItem>()

        // For example, a response of three items where one fails isCardDataValid shows two cards,
        // while the whole response, all three items, is still cached.
        for (item in items) {
            val supported = CardInflateManager.isCardDataValid(item.type, item.content)
            if (!supported) continue
            newItems.add(item)
        }
        // If every item is rejected, nothing is cached and the list is left unchanged.
        if (newItems.size == 0) {
            return
        }
        // 缓存本地
        viewModel?.cacheHomeResponse(isPrimaryData, JSON.toJSONString(response), response.time)

        // Clearing and adding in place keeps the adapter's reference to this list valid.
        contentItems.clear()
        contentItems.addAll(newItems)

        // 创建或更新适配器
        if (adapter == null) {
            // The adapter is created once per view, on the first non-empty data; later calls reuse
            // it and just trigger a full rebind.
            adapter = HomeAdapter(contentItems)
            binding?.recyclerView?.adapter = adapter
        }
        // Runs for both a new and a reused adapter, rebinding every visible card.
        adapter?.notifyDataSetChanged()
    }

    /**
     * Gives topSpace full width and the height from getTopLayoutHeight.
     */
    private fun initTopLayout() {
        val params =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getTopLayoutHeight())
        binding?.topSpace?.layoutParams = params
    }

    private fun bindListeners() {
        binding?.studyEntry?.setOnClickListener {
            val path =
                AppRouterConf.Common.getBaseRouter() + "/view/in/study/detail?goods_id=1&course_id=1&index=1"
            AppRouterManager.route(requireContext(), path)
        }
        binding?.ivEquityLevel?.setOnClickListener {
            // Clicks while logged out do nothing; showLoggedOutUser also hides this icon.
            if (getLoginService().isLogin()) {
                val url = AppOptions.EnvironmentConfig.getBaseUrl() + "sampleorg/equity-level/list"
                ARouter.getInstance().build("/web/hybrid")
                    .withString("url", url)
                    .withString("title", "权益中心")
                    .navigation()
            }
        }
        // Only pull-down refresh is enabled, and each refresh starts loadData.
        binding?.swipeRefresh?.setRefreshEnabled(true)
        binding?.swipeRefresh?.setLoadMoreEnabled(false)
        binding?.swipeRefresh?.setOnRefreshListener {
            loadData()
        }
        binding?.swipeRefresh?.setRefreshResultListener(object : SwipeTrigger {
            override fun onRefreshPrepare() {

            }

            override fun onRefreshMove(offset: Int, finished: Boolean, automatic: Boolean) {

            }

            override fun onRefreshRelease() {

            }

            // Binds the latest viewModel.home value only once loading has ended since the last
            // loadData, so fetched cards replace the list after the refresh indicator resets
            // rather than mid-animation.
            override fun onRefreshReset() {
                Log.e("dev", "canUpdate = $canUpdate")
                if (canUpdate) {
                    viewModel?.home?.value?.let {
                        bindHomeData(it,false)
                    }
                }
            }

            override fun onComplete() {

            }

        })
        // 观察本地数据
        viewModel?.localHomeLiveData?.observe(this) { homeResponse ->
            bindHomeData(homeResponse, true)
        }
        // 观察数据加载状态
        viewModel?.loadStateData?.observe(this) { loadState ->
            if (loadState == LoadState.LOADING) {
                binding?.swipeRefresh?.setRefreshing(true)
            } else {
                // Any state other than LOADING, success or not, ends the spinner and allows
                // onRefreshReset to bind.
                binding?.swipeRefresh?.setRefreshing(false)
                canUpdate = true
            }
        }
    }

    /**
     * Restores the default avatar and sign-in prompt and hides equity level and grade.
     */
    private fun showLoggedOutUser() {
        binding?.ivAvatar?.setImageResource(R.drawable.icon_mine_avatar)
        binding?.tvUserName?.text = "请登录"
        binding?.ivEquityLevel?.visibility = View.GONE
        binding?.tvGrade?.visibility = View.GONE
    }

    private fun showLoggedInUser() {
        binding?.ivEquityLevel?.visibility = View.VISIBLE
        binding?.tvGrade?.visibility = View.VISIBLE
        // Avatar is center-cropped with corners rounded by 30dp converted to pixels.
        Glide.with(requireContext())
            .load(getUserInfoService().getPic())
            .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(DensityUtils.dpToPx(30f))))
            .into(binding!!.ivAvatar)
        binding?.tvUserName?.text = getUserInfoService().getUserName()
        binding?.tvGrade?.text = getUserInfoService().getGrade()
        binding?.ivEquityLevel?.loadImage(getUserInfoService().getEquityLevelIcon())
    }

    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    /**
     * The binding must exist before onViewCreated, which reads it through every init step.
     */
    override fun createContentView(): View {
        binding = FragmentHomeLayoutBinding.inflate(layoutInflater)
        return binding!!.root
    }

    /**
     * Listeners and observers are attached before fetchLocalData and loadData start requests; the
     * header is set from the login state at this moment and later changes arrive through onEvent.
     */
    override fun onViewCreated(view: View) {
        EventDispatcher.getInstance().subscribe(5242880,this)
        EventDispatcher.getInstance().subscribe(5242884,this)
        EventDispatcher.getInstance().subscribe(5242881,this)
        EventDispatcher.getInstance().subscribe(1048581,this)
        initRecyclerView()
        initTopLayout()
        bindListeners()
        if (getLoginService().isLogin()) {
            showLoggedInUser()
        } else {
            showLoggedOutUser()
        }
        viewModel?.fetchLocalData()
        loadData()
    }

    fun createLoadingView(): View? {
        return null
    }

    /**
     * Unsubscribes the same four event types subscribed in onViewCreated. With adapter cleared,
     * the next view builds a new HomeAdapter on its first bind, while contentItems keeps its
     * items.
     */
    override fun onDestroyView() {
        EventDispatcher.getInstance().unsubscribe(5242880,this)
        EventDispatcher.getInstance().unsubscribe(5242884,this)
        EventDispatcher.getInstance().unsubscribe(5242881,this)
        EventDispatcher.getInstance().unsubscribe(1048581,this)
        adapter = null
        binding = null
        super.onDestroyView()
    }

    /**
     * A null event or an unhandled type does nothing.
     */
    override fun onEvent(event: Event?) {
        when (event?.type) {
            // 显示已登录用户信息
            5242884 -> {
                showLoggedInUser()
            }
            // 显示未登录状态
            5242881 -> {
                showLoggedOutUser()
            }
            // true 重新请求数据，false 读取本地数据
            1048581 -> {
                // data must be a Boolean for this cast to succeed.
                if (event?.data as Boolean) {
                    loadData()
                }else{
                    viewModel?.fetchLocalData()
                }
            }
        }
    }

    /**
     * Resetting canUpdate first stops an earlier response from being bound on a refresh reset that
     * happens before this fetch finishes.
     */
    fun loadData() {
        canUpdate = false
        viewModel?.fetchHomeData()
    }
}
