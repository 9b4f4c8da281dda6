/*
 * Full-screen video player reached through the ARouter path /open/fullScreenVideoPlayer, which
 * plays the url it is given. initView() injects the url and builds a TXCloudVideoView shared by
 * the player UI and PlayControlManager. It then registers a lifecycle observer, loads a one-item
 * playlist and plays it. The observer adds the callback listener on resume; on pause it records
 * the play state, pauses and removes the listener, and on destroy it stops and releases the
 * player. Player callbacks drive the play button, the progress and the StateManagerFactory state,
 * while UI operations are forwarded to PlayControlManager.
 */
package com.tellatec.videobusiness.ui

import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.component.videoplayer.callback.PlayCallBackListener
import com.component.videoplayer.manager.PlayCallBackManager
import com.component.videoplayer.manager.PlayControlManager
import com.component.videoplayer.manager.PlayDataManager
import com.component.videoplayer.videoData.PlayDataEntity
import com.tellatec.archservice.ui.BaseActivity
import com.tellatec.videobusiness.databinding.ActivityVideoPlayerBinding
import com.tencent.rtmp.ui.TXCloudVideoView
import com.alvobex.videoliveui.listener.OnOperateListener
import com.alvobex.videoliveui.state.State
import com.alvobex.videoliveui.state.StateManagerFactory
import component.toolkit.utils.App
import component.toolkit.utils.LogUtils
import component.toolkit.utils.ScreenUtils
import kotlin.jvm.JvmField

@Route(path = "/open/fullScreenVideoPlayer")
class VideoPlayerActivity : BaseActivity() {
    override var needImmerse = false

    @Autowired(name = "url")
    @JvmField
    var url: String = ""

    /**
     * False until the first pause, so the first resume does not call resume(); playback starts
     * from initData() instead.
     */
    private var wasPlaying = false

    /**
     * Assigned in getLayout(); the listeners read it without checks.
     */
    private lateinit var binding: ActivityVideoPlayerBinding

    /**
     * Keeps the player UI in step with playback callbacks. It is registered on resume and removed on
     * pause and destroy.
     */
    private val playCallBackListener = object : PlayCallBackListener {
        override fun onPrepare(entity: PlayDataEntity?) {}
        override fun onStartPlay(entity: PlayDataEntity?) {
            binding.videoUi.setPlayState(true)
        }

        override fun onPause(entity: PlayDataEntity?) {
            binding.videoUi.setPlayState(false)
        }

        // Stop and completion push the same state.
        override fun onStop(entity: PlayDataEntity?) {
            StateManagerFactory.getManager().setState(State(5))
        }

        // Resume and loading end push the same state, and resume also turns the play button on.
        override fun onPlayResume(entity: PlayDataEntity?) {
            binding.videoUi.setPlayState(true)
            StateManagerFactory.getManager().setState(State(6))
        }

        override fun onComplete(entity: PlayDataEntity?) {
            StateManagerFactory.getManager().setState(State(5))
        }

        override fun onProgress(
            entity: PlayDataEntity?,
            pos: Long,
            duration: Long,
            percent: Long,
        ) {
            binding.videoUi.controlView.operationStateView.updateProgress(pos, duration, percent)
        }

        override fun onLoadingEnd(entity: PlayDataEntity?) {
            StateManagerFactory.getManager().setState(State(6))
        }

        // Errors show the button as paused and push their own state.
        override fun onError(entity: PlayDataEntity?, errorMsg: String?) {
            binding.videoUi.setPlayState(false)
            StateManagerFactory.getManager().setState(State(10))
        }

    }

    /**
     * Added in initPlayer(). When it is added, the observer is first brought up to the owner's
     * current state, so create() still runs.
     */
    private val lifecycleObserver = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        fun create() {
            LogUtils.e("------播放页面------create")
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun destroy() {
            LogUtils.e("------播放页面------destroy")
            // The listener is removed before stop() and release(), so callbacks those calls raise
            // do not reach this page.
            PlayCallBackManager.removeListener(playCallBackListener)
            PlayControlManager.run {
                stop()
                release()
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun resume() {
            LogUtils.e("------播放页面------resume")
            PlayCallBackManager.addListener(playCallBackListener)
            PlayControlManager.run {
                // Resumes only if playback was running at the last pause, so a video the user
                // paused stays paused on return.
                if (wasPlaying) {
                    resume()
                }
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun pause() {
            LogUtils.e("------播放页面------pause")
            PlayControlManager.run {
                // A null isPlaying keeps the previous value.
                isPlaying?.let { wasPlaying = it }
                pause()
            }
            // Removed only after pause(), so a callback that pause() raises at once can still
            // update the play button.
            PlayCallBackManager.removeListener(playCallBackListener)
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun stop() {
            LogUtils.e("------播放页面------stop")
        }
    }

    override fun getLayout(): Any {
        // Full-screen flags are set here, before the layout is inflated.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        return (ActivityVideoPlayerBinding.inflate(layoutInflater).also { binding = it }).root
    }

    override fun initView() {
        // Injection comes first because initData() reads url.
        ARouter.getInstance().inject(this)
        initPlayer()
        initData()
    }

    private fun initPlayer() {
        val videoView = TXCloudVideoView(this)
        //配置VideoPlayUi
        val screenWidth = ScreenUtils.getScreenWidth()
        // Sizing is posted so that it runs after the view is attached.
        binding.videoUi?.post {
            applyVideoSize(screenWidth)
        }
        binding.videoUi?.initWithPlayerView(false, videoView)

        PlayControlManager.initPlayer(App.getInstance().app, videoView)

        //绑定生命周期
        lifecycle.addObserver(lifecycleObserver)
        binding.videoUi?.setOperateListener(operateListener)
        binding.videoUi?.setBottomViewVisible(true)

        // Sets the starting UI state before any data is loaded.
        StateManagerFactory.getManager().setState(State(4, null))
    }

    private fun applyVideoSize(width: Int) {
        // Height equals the screen width, so a screen 1080 pixels wide gets a video area 1080
        // pixels tall.
        val height = width
        binding.videoUi?.setPortraitSize(-1, height)
    }

    private fun initData() {
        val list = ArrayList<PlayDataEntity>()
        //播放地址
        val playData = PlayDataEntity()
        playData.title = "2"
        // The url is passed as the file id of the single entry.
        playData.setFileId(url)
        list.add(playData)
        // Replaces the shared playlist with this one entry and plays index 0.
        PlayDataManager.playList = list
        PlayDataManager.currentIndex = 0
        PlayControlManager.playIndex(PlayDataManager.currentIndex)
    }

    private val operateListener = object : OnOperateListener {
        override fun onBack() {
            // Back from the player UI takes the same path as the system back key.
            onBackPressed()
        }

        override fun onRetry() {
            PlayControlManager.resume()
        }

        override fun onSeek(position: Long) {
            PlayControlManager.seekTo(position)
        }

        override fun onExpandChanged(expanded: Boolean) {

        }

        override fun onShowList() {
        }

        override fun onPlayToggle() {
            // A null isPlaying counts as not playing, so the toggle starts playback.
            if (PlayControlManager.isPlaying == true) {
                PlayControlManager.pause()
            } else {
                PlayControlManager.start()
            }
        }

        override fun onSpeedChanged(speed: Float) {
            PlayControlManager.setRate(speed)
        }

        override fun onFullScreenToggle() {
            binding.videoUi?.baseTopView?.toggleContent()
        }
    }

    /**
     * Finishes directly; the observer's destroy() then stops and releases the player.
     */
    override fun onBackPressed() {
        finish()
    }
}
