/*
 * Checks how BaseVMActivity switches its target view and the state views as the view model's
 * loadState moves through LOADING, CONTENT and NET_ERROR, and what the retry button does.
 * StateViewModel exposes loadState through post. StateActivity builds its layout in code, with one
 * TextView as the target, and counts reloading calls. The test posts states directly and reads
 * visibility after each post.
 */
package com.tellatec.archservice

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.tellatec.archservice.ui.BaseVMActivity
import com.tellatec.archservice.vm.BaseViewModel
import com.tellatec.uicomponent.R
import com.tellatec.uicomponent.view.LoadState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

class StateViewModel : BaseViewModel() {
    fun post(state: LoadState) {
        // loadState is set from the test thread. The assertions right after each post read the
        // result at once.
        loadState.value = state
    }
}

class StateActivity : BaseVMActivity<StateViewModel>() {
    lateinit var target: TextView
    var reloads = 0

    /**
     * target is assigned inside getLayout, so the lateinit field is set before getTargetView and
     * initView use it.
     */
    override fun getLayout(): Any = FrameLayout(this).also { target = TextView(this); it.addView(target) }

    override fun getTargetView(): View = target

    override fun getVMClass() = StateViewModel::class.java

    override fun initView() {
        target.text = "content"
    }

    override fun reloading() {
        // Posts LOADING as a real reload would, so the retry view goes away after a tap.
        reloads++
        mViewModel.post(LoadState.LOADING)
    }
}

@RunWith(RobolectricTestRunner::class)
class BaseVMActivityTest {

    @Test
    fun targetViewMovesThroughLoadingContentErrorAndRetry() {
        val activity = Robolectric.buildActivity(StateActivity::class.java).setup().get()
        val vm = activity.mViewModel
        // Null-safe because the state views are not in the hierarchy until a state needs them.
        fun shown(id: Int) = activity.findViewById<View>(id)?.isShown == true

        vm.post(LoadState.LOADING)
        assertEquals(View.GONE, activity.target.visibility)
        // During the first LOADING the retry button has not been added at all, so findViewById
        // returns null.
        assertEquals(true, activity.findViewById<View>(R.id.state_btn_retry) == null)

        vm.post(LoadState.CONTENT)
        assertEquals(View.VISIBLE, activity.target.visibility)

        vm.post(LoadState.NET_ERROR)
        assertEquals(View.GONE, activity.target.visibility)
        assertEquals(true, shown(R.id.state_btn_retry))

        // Tapping retry calls reloading once. That posts LOADING, so retry hides while the target
        // stays gone until CONTENT arrives.
        activity.findViewById<View>(R.id.state_btn_retry).performClick()
        assertEquals(1, activity.reloads)
        assertEquals(false, shown(R.id.state_btn_retry))
        assertEquals(View.GONE, activity.target.visibility)

        vm.post(LoadState.CONTENT)
        assertEquals(View.VISIBLE, activity.target.visibility)
    }
}
