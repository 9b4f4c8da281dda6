/*
 * Shows one group's cards as a pull-to-refresh, load-more list whose row style comes from route
 * arguments. ARouter fills groupId, secondaryType and title in initView. The title bar, the
 * adapter and the view-model observers are set up next, and the first loadList call then starts
 * the data flow. Each list the view model emits replaces the adapter's contents. Load-state
 * changes stop the refresh and load-more indicators, and a boolean stream switches the
 * no-more-data footer. Refresh, load-more and reloading all go back through loadList with the same
 * groupId.
 */
package com.tellatec.homebusiness.secondarylist.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.tellatec.archservice.databinding.LayoutHeaderRefreshcontainerRecyclerviewBinding
import com.tellatec.archservice.ui.BaseVMActivity
import com.tellatec.helper.dpToPx
import com.tellatec.homebusiness.secondarylist.vm.SecondaryListViewModel
import com.tellatec.uicomponent.view.LoadState

/**
 * 二级列表页
 */
@Route(path = "/secondary/list")
class SecondaryListActivity : BaseVMActivity<SecondaryListViewModel>() {
    /**
     * Only getLayout assigns this, and initView and getTargetView both dereference it.
     */
    private lateinit var binding: LayoutHeaderRefreshcontainerRecyclerviewBinding
    private lateinit var adapter: SecondaryListAdapter

    /**
     * Route argument passed to every loadList call; it stays 0 when the route does not supply it.
     */
    @Autowired(name = "group_id")
    @JvmField
    var groupId: Int = 0

    // 组件类型（页面UI样式）
    @Autowired(name = "secondary_type")
    @JvmField
    var secondaryType: Int = 0

    @Autowired(name = "title")
    @JvmField
    var title: String = ""

    /**
     * Must run after ARouter injection, because both the adapter and the decoration choice read
     * secondaryType. Only type 7 lists get the extra decoration, built from 10dp converted to
     * pixels.
     */
    private fun setupRecyclerView() {
        adapter = SecondaryListAdapter(secondaryType)
        binding.rvCourses.layoutManager = LinearLayoutManager(this)
        if (secondaryType == 7) {
            binding.rvCourses.addItemDecoration(CardType7Decoration(10f.dpToPx()))
        }
        binding.rvCourses.adapter = adapter
    }

    override fun getLayout(): Any {
        binding = LayoutHeaderRefreshcontainerRecyclerviewBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getTargetView(): View? {
        return binding.srfRefresh
    }

    override fun getVMClass(): Class<SecondaryListViewModel> {
        return SecondaryListViewModel::class.java
    }

    override fun initView() {
        // Fills the @Autowired fields, and everything below reads them, so this call has to stay
        // first.
        ARouter.getInstance().inject(this@SecondaryListActivity)

        // 调整 titleView
        binding.chvTitle.titleText.text = title
        binding.chvTitle.backButton.visibility = View.VISIBLE
        binding.chvTitle.backButton.setOnClickListener {
            finish()
        }

        setupRecyclerView()

        getMViewModel()?.secondaryListData?.observe(this@SecondaryListActivity) {
            adapter.submitList(it)
            adapter.notifyDataSetChanged()
        }
        getMViewModel()?.loadStateData?.observe(this@SecondaryListActivity) {
            // 非加载状态下，取消刷新与加载
            if (it != LoadState.LOADING) {
                binding.srfRefresh.setRefreshing(false)
                binding.srfRefresh.setLoadingMore(false)
            }
        }
        getMViewModel()?.firstPageData?.observe(this@SecondaryListActivity) {
            // true once the last page has arrived
            binding.srfRefresh.setNoMoreData(it)
        }

        // Load-more starts enabled with the footer cleared; the firstPageData observer switches
        // the footer later.
        binding.srfRefresh.setLoadMoreEnabled(true)
        binding.srfRefresh.setNoMoreData(false)
        binding.srfRefresh.setOnRefreshListener {
            // 第一页加载
            getMViewModel()?.loadList(groupId, true)
        }
        binding.srfRefresh.setOnLoadMoreListener {
            // 非第一页加载
            getMViewModel()?.loadList(groupId, true, true)
        }

        // Initial load with loadList's default arguments, unlike the two listener calls, which
        // pass explicit flags.
        getMViewModel()?.loadList(groupId)
    }

    /**
     * Repeats the initial default-argument load for the same groupId.
     */
    override fun reloading() {
        getMViewModel()?.loadList(groupId)
    }
}
