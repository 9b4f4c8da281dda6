/*
 * Plays the episodes of one video album, lets the user switch to another episode or move to the
 * next one, and can cast the current video to a TV. ARouter injects the course id, goods id and
 * start index in getLayout. initView attaches the LiveData observers, and every onResume rebuilds
 * the player and reloads the episode list. The list observer marks the current episode and
 * requests its detail; the detail observer decodes the URL, loads a one-entry play list and may
 * pass the URL to the screen-cast service. playIndex, currentLessonId, playUrl and the two
 * progress/cast flags are shared state that these observers and click handlers read and reset in
 * turn.
 */
package com.tellatec.albumbusiness.ui

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.component.videoplayer.callback.PlayCallBackListener
import com.component.videoplayer.manager.PlayControlManager
import com.component.videoplayer.manager.PlayDataManager
import com.component.videoplayer.videoData.PlayDataEntity
import com.tellatec.albumbusiness.R
import com.tellatec.albumbusiness.data.ReportHelper
import com.tellatec.albumbusiness.data.model.VideoAlbumDetailResponse
import com.tellatec.albumbusiness.data.model.VideoDirectoryResponse
import com.tellatec.albumbusiness.databinding.FragmentAlbumPlayBinding
import com.tellatec.albumbusiness.vm.VideoAlbumViewModel
import com.tellatec.archservice.ui.BaseVMActivity
import com.tellatec.cardinflate.CardInflateManager
import com.tellatec.helper.notchtools.NotchTools
import com.tellatec.report.ReportManager
import com.tellatec.serviceinterface.interfacc.IUserInfoService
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
import component.toolkit.utils.App
import component.toolkit.utils.DensityUtils
import component.toolkit.utils.LogUtils
import component.toolkit.utils.SPUtils
import component.toolkit.utils.ScreenUtils
import component.toolkit.utils.ToastUtils
import component.toolkit.utils.encrypt.DecodeUtils
import com.tellatec.helper.setGone
import com.tellatec.helper.setVisible
import kotlin.jvm.JvmField

/**
 * Registered as a StateObserver in initView and removed in onDestroy, so onStateChanged receives
 * the states that this class and the player UI publish.
 */
@Route(path = "/videoAlbum/play")
class AlbumPlayActivity : BaseVMActivity<VideoAlbumViewModel>(), StateObserver {

    /**
     * Injected by ARouter in getLayout and 0 when the extra is absent; the cast-connect report is
     * skipped while it is still 0.
     */
    @Autowired(name = "course_id")
    @JvmField
    var courseId = 0

    @Autowired(name = "goods_id")
    @JvmField
    var goodsId = 0

    /**
     * Index into albumList of the episode being played. -1 means no index was passed, and the
     * directory observer turns it into 0. selectEpisode, playNextEpisode and the scroll helpers
     * all read it.
     */
    @Autowired(name = "play_index")
    @JvmField
    var playIndex = -1
    /**
     * Replaced on every initPlayer. After each lesson load, setPlayInfo gives it the course id,
     * lesson id and watermark.
     */
    private lateinit var videoPlayerLifecycle: VideoPlayerLifecycle
    /**
     * Stays "0" until an episode is chosen, and the cast report needs it to be different. Retry,
     * cast-stop and the network-error handler all reload the detail for this id.
     */
    private var currentLessonId: String = "0"
    private lateinit var playCallBackListener: PlayCallBackListener
    private var watermarkView: DynamicWatermarkView? = null
    private var binding: FragmentAlbumPlayBinding? = null
    /**
     * When true, startPlayback starts at the stored studyDuration. selectEpisode clears it so a
     * switched episode starts at 0, and onResume sets it again.
     */
    private var isRememberProgress: Boolean = true
    /**
     * 是否已进入内容态
     */
    private var isContentLoaded: Boolean = false
    /**
     * Set by onPlayReady and used up by the next detail response, which calls startBrowse once and
     * clears it.
     */
    private var isPlayRequested: Boolean = false
    /**
     * Decoded URL from the latest detail response; onPlayReady refuses to cast while it is empty.
     */
    private var playUrl: String? = null

    /**
     * 16:9 height from the screen width, e.g. width 1080 → 1080 * 9 / 16f = 607.5 → 607 px.
     */
    val videoHeight = (ScreenUtils.getScreenWidth() * 9 / 16f).toInt()

    /**
     * 网络错误时是否重新请求播放数据的标志
     */
    private var isPlayOnResume = true

    private val albumPlayAdapter by lazy {
        AlbumPlayAdapter(this@AlbumPlayActivity)
    }

    /**
     * Replaced as a whole by the directory observer. Its isChecked flags mark the playing episode,
     * and the adapter reads them through updateLessons.
     */
    private val albumList = ArrayList<VideoDirectoryResponse.Lesson>()

    /**
     * Watermark of the last detail response. It goes to setPlayInfo and into the cast-connect
     * report.
     */
    private var watermark: String = ""

    /**
     * Resolved on first use and may be null, so every call goes through a safe call.
     */
    private val throwScreenService: IThrowScreenService? by lazy { InterfaceBinder.getInstance().getService(IThrowScreenService::class.java) }

    /**
     * 视频控制事件
     */
    private val operateListener = object : OnOperateListener {
        override fun onBack() {
            onBackPressed()
        }

        // Reloads the detail of the current lesson; the lessonDetail observer then restarts
        // playback through startPlayback.
        override fun onRetry() {
            mViewModel?.loadLessonDetail(currentLessonId)
        }

        override fun onShowList() {
        }

        override fun onPlayToggle() {
            // Both values fall back to 0 when the player reports nothing.
            val position = PlayControlManager.getCurrentPosition() ?: 0L
            val duration = PlayControlManager.getDuration() ?: 0L
            // At or past the end, playCurrent is called instead of toggling. When both values are
            // unknown, 0 >= 0 also takes this branch.
            if (position >= duration) {
                PlayControlManager.playCurrent()
            } else {
                // A playing item pauses, a paused one resumes.
                if (PlayControlManager.isPlaying() == true) {
                    PlayControlManager.pause()
                } else {
                    PlayControlManager.start()
                }
                // isPlaying is read again after the toggle, so the lifecycle object gets the new
                // state: true while playing, false otherwise.
                if (PlayControlManager.isPlaying() == true) {
                    videoPlayerLifecycle.sendPlayMessage()
                } else {
                    videoPlayerLifecycle.sendPlayMessage(false)
                }
            }
        }

        override fun onExpandChanged(expanded: Boolean) {

        }

        override fun onSpeedChanged(speed: Float) {
            PlayControlManager.setRate(speed)
        }

        override fun onSeek(seek: Long) {
            PlayControlManager.seekTo(seek)
            // Called with its default argument after every seek.
            videoPlayerLifecycle.sendPlayMessage()
        }

        // Toggles the top content and the lock view as a pair; onBackPressed and onTvButtonClick
        // repeat this pair plus toggleExpand when they leave landscape.
        override fun onFullScreenToggle() {
            binding?.albumVideoUi?.baseTopView?.toggleContent()
            binding?.albumVideoUi?.baseLeftView?.toggleLockView()
        }
    }

    val throwScreenActionListener = object : IThrowScreenActionListener {
        override fun onBackClick() {
            this@AlbumPlayActivity.onBackPressed()
        }

        // Pauses local playback when the TV connects. If both a course and a lesson are known, it
        // then reports the duration in seconds, e.g. 95000 ms → "95"; a null duration is sent as
        // the text "null".
        override fun onConnected() {
            PlayControlManager.pause()
            PlayControlManager.setMute(false)
            if (courseId != 0 && currentLessonId != "0") {
                val duration = PlayControlManager.getDuration()
                val huadongObstractMessage = ReportHelper.buildProgressJson(
                    (duration?.div(1000)).toString(),
                    courseId.toString(),
                    currentLessonId,"0",watermark,"2")
                ReportManager.report(huadongObstractMessage)
            }
        }

        // The detail reload lets the lessonDetail observer restart local playback. isPlayRequested
        // is already false, so startBrowse is not called again.
        override fun onStopped() {
            PlayControlManager.setMute(true)
            mViewModel?.loadLessonDetail(currentLessonId)
        }

        override fun onCompletion() {
            // Posted to the UI thread because playNextEpisode shows toasts and can update the
            // adapter through selectEpisode.
            runOnUiThread { playNextEpisode() }
        }

    }

    /**
     * 播放下一集
     */
    private fun playNextEpisode() {
        // Three outcomes for the next index. A lesson that is neither bought (hasBuy 1) nor of
        // type 2 stops with a toast. Otherwise any status other than 2 switches to it, and status
        // 2 shows its update_desc. For example, playIndex 3 in a 5-item list moves to 4, while
        // playIndex 4 gives the "no next" toast.
        val nextPlayIndex = playIndex + 1
        if (nextPlayIndex < albumList.size) {
            val nextLesson = albumList[nextPlayIndex]
            if (nextLesson.hasBuy != 1 && nextLesson.type != 2) {
                ToastUtils.show("需要解锁才能继续观看后面的内容哦~")
                return
            }
            if (nextLesson.status != 2) {
                selectEpisode(nextPlayIndex)
                return
            }
            ToastUtils.show(nextLesson.update_desc)
            return
        }
        ToastUtils.show("没有下一集了~")
    }

    /**
     * 切换剧集列表的显示方案（横向还是竖向）
     * @param versionMode 是否为竖版（网格）模式
     */
    private fun updateListLayout(versionMode: Boolean) {
        // 获取ViewBinding
        binding?.let {
            // 根据横版竖版更新RecyclerView的布局形式
            if (versionMode) {
                // Two-column grid that fills the rest of the screen. Example: screen 2000, player
                // 607, title 60, and 30dp at density 3 = 90, giving 2000 − 607 − 60 − 90 = 1243
                // px. The view heights are read now, so they must already be laid out.
                it.albumPlayRecyclerView.layoutManager =
                    GridLayoutManager(this@AlbumPlayActivity, 2, RecyclerView.VERTICAL, false)
                // Assigning the params back makes the view lay out again with the new size.
                it.albumPlayRecyclerView.layoutParams = it.albumPlayRecyclerView.layoutParams?.also { layoutParams ->
                    layoutParams.height =
                        ScreenUtils.getScreenHeight() - it.albumVideoUi.height - it.albumPlayName.height - DensityUtils.dp2px(30f)
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                }
                binding?.albumPlayTotalRoot?.setVisible()
                // Shows the episode count, e.g. 12 lessons → "共12章".
                binding?.albumPlayTotal?.text = "共" + albumList.size + "章"
                binding?.albumPlayRecommendRoot?.setGone()
            } else {
                // Single horizontal strip 90dp high, with the recommendation block visible again.
                it.albumPlayRecyclerView.layoutManager =
                    LinearLayoutManager(this@AlbumPlayActivity, RecyclerView.HORIZONTAL, false)
                it.albumPlayRecyclerView.layoutParams = it.albumPlayRecyclerView.layoutParams?.also { layoutParams ->
                    layoutParams.height = DensityUtils.dp2px(90f)
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                }
                binding?.albumPlayTotalRoot?.setGone()
                binding?.albumPlayRecommendRoot?.setVisible()
            }
        }
        // 更新列表样式及数据
        albumPlayAdapter.fullWidth = versionMode
        // 设置剧集显示位置
        postScrollToCurrent()
    }

    /**
     * 显示动态水印
     */
    private fun showWatermark(dynamicWatermarkTip: String) {
        val config = JSON.parseObject(
            SPUtils.getInstance("config").getString("android_ykzs_video_config"),
            DynamicWaterConfig::class.java
        ) ?: return
        // If the config key is missing or empty, parseObject gives null and no watermark is
        // shown.
        config.dynamicWatermarkTip = dynamicWatermarkTip
        // The first call creates the view and attaches it to the player's controlView. Later calls
        // stop, reconfigure and restart the same view, so no second one is added.
        if (watermarkView == null) {
            watermarkView = DynamicWatermarkView(this)
            watermarkView!!.setData(config)
            watermarkView?.startMoving()
            binding?.albumVideoUi?.controlView?.addView(watermarkView)
        } else {
            watermarkView?.stopMoving()
            watermarkView?.setData(config)
            watermarkView?.startMoving()
        }
    }

    /**
     * 初始化播放器
     */
    private fun initPlayer() {
        // A new render view on every call. It is passed both to the UI container and to
        // PlayControlManager.initPlayer, so both use the same surface.
        val txCloudVideoView = TXCloudVideoView(this)
        binding?.albumVideoUi?.initWithPlayerView(false, txCloudVideoView)
        // The player UI is rebuilt on every resume: the watermark of the previous one goes with it.
        watermarkView?.release()
        watermarkView = null
        // Needs binding from getLayout, or the !! throws. Playback completion is routed to
        // playNextEpisode.
        playCallBackListener = VideoPlayCallBack(binding?.albumVideoUi!!, object : PlayListener {
            override fun onPlayCompleted() {
                // 播放完成
                playNextEpisode()
            }
        })
        val application = App.getInstance().app
        // The previous lifecycle object releases its player before PlayControlManager is
        // initialised on the new view.
        if (::videoPlayerLifecycle.isInitialized) videoPlayerLifecycle.releaseNow()
        PlayControlManager.initPlayer(application, txCloudVideoView)
        // This runs on every onResume: the observer of the previous resume goes first.
        if (::videoPlayerLifecycle.isInitialized) lifecycle.removeObserver(videoPlayerLifecycle)
        videoPlayerLifecycle = VideoPlayerLifecycle(playCallBackListener)
        lifecycle.addObserver(videoPlayerLifecycle)

        binding?.albumVideoUi?.also {
            // 设置播放控制监听
            it.setOperateListener(operateListener)
            it.setBottomViewVisible(true)
        }
        // 设置播放状态
        StateManagerFactory.getManager().setState(
            State(
                4, null
            )
        )

        // Runs after the player UI is rebuilt, so the cast button is added to the current nav
        // view.
        initFloatingBall()

    }

    /**
     * 设置投屏按钮
     */
    private fun initFloatingBall() {

        // 视频播放右上角投屏按钮
        try {
            // Reads the JSON config string from the "config" preferences.
            val configString = SPUtils.getInstance("config").getString("android_ykzs_floating_ball_config")
            // 没有配置时不显示
            if (TextUtils.isEmpty(configString)) {
                return
            }

            val configJSON = JSON.parseObject(configString)

            // getBoolean gives null when the key is missing, and null is treated like false.
            val isShowTv = configJSON.getBoolean("isShowTv")

            if (isShowTv == null || !isShowTv) {
                return
            }

            val navRightView: LinearLayout? = binding?.albumVideoUi?.navRightView

            val tvButton = ImageView(this)
            tvButton.setImageResource(R.drawable.ic_nav_top_tv)
            navRightView?.addView(tvButton)


            tvButton.setOnClickListener { view ->
                onTvButtonClick(view)

            }
        } catch (e: Exception) {
            // Malformed JSON or any other failure only logs, so the page still works without the
            // cast button.
            LogUtils.e("--------投屏-------专辑页面-----点击投屏按钮异常----" + e.message)
        }

    }


    /**
     * Observers are attached here once, while the loads that feed them are started from onResume
     * (initData), from the recommend call below, and from user actions.
     */
    override fun initView() {
        // 初始化刘海屏模式的兼容样式
        adjustTitleForNotch()
        // 初始化视频数据监听
        initListener()
        // 加载推荐数据
        mViewModel?.loadRecommend()
        // 设置播放器高度
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            videoHeight
        )
        binding?.albumVideoUi?.layoutParams = layoutParams
        // 布局完成后设置播放器竖屏尺寸
        binding?.albumVideoUi?.post {
            showPlayerControl()
        }

        guide(0)

        StateManagerFactory.getManager().addObserver(this)
    }

    /**
     * In landscape, back only returns to portrait and restores the player chrome; the page closes
     * only from portrait.
     */
    override fun onBackPressed() {
        val config = resources.configuration.orientation
        if (config == Configuration.ORIENTATION_LANDSCAPE) {
            // 退出全屏
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            binding?.albumVideoUi?.baseBottomView?.toggleExpand()
            binding?.albumVideoUi?.baseTopView?.toggleContent()
            binding?.albumVideoUi?.baseLeftView?.toggleLockView()
        } else {
            finish()
        }
    }

    override fun getLayout(): Any {
        // Injection runs here, before the binding is inflated, and fills the @Autowired fields.
        ARouter.getInstance().inject(this)
        // 禁止截图预览
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        binding = FragmentAlbumPlayBinding.inflate(layoutInflater)
        return binding?.root!!
    }

    override fun getVMClass(): Class<VideoAlbumViewModel> {
        return VideoAlbumViewModel::class.java
    }

    /**
     * The status-bar spacer sized in adjustTitleForNotch is shown only in portrait, so the
     * landscape video can reach the top edge.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                binding?.viewTopPlaceholder?.setVisible()
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                binding?.viewTopPlaceholder?.setGone()
            }
        }
    }

    /**
     * Tells the cast component, unregisters the state observer and releases the watermark
     * animation.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 通知投屏组件页面销毁
        throwScreenService?.onActivityDestroy()
        StateManagerFactory.getManager().removeObserver(this)
        watermarkView?.release()
    }

    /**
     * Runs on every return to the page. The player is rebuilt and the list is reloaded, and with
     * isRememberProgress true again the episode continues from its stored progress.
     */
    override fun onResume() {
        super.onResume()
        LogUtils.e("------播放页面------activity------onResume")
        // 恢复记忆播放进度的标志
        isRememberProgress = true
        initPlayer()
        initData()
    }

    // 设置播放器竖屏尺寸
    private fun showPlayerControl() {
        binding?.albumVideoUi?.setPortraitSize(ViewGroup.LayoutParams.MATCH_PARENT, videoHeight)
    }

    /**
     * 初始化数据
     */
    private fun initData() {

        // A layout manager is set only when none exists, so a grid chosen earlier survives resume.
        if(binding?.albumPlayRecyclerView?.layoutManager == null){
            binding?.albumPlayRecyclerView?.layoutManager =
                LinearLayoutManager(this@AlbumPlayActivity, RecyclerView.HORIZONTAL, false)
        }
        // The same lazily created adapter is attached again on each call.
        binding?.albumPlayRecyclerView?.adapter = albumPlayAdapter
        // 加载剧集列表
        mViewModel?.loadDirectory(courseId, goodsId)

        ReportHelper.resetLastReportTime()
    }

    /**
     * 初始化数据监听
     */
    private fun initListener() {
        // An empty lesson list returns early and keeps the previous albumList. Any exception in
        // this block is swallowed by the catch.
        mViewModel?.directoryData()
            ?.observe(this, { response ->
                try {
                    // 响应标题
                    binding?.albumPlayName?.text = response.curseList.course_name
                    // 响应播放列表
                    if (response.curseList.lesson.size == 0) return@observe
                    albumList.clear()
                    albumList.addAll(response.curseList.lesson)
                    // Opened without a play index, the screen plays the first episode.
                    if (playIndex == -1) playIndex = 0
                    albumList.size.takeIf { it > 0 }?.also {
                        // Only the entry at playIndex is checked here; the other flags are left as
                        // they come in the response.
                        for (i in 0 until it) {
                            if (i == playIndex) {
                                albumList[i].isChecked = true
                            }
                        }
                    }
                    albumPlayAdapter.updateLessons(albumList)
                    // 定位到当前播放章节
                    postScrollToCurrent()
                    // 播放当前章节
                    playCurrentEpisode()
                } catch (e: Exception) {
                    // 忽略列表数据异常
                }
            })

        // 加载状态
        mViewModel?.loadState()
            ?.observe(this, { loadState ->
                when (loadState) {
                    LoadState.CONTENT -> {
                        // 进入内容态
                        isContentLoaded = true
                    }
                    // State id 10 is also the id that onStateChanged watches, so a network error
                    // leads to one detail reload.
                    LoadState.NET_ERROR -> {
                        // 网络错误
                        StateManagerFactory.getManager().setState(
                            State(
                                10
                            )
                        )
                    }
                    LoadState.LOADING -> {
                        // 正在加载中
                        StateManagerFactory.getManager().setState(
                            State(
                                5
                            )
                        )
                    }
                    else -> {
                        // 其他状态
                        StateManagerFactory.getManager().setState(
                            State(
                                5
                            )
                        )
                    }
                }
            })

        // 播放详情
        mViewModel?.lessonDetail()
            ?.observe(this, { response ->
                startPlayback(response)
            })

        // 推荐
        mViewModel?.recommendData()?.observe(this, {
            // The root holds one fixed child plus at most one card. Removing index 1 first means
            // that repeated results replace the card instead of stacking.
            if (binding?.albumPlayRecommendRoot?.childCount == 2) {
                binding?.albumPlayRecommendRoot?.removeViewAt(1)
            }

            // If toRecommendCard returns null, only the old card is removed and no new one is
            // added.
            val data = mViewModel?.toRecommendCard(it) ?: return@observe
            val card = CardInflateManager.createCard5View(this@AlbumPlayActivity, data)

            binding?.albumPlayRecommendRoot?.addView(card)
        })

        // 切换竖版
        binding?.albumPlayMore?.setOnClickListener {
            updateListLayout(true)
        }
        // 切换横版
        binding?.albumPlayBtnClose?.setOnClickListener {
            updateListLayout(false)
        }
        // 切换集数
        albumPlayAdapter.setItemClickListener(object : OnAlbumItemClickListener {
            override fun onItemClick(position: Int) {
                selectEpisode(position)
            }
        })
    }

    /**
     * 选集（进行切集）
     * @param position 选中的集数下标
     */
    private fun selectEpisode(position: Int) {
        // Ignores a tap on the playing episode and any tap before the list has loaded. Example:
        // playIndex 2, tap 5 → row 2 is unchecked, row 5 is checked, both rows are redrawn,
        // playIndex becomes 5, the grid falls back to the strip, and the lesson starts at 0.
        if (position == playIndex || playIndex == -1) return
        isRememberProgress = false
        currentLessonId = albumList[position].id.toString()
        albumList[playIndex].isChecked = false
        albumList[position].isChecked = true
        albumPlayAdapter.notifyItemChanged(playIndex)
        albumPlayAdapter.notifyItemChanged(position)
        playIndex = position
        if (albumPlayAdapter.fullWidth) updateListLayout(false)
        playCurrentEpisode()
    }

    /**
     * 启动视频播放
     */
    private fun startPlayback(response: VideoAlbumDetailResponse?) {
        // A null response is ignored and the current playback stays.
        if (response != null) {
            LogUtils.e("------播放视频连接-----" + response.videoFileUrl)
            val play = PlayDataEntity()
            LogUtils.e("------播放视频连接-----上次进度------" + response.studyDuration + "------isRememberProgress-----" + isRememberProgress)
            // 切集时不恢复上次进度
            play.setPosition(if (isRememberProgress) response.studyDuration * 1000L else 0L)

            val source = ArrayList<PlayDataEntity>()
            // The URL and the protected-stream fields are all decoded with the current user's uid.
            val uid = InterfaceBinder.getInstance().getService(IUserInfoService::class.java).getUid()
            playUrl = DecodeUtils(uid, response.videoUrl).decode()
            play.setUrl(playUrl)

            // When cipherExists is 1, the player gets the decoded sub_app_id and hls_file_id.
            // Integer.parseInt throws if sub_app_id does not decode to digits. Otherwise only the
            // file id is set.
            if (response.cipherExists == 1) {
                val txPlayerVideoData = PlayDataEntity.TxPlayerVideoData()
                val sub_app_id = DecodeUtils(uid, response.sub_app_id).decode()
                txPlayerVideoData.setDefinition(Integer.parseInt(sub_app_id))
                txPlayerVideoData.setId(DecodeUtils(uid, response.hls_file_id).decode())
                txPlayerVideoData.setName(response.cipherSign)
                play.setVideoData(txPlayerVideoData)
            } else {
                play.setFileId(response.videoFileUrl)
            }

            source.add(play)
            // The play list always holds one entry at index 0; moving to the next episode is
            // handled by this activity, not by the player.
            PlayDataManager.playList = source
            PlayDataManager.currentIndex = 0
            PlayControlManager.playIndex(0)

            // 尝试在已连接的电视上播放选中的剧集
            if (!TextUtils.isEmpty(playUrl)) {
                throwScreenService?.also {
                    it.tryToPlayOnTv(playUrl.toString())
                }
            }

            // 投屏
            if (isPlayRequested) {
                // 处理需要响应为播放视频的事件
                isPlayRequested = false
                // 调用投屏能力
                throwScreenService?.startBrowse(
                    binding?.albumVideoUi!!,
                    playUrl.toString(),
                    throwScreenActionListener
                )
            }
            // The watermark is drawn only when it is non-empty, but the field below is always
            // overwritten.
            if (!TextUtils.isEmpty(response.watermark)) {
                showWatermark("用户" + response.watermark)
            }
            watermark = response.watermark
           videoPlayerLifecycle.setPlayInfo(courseId.toString(), currentLessonId, "0", watermark)
        }
    }

    /**
     * In landscape the screen turns back to portrait first, and the cast request waits 700 ms; in
     * portrait it runs at once.
     */
    private fun onTvButtonClick(v: View) {
        // 当前横屏
        var forward = 0L
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            binding?.albumVideoUi?.baseBottomView?.toggleExpand()
            binding?.albumVideoUi?.baseTopView?.toggleContent()
            binding?.albumVideoUi?.baseLeftView?.toggleLockView()
            forward = 700L
        }

        // 横屏时等待转屏后再投屏
        binding?.albumVideoUi?.postDelayed({
            onPlayReady()
        }, forward)
    }

    /**
     * 请求投屏播放
     */
    private fun onPlayReady() {
        // Needs a detail load that has already happened. The flag makes the reload below call
        // startBrowse inside startPlayback.
        if (TextUtils.isEmpty(playUrl)) {
            ToastUtils.show("请先选择需要播放的视频！")
            return
        }
        isPlayRequested = true
        mViewModel?.loadLessonDetail(currentLessonId)
    }

    /**
     * 开始播放视频
     */
    private fun playCurrentEpisode() {
        // Throws when playIndex is -1; the directory observer sets it before the first call.
        currentLessonId = albumList[playIndex].id.toString()
        // The result arrives in the lessonDetail observer, which calls startPlayback.
        mViewModel?.loadLessonDetail(currentLessonId)

        // The watermark is still the previous lesson's here; startPlayback sends the new one when
        // the detail arrives.
        videoPlayerLifecycle.setPlayInfo(courseId.toString(), currentLessonId, "0", watermark)
    }

    private fun postScrollToCurrent() {
        // Nothing to scroll to before an index exists. The scroll runs 500 ms later, after the
        // pending adapter or layout change.
        if (playIndex == -1) return
        binding?.albumPlayRecyclerView?.postDelayed({
            scrollListToCurrent()
        }, 500)
    }

    /**
     * 将列表定位到当前播放的集数
     */
    private fun scrollListToCurrent() {
        binding?.albumPlayRecyclerView?.scrollToPosition(playIndex)
    }

    /**
     * 按状态栏高度调整顶部占位
     */
    private fun adjustTitleForNotch() {
        binding?.viewTopPlaceholder?.layoutParams?.also {
            // The spacer gets the status-bar height of this window.
            it.height = NotchTools.getInstance().getStatusHeight(window)
            binding?.viewTopPlaceholder?.layoutParams = it
        }
    }

    /**
     * The first state 10 triggers one detail reload and clears isPlayOnResume. Further 10s are
     * ignored until a state with id 6 arrives and turns it back on.
     */
    override fun onStateChanged(state: State?) {
        if (state == null) return
        // 网络错误时重新请求一次播放数据
        if (isPlayOnResume && state.id == 10) {
            isPlayOnResume = false
            mViewModel?.loadLessonDetail(currentLessonId)
        } else if (state.id == 6) {
            isPlayOnResume = true
        }
    }
}
