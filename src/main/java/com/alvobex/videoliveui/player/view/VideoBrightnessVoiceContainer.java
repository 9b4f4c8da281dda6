/*
 * Turns touches on a full-size overlay into player gestures. A horizontal drag previews a seek and
 * reports it through OnOperateListener.onSeek on release. A vertical drag on the left half changes
 * this Activity window's brightness, and on the right half changes the music stream volume.
 * Touches with no movement are counted as single or double taps. onTouchEvent routes each event to
 * onActionDown, onActionMove and onActionUp. These share the start point, the chosen half (screen)
 * and the locked drag direction (moveEvent). A delayed handler hides the two inflated indicator
 * views after the finger lifts.
 */
package com.alvobex.videoliveui.player.view;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvobex.videoliveui.R;
import com.alvobex.videoliveui.listener.OnOperateListener;
import com.alvobex.videoliveui.state.ConflictStateManager;
import com.alvobex.videoliveui.utils.TimeUtils;

import component.toolkit.utils.DensityUtils;
import component.toolkit.utils.LogUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class VideoBrightnessVoiceContainer extends FrameLayout {
    /**
     * Starts at -1, which equals BRIGHTNESS_OVERRIDE_NONE and means no brightness has been set
     * here yet, so the system setting is read. After setBrightness it holds the 0..255 value last
     * applied.
     */
    private int savedBrightness = -1;

    private final Context context;
    protected OnOperateListener operateListener;
    private Activity activity;
    /**
     * onActionDown copies position and duration into startPosition and startDuration. The seek
     * preview therefore measures from the values at touch-down, even if these change during the
     * drag.
     */
    protected long position;
    protected long duration; // 视频总时长（毫秒）
    private long startPosition; // 触摸开始时的播放位置
    private long startDuration; // 触摸开始时的总时长
    /**
     * Filled by updateSeekPreview. Because seeking is true only after a horizontal drag passed the
     * 5px threshold, onActionUp sends onSeek only for real drags.
     */
    private long seekPosition = 0l; // 用于记录快进/快退的位置
    private boolean seeking = false; // 是否正在快进/快退

    /**
     * Message 0 hides both indicators and is sent one second after a release. Messages 1 and 2
     * each hide one of them. onTouchEvent removes pending message 1 at the start of every event.
     */
    private final Handler hideHandler = new Handler(Looper.myLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    voiceAndLightView.setVisibility(GONE);
                    fastForwardView.setVisibility(GONE);
                    break;
                case 1:
                    voiceAndLightView.setVisibility(GONE);
                    break;
                case 2:
                    fastForwardView.setVisibility(GONE);
                    break;
            }
        }
    };

    private OnCoverEventListener coverEventListener;

    public void setLeftGestureEnabled(boolean leftGestureEnabled) {
        this.leftGestureEnabled = leftGestureEnabled;
    }

    public interface OnCoverEventListener {
        void onDoubleTap();
        void onSingleTap();
    }

    private float downX, downY; // 记录按下的X和Y坐标
    /**
     * Y of the previous vertical move event, so its sign gives the direction per event. It is
     * reset to 0 on release.
     */
    private float lastY = 0; //用于表示滑动的方向
    private SCREEN screen = SCREEN.DEFAULT;
    private MOVE_EVENT moveEvent = MOVE_EVENT.DEFAULT;

    private final View voiceAndLightView;
    private final View fastForwardView;
    private final ImageView progressIcon;
    private final ProgressBar progressBar;

    private final TextView currentTimeText;   // 当前时间文本
    private final TextView durationText;      // 总时长文本
    private final ProgressBar fastForwardProgress; // 进度条

    private int viewWidth;
    protected boolean seekDisabled; // 是否禁用快进
    private boolean leftGestureEnabled = true; // 左半屏是否可调节亮度

    /** 手势区域阈值（像素），Y 小于该值不统计 */
    private final int topThreshold;
    /** 记录当前是否在可滑动区域 */
    private boolean inGestureArea = false;

    enum SCREEN {
        DEFAULT,
        LEFT,
        RIGHT
    }

    enum MOVE_EVENT {
        DEFAULT,
        HORIZONTAL, //水平滑动
        VERTICAL    //垂直滑动
    }

    /** 点击监听相关 */
    private int tapCount = 0;
    /**
     * Runs 300ms after the first tap-like release. If a second release came within that window,
     * tapCount is 2 and a double tap is reported. Counts above 2 report nothing.
     */
    Runnable tapRunnable = new Runnable() {
        @Override
        public void run() {
            if (coverEventListener != null) {
                if (tapCount == 2) {
                    coverEventListener.onDoubleTap();
                } else if (tapCount == 1) {
                    coverEventListener.onSingleTap();
                }
            }
            tapCount = 0;
            // Each tap posts this runnable again, so the copy queued by a second tap is removed
            // here to avoid a second run with tapCount already 0.
            voiceAndLightView.removeCallbacks(tapRunnable);
        }
    };

    public VideoBrightnessVoiceContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be an Activity, because the cast throws otherwise. The window
        // brightness is set through this Activity.
        this.activity = (Activity) context;
        this.context = context;
        // Both indicator layouts are inflated without being attached to this container. They are
        // exposed through getVoiceAndLightView and getFastForwardBackView.
        this.voiceAndLightView = LayoutInflater.from(context)
                .inflate(R.layout.video_brightness_voice_layout, this, false);
        this.progressIcon = voiceAndLightView.findViewById(R.id.progress_iv);
        this.progressBar = voiceAndLightView.findViewById(R.id.progress_view);
        this.voiceAndLightView.setVisibility(View.GONE);

        this.fastForwardView = LayoutInflater.from(context)
                .inflate(R.layout.video_progress_layout, this, false);
        this.currentTimeText = fastForwardView.findViewById(R.id.progress_cur_tv);
        this.durationText = fastForwardView.findViewById(R.id.progress_dur_tv);
        this.fastForwardProgress = fastForwardView.findViewById(R.id.progress_progressbar);
        this.fastForwardView.setVisibility(View.GONE);

        // Touches that start less than 50dp from the top set inGestureArea false, so their move
        // and up events are ignored.
        topThreshold = DensityUtils.dpToPx(50.0F);
        DensityUtils.dpToPx(30.0F);
    }

    /**
     * 获取手机系统当前亮度，范围 [0..255]
     */
    private int getSystemBrightness() {
        // Stays 0 if the setting is missing, and the bar then starts at zero brightness.
        int brightness = 0;
        try {
            // 直接读取全局设置 screen_brightness，而非 Window.getAttributes()
            brightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return brightness;
    }

    private void onActionDown(MotionEvent ev) {
        // 记录起点
        // 获取当前的播放进度和 ProgressBar 的宽度
        downX = ev.getX();
        downY = ev.getY();
        startPosition = position;   // 记录触摸开始时的播放位置
        startDuration = duration;  // 视频总时长

        // The area is decided before the lock check, so the move and up gating in onTouchEvent
        // also applies while controls are locked.
        updateGestureArea(downX, downY);
        // 如果在锁定控制时，不处理手势
        if (ConflictStateManager.getInstance().isControlsLocked()) {
            return;
        }

        // 确保隐藏界面
        if (voiceAndLightView.getVisibility() == VISIBLE) {
            voiceAndLightView.setVisibility(View.GONE);
        }
        if (fastForwardView.getVisibility() == VISIBLE) {
            fastForwardView.setVisibility(View.GONE);
        }
        moveEvent = MOVE_EVENT.DEFAULT;

        // viewWidth / 2 is integer division, so for a width of 1081 a touch at x = 540 counts as
        // the left (brightness) half.
        if (downX <= viewWidth / 2) { // 调节亮度
            progressIcon.setImageResource(R.drawable.ic_brightness);
            // The bar range 0..255 matches both the system setting and savedBrightness, so either
            // can be shown directly.
            progressBar.setMax(255);
            if (savedBrightness == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE) {
                progressBar.setProgress(getSystemBrightness());
            } else {
                progressBar.setProgress(savedBrightness);
            }
            this.screen = SCREEN.LEFT;
        } else { // 调节音量
            progressIcon.setImageResource(R.drawable.ic_voice);
            // The volume bar uses 240 steps, independent of the stream maximum. For example, a
            // volume of 7 out of 15 gives ratio 0.47 and progress 112.
            progressBar.setMax(240);
            double ratio = getVolumeRatio(getCurrentAudioVolume(), getMaxAudioVolume());
            progressBar.setProgress((int) (ratio * 240));
            this.screen = SCREEN.RIGHT;
        }
    }

    /* 更新进度条（用于预览快进/快退） */
    private void updateSeekPreview(float moveDistance) {
        // 根据左右滑动距离计算需要调整的时长
        // 0 ~ viewWidth 映射到 0 ~ duration
        // moveDistance>0 表示向右滑，<0 表示向左滑
        float ratio = moveDistance / (float) viewWidth;

        // 新预计播放位置
        seekPosition = (long) (startDuration * moveDistance / viewWidth + startPosition);
        if (seekPosition < 0) seekPosition = 0;
        if (seekPosition > startDuration) seekPosition = startDuration;

        // 更新当前时间文本
        currentTimeText.setText(TimeUtils.formatDuration(seekPosition));

        // 更新进度条显示（只做视觉预览，不真正 Seek）
        // 计算已播放的百分比
        int baseProgress = (int) (startPosition * 1.0f / startDuration * 100);  // 起始点百分比
        // 再根据滑动距离，对应多少百分比
        int progressChange = (int) (ratio * 100);
        // 新的预览百分比
        int newProgress = baseProgress + progressChange;

        // 截断到 0 ~ 100
        if (newProgress < 0) newProgress = 0;
        if (newProgress > 100) newProgress = 100;
        fastForwardProgress.setProgress(newProgress);
    }

    private void seekOnMove(float currentX) {
        if (seekDisabled) {
            return;
        }
        // 如果视频总时长无效，直接返回
        if (startDuration <= 0) {
            return;
        }
        // 左右滑动
        float dx = currentX - downX;
        // 当移动距离大于阈值（5px），认为是快进/快退
        if (Math.abs(dx) > 5) {
            seeking = true;
            // 初始化显示参数
            currentTimeText.setText(TimeUtils.formatDuration(startPosition));
            durationText.setText(TimeUtils.formatDuration(startDuration));
            int initialProgress = (int) (startPosition * 1.0f / startDuration * 100);
            fastForwardProgress.setProgress(initialProgress);
            // 显示快进/快退视图
            if (fastForwardView.getVisibility() != VISIBLE) {
                fastForwardView.setVisibility(VISIBLE);
            }
            // The 1.3 factor makes the seek move faster than the finger. Text and bar are first
            // reset to the start values, then replaced by the preview.
            updateSeekPreview(dx * 1.3f);
        }
    }

    /**
     * 调整亮度
     * @param moveY 当前Y坐标
     */
    private void adjustBrightness(float moveY) {
        // A positive difference means the finger moved down since the last event, so brightness
        // drops.
        if (moveY - lastY > 0) {
            // 根据getSystemBrightness()初始化savedBrightness
            if (savedBrightness == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE) {
                int systemBr = getSystemBrightness();
                savedBrightness = systemBr;
            }
            // 减小亮度(向下滑动)
            if (savedBrightness <= 0) {
                // 已经是最小亮度，直接停留在最小值
                setBrightness(0);
                return;
            }
            // 每次滑动减少3个亮度值
            int newBrightness = savedBrightness - 3;
            if (newBrightness <= 0) {
                setBrightness(0);
                return;
            }
            setBrightness(newBrightness);
        } else {
            // 初始化savedBrightness
            if (savedBrightness == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE) {
                int systemBr = getSystemBrightness();
                savedBrightness = systemBr;
            }
            // 增加亮度(向上滑动)
            if (savedBrightness >= 255) {
                // 已经是最大亮度，直接停留在最大值
                setBrightness(255);
                return;
            }
            // 每次滑动增加3个亮度值
            int newBrightness = savedBrightness + 3;
            if (newBrightness >= 255) {
                setBrightness(255);
                return;
            }
            setBrightness(newBrightness);
        }
    }

    private void onActionMove(MotionEvent ev) {
        // 锁定控制时不处理手势
        if(ConflictStateManager.getInstance().isControlsLocked()){
            return;
        }

        float moveY = ev.getY();
        float moveX = ev.getX();
        float dx = Math.abs(moveX - downX);
        float dy = Math.abs(moveY - downY);
        // 移动距离超过阈值时处理
        if (dx > 5 || dy > 5) {
            if (dx >= dy) {
                if (this.moveEvent == MOVE_EVENT.VERTICAL) {
                    onVerticalMove(moveY);
                    return;
                } else {
                    this.moveEvent = MOVE_EVENT.HORIZONTAL;
                }
            } else { // dx < dy
                if (this.moveEvent != MOVE_EVENT.HORIZONTAL) {
                    this.moveEvent = MOVE_EVENT.VERTICAL;
                    onVerticalMove(moveY);
                    return;
                }
            }
            seekOnMove(moveX);
        }
    }

    // 更新区域判定
    private boolean updateGestureArea(float x, float y) {
        inGestureArea = (y >= topThreshold);
        return inGestureArea;
    }

    private void onActionUp(MotionEvent ev) {
        // 锁定控制时不处理手势
        if(!ConflictStateManager.getInstance().isControlsLocked()) {
            // 清除界面
            this.screen = SCREEN.DEFAULT;
            this.lastY = 0;
            // Indicators stay visible for one second after release, unless the next touch-down
            // hides them first.
            hideHandler.sendEmptyMessageDelayed(0, 1000);
            if (operateListener != null && seeking) {
                operateListener.onSeek(seekPosition);
                LogUtils.log("------快进快退------" + seekPosition);
            }
            seeking = false;
        }
        // 不移动，视为点击
        if (this.moveEvent == MOVE_EVENT.DEFAULT) {
            tapCount += 1;
            voiceAndLightView.postDelayed(tapRunnable, 300);
        }
        this.moveEvent = MOVE_EVENT.DEFAULT;
    }

    private void onVerticalMove(float moveY) {
        // Moves of 0.7px or less since the last event change nothing but still update lastY.
        if (Math.abs(moveY - this.lastY) > 0.7F) {
            voiceAndLightView.setVisibility(View.VISIBLE);
            // With leftGestureEnabled false, the indicator is still shown on the left half, but
            // brightness is not changed.
            if (this.screen == SCREEN.LEFT && leftGestureEnabled) { // 调节亮度
                adjustBrightness(moveY);
            } else if (this.screen == SCREEN.RIGHT) { // 调节音量
                adjustVolume(moveY);
            }
        }
        this.lastY = moveY;
    }

    // 单独抽离音量调整逻辑
    private void adjustVolume(float moveY) {
        if (moveY - lastY > 0) { //向下滑动-降低音量
            if (this.progressBar.getProgress() <= 0) {
                this.setVoice(0);
                return;
            }
            // The bar, not the stream, holds the running value, and it moves 3 of 240 steps per
            // event. The stream index is derived from it each time.
            int progress = this.progressBar.getProgress() - 3;
            if (progress <= 0) {
                this.setVoice(0);
                return;
            }
            // Example: progress 117 of 240 gives ratio 0.49, which with a stream maximum of 15
            // sets index 7 after truncation.
            int style = (int)(this.getVolumeRatio(progress, this.progressBar.getMax()) * this.getMaxAudioVolume());
            this.progressBar.setProgress(progress);
            this.setAudioVolume(style);
        } else { //向上滑动-升高音量
            // At or past the top, the bar and stream are pinned to their maximums instead of
            // stepping further.
            if (this.progressBar.getProgress() >= 240) {
                this.progressBar.setProgress(this.progressBar.getMax());
                this.setAudioVolume(this.getMaxAudioVolume());
                return;
            }
            int newProgress = this.progressBar.getProgress() + 3;
            if (newProgress >= 240) {
                this.progressBar.setProgress(this.progressBar.getMax());
                this.setAudioVolume(this.getMaxAudioVolume());
                return;
            }
            int style = (int)(this.getVolumeRatio(newProgress, this.progressBar.getMax()) * this.getMaxAudioVolume());
            this.progressBar.setProgress(newProgress);
            this.setAudioVolume(style);
        }
    }

    /** 获取当前音量 */
    public int getCurrentAudioVolume() {
        AudioManager mAudioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public View getFastForwardBackView() {
        return fastForwardView;
    }

    public int getMaxAudioVolume() {
        AudioManager mAudioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public View getVoiceAndLightView() {
        return voiceAndLightView;
    }

    /**
     * 设置当前 Window 的亮度，传入 [-1..255]
     * -1 表示使用系统亮度
     */
    public void setWindowBrightness(int progress) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // -1 hands brightness back to the system setting. Any other value overrides it for this
        // window only.
        if (progress == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE) {
            // 使用系统亮度
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            // 屏幕亮度设置范围[0.0..1.0]，这里将 [1..255] 归一
            float brightnessValue = progress <= 0 ? 1 : progress;
            // Values of 0 or less become 1, so the window is never set to 0.0. For example, 128
            // gives 128/255 ≈ 0.502.
            lp.screenBrightness = brightnessValue / 255.0f;
        }
        window.setAttributes(lp);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width measured here is used to split the left and right halves and to scale the seek
        // distance.
        viewWidth = getMeasuredWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 左右移动为快进/快退，上下移动时左侧调节亮度、右侧调节音量
        hideHandler.removeMessages(1);
        // ACTION_DOWN is always handled, because it decides inGestureArea for the rest of the
        // gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onActionDown(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (inGestureArea){
                    onActionMove(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (inGestureArea){
                    onActionUp(event);
                }
                break;
        }
        // Returning true for every event keeps this view receiving the full gesture.
        return true;
    }

    /** 获取音量比例 0~1 */
    public double getVolumeRatio(int value, int max) {
        // Locale.ROOT fixes '.' as the decimal separator, so Double.parseDouble can read the text
        // back. The value is rounded to two places, so 2/3 becomes 0.67.
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        return Double.parseDouble(df.format((float) value / max));
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setAudioVolume(int volume) {
        AudioManager mAudioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        // Flags 0 change the stream volume without showing the system volume UI.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    public void setOnCoverEventListener(OnCoverEventListener coverEventListener) {
        this.coverEventListener = coverEventListener;
    }

    /**
     * 修改亮度的同时, 记录 savedBrightness
     */
    public void setBrightness(int progress) {
        // Storing the value makes the next adjustBrightness step start from it rather than from
        // the system setting.
        savedBrightness = progress; // 下次滑动时也能基于新的起点
        // 更新进度条
        progressBar.setProgress(progress);
        // 调整系统亮度
        setWindowBrightness(progress);
    }

    /**
     * The same number goes to the 0..240 bar and to the stream index. The shown callers pass only
     * 0.
     */
    public void setVoice(int progress) {
        this.progressBar.setProgress(progress);
        this.setAudioVolume(progress);
    }
}
