/*
 * Hosts a SmartRefreshLayout and forwards its pull-down and load-more events to plain listeners,
 * and the header's progress to a SwipeTrigger. The refreshed content is either the view written
 * inside the container in XML, moved into the refresh layout when inflation ends, or one passed to
 * setTargetView. The remaining setters map onto the library's refresh and load-more controls.
 */
package com.tellatec.uicomponent.widget.swiperefresh

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import com.scwang.smart.refresh.layout.wrapper.RefreshFooterWrapper
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper
import com.tellatec.uicomponent.R
import com.tellatec.uicomponent.databinding.CustomSwipeRefreshContainerBinding

/**
 * 下拉刷新、上拉加载容器（基于 SmartRefreshLayout）。布局里写在它里面的View就是被刷新的内容
 */
class SwipeRefreshContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    /**
     * Inflated without attaching, so the result is the SmartRefreshLayout itself; init then adds
     * it as this container's first child.
     */
    private val refreshLayout: SmartRefreshLayout = CustomSwipeRefreshContainerBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.custom_swipe_refresh_container, this, false)
    ).root
    private var refreshListener: OnRefreshListener? = null
    private var loadMoreListener: (() -> Unit)? = null
    private var swipeTrigger: SwipeTrigger? = null

    init {
        addView(refreshLayout)
        // The custom header and footer layouts are wrapped so that SmartRefreshLayout can drive
        // these plain views as its header and footer.
        refreshLayout.setRefreshHeader(RefreshHeaderWrapper(inflate(context, R.layout.custom_refresh_header, null)))
        refreshLayout.setRefreshFooter(RefreshFooterWrapper(inflate(context, R.layout.custom_refresh_footer, null)))
        refreshLayout.setOnMultiListener(object : SimpleMultiListener() {
            override fun onRefresh(layout: RefreshLayout) {
                refreshListener?.onRefresh()
            }

            override fun onLoadMore(layout: RefreshLayout) {
                loadMoreListener?.invoke()
            }

            override fun onHeaderMoving(header: RefreshHeader, isDragging: Boolean, percent: Float,
                                        offset: Int, headerHeight: Int, maxDragHeight: Int) {
                // percent reaches 1 once the pull covers the header height, and that is passed as
                // finished. automatic is true when the header moves without a finger, for example
                // while springing back.
                swipeTrigger?.onRefreshMove(offset, percent >= 1f, !isDragging)
            }

            override fun onHeaderFinish(header: RefreshHeader, success: Boolean) {
                swipeTrigger?.onComplete()
            }

            override fun onStateChanged(layout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
                when (newState) {
                    RefreshState.PullDownToRefresh -> swipeTrigger?.onRefreshPrepare()
                    RefreshState.RefreshReleased -> swipeTrigger?.onRefreshRelease()
                    // A return to None from a header state reports a reset; a return from a footer
                    // state is ignored.
                    RefreshState.None -> if (oldState.isHeader) swipeTrigger?.onRefreshReset()
                    else -> {}
                }
            }
        })
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // 布局中写在容器里的子View作为刷新内容
        if (childCount > 1) {
            setTargetView(getChildAt(1))
        }
    }

    fun setTargetView(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
        refreshLayout.setRefreshContent(view)
    }

    fun setRefreshEnabled(enabled: Boolean) {
        refreshLayout.setEnableRefresh(enabled)
    }

    fun setLoadMoreEnabled(enabled: Boolean) {
        refreshLayout.setEnableLoadMore(enabled)
    }

    fun setOnRefreshListener(listener: OnRefreshListener?) {
        refreshListener = listener
    }

    fun setOnLoadMoreListener(listener: (() -> Unit)?) {
        loadMoreListener = listener
    }

    fun setRefreshResultListener(trigger: SwipeTrigger?) {
        swipeTrigger = trigger
    }

    /**
     * true 只显示刷新动画（不再回调刷新监听），false 结束刷新
     */
    fun setRefreshing(refreshing: Boolean) {
        if (refreshing) refreshLayout.autoRefreshAnimationOnly() else refreshLayout.finishRefresh()
    }

    fun setLoadingMore(loadingMore: Boolean) {
        // Works like setRefreshing but for the footer: true only plays the loading animation, and
        // false ends the load.
        if (loadingMore) refreshLayout.autoLoadMoreAnimationOnly() else refreshLayout.finishLoadMore()
    }

    fun setNoMoreData(noMoreData: Boolean?) {
        // A null argument counts as false, which turns loading more back on.
        refreshLayout.setNoMoreData(noMoreData == true)
    }
}
