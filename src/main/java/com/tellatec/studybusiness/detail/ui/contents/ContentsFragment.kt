/*
 * Shows a course's lessons as an expandable list, with each lesson as a group whose parts become
 * child rows. Each emission of studyDetail from the activity-scoped DetailViewModel rebuilds the
 * groups and hands them to the adapter. It then re-resolves the selected group and its position,
 * toggles that group, and scrolls to it after a delay. The observer, the expand listener and the
 * delayed scroll all share selectedIndex and selectedGroup. The layout manager and adapter are set
 * before observeDetail runs, because the observer casts the layout manager.
 */
package com.tellatec.studybusiness.detail.ui.contents

import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellatec.archservice.ui.BaseFragment
import com.tellatec.studybusiness.databinding.FragmentContentsBinding
import com.tellatec.studybusiness.detail.data.model.GroupEntity
import com.tellatec.studybusiness.detail.data.model.LessonStateEnum
import com.tellatec.studybusiness.detail.data.model.StudyDetailResponse
import com.tellatec.studybusiness.detail.data.model.SubGroupEntity
import com.tellatec.studybusiness.detail.vm.DetailViewModel
import com.thoughtbot.expandablerecyclerview.listeners.GroupExpandCollapseListener
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import component.toolkit.utils.DensityUtils

class ContentsFragment : BaseFragment() {

    /**
     * 选中的目录index
     */
    private var selectedIndex: Int = 0

    private var binding: FragmentContentsBinding? = null

    /**
     * 选中的目录
     */
    private var selectedGroup: GroupEntity? = null

    private val viewModel: DetailViewModel by activityViewModels()
    private var groups: MutableList<GroupEntity> = ArrayList()
    /**
     * Built lazily with the activity, so it is first created when onViewCreated attaches it.
     */
    private val adapter: GroupAdapter by lazy { GroupAdapter(requireActivity()) }

    override fun onCreateContentView(): View {
        binding = FragmentContentsBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View) {
        binding?.contentRecyclerView?.layoutManager = LinearLayoutManager(requireContext())
        binding?.contentRecyclerView?.adapter = adapter
        adapter.setOnGroupExpandCollapseListener(object : GroupExpandCollapseListener {
            override fun onGroupExpanded(group: ExpandableGroup<*>?) {
                // Expanding a group makes it the selection kept across refreshes, while collapsing
                // leaves the selection unchanged.
                selectedGroup = group as GroupEntity?
            }

            override fun onGroupCollapsed(group: ExpandableGroup<*>?) {

            }
        })

        binding?.contentRecyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, position: Int, parent: RecyclerView) {
                super.getItemOffsets(outRect, position, parent)
                // extra space below the last item
                if (parent.adapter?.itemCount == position + 1) {
                    outRect.bottom = DensityUtils.dpToPxByDensity(110f)
                }
            }
        })

        observeDetail()
    }

    private fun observeDetail() {
        viewModel.studyDetail.observe(this) { response: StudyDetailResponse ->
            val course = response.course
            val courseId = course.courseId
            val uiConfig = course.uiConfig
            try {
                // This replaces any index passed to newInstance with the course's studyNum on
                // every emission.
                selectedIndex = course.studyNum
                val lessons = course.lessons
                groups.clear()

                // The counter is incremented before use, so the first lesson is 0, and it counts
                // lessons skipped by the null-parts check too.
                var index = -1
                for (info in lessons) {
                    ++index
                    val lessonId = info.lessonId

                    val lessonStatus = info.lessonStatus
                    val lessonType = info.lessonType
                    val subGroups: MutableList<SubGroupEntity> = ArrayList()

                    // A lesson whose parts are null produces no group at all.
                    val parts = info.parts?: continue
                    parts.let {
                        for (part in it) {
                            val subGroup = SubGroupEntity(
                                uiConfig,
                                courseId,
                                lessonId,
                                part.taskId,
                                part.workId,
                                part.partType,
                                info.tag,
                                info.hasBuy,
                                lessonStatus,
                                part.isLock,
                                part.partName,
                                info.updateDes,
                                info.toastDes,
                                LessonStateEnum.trans(part.studyStatus),
                                part.progress.toString()
                            )
                            subGroups.add(subGroup)
                        }
                    }
                    if (TextUtils.isEmpty(info.backgroundColor)) {
                        // This writes the default back into the lesson object held by the
                        // response.
                        info.backgroundColor = "#FFFFFF"
                    }
                    val group = GroupEntity(
                        uiConfig,
                        info.lessonName,
                        info.lessonSubName,
                        lessonId,
                    info.hasBuy,
                    info.tag,
                    info.lessonType,
                    index == selectedIndex, subGroups
                )


                // On the first load, the group at the lesson position equal to selectedIndex
                // becomes the selection.
                if (selectedGroup == null && index == selectedIndex) {
                    selectedGroup = group
                }
                // On later loads, the old selection is matched by lessonId and swapped for the new
                // instance, so indexOf below can find it; if nothing matches, the old object stays
                // and indexOf returns -1.
                if (selectedGroup != null && selectedGroup!!.lessonId == group.lessonId) {
                    selectedGroup = group
                }
                groups.add(group)
            }
            adapter.setGroups(groups)
            // From here, selectedIndex is a position in groups rather than a lesson counter.
            selectedIndex = groups.indexOf(selectedGroup)
            binding?.contentRecyclerView?.adapter?.notifyDataSetChanged()
            val layoutManager =
                binding?.contentRecyclerView?.layoutManager as LinearLayoutManager
            // The scroll waits 500 ms and reads selectedIndex when it runs, not when it is posted.
            binding?.contentRecyclerView?.postDelayed({
                scrollToSelected(layoutManager)
            }, 500L)
            if (selectedGroup != null) {
                // The current selection is passed to the adapter's toggleGroup after the new
                // groups are set.
                adapter.toggleGroup(selectedGroup)
            }
        } catch (e: Exception) {
            // A failure part-way leaves groups partly rebuilt and is only printed.
            e.printStackTrace()
        }
        }
    }

    private fun scrollToSelected(layoutManager: LinearLayoutManager) {
        // An offset of 0 puts the selected row at the top of the list.
        layoutManager.scrollToPositionWithOffset(selectedIndex, 0)
    }

    override fun onDestroyView() {
        // The view binding is released with the view, which is why other calls use safe access.
        binding = null
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(selectedIndex: Int) = ContentsFragment().apply {
            this.selectedIndex = selectedIndex
        }
    }
}
