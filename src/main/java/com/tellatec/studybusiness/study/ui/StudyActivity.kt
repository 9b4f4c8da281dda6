/*
 * Runs a study page that combines a video player, a horizontal list of lesson parts and a pager of
 * handout images, all fed by LiveData from StudyViewModel. initView injects the route arguments
 * first, subscribes to events, builds each view and then calls loadStudyInfo. Each time `loaded`
 * emits, the selected part plays, the watermark is refreshed and play info is reported. Retry,
 * state id 10, a stopped cast and the TV button all funnel into reloading(), which reloads with
 * lessonId and the current index. A cast request only sets browsePending, and browsing starts
 * after the reload has delivered fresh data.
 */
package com.tellatec.studybusiness.study.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.app.SharedElementCallback
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.component.videoplayer.callback.PlayCallBackListener
import com.component.videoplayer.manager.PlayControlManager
import com.tellatec.archservice.ui.BaseVMActivity
import com.tellatec.helper.notchtools.NotchTools
import com.tellatec.helper.setGone
import com.tellatec.helper.setVisible
import com.tellatec.report.ReportManager
import com.tellatec.studybusiness.R
import com.tellatec.studybusiness.databinding.ActivityStudyLayoutBinding
import com.tellatec.studybusiness.detail.data.model.StudyDetailResponse
import com.tellatec.studybusiness.study.data.ReportHelper
import com.tellatec.studybusiness.study.vm.StudyViewModel
import com.tellatec.throwscreeninterface.IThrowScreenActionListener
import com.tellatec.throwscreeninterface.IThrowScreenService
import com.tellatec.uicomponent.utils.DynamicWaterConfig
import com.tellatec.uicomponent.view.DynamicWatermarkView
import com.tellatec.uicomponent.view.LoadState
import com.tencent.rtmp.ui.TXCloudVideoView
import com.alvobex.bindinterfaceapi.InterfaceBinder
import com.alvobex.videoliveui.listener.OnOperateListener
import com.alvobex.videoliveui.state.State
import com.alvobex.videoliveui.state.StateManagerFactory
import com.alvobex.videoliveui.state.StateObserver
import component.event.Event
import component.event.EventDispatcher
import component.event.EventHandler
import component.imageselect.matisse.internal.ui.NetImagePreviewActivity
import component.toolkit.utils.LogUtils
import component.toolkit.utils.SPUtils
import component.toolkit.utils.ScreenUtils
import component.toolkit.utils.ToastUtils

/**
 * 学习主页页面
 */
@Route(path = "/study/study")
class StudyActivity : BaseVMActivity<StudyViewModel>(), EventHandler, StateObserver {
    /**
     * Filled by ARouter.inject in initView and left at 0 when the route omits it; it is only
     * handed to the parts adapter and to report strings.
     */
    @JvmField
    @Autowired(name = "course_id")
    var courseId: Int = 0

    /**
     * Key passed to loadStudyInfo by both initData and reloading, so every reload refetches this
     * lesson.
     */
    @JvmField
    @Autowired(name = "lesson_id")
    var lessonId: Int = 0

    /**
     * Replaced by playPart's result on each part selection, or set to 0 when the view model is
     * null; it is reported as a string.
     */
    @JvmField
    @Autowired(name = "lesson_task_id")
    var lessonTaskId: Int = 0

    // 刚开始默认0
    @JvmField
    @Autowired(name = "index")
    var index: Int = 0

    /**
     * Inflated in getLayout; every other member reads it, so nothing here may run before
     * getLayout.
     */
    private lateinit var binding: ActivityStudyLayoutBinding
    private lateinit var playCallBackListener: PlayCallBackListener
    private lateinit var partsAdapter: PartsAdapter
    private lateinit var pagerAdapter: PagerAdapter
    /**
     * Created in initVideoPlayer; reportPlayInfo and the seek and toggle handlers use it, so they
     * need initVideoPlayer to have run first.
     */
    private lateinit var videoPlayerLifecycle: VideoPlayerLifecycle
    /**
     * Set by onActivityReenter and read once by the exit shared-element callback, which then
     * clears it.
     */
    private var reenterBundle: Bundle? = null

    // 是否允许重新加载
    private var canReload = true

    /**
     * On a part tap, the index is stored first, so later reloads and load results target this
     * part. The task id then comes from playPart, the handout pager switches to that part, and
     * only playable parts are pushed to a connected TV and reported.
     */
    private val partSelectListener: (course: Int, part: Int) -> Unit =
        { _, part ->
            index = part
            partsAdapter.notifyDataSetChanged()
            lessonTaskId = mViewModel?.playPart(part) ?: 0
            mViewModel?.showHandout(part)
            if (mViewModel?.isPlayablePart(part) == true) {
                // isEmpty treats both null and "" as empty, so toString() below is never called on
                // a null URL.
                if (!TextUtils.isEmpty(mViewModel?.throwScreenUrl)) {
                    throwScreenService.tryToPlayOnTv(mViewModel?.throwScreenUrl.toString())
                }
                reportPlayInfo()
            }
        }


    /**
     * 投屏服务，首次使用时获取
     */
    private val throwScreenServiceLazy = lazy {
        // The service lookup waits until first use because of the lazy wrapper.
        InterfaceBinder.getInstance().getService(IThrowScreenService::class.java)
    }

    /**
     * Delegated read; onDestroy touches it, so the lookup also happens there if nothing used it
     * earlier.
     */
    private val throwScreenService by throwScreenServiceLazy
    /**
     * Created on the first showWatermark call and reused afterwards.
     */
    private var watermarkView: DynamicWatermarkView? = null

    /**
     * 显示水印
     */
    private fun showWatermark(dynamicWatermarkTip: String) {
        // Reads a JSON config string from the "config" preferences; when parsing yields null, no
        // watermark is shown.
        val configStr = SPUtils.getInstance("config").getString("android_ykzs_video_config")
        val dynamicWaterConfig: DynamicWaterConfig =
            JSON.parseObject(configStr, DynamicWaterConfig::class.java) ?: return
        dynamicWaterConfig.dynamicWatermarkTip = dynamicWatermarkTip
        // The first call attaches a new view to the control layer, and later calls only restart it
        // with new data, so at most one watermark view is ever added.
        if (watermarkView == null) {
            watermarkView = DynamicWatermarkView(this)
            watermarkView?.setData(dynamicWaterConfig)
            watermarkView?.startMoving()
            binding.videoUi.controlView.addView(watermarkView)
        } else {
            watermarkView?.stopMoving()
            watermarkView?.setData(dynamicWaterConfig)
            watermarkView?.startMoving()
        }

    }

    /**
     * 投屏操作回调
     */
    val throwScreenActionListener: IThrowScreenActionListener = object : IThrowScreenActionListener {
        // When a TV connects, the local player pauses and event 1048578 is dispatched on the UI
        // thread. This activity is subscribed to that event, so onEvent locks the next part. The
        // report takes position / 1000 (65432 gives "65"), or "null" when the position is unknown,
        // and uses type "2". The !! throws when watermark is null.
        override fun onConnected() {
            val manager = PlayControlManager
            manager.pause()
            manager.setMute(false)
            runOnUiThread {
                EventDispatcher.instance.dispatch(Event(1048578, null))
            }
            // 上报投屏
            ReportManager.report(
                ReportHelper.buildReportJson(
                    (manager.currentPosition?.div(1000)).toString(),
                    courseId.toString(),
                    lessonId.toString(),
                    lessonTaskId.toString(),
                    mViewModel?.watermark!!,
                    "2"
                )
            )
        }

        // After casting stops, the local player is muted and the lesson is reloaded, which replays
        // the current part through the `loaded` observer.
        override fun onStopped() {
            val manager = PlayControlManager
            manager.setMute(true)
            reloading()
        }

        override fun onCompletion() {

        }

        override fun onBackClick() {
            finish()
        }
    }

    /**
     * Set by the TV button and consumed by the `loaded` observer, so startBrowse runs only after a
     * fresh load.
     */
    private var browsePending = false

    private fun observeData() {
        mViewModel?.lessonName?.observe(this, Observer { lessonName ->
            lessonName?.apply {
                binding.tvLessonTitle.text = this
            }
        }
        )

        binding.tvLessonTitle.setOnClickListener {
        }

        // Each non-null exchange emitted is passed to bindExchange.
        mViewModel?.exchange?.observe(this, Observer { exchange ->
            exchange?.apply {
                bindExchange(this)
            }
        })
    }

    /**
     * CONTENT only marks contentLoaded and leaves the player state alone. NET_ERROR maps to state
     * id 10, which is the id onStateChanged treats as a reload request, and every other state maps
     * to id 5.
     */
    private fun observeLoadState() {
        mViewModel?.loadStateData?.observe(this, Observer {
            if (it == LoadState.CONTENT) {
                contentLoaded = true
                return@Observer
            }
            val loadState = if (it == LoadState.NET_ERROR) { // 说明是网络错误
                State(10)
            } else {
                State(5)
            }
            StateManagerFactory.getManager().setState(loadState)
        })
    }


    /**
     * The indicator registers as an observer of the adapter's data, so its dots follow each
     * handout list that is submitted.
     */
    private fun initPager() {
        pagerAdapter = PagerAdapter()
        binding.pager.adapter = pagerAdapter
        mViewModel?.handout?.observe(this, Observer {
            it?.apply {
                pagerAdapter.submitList(this)
            }
        })

        binding.ciPagerIndicator.setViewPager(binding.pager)
        pagerAdapter.registerAdapterDataObserver(binding.ciPagerIndicator.getAdapterDataObserver())
    }

    private fun initPartsList() {
        // The adapter receives the selection callback together with the index, course and lesson
        // id as they stand now; later index changes reach it only through the callback.
        partsAdapter = PartsAdapter(partSelectListener, index, courseId, lessonId)
        binding.rvParts.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvParts.addItemDecoration(PartItemDecoration())
        binding.rvParts.adapter = partsAdapter

        mViewModel?.parts?.observe(this, Observer {
            it?.apply {
                Log.e("leo", "list unpdate")
                partsAdapter.submitList(this)
            }
        })
    }

    private fun initVideoPlayer() {
        val videoView = TXCloudVideoView(this)
        // A 16:9 height derived from the screen width, so a 1080 px wide screen gives 607.5,
        // truncated to 607.
        val verticalHeight = (ScreenUtils.getScreenWidth() * 9 / 16F).toInt()
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            verticalHeight
        )
        binding.videoUi.layoutParams = lp
        // 创建状态管理
        binding.videoUi.initWithPlayerView(false, videoView)

        // 初始化播放器
        playCallBackListener =
            VideoPlayCallBack(binding.videoUi, binding.ivZan)
        // PlayControlManager is a single shared object, so the listeners below act on this same
        // player.
        val manager = PlayControlManager
        manager.initPlayer(application, videoView)

        // 生命周期管理
        videoPlayerLifecycle = VideoPlayerLifecycle(playCallBackListener)
        // Ties the player callbacks to this activity's lifecycle.
        lifecycle.addObserver(videoPlayerLifecycle)

        // 播放器操作事件监听
        binding.videoUi.setOperateListener(operateListener)
        // 控制左侧手势区域
        binding.videoUi.setLeftGestureEnabled(true)
        // 竖屏设置尺寸
        binding.videoUi.setPortraitSize(-1, verticalHeight)

        // 设置播放器初始状态
        val states = State(4, null)
        // Starts the player UI in state id 4 before any data has loaded.
        StateManagerFactory.getManager().setState(states)

        // 观察是否播放
        mViewModel?.loaded?.observe(this, Observer {
            // Runs on every load, including reloads. It plays the stored index, re-shows the
            // watermark, re-reports and, when a cast was requested, starts browsing against the
            // player's parent FrameLayout.
            it?.apply {
                mViewModel?.playPart(index, true)
                showWatermark("用户${mViewModel?.watermark}")
                reportPlayInfo()
                if (browsePending) {
                    browsePending = false
                    throwScreenService.startBrowse(
                        binding.videoUi.parent as FrameLayout,
                        mViewModel?.throwScreenUrl.toString(),
                        throwScreenActionListener
                    )
                }
            }
        })

        initFloatingBall()
    }

    /**
     * 初始化悬浮球操作
     */
    private fun initFloatingBall() {
        // Any failure while reading the config or adding the button is logged, and the page then
        // goes on without a TV button.
        try {
            val result = SPUtils.getInstance("config").getString("android_ykzs_floating_ball_config")
            if (TextUtils.isEmpty(result)) return
            // The button is shown only when isShowTv is present and true.
            val button = JSON.parseObject(result).getBoolean("isShowTv")
            if (button == null || !button) return
            val imageView = ImageView(this)
            imageView.setImageResource(R.drawable.ic_nav_top_tv)
            binding.videoUi.navRightView.addView(imageView)
            imageView.setOnClickListener {
                var duration = 0L
                // From landscape, the page rotates to portrait and waits 700 ms before acting; in
                // portrait the delay is 0.
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    // 等待切回竖屏时间
                    duration = 700
                    // 需要手动调用切换
                    binding.videoUi.baseBottomView.switchToPortrait()
                    // 通知顶部和左侧不需要展示
                    binding.videoUi.baseTopView.hide()
                    binding.videoUi.baseLeftView.hide()
                }
                binding.videoUi.postDelayed({
                    if (TextUtils.isEmpty(mViewModel?.throwScreenUrl)) {
                        ToastUtils.show("请先选择需要播放的视频！")
                        return@postDelayed
                    }
                    // Browsing is not started here: the flag and the reload hand it to the
                    // `loaded` observer.
                    browsePending = true
                    reloading()
                }, duration)
            }
        } catch (e: java.lang.Exception) {
            LogUtils.e("--------投屏-------学习页面-----点击投屏按钮异常----" + e.message)
        }
    }

    /**
     * The bottom view is always shown. A null exchange yields empty text and a disabled button,
     * and the button is enabled only when status is 1.
     */
    private fun bindExchange(exchange: StudyDetailResponse.Exchange?) {
        binding.bottomView.setVisible()
        val title: String = exchange?.title ?: ""
        binding.bottomView.setTitle(title)

        val des: String = exchange?.desc ?: ""
        binding.bottomView.setDes(des)

        val buttonEnabled = exchange != null && exchange.status == 1
        binding.bottomView.setBtnStatus(buttonEnabled, exchange?.router)

    }

    /**
     * 播放控制器事件监听
     */
    private val operateListener: OnOperateListener = object : OnOperateListener {
        // In landscape the back button only brings the screen back to portrait. In portrait it
        // closes the page.
        override fun onBack() {
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                // 需要手动调用切换
                binding.videoUi.baseBottomView.switchToPortrait()
                // 通知顶部和左侧不需要展示
                binding.videoUi.baseTopView.hide()
                binding.videoUi.baseLeftView.hide()
                return
            }
            finish()
        }

        override fun onRetry() {
            reloading()
        }

        // After a seek, the lifecycle helper gets a tick so its progress tracking restarts from
        // the new position.
        override fun onSeek(position: Long) {
            PlayControlManager.seekTo(position)
            videoPlayerLifecycle.sendTick()
        }

        override fun onSpeedChanged(speed: Float) {
            PlayControlManager.setRate(speed)
        }

        override fun onPlayToggle() {
            PlayControlManager.apply {
                // When playback is at or past the end, or both values are unknown and read as 0,
                // the current part plays again. Otherwise a playing part pauses and a paused one
                // resumes, and the tick reflects whether it is really playing.
                if ((currentPosition ?: 0L) >= (duration ?: 0L)) {
                    playCurrent()
                } else {
                    if (isPlaying == true) {
                        pause()
                    } else {
                        start()
                    }
                    if (isPlaying == true) {
                        videoPlayerLifecycle.sendTick()
                    } else {
                        videoPlayerLifecycle.sendTick(false)
                    }
                }
            }
        }

        override fun onShowList() {

        }

        // Entering or leaving full screen keeps the top and left panels hidden.
        override fun onFullScreenToggle() {
            // 通知顶部和左侧不需要展示
            binding.videoUi.baseTopView.hide()
            binding.videoUi.baseLeftView.hide()
        }

        override fun onExpandChanged(expanded: Boolean) {

        }
    }

    /**
     * Passes the current ids to the lifecycle helper and resets the report timer; the !! throws
     * when watermark is null.
     */
    private fun reportPlayInfo() {
        videoPlayerLifecycle.setCourseInfo(
            courseId.toString(),
            lessonId.toString(),
            lessonTaskId.toString(),
            mViewModel?.watermark!!
        )
        ReportHelper.refreshLastReportTime()
    }

    private var contentLoaded = false

    /**
     * 计算刘海屏 占位高度
     */
    private fun applyNotchPadding() {
        val layoutParams = binding.viewTopPlaceholder.layoutParams
        // The placeholder takes the status-bar height from NotchTools, so portrait content starts
        // below a notch.
        layoutParams.height = NotchTools.getInstance().getStatusHeight(window)
        binding.viewTopPlaceholder.layoutParams = layoutParams
    }

    /**
     * 准备共享元素动画
     */
    private fun prepareTransitions() {
        // On return from a preview, the exit transition maps the shared element to the pager image
        // at the returned index.
        setExitSharedElementCallback(object : SharedElementCallback() {
            override fun onMapSharedElements(
                names: List<String>,
                sharedElements: MutableMap<String, View>
            ) {
                // Locate the image view for the returned position.
                reenterBundle?.apply {
                    // A missing "index" extra falls back to 0. When the cached image is null,
                    // nothing is mapped, and the bundle is still cleared so the next transition
                    // starts fresh.
                    val selectedIndex = reenterBundle?.getInt("index", 0)
                    val adapter =
                        binding.pager.adapter as PagerAdapter

                    val selectedImageView =
                        adapter.getCachedImage(selectedIndex!!)
                    if (selectedImageView != null) {
                        // Map the shared element name to the ImageView.
                        sharedElements[selectedIndex.toString()] = selectedImageView
                    }
                    reenterBundle = null
                }
            }
        })
    }

    /**
     * FLAG_SECURE is added before the view is inflated and returned.
     */
    override fun getLayout(): Any {
        // 禁止截屏和录屏
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        // 实例视图
        binding = ActivityStudyLayoutBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getTargetView() = binding.subContainer

    override fun getVMClass() = StudyViewModel::class.java

    fun initData() {
        mViewModel?.loadStudyInfo(lessonId.toString(), index)
    }

    /**
     * The inject call must come first because every later step reads the injected ids. initData
     * runs after all observers are attached so that they receive its results.
     */
    override fun initView() {
        // 接受传递过来的参数
        ARouter.getInstance().inject(this)
        // 注册事件
        EventDispatcher.instance.subscribe(1048578, this)
        EventDispatcher.instance.subscribe(NetImagePreviewActivity.PREVIEW_GESTURE_END, this)
        applyNotchPadding()
        initVideoPlayer()
        observeLoadState()
        observeData()
        initPartsList()
        initPager()
        initData()
        prepareTransitions()

        // 处理新手指导
        this.guide(0)
        // Registers for player state changes; the registration is removed in onDestroy.
        StateManagerFactory.getManager().addObserver(this)
    }

    override fun onActivityReenter(resultCode: Int, data: Intent) {
        super.onActivityReenter(resultCode, data)
        // Keeps a copy of the returned extras for the shared-element callback.
        reenterBundle = Bundle(data.extras)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The notch placeholder is shown only in portrait.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> { // 横屏
                if (binding.viewTopPlaceholder != null) {
                    // 横屏隐藏占位图
                    binding.viewTopPlaceholder.setGone()
                }
            }
            Configuration.ORIENTATION_PORTRAIT -> { // 竖屏
                if (binding.viewTopPlaceholder != null) {
                    // 竖屏显示占位图
                    binding.viewTopPlaceholder.setVisible()
                }
            }
        }
    }


    /**
     * Undoes each subscription made in initView and stops the watermark.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 通知投屏服务页面已销毁
        throwScreenService?.onActivityDestroy()
        EventDispatcher.instance.unsubscribe(1048578, this)
        EventDispatcher.instance.unsubscribe(NetImagePreviewActivity.PREVIEW_GESTURE_END, this)
        StateManagerFactory.getManager().removeObserver(this)
        watermarkView?.release()
    }

    /**
     * 重写返回键，优先处理横屏切换竖屏操作
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // In landscape, Back is consumed and rotates the page to portrait; in portrait it keeps
        // its default behaviour.
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> { //监控/拦截/屏蔽返回键
                val config = resources.configuration //获取设置的配置信息
                val orientation = config.orientation //获取屏幕方向
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    // 需要手动调用切换
                    binding.videoUi.baseBottomView.switchToPortrait()
                    // 通知顶部和左侧不需要展示
                    binding.videoUi.baseTopView.hide()
                    binding.videoUi.baseLeftView.hide()
                    return true
                }
            }
            else -> {
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 重新加载实现
     */
    override fun reloading() {
        // Reloads the current lesson at the stored index, so the selected part is kept.
        mViewModel?.loadStudyInfo(lessonId.toString(), index)
    }

    /**
     * State 状态处理
     */
    override fun onStateChanged(state: State?) {
        // canReload lets a burst of state id 10 trigger only one reload. For example, 10 reloads
        // and closes the gate, further 10s are ignored, and id 6 reopens it.
        state ?: return

        // 刷新事件
        if (canReload && state.id == 10) {
            // 更新状态防止多次触发
            canReload = false
            reloading()
        } else if (state.id == 6) {
            canReload = true
        }
    }


    /**
     * Event 1048578 locks the part after the current one and redraws the list. PREVIEW_GESTURE_END
     * moves the pager to the page number carried in the event data; the cast throws when that data
     * is null.
     */
    override fun onEvent(event: Event?) {
        when (event?.type) {
            1048578 -> {
                mViewModel?.lockNextPart(index)
                partsAdapter.notifyDataSetChanged()
            }

            NetImagePreviewActivity.PREVIEW_GESTURE_END -> {
                // 图片预览页面手势下滑结束
                binding.pager.currentItem = (event?.data as Int)
            }
        }
    }
}
