/*
 * Shows a course's product detail screen, reached through the ARouter path "/study/detail", with
 * course, goods, tab, progress and subject values injected from the route. initView injects those
 * values, subscribes to dispatcher event 1048580, builds an introduction page and a contents page
 * for a ViewPager2, and ties the radio tabs to the pager. onResume asks DetailViewModel for the
 * study detail, and the studyDetail observer fills the header, the prices and the bottom buy area.
 * The buy button and event 1048580 both lead to buyCourse or buyGoods, chosen by the goods'
 * saleType. onDestroy drops the event subscription.
 */
package com.tellatec.studybusiness.detail.ui

import android.content.Intent
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.tellatec.archservice.ui.BaseVMActivity
import com.tellatec.commonservice.AppOptions
import com.tellatec.helper.gone
import com.tellatec.helper.loadBackground
import com.tellatec.helper.loadImage
import com.tellatec.helper.visible
import com.tellatec.serviceinterface.interfacc.ILoginService
import com.tellatec.studybusiness.DialogHelper
import com.tellatec.studybusiness.R
import com.tellatec.studybusiness.databinding.ActivityDetailBinding
import com.tellatec.studybusiness.detail.data.model.StudyDetailResponse
import com.tellatec.studybusiness.detail.ui.contents.ContentsFragment
import com.tellatec.studybusiness.detail.ui.introduction.IntroductionFragment
import com.tellatec.studybusiness.detail.vm.DetailViewModel
import com.alvobex.bindinterfaceapi.InterfaceBinder
import component.event.Event
import component.event.EventDispatcher
import component.event.EventHandler
import component.toolkit.utils.ScreenUtils
import component.toolkit.utils.ToastUtils
import kotlin.jvm.JvmField

@Route(path = "/study/detail")
class DetailActivity : BaseVMActivity<DetailViewModel>(), EventHandler {
    /**
     * Route extra "course_id", filled by the ARouter inject call in initView and 0 until then; it
     * is used for the detail, unlock-check and exchange requests.
     */
    @Autowired(name = "course_id")
    @JvmField
    var courseId: Int = 0

    /**
     * Starting tab: in initListener, 0 selects the introduction page and 1 selects the contents
     * page, while any other value leaves the tab styling untouched.
     */
    @Autowired(name = "index")
    @JvmField
    var tabIndex = 0

    /**
     * Sent with courseId to getStudyDetail; it is separate from currentGoodsId, which is read back
     * from the response.
     */
    @Autowired(name = "goods_id")
    @JvmField
    var goodsId: Int = 0

    /**
     * Handed to ContentsFragment.newInstance when the contents page is built in initView.
     */
    @Autowired(name = "progress")
    @JvmField
    var progress: Int = 0

    /**
     * Passed as the second argument of guide(1, ...) at the end of initView, and stays -1 when the
     * route omits it.
     */
    @Autowired(name = "course_subject")
    @JvmField
    var courseSubject: Int = -1

    @Autowired(name = "show_buy")
    @JvmField
    var showBuy: Boolean = true

    private lateinit var binding: ActivityDetailBinding

    /**
     * Refilled from goods.buyName on each detail update, or empty when absent, and shown in the
     * exchange tip dialog.
     */
    private var buyName: String = ""
    /**
     * Goods id from the latest detail, or 0 when missing, and appended to the orderConfirm URL in
     * buyGoods.
     */
    private var currentGoodsId: Long = 0
    /**
     * Introduction is 0 and contents is 1; both serve as keys in fragments, as pager positions and
     * as the values compared against tabIndex.
     */
    private var introductionPageIndex: Int = 0
    private val contentsPageIndex = 1

    /**
     * Set only in the observer's non-saleType-2 branch from course.reBuyStatus == 1; buyGoods
     * reads it to choose the upgrade dialog over the order page.
     */
    var rebuy = false

    /**
     * Position-to-page map for the pager adapter, whose item count is the map size, so the keys
     * must run from 0 without gaps.
     */
    private val fragments = mutableMapOf<Int, Fragment>()

    override fun getLayout(): View {
        // Every other method reads binding, so they all depend on this assignment having run.
        binding = ActivityDetailBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getVMClass(): Class<DetailViewModel> {
        return DetailViewModel::class.java
    }

    override fun initView() {
        // Must run before the injected fields are read, because progress is passed to
        // ContentsFragment a few lines below.
        ARouter.getInstance().inject(this)
        //监听购买事件
        EventDispatcher.getInstance().subscribe(1048580, this)
        binding.titleView.titleText.text = "产品介绍"
        binding.titleView.setOnClickListener {
            finish()
        }

        supportActionBar?.hide()
        // Both pages have to be in the map before initListener attaches the adapter, which sizes
        // itself from the map.
        fragments[introductionPageIndex] = IntroductionFragment()
        fragments[contentsPageIndex] = ContentsFragment.newInstance(progress)
        initListener()
        // Only registers observers here; the detail arrives after onResume calls getStudyDetail.
        initData()
        guide(1, courseSubject)
    }

    private fun initData() {
        // The top image height is half the screen width, so a 1080 px wide screen gives 540 px.
        val imageWidth = ScreenUtils.getScreenWidth()
        val layoutParams =
            LinearLayout.LayoutParams(imageWidth, (imageWidth * 0.5f).toInt())
        binding.detailTopImg.layoutParams = layoutParams

        // Runs on every detail emission: each onResume refetch and each reload after a successful
        // exchange.
        mViewModel?.studyDetail?.observe(this) {
            bindExchange(it?.exchange)
            binding.detailTopImg.loadImage(it?.course?.courseImage)
            binding.classNameText.text = it?.goods?.name
            binding.classSubNameText.text = it?.goods?.intro
            buyName = it?.goods?.buyName ?: ""
            currentGoodsId = it?.goods?.id ?: 0
            binding.realPriceText.text = it?.goods?.realPriceDes

            // Redraws the checked tab's background once the configured dirSelectedIcon is known,
            // falling back to bg_tab_selected when it is empty; the contents branch does not reset
            // the introduction background.
            if (binding.tabRadioGroup.checkedRadioButtonId == R.id.detail_tab_introduction) {
                //如果是导读页
                if (mViewModel?.studyDetail?.value?.course?.uiConfig?.dirSelectedIcon.isNullOrEmpty()) {
                    binding.detailTabIntroduction.setBackgroundResource(R.drawable.bg_tab_selected)
                } else {
                    binding.detailTabIntroduction.loadBackground(mViewModel?.studyDetail?.value?.course?.uiConfig?.dirSelectedIcon)
                }
                binding.detailTabContents.setBackgroundResource(R.color.color_00000000)
            } else if (binding.tabRadioGroup.checkedRadioButtonId == R.id.detail_tab_contents) {
                //如果是目录页
                if (mViewModel?.studyDetail?.value?.course?.uiConfig?.dirSelectedIcon.isNullOrEmpty()) {
                    binding.detailTabContents.setBackgroundResource(R.drawable.bg_tab_selected)
                } else {
                    binding.detailTabContents.loadBackground(mViewModel?.studyDetail?.value?.course?.uiConfig?.dirSelectedIcon)
                }
            }

            // With saleType 2 the course is unlocked through buyCourse; if buyStatus is 1, the
            // bottom container is hidden and the rest of the observer is skipped, so no click
            // listener is set.
            if (it?.goods?.saleType == 2) {
                if (it?.course?.buyStatus == 1) {
                    binding.llBottomContainer.gone()
                    return@observe
                }
                binding.tvBuyTips.gone()
                binding.tvPriceOrigin.gone()
                // Tips and the original price are hidden, so the price text is centered on its own
                // and shows bottomTitleDes instead of the real price.
                val layoutParams =
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                layoutParams.gravity = Gravity.CENTER
                binding.realPriceText.layoutParams = layoutParams
                binding.realPriceText.text = it?.goods?.bottomTitleDes
                binding.priceBuyContainer.setOnClickListener {
                    buyCourse()
                }
            } else {
                // When isDiscounts is not 1, only the centered real price shows; otherwise the
                // whole original price is struck through, so for a 3-character string the span
                // covers 0 to 3.
                if (it?.goods?.isDiscounts != 1) {
                    binding.tvPriceOrigin.gone()
                    val layoutParams =
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                    layoutParams.gravity = Gravity.CENTER
                    binding.realPriceText.layoutParams = layoutParams
                } else {
                    //设置中划线
                    val spannableString = SpannableString(it?.goods?.oriPriceDes ?: "")
                    spannableString.setSpan(
                        StrikethroughSpan(),
                        0,
                        (it?.goods?.oriPriceDes ?: "").length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    binding.tvPriceOrigin.text = spannableString
                }
                //如果可续购 展示续购区域，并改变点击行为
                if (it?.course?.reBuyStatus == 1) {
                    rebuy = true
                    binding.llBottomContainer.visible()
                } else {
                    rebuy = false
                }
                // Replaces any earlier listener, so the latest detail's saleType decides what the
                // button does.
                binding.priceBuyContainer.setOnClickListener {
                    buyGoods()
                }
            }
        }

        // The dialog appears only when content is non-null; confirming exchanges with the returned
        // cardType and the injected courseId, and the second action opens the level rule page
        // through the hybrid web route.
        mViewModel?.checkInfo?.observe(this) {
            if (it?.content != null) {
                DialogHelper.showExchangeTip(this, "未解锁", it.content, "兑换", it.cardNum,it.linkDes, buyName, {
                    //兑换课程
                    mViewModel?.exchangeCourse(it.cardType, courseId)
                }, {
                    //跳转规则
                    ARouter.getInstance().build("/web/hybrid")
                        .withString("url", AppOptions.EnvironmentConfig.getWebBaseUrl() + "sampleco/levelRule/show")
                        .navigation()
                })
            }
        }

        //监听兑换课程是否成功
        mViewModel?.exchangeResult?.observe(this) {
            // A true result reloads the detail, which reruns the studyDetail observer; false or
            // null does nothing.
            if (it == true) {
                //刷新课程详情
                mViewModel?.getStudyDetail(courseId, goodsId)
            }
        }
        mViewModel?.toastMessage?.observe(this) {
            showToast(it)
        }
    }

    //加载兑换横幅
    private fun bindExchange(info: StudyDetailResponse.Exchange?) {
        // The banner is made visible on every update, even when info is null, with empty title and
        // description; its button is enabled only when status is 1.
        binding.bottomView.visible()
        binding.bottomView.setTitle(info?.title ?: "")
        binding.bottomView.setDes(info?.desc ?: "")
        binding.bottomView.setBtnStatus(info?.status == 1, info?.router)
    }

    private fun buyCourse() {
        val serviceImpl = InterfaceBinder.getInstance().getService(ILoginService::class.java)
        if (serviceImpl.isLogin()) {
            // Prefers the course id from the loaded detail and falls back to the injected courseId
            // when no detail has loaded.
            mViewModel?.getCheckDialogInfo(mViewModel?.studyDetail?.value?.course?.courseId ?: courseId)
        } else {
            serviceImpl.gotoLogin(this)
        }
    }

    private fun buyGoods() {
        val serviceImpl = InterfaceBinder.getInstance().getService(ILoginService::class.java)
        if (serviceImpl.isLogin()) {
            if (rebuy) {
                // All fields come from the latest detail, with empty strings and id 0 used when it
                // has not loaded.
                DialogHelper.showUpgradeDialog(
                    this,
                    mViewModel?.studyDetail?.value?.goods?.rightCopy ?: "",
                    mViewModel?.studyDetail?.value?.goods?.goodsRightDes ?: "",
                    mViewModel?.studyDetail?.value?.goods?.rightCopy ?: "",
                    mViewModel?.studyDetail?.value?.goods?.id ?: 0
                )
            } else {
                // Uses currentGoodsId from the observer, so before any detail arrives the URL
                // carries goodsId=0.
                ARouter.getInstance().build("/web/hybrid")
                    .withString(
                        "url",
                        AppOptions.EnvironmentConfig.getWebBaseUrl() + "orderConfirm?goodsId=" + currentGoodsId
                    )
                    .navigation()
            }
        } else {
            serviceImpl.gotoLogin(this)
        }
    }

    private fun showToast(string: String?) {
        // Null messages are dropped, while empty strings still reach ToastUtils.
        string?.let {
            ToastUtils.show(string)
        }
    }

    private fun initListener() {
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(index: Int): Fragment {
                // The non-null assertion depends on fragments holding a key for every position
                // below its size.
                return fragments[index]!!
            }

            override fun getItemCount(): Int {
                return fragments.size
            }
        }

        // Switches the page and the font styling (18 bold for the chosen tab, 15 normal for the
        // other); backgrounds are set in onPageSelected.
        binding.tabRadioGroup.setOnCheckedChangeListener { radioGroup, id ->
            when (id) {
                R.id.detail_tab_introduction -> {
                    binding.viewPager.setCurrentItem(introductionPageIndex, true)
                    binding.detailTabIntroduction.textSize = 18f
                    binding.detailTabIntroduction.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    binding.detailTabContents.textSize = 15f
                    binding.detailTabContents.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
                R.id.detail_tab_contents -> {
                    binding.viewPager.setCurrentItem(contentsPageIndex, true)
                    binding.detailTabIntroduction.textSize = 15f
                    binding.detailTabIntroduction.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    binding.detailTabContents.textSize = 18f
                    binding.detailTabContents.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                }
            }
        }

        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Swiping calls check here, so the radio state and tab styling follow the page.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                when (position) {
                    introductionPageIndex -> {
                        binding.tabRadioGroup.check(R.id.detail_tab_introduction)
                        if (mViewModel?.studyDetail?.value?.course?.uiConfig?.dirSelectedIcon.isNullOrEmpty()) {
                            binding.detailTabIntroduction.setBackgroundResource(R.drawable.bg_tab_selected)
                        } else {
                            // 如果是导读页
                            binding.detailTabIntroduction.loadBackground(mViewModel?.studyDetail?.value?.course?.uiConfig?.dirSelectedIcon)
                        }
                        binding.detailTabContents.setBackgroundResource(R.color.color_00000000)
                    }
                    contentsPageIndex -> {
                        binding.tabRadioGroup.check(R.id.detail_tab_contents)
                        binding.detailTabIntroduction.setBackgroundResource(R.color.color_00000000)
                        if (mViewModel?.studyDetail?.value?.course?.uiConfig?.dirSelectedIcon.isNullOrEmpty()) {
                            // 如果是目录页
                            binding.detailTabContents.setBackgroundResource(R.drawable.bg_tab_selected)
                        } else {
                            binding.detailTabContents.loadBackground(mViewModel?.studyDetail?.value?.course?.uiConfig?.dirSelectedIcon)
                        }
                    }
                }
            }
        })
        // This runs during initView, before onResume's request, so the detail value is normally
        // still null and the default background is used until the observer redraws the tab.
        when (tabIndex) {
            introductionPageIndex -> {
                binding.tabRadioGroup.check(R.id.detail_tab_introduction)
                //如果是导读页 没有配置图标时使用默认样式
                if (mViewModel?.studyDetail?.value?.course?.uiConfig?.dirSelectedIcon.isNullOrEmpty()) {
                    binding.detailTabIntroduction.setBackgroundResource(R.drawable.bg_tab_selected)
                } else {
                    binding.detailTabIntroduction.loadBackground(mViewModel?.studyDetail?.value?.course?.uiConfig?.dirSelectedIcon)
                }
                binding.detailTabContents.setBackgroundResource(R.color.color_00000000)
                // The introduction start tab shows the bottom buy area, while the contents start
                // tab hides it; later detail updates can change both.
                binding.llBottomContainer.visible()
            }
            contentsPageIndex -> {
                binding.tabRadioGroup.check(R.id.detail_tab_contents)
                binding.detailTabIntroduction.setBackgroundResource(R.color.color_00000000)
                // 目录页
                if (mViewModel?.studyDetail?.value?.course?.uiConfig?.dirSelectedIcon.isNullOrEmpty()) {
                    binding.detailTabContents.setBackgroundResource(R.drawable.bg_tab_selected)
                } else {
                    binding.detailTabContents.loadBackground(mViewModel?.studyDetail?.value?.course?.uiConfig?.dirSelectedIcon)
                }
                binding.llBottomContainer.gone()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the subscribe call in initView so the dispatcher stops calling this activity.
        EventDispatcher.getInstance().unsubscribe(1048580, this)
    }

    override fun onNewIntent(intent: Intent?) {
        // Only defers to super; the new intent's extras are not injected, so the route values stay
        // as set at creation.
        super.onNewIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // Refetching on every resume refreshes prices and buy status after returning from login or
        // the order page.
        mViewModel?.getStudyDetail(courseId, goodsId)
    }

    override fun onEvent(event: Event?) {
        event?.type?.let { type ->
            when (type) {
                // Chooses like the buy button: saleType 2 goes to buyCourse, anything else goes to
                // buyGoods; before any detail loads, saleType is null, so buyGoods runs.
                1048580 -> {
                    if (mViewModel?.studyDetail?.value?.goods?.saleType == 2) {
                        buyCourse()
                    } else {
                        buyGoods()
                    }
                }
            }
        }
    }
}
