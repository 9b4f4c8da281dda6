/*
 * Shows one course album: a header image, the course name, a price bar and the lesson list.
 * initView injects the route ids, subscribes to the buy event, builds the list and starts
 * observing the view model's directory data, while onResume and reloading ask for that directory
 * again. Each emission refills the shared lessons list and redraws the header and price bar. A buy
 * tap, here or from an unbought lesson in the adapter, travels as BUY_EVENT back into onEvent,
 * which opens the goods' directory route when logged in and the login screen otherwise.
 */
package com.tellatec.albumbusiness.ui

import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.tellatec.albumbusiness.data.model.VideoDirectoryResponse
import com.tellatec.albumbusiness.databinding.FragmentAlbumListBinding
import com.tellatec.albumbusiness.vm.VideoAlbumViewModel
import com.tellatec.archservice.ui.BaseVMActivity
import com.tellatec.helper.loadImage
import com.tellatec.helper.setGone
import com.tellatec.router.AppRouterManager
import com.tellatec.serviceinterface.interfacc.ILoginService
import com.alvobex.bindinterfaceapi.InterfaceBinder
import component.event.Event
import component.event.EventDispatcher
import component.event.EventHandler
import component.toolkit.utils.ScreenUtils

@Route(path = "/videoAlbum/intro")
class AlbumListActivity :
    BaseVMActivity<VideoAlbumViewModel>(), EventHandler {

    /**
     * Stays 0 until ARouter inject runs; after that it is used for every directory load and passed
     * on to the play route.
     */
    @Autowired(name = "course_id")
    @JvmField
    var courseId: Int = 0
    @Autowired(name = "goods_id")
    @JvmField
    var goodsId: Int = 0

    private lateinit var binding: FragmentAlbumListBinding
    /**
     * This same object is handed to the adapter, so updates refill it in place; a new list
     * assigned here would not reach the adapter.
     */
    private var lessons = ArrayList<VideoDirectoryResponse.Lesson>()
    private lateinit var adapter: AlbumListAdapter

    override fun getLayout(): View {
        binding = FragmentAlbumListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getTargetView(): View? {
        return binding.rvDirectory
    }

    override fun getVMClass(): Class<VideoAlbumViewModel> {
        return VideoAlbumViewModel::class.java
    }

    override fun initView() {
        supportActionBar?.hide()
        // Runs before the list and data are set up, so later loads and the play route use the
        // route's ids rather than 0.
        ARouter.getInstance().inject(this)
        EventDispatcher.getInstance().subscribe(BUY_EVENT, this)
        initRecyclerView()
        initListener()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventDispatcher.getInstance().unsubscribe(BUY_EVENT, this)
    }

    /**
     * A null event makes the safe call yield null, which never equals BUY_EVENT, so the event is
     * ignored.
     */
    override fun onEvent(event: Event?) {
        if (event?.type == BUY_EVENT) {
            openVideoDirectory()
        }
    }

    override fun reloading() {
        mViewModel?.loadDirectory(courseId, goodsId)
    }

    override fun onResume() {
        super.onResume()
        // Loads on every resume, so buy and watch state is fetched again after returning from the
        // player or a purchase.
        mViewModel?.loadDirectory(courseId, goodsId)
    }

    private fun initRecyclerView() {
        adapter = AlbumListAdapter(
            this,
            lessons,
            object : OnAlbumItemClickListener {
                override fun onItemClick(index: Int) {
                    //跳转播放
                    ARouter.getInstance().build("/videoAlbum/play")
                        .withInt("course_id", courseId)
                        .withInt("goods_id", goodsId)
                        .withInt("play_index", index)
                        .navigation()
                }
            })
        binding.rvDirectory.layoutManager = LinearLayoutManager(this)
        binding.rvDirectory.adapter = adapter
    }

    private fun initData() {
        // top image height is half the screen width
        val width = ScreenUtils.getScreenWidth()
        // Half the screen width, truncated by toInt: a width of 1081 px gives 540.5, so the image
        // is 540 px high.
        val height = width * 0.5f
        val layoutParams = FrameLayout.LayoutParams(width, height.toInt())
        binding.ivTop.layoutParams = layoutParams

        mViewModel?.getDirectoryData()
            ?.observe(this, {
                // A null lesson list leaves the previous rows on screen.
                it?.curseList?.lesson?.let { lessons ->
                    this.lessons.clear()
                    this.lessons.addAll(lessons)
                    adapter.notifyDataSetChanged()
                }
                binding.ivTop.loadImage(it?.curseList?.head_pic)
                binding.tvAlbumName.text = it?.curseList?.course_name
                var price: Long? = it?.goods?.id?.toLong()
                binding.tvLeft.text = it?.goods?.realPriceDes
                // Only buy_status 1 counts as bought; null data or any other value takes the
                // unpaid branch.
                val buyStatus = it?.curseList?.buy_status == 1
                if (buyStatus) {
                    //若是购买了，则底部不显示
                    binding.llBottomContainer.setGone()
                } else {
                    //未购买
                    if (it?.goods?.isDiscounts == 1) {
                        // A null original price becomes an empty string, so the span below covers
                        // 0 to 0.
                        val oriPriceDes = it.goods?.oriPriceDes ?: ""
                        val spannableString = SpannableString(oriPriceDes)
                        val strikethroughSpan = StrikethroughSpan()
                        spannableString.setSpan(
                            strikethroughSpan,
                            0,
                            oriPriceDes.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        binding.tvPriceOrigin.text = spannableString
                    } else {
                        binding.tvPriceOrigin.setGone()
                        binding.tvLeft.layoutParams =
                            FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                Gravity.CENTER
                            )
                    }
                }

                binding.flPriceGobuy.setOnClickListener { onBuyClick(it) }
            })
    }

    private fun onBuyClick(view: View) {
        // Sent through the dispatcher instead of calling openVideoDirectory, so it reaches onEvent
        // by the same path as the adapter's buy taps.
        EventDispatcher.getInstance().dispatch(Event(BUY_EVENT, null))
    }

    private fun initListener() {
        binding.ivBack.setOnClickListener {
            onBackClick(it)
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun openVideoDirectory() {
        var interfaceBinder = InterfaceBinder.getInstance().getService(ILoginService::class.java)
        if (interfaceBinder.isLogin()) {
            // Reads the latest observed value; before any data has arrived the url is null.
            val url = mViewModel?.getDirectoryData()?.value?.goods?.router_video_directory
            AppRouterManager.route(this, url)
        } else {
            interfaceBinder.gotoLogin(this)
        }
    }

    companion object {
        /**
         * AlbumListAdapter dispatches this same number as a literal, so both must change together.
         */
        private const val BUY_EVENT = 1048580
    }
}
