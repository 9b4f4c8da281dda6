/*
 * Builds a rounded, width-sized banner carousel on ViewPager2, with a row of radio-button dots
 * laid over its bottom edge. setBanners pads the list with a copy of the last entry in front and a
 * copy of the first at the end. Paging past either end therefore lands on a copy, and selectPage
 * jumps back to the matching real page 300ms later without animation. position holds the current
 * real page (1 to the real count) and lastPosition the dot last enlarged, and both decide which
 * indicator is checked and animated. StartRunnable advances one page per interval and reposts
 * itself until stopAutoScroll removes it, which happens on each new data set and on detach.
 */
package com.tellatec.cardinflate.ui.view

import android.animation.AnimatorInflater
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.get
import androidx.viewpager2.widget.ViewPager2
import com.tellatec.cardinflate.CardInflateManager
import com.tellatec.cardinflate.R
import com.tellatec.cardinflate.data.model.BannerEntity
import com.tellatec.cardinflate.data.model.HomeBannerEntity
import com.tellatec.cardinflate.data.model.TrainingBannerBean
import com.tellatec.cardinflate.ui.BannerAdapter
import component.toolkit.utils.DensityUtils
import component.toolkit.utils.LogUtils

class BannerView(context: Context) : FrameLayout(context) {
    private var layoutMode = 0
    private val container = FrameLayout(context)
    private val pager by lazy { ViewPager2(context) }
    private val bannerList by lazy { mutableListOf<BannerEntity>() }
    private val trainingList by lazy { mutableListOf<TrainingBannerBean.SlideShowBean>() }
    /**
     * Auto-scroll delay in milliseconds; setBanners only ever raises it and never lowers it.
     */
    private var interval = 3000L
    /**
     * Index in the padded list of the current real page; its dot sits at position - 1.
     */
    private var position = 1
    private val startRunnable = StartRunnable()
    private val indicatorGroup by lazy {
        RadioGroup(context)
    }
    /**
     * -1 means no dot has been enlarged yet, so selectPage skips the shrink animation.
     */
    private var lastPosition = -1
    private val bigAnimator = AnimatorInflater.loadAnimator(context, R.animator.animator_big)
    private val smallAnimator = AnimatorInflater.loadAnimator(context, R.animator.animator_small)

    init {
        setupViews()
    }

    /**
     * Rebuilds one non-clickable 8dp dot per real banner, checks the dot for the current position
     * and enlarges it with bigAnimator. Margins are 4dp on all sides in layoutMode 0 and 4dp by
     * 2dp otherwise.
     */
    private fun updateIndicators(size: Int) {
        indicatorGroup.orientation = LinearLayout.HORIZONTAL
        indicatorGroup.removeAllViews()
        if (size > 0) {
            for (i in 0 until size) {
                val rdb = RadioButton(context)
                rdb.setButtonDrawable(0)
                rdb.setBackgroundResource(R.drawable.banner_ind_selector)
                indicatorGroup.addView(rdb)
                rdb.isChecked = i == position - 1
                rdb.isClickable = false
                val lp = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                lp.width = DensityUtils.dpToPx(8f)
                lp.height = DensityUtils.dpToPx(8f)
                if (layoutMode == 0) {
                    val l = DensityUtils.dpToPx(4f)
                    lp.setMargins(l, l, l, l)
                } else {
                    lp.setMargins(
                        DensityUtils.dpToPx(4f), DensityUtils.dpToPx(
                            2f
                        ), DensityUtils.dpToPx(4f), DensityUtils.dpToPx(2f)
                    )
                }
                rdb.layoutParams = lp
            }
        }
        val selectedView = indicatorGroup[position - 1] as RadioButton
        bigAnimator.setTarget(selectedView)
        bigAnimator.start()
        lastPosition = position
    }

    private fun scrollToNext() {
        val list = if (bannerList.size != 0) {
            bannerList
        } else {
            trainingList
        }
        // Only indexes inside the padded list are valid targets, and the jump is unanimated so the
        // swap from a copy to its real page is not seen.
        if (position >= list.size) return
        pager.setCurrentItem(position, false)
    }

    private fun selectPage(position: Int) {
        val list = if (bannerList.size != 0) {
            bannerList
        } else {
            trainingList
        }
        // Example: real pages A,B,C padded to C,A,B,C,A. Landing on index 4 (the copy of A) sets
        // position 1, landing on index 0 (the copy of C) sets position 3, and scrollRunnable moves
        // the pager there after 300ms.
        if (position == list.size - 1) {
            this.position = 1
            pager.postDelayed(scrollRunnable, 300)
        } else if (position == 0) {
            this.position = list.size - 2
            pager.postDelayed(scrollRunnable, 300)
        } else {
            this.position = position
        }
        val selectedView = indicatorGroup[this.position - 1] as RadioButton
        selectedView.isChecked = true
        // Selecting the same dot again leaves its enlarged state as it is and skips both
        // animations.
        if (lastPosition == this.position) {
            return
        }
        if (lastPosition != -1) {
            val unSelectedView = indicatorGroup[lastPosition - 1] as RadioButton
            smallAnimator.setTarget(unSelectedView)
            smallAnimator.start()
        }
        bigAnimator.setTarget(selectedView)
        bigAnimator.start()
        lastPosition = this.position
    }

    /**
     * Public entry point so an outside page callback can drive the same selection logic.
     */
    fun onPageSelected(position: Int) {
        selectPage(position)
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            selectPage(position)
        }
    }

    private val scrollRunnable =Runnable{
        scrollToNext()
    }

    private fun setupViews() {
        container.addView(pager)
        val lp = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Height is this fraction of the available width, so with layoutMode 0 a 1000px-wide
        // banner is 450px tall.
        val radio = if(layoutMode == 0) 0.45f else 0.2f
        lp.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        lp.bottomMargin = if (layoutMode == 0) DensityUtils.dpToPx(8f) else 0
        container.addView(indicatorGroup, lp)

        val manager = CardInflateManager
        val margin = manager.getMargin(context)
        val availableWidth = manager.getAvailableWidth(context, margin*2)
        LogUtils.e("widthwidthwidthwidth $availableWidth")
        val lp2 = LayoutParams(availableWidth, (availableWidth * radio).toInt())
        val tHalf = manager.getMarginHalf(context)
        if(layoutMode == 0){
            lp2.setMargins(0, tHalf, 0, tHalf)
        }
        lp2.gravity = Gravity.CENTER
        container.layoutParams = lp2
        container.outlineProvider = manager.outlineProvider
        container.clipToOutline = true
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        addView(container)
    }

    fun setData(item: HomeBannerEntity, autoScroll: Boolean = true) {
        val list = item.list
        val interval = item.interval
        // Nothing happens when the list is null or the interval text is empty, so the previous
        // banners stay in place.
        if (list != null && !TextUtils.isEmpty(interval)) {
            setBanners(list, autoScroll, interval)
        }
    }

    fun setBanners(item: List<BannerEntity>, autoScroll: Boolean, interval: String) {
        if (item.isEmpty()) return
        // Pending runnables are cancelled first so repeated calls do not stack several auto-scroll
        // loops.
        stopAutoScroll()

        // An interval that is not a number gives 0, which never exceeds the current delay, so the
        // delay stays as it was.
        val delay = interval.toLongOrNull() ?: 0L
        bannerList.clear()
        bannerList.addAll(item)
        // A shorter new list could leave position past its last real page, so both position and
        // the enlarged dot restart at the first banner.
        if (position > item.size) {
            position = 1
            lastPosition = -1
        }
        if (item.size > 1) {
            bannerList.add(0, item[item.size - 1])
            bannerList.add(item[0])
            pager.adapter = BannerAdapter(bannerList)
            pager.setCurrentItem(position, false)
            // Unregistering before registering keeps a single callback when setBanners runs more
            // than once.
            pager.unregisterOnPageChangeCallback(pageChangeCallback)
            pager.registerOnPageChangeCallback(pageChangeCallback)
            if (autoScroll) {
                if (delay > this.interval) {
                    this.interval = delay
                }
                pager.postDelayed(startRunnable, this.interval)
            }
            updateIndicators(item.size)
        } else {
            // A single banner is shown without padding, page callback, auto-scroll or dots.
            pager.adapter = BannerAdapter(item)
        }
    }

    inner class StartRunnable : Runnable {
        override fun run() {
            // Setting currentItem scrolls one page on, and selectPage then updates position,
            // including the wrap from the trailing copy.
            pager.currentItem = position + 1
            pager.removeCallbacks(this)
            pager.postDelayed(this, interval)
        }
    }

    fun stopAutoScroll() {
        try {
            pager.removeCallbacks(scrollRunnable)
            pager.removeCallbacks(startRunnable)
        } catch (_: Exception) {

        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAutoScroll()
    }
}
