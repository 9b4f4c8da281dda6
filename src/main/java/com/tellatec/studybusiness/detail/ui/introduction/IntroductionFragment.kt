/*
 * Shows the intro pictures of the detail shared through the activity's DetailViewModel as a
 * vertical image list. The binding is lateinit, so onCreateContentView must run before
 * onViewCreated sets up the list. A decoration pads the bottom of the last row, and each change of
 * studyDetail submits its introPics to the adapter.
 */
package com.tellatec.studybusiness.detail.ui.introduction

import android.graphics.Rect
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellatec.archservice.ui.BaseFragment
import com.tellatec.studybusiness.databinding.FragmentIntroductionBinding
import com.tellatec.studybusiness.detail.vm.DetailViewModel
import component.toolkit.utils.DensityUtils

class IntroductionFragment : BaseFragment() {
    private lateinit var binding: FragmentIntroductionBinding
    private var adapter = IntroductionAdapter()
    private val viewModel: DetailViewModel by activityViewModels()

    override fun onViewCreated(view: View) {
        binding.rvIntro.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.rvIntro.adapter = adapter
        binding.rvIntro.adapter
        // Extra space below the last item
        binding.rvIntro.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                itemPosition: Int,
                parent: RecyclerView
            ) {
                super.getItemOffsets(outRect, itemPosition, parent)
                val adapter = parent.adapter
                // itemPosition + 1 equals itemCount only for the last row, so with 5 items only
                // position 4 gets the 110 dp bottom padding.
                if (adapter != null && adapter.itemCount == itemPosition + 1) {
                    outRect.bottom = DensityUtils.dpToPxByDensity(110f)
                }
            }
        })

        viewModel.studyDetail.observe(this) {
            // A null detail, goods or introPics returns early and keeps the list already shown.
            adapter.submitList(it?.goods?.introPics ?: return@observe)
        }

    }

    override fun onCreateContentView(): View {
        binding = FragmentIntroductionBinding.inflate(layoutInflater)
        return binding.root
    }
}
