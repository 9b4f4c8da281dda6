/*
 * Builds the profile screen: a header that shows the user as logged in or logged out, and below it
 * a stack of titled four-column grids built from the view model's mine data. onViewCreated
 * subscribes the fragment to five dispatcher event types, observes the loading flag, draws the
 * header, wires the header click and the data observer, and then asks the view model for data.
 * onDestroyView unsubscribes the same five types before it releases the binding. Each data
 * emission rebuilds every grid and refills listModels, which red-dot events later pass to the view
 * model.
 */
package com.tellatec.minebusiness.ui

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.tellatec.archservice.ui.BaseVMFragment
import com.tellatec.commonservice.AppOptions
import com.tellatec.helper.dpToPx
import com.tellatec.helper.loadImage
import com.tellatec.helper.setGone
import com.tellatec.helper.setVisible
import com.tellatec.minebusiness.R
import com.tellatec.minebusiness.data.model.MineListModel
import com.tellatec.minebusiness.databinding.FragmentMineLayoutBinding
import com.tellatec.minebusiness.ui.adapter.MineAdapter
import com.tellatec.minebusiness.vm.MineViewModel
import com.tellatec.reddotinterface.interfacc.IRedDotService
import com.tellatec.serviceinterface.interfacc.ILoginService
import com.tellatec.serviceinterface.interfacc.IUserInfoService
import com.alvobex.bindinterfaceapi.InterfaceBinder
import component.event.Event
import component.event.EventDispatcher
import component.event.EventHandler
import component.toolkit.utils.DensityUtils

class MineFragment : BaseVMFragment<MineViewModel>(), EventHandler {

    val logTag = "MineFragment"

    private val COURSE_LINK_URL =
        AppOptions.EnvironmentConfig.getWebHost() + "courseExchange/index"

    //订单列表地址
    private val ORDER_LIST_LINK_URL =
        AppOptions.EnvironmentConfig.getWebHost() + "douyuxingchen/order-list"

    private val MYSELF_LEVEL_URL =
        AppOptions.EnvironmentConfig.getWebHost() + "douyuxingchen/equity-level/list"

    /**
     * Keys are group positions in formatData, and each value holds that group's adapter and items.
     * The map is cleared and refilled on every data emission, so it only describes the grids
     * currently on screen.
     */
    val listModels: MutableMap<Int, MineListModel> = mutableMapOf()

    /**
     * Assigned in createContentView and set to null in onDestroyView, so view code reaches it
     * through safe calls.
     */
    private var binding: FragmentMineLayoutBinding? = null

    /**
     * Each service is looked up from the binder on first use, not when the fragment is
     * constructed.
     */
    private val loginServiceLazy = lazy { InterfaceBinder.getInstance().getService(ILoginService::class.java) }
    private val userInfoServiceLazy = lazy { InterfaceBinder.getInstance().getService(IUserInfoService::class.java) }
    private val redDotServiceLazy = lazy { InterfaceBinder.getInstance().getService(IRedDotService::class.java) }

    override fun createContentView(): View {
        binding = FragmentMineLayoutBinding.inflate(layoutInflater)
        // The non-null assertion cannot fail here because binding was assigned on the line above.
        return binding?.root!!
    }

    fun getHeaderView(): View? {
        return null
    }

    override fun getViewModelClass(): Class<MineViewModel> {
        return MineViewModel::class.java
    }

    fun onLazyLoad() {

    }

    override fun onDestroyView() {
        // Mirrors the five subscriptions made in onViewCreated, so events stop reaching this
        // fragment before its binding is released.
        EventDispatcher.getInstance().unsubscribe(5242880, this)
        EventDispatcher.getInstance().unsubscribe(5242884, this)
        EventDispatcher.getInstance().unsubscribe(5242881, this)
        EventDispatcher.getInstance().unsubscribe(5242886, this)
        EventDispatcher.getInstance().unsubscribe(1048583, this)

        // Cleared before super so the fragment does not keep the destroyed view hierarchy alive.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View) {
        EventDispatcher.getInstance().subscribe(5242880, this)
        EventDispatcher.getInstance().subscribe(5242884, this)
        EventDispatcher.getInstance().subscribe(5242881, this)
        EventDispatcher.getInstance().subscribe(5242886, this)
        EventDispatcher.getInstance().subscribe(1048583, this)

        // Shows or dismisses the shared loading dialog whenever the view model's loading flag
        // changes.
        getViewModel()?.loadingData?.observe(
            this
        ) { show: Boolean ->
            if (show) {
                getLoadingDialog().show()
            } else {
                getLoadingDialog().dismiss()
            }
        }

        // The header is drawn from the current login state before data is requested, so it does
        // not wait on the network.
        refreshLoginState()
        bindListeners()

        getViewModel()?.getMineData()
    }

    private fun bindListeners() {
        // A header tap opens login only when logged out, and only while the fragment is attached
        // to an activity; when logged in the tap does nothing.
        binding?.mineTopLayout?.setOnClickListener {
            if (!loginService.isLogin()) {
                activity?.let {
                    loginService.gotoLogin(it)
                }
            }
        }

        binding?.mineUserLevelIcon?.setOnClickListener {
        }

        getViewModel()?.mineDataLiveData?.observe(
            viewLifecycleOwner
        ) { data ->
            listModels.clear()
            // Removing all views first makes each emission replace the previous groups instead of
            // appending to them; a null or empty formatData leaves the container empty.
            binding?.mineRoot?.removeAllViews()
            val list = data?.formatData
            if (!list.isNullOrEmpty()) {
                // Each group adds its title first and then its grid, so two groups give four
                // children (title, grid, title, grid) and listModels keys 0 and 1.
                for (i in 0 until list.size) {
                    val recyclerView = createListRecyclerView()
                    //设置数据
                    val items = list[i].list
                    val groupTitle = list[i].title
                    binding?.mineRoot?.addView(createGroupTitle(groupTitle))
                    // An item click here only asks the view model to clear the red dot for that
                    // item's id.
                    val adapter = MineAdapter(items, object : ItemClickListener {
                        override fun onItemClick(id: String) {
                            getViewModel()?.clearRedDot(id)
                        }
                    })
                    recyclerView.adapter = adapter
                    binding?.mineRoot?.addView(recyclerView)

                    // The key i matches the group's position, which ties the map entry to the grid
                    // just added.
                    listModels[i] = MineListModel(adapter, items)
                }
            }
        }
    }

    private fun refreshLoginState() {
        if (loginService.isLogin()) {
            showLoggedInState()
        } else {
            showLoggedOutState()
        }
    }

    private fun showLoggedInState() {
        binding?.mineLoginLayout?.visibility = View.VISIBLE
        binding?.mineUnLoginTv?.visibility = View.GONE
        binding?.mineEditImg?.visibility = View.GONE
        // The avatar is center-cropped first, then given 30dp rounded corners.
        Glide.with(
            requireContext()
        )
            .load(userInfoService.getPic())
            .apply(
                RequestOptions()
                    .transform(
                        CenterCrop(),
                        RoundedCorners(DensityUtils.dp2px(30F))
                    )
            )
            .into(binding?.mineAvatar!!)
        binding?.mineUserName?.text = userInfoService.getUserName()

        binding?.mineUserAge?.text = userInfoService.getGrade()

        // TextUtils.isEmpty treats both null and "" as empty, so the level icon is hidden in
        // either case.
        if (TextUtils.isEmpty(userInfoService.getEquityLevelIcon())) {
            binding?.mineUserLevelIcon?.setGone()
        } else {
            binding?.mineUserLevelIcon?.setVisible()
            binding?.mineUserLevelIcon?.loadImage(userInfoService.getEquityLevelIcon())
        }

        // When the service has no description, a fixed default text is shown instead.
        binding?.mineUserTxt?.text =
            if (TextUtils.isEmpty(userInfoService.getDescribeTxt())) "元气满满！"
            else userInfoService.getDescribeTxt()
    }

    private fun showLoggedOutState() {
        binding?.mineLoginLayout?.visibility = View.GONE
        binding?.mineUnLoginTv?.visibility = View.VISIBLE
        binding?.mineEditImg?.visibility = View.GONE
        // Resets the avatar to the bundled placeholder and removes any compound drawables from the
        // name.
        binding?.mineAvatar?.setImageResource(R.drawable.icon_mine_avatar)
        binding?.mineUserName?.setCompoundDrawables(null, null, null, null)
    }

    /**
     * These getters read through the lazies, so the first access to each service performs the
     * lookup.
     */
    private val loginService: ILoginService
        get() = loginServiceLazy.value
    private val userInfoService: IUserInfoService
        get() = userInfoServiceLazy.value

    private fun createGroupTitle(text: String): TextView {
        val titleView = TextView(
            requireContext()
        )
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Converts dp to px: 20dp left and right, 5dp top, no bottom margin.
        params.setMargins(DensityUtils.dp2px(20F), DensityUtils.dp2px(5F), DensityUtils.dp2px(20F), 0)
        titleView.layoutParams = params
        titleView.setTextColor(Color.parseColor("#323A43"))
        titleView.textSize = 15F
        titleView.text = text
        titleView.gravity = Gravity.CENTER

        // The compound drawable padding of 12 is in raw pixels, not dp.
        titleView.setCompoundDrawables(createLeftIconDrawable(), null, null, null)
        titleView.compoundDrawablePadding = 12
        return titleView
    }

    /**
     * 创建左侧垂直标识Drawable
     */
    private fun createLeftIconDrawable(): Drawable {
        // 加载原始图片
        val drawable =
            requireContext().resources
                .getDrawable(R.drawable.icon_mine_left_red)
        // setCompoundDrawables uses the bounds set on the drawable, so the bounds are set to its
        // minimum size; without them the marker would have zero size.
        drawable.setBounds(
            0, 0,
            drawable.minimumWidth,
            drawable.minimumHeight
        )
        return drawable
    }

    private fun createListRecyclerView(): RecyclerView {
        val recyclerView = RecyclerView(
            requireContext()
        )
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Uses a 15dp margin on every side, plus 15dp of inner top and bottom padding, around the
        // white rounded background.
        params.setMargins(
            DensityUtils.dp2px(15F),
            DensityUtils.dp2px(15F),
            DensityUtils.dp2px(15F),
            DensityUtils.dp2px(15F)
        )
        recyclerView.setPadding(0, 15F.dpToPx(), 0, 15F.dpToPx())
        recyclerView.layoutParams = params
        recyclerView.setBackgroundResource(R.drawable.shape_common_white_7)
        recyclerView.elevation = 5.0f
        recyclerView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        // Four columns per row, so a group of 6 items lays out as one row of 4 and one row of 2.
        recyclerView.layoutManager =
            GridLayoutManager(
                requireContext(),
                4
            )
        return recyclerView
    }

    override fun onEvent(event: Event?) {
        // Null events are ignored; unknown types fall through the when with no effect.
        if (event == null) return
        when (event.getType()) {
            /**
             * 登录态-更新用户信息的处理
             */
            5242880,
            5242884 -> {
                // Both of these types redraw the header as logged in, using fresh values from the
                // user info service.
                showLoggedInState()
            }

            /**
             *  登录态-登出成功的处理
             */
            5242881 -> {
                // Logs out through the service with false as the argument, then resets the header.
                loginService.loginOut(false)
                showLoggedOutState()
            }

            /**
             * 登录态-需要登录的处理
             */
            5242886 -> {
                // Opens login only if the fragment is still attached to an activity.
                activity?.let {
                    loginService.gotoLogin(it)
                }
            }

            /**
             * 消息红点处理
             */
            1048583 -> {
                // Forwards the event together with listModels so the view model can update the
                // matching adapters.
                getViewModel()?.onRedDotInfoEvent(event, listModels)
            }
        }
    }
}
