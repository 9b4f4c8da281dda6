/*
 * Shows the "recent study" list. Pull-to-refresh, load-more and each resume call the view model's
 * getStudyHomeInfo. Three LiveData observers link the results back to the view: the course list
 * feeds the adapter, any non-loading state stops both spinners, and hasMore switches load-more on
 * or off.
 */
package com.tellatec.studybusiness.history.ui

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tellatec.archservice.ui.BaseVMActivity
import com.tellatec.studybusiness.databinding.ActivityHistoryBinding
import com.tellatec.studybusiness.history.vm.StudyHistoryViewModel
import com.tellatec.uicomponent.view.LoadState

class HistoryActivity : BaseVMActivity<StudyHistoryViewModel>() {

    private lateinit var binding: ActivityHistoryBinding
    private lateinit var adapter: StudyHistoryAdapter

    /**
     * Lets the first onResume use a non-manual load while every later resume does a manual
     * refresh.
     */
    private var firstLoad: Boolean = true

    /**
     * binding is assigned here, and getTargetView reads it, so the base class must call getLayout
     * first or the lateinit access throws.
     */
    override fun getLayout(): View {
        binding = ActivityHistoryBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getTargetView(): View {
        return binding.srfRefreshHistory
    }

    override fun getVMClass(): Class<StudyHistoryViewModel> {
        return StudyHistoryViewModel::class.java
    }

    override fun initView() {
        // 顶部标题栏
        binding.headerView.titleText.text = "最近学习"
        // 返回按钮
        binding.headerView.backButton.setOnClickListener {
            finish()
        }

        initRecyclerView()

        //监听
        mViewModel?.courses?.observe(this) {
            adapter.submitList(it)
            // ListAdapter skips a submitList whose list is the same instance as the current one,
            // so the explicit notify forces a rebind in that case.
            adapter.notifyDataSetChanged()
        }

        mViewModel?.loadStateData?.observe(this) {
            // Any state other than LOADING, success or failure, ends both the refresh and the
            // load-more animation.
            if (it != LoadState.LOADING) {
                binding.srfRefreshHistory.setRefreshing(false)
                binding.srfRefreshHistory.setLoadingMore(false)
            }
        }

        mViewModel?.hasMore?.observe(this) {
            binding.srfRefreshHistory.setLoadMoreEnabled(it)
        }

        // 设置是否启用下拉加载
        binding.srfRefreshHistory.setLoadMoreEnabled(true)
        // Load-more ends up disabled here; only a true value from the hasMore observer turns it
        // back on.
        binding.srfRefreshHistory.setLoadMoreEnabled(false)

        // 设置加载更多监听器
        binding.srfRefreshHistory.setOnLoadMoreListener {
            // Passes true for the first two arguments, while refresh and resume set only manual.
            mViewModel?.getStudyHomeInfo(true, true)
        }
        // 设置刷新监听器
        binding.srfRefreshHistory.setOnRefreshListener {
            mViewModel?.getStudyHomeInfo(manual = true)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initRecyclerView() {
        // 初始化历史课程适配器
        adapter = StudyHistoryAdapter()
        // 设置线性布局
        binding.historyList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // 设置适配器
        binding.historyList.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Example: the first resume loads with false, and returning from another screen later
        // reloads with manual = true.
        if (firstLoad) {
            firstLoad = false
            mViewModel?.getStudyHomeInfo(false)
        } else {
            mViewModel?.getStudyHomeInfo(manual = true)
        }
    }

    /**
     * Reloads through the same call as pull-to-refresh.
     */
    override fun reloading() {
        mViewModel?.getStudyHomeInfo(manual = true)
    }
}
