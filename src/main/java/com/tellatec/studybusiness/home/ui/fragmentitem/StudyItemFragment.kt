/*
 * Shows one classify tab's paged course list, driven by StudyItemViewModel. createContentView
 * reads the tab id. onViewCreated builds the adapter and wires three LiveData observers plus the
 * load-more listener. Each onResume then requests data through getStudyHomeInfo. The isLoadingMore
 * flag is shared by the load-more listener and the observers, and it tells the list observer
 * whether new data extends the list or replaces it.
 */
package com.tellatec.studybusiness.home.ui.fragmentitem

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellatec.archservice.ui.BaseVMFragment
import com.tellatec.studybusiness.databinding.FragmentStudyItemBinding
import com.tellatec.studybusiness.home.StudyFragment
import com.tellatec.studybusiness.home.vm.StudyItemViewModel
import com.tellatec.uicomponent.view.LoadState

class StudyItemFragment : BaseVMFragment<StudyItemViewModel>() {

    private lateinit var binding: FragmentStudyItemBinding
    private lateinit var studyItemAdapter: StudyItemAdapter
    private var itemId: Int = -1
    private var isFirstLoad = true
    private var isLoadingMore = false

    override fun createContentView(): View {
        binding = FragmentStudyItemBinding.inflate(layoutInflater)
        // Requires an "id" int argument: with no arguments bundle, the !! throws while the view is
        // being created.
        itemId = arguments?.getInt("id")!!
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val parentFragment = parentFragment
        // A selected tab in the parent StudyFragment overrides the argument id, unless that tab's
        // id is -1.
        if (parentFragment != null && parentFragment is StudyFragment) {
            if (parentFragment.getSelectedBean().id != -1) {
                itemId = parentFragment.getSelectedBean().id
            }
        }
        // Only the first resume asks with manual = false. Every later resume refreshes with manual
        // = true.
        if (isFirstLoad) {
            isFirstLoad = false
            getViewModel()?.getStudyHomeInfo(manual = false, classifyId = itemId)
        } else {
            getViewModel()?.getStudyHomeInfo(true, classifyId = itemId)
        }
    }

    override fun onViewCreated(view: View) {

        // Must run before the observers below, because the list observer uses the lateinit
        // adapter.
        setupRecyclerView()

        getViewModel()?.coursesData?.observe(this, Observer { courseInfoBeans ->
            studyItemAdapter.submitList(courseInfoBeans)
            // Forces a full redraw after submitting, then jumps back to the top so a new list does
            // not open mid-scroll; a list extended by load-more keeps its position.
            studyItemAdapter.notifyDataSetChanged()
            val appended = isLoadingMore
            isLoadingMore = false
            try {
                if (!appended) {
                    binding.rvItemCourses.scrollToPosition(0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        })

        getViewModel()?.loadStateData?.observe(this, Observer { loadState: LoadState ->
            // 处理加载状态
            when (loadState) {
                LoadState.LOADING -> {
                }
                else -> {
                    // 处理其他状态
                    binding.srfRefresh.setLoadingMore(false)
                    // Any load that is no longer LOADING clears the flag. If this runs before the
                    // list observer, the list observer treats the incoming data as a new list and
                    // scrolls to the top.
                    isLoadingMore = false
                }
            }
        })

        getViewModel()?.hasMoreData?.observe(this, Observer { hasMore ->
            binding.srfRefresh.setLoadMoreEnabled(hasMore)
        })

        // Pull-to-refresh stays off. Load-more also stays off until hasMoreData reports true.
        binding.srfRefresh.setRefreshEnabled(false)
        binding.srfRefresh.setLoadMoreEnabled(false)
        binding.srfRefresh.setOnLoadMoreListener {
            isLoadingMore = true
            getViewModel()?.getStudyHomeInfo(true, nextPage = true, classifyId = itemId)
        }
    }

    private fun setupRecyclerView() {
        studyItemAdapter = StudyItemAdapter()
        binding.rvItemCourses.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.rvItemCourses.adapter = studyItemAdapter
    }


    fun getTopView(): View? = null

    override fun getViewModelClass(): Class<StudyItemViewModel> {
        return StudyItemViewModel::class.java
    }


    fun reloadData() {
        getViewModel()?.getStudyHomeInfo(manual = true, classifyId = itemId)
    }


}
