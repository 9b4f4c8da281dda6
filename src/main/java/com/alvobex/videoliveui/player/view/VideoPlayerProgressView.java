/*
 * Draws a horizontal seek bar with a full track, a buffered segment, a played segment and a round
 * thumb. It scales the position and buffered values against the duration on each draw. setProgress
 * feeds values from playback and is ignored while the user drags. A drag that starts near the
 * thumb maps the finger X back to a position, reports each move through OnPointActionListener and
 * reports the final position on release.
 */
package com.alvobex.videoliveui.player.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.alvobex.videoliveui.R;

/**
 * 播放进度
 */
public class VideoPlayerProgressView extends View {

    // 触摸点X坐标
    private float touchX;
    // 触摸点Y坐标
    private float touchY;
    // 拖拽中
    private boolean dragging;
    // 浮点型密度
    private float density;
    // 触摸点响应距离
    private float touchSlop;
    // 外边距-左
    private float paddingStart;
    // 外边距-右
    private float paddingEnd;
    // 线条粗细
    private float strokeWidth;
    // 拖动半径
    private float thumbRadius;
    // 视频播放的总时长
    private long duration;
    // 视频缓冲时长
    private long bufferedPosition;
    // 视频缓冲宽度
    private float bufferedWidth;
    // 视频已播放时长
    private long position;
    // 视频播放宽度
    private float progressWidth;
    // 进度条线条的长度
    private float trackLength;
    // 线条开始点X
    private float trackStart;
    // 线条结束点X
    private float trackEnd;
    // 线条Y
    private float trackCenterY;
    // 线条结束点Y
    private float trackEndY;
    // 当前进度X
    private float progressX;
    // 当前进度Y
    private float progressY;
    // 当前缓冲X
    private float bufferedX;
    // 当前缓冲Y
    private float bufferedY;

    private Paint textPaint;
    private Paint trackPaint;

    // 拖拽结果监听
    private OnPointActionListener pointActionListener;

    public VideoPlayerProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        density = context.getResources().getDisplayMetrics().density;
        // With density 2, the stroke is 6px, the thumb radius 12px and the touch slop 180px around
        // the thumb.
        strokeWidth = 3.0f * density;
        thumbRadius = 2.0f * strokeWidth;
        touchSlop = 30.0f * strokeWidth;

        trackPaint = new Paint();
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setAntiAlias(true);

        paddingStart = 0.0f * density;

        // 字体设置
        textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12.0f * density);
        textPaint.setAntiAlias(true);

        paddingEnd = 2.0f * density;
    }

    public void setProgress(long current, long duration, long buffPosition) {
        // While dragging, the finger owns the position, so playback updates would otherwise make
        // the thumb jump away from it.
        if (dragging) {
            return;
        }
        this.position = current;
        this.duration = duration;
        this.bufferedPosition = buffPosition;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        trackPaint.setColor(getResources().getColor(R.color.white));
        trackPaint.setShader(null);
        canvas.drawLine(trackStart, trackCenterY, trackEnd, trackEndY, trackPaint);
        // A zero duration draws no progress and avoids division by zero.
        if (duration == 0) {
            progressWidth = 0.0f;
            bufferedWidth = 0.0f;
        } else {
            // Example: position 30000 of 120000 on a 974px track gives a 243.5px played segment.
            // The same rule applies to the buffered length.
            progressWidth = trackLength * position / duration;
            bufferedWidth = trackLength * bufferedPosition / duration;
        }
        progressX = progressWidth + trackStart;
        bufferedX = bufferedWidth + trackStart;

        // 显示缓冲进度
        trackPaint.setColor(getResources().getColor(R.color.color_player_progress_buffered));
        trackPaint.setShader(null);
        canvas.drawLine(trackStart, trackCenterY, bufferedX, bufferedY, trackPaint);

        // 显示播放进度
        trackPaint.setColor(getResources().getColor(R.color.color_player_progress));
        trackPaint.setShader(null);
        canvas.drawLine(trackStart, trackCenterY, progressX, progressY, trackPaint);

        // 圆形颜色，播放点颜色
        trackPaint.setColor(getResources().getColor(R.color.white));
        trackPaint.setShader(null);
        canvas.drawCircle(progressX, progressY, thumbRadius, trackPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // With density 2 and width 1000, trackStart is 9 + 4 = 13, trackEnd is 987, and
        // trackLength is 1000 − 18 − 8 = 974. This equals trackEnd − trackStart.
        trackStart = paddingStart + strokeWidth * 1.5f + paddingEnd;
        trackCenterY = getHeight() / 2.0f;
        trackEnd = getWidth() - trackStart;

        trackEndY = trackCenterY;
        progressX = trackStart;
        progressY = trackCenterY;
        bufferedX = trackStart;
        bufferedY = trackCenterY;
        trackLength = getWidth() - strokeWidth * 3 - paddingStart * 2 - paddingEnd * 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 禁止父视图拦截事件
            getParent().requestDisallowInterceptTouchEvent(true);

            // 判断手指状态
            dragging = false;
            // A drag starts only if the press lands inside a square of ±touchSlop around the
            // current thumb centre.
            if (touchX <= progressX + touchSlop && touchX >= progressX - touchSlop
                    && touchY <= progressY + touchSlop && touchY >= progressY - touchSlop) {
                dragging = true;
            }
        }

        if (dragging && event.getAction() != MotionEvent.ACTION_DOWN) {
            if (touchX < trackStart) {
                touchX = trackStart;
            }
            if (touchX > trackEnd) {
                touchX = trackEnd;
            }
            // touchX is clamped to the track first, so the result stays within 0..duration. A
            // touch 487px into a 974px track with duration 120000 gives 60000.
            position = (long) (((touchX - trackStart) / trackLength) * duration);
            if (pointActionListener != null) {
                pointActionListener.onPointMove(position, duration, bufferedPosition);
            }
            postInvalidate();
        }

        // A cancel is treated like a release, so a drag interrupted by the parent still reports
        // its last position.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (dragging) {
                if (pointActionListener != null) {
                    pointActionListener.onPointUp(position);
                }
            }
            dragging = false;
            // 允许父视图拦截事件
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return true;
    }

    // 拖拽过程及完成后的监听
    public interface OnPointActionListener {
        /**
         * onPointMove fires on every drag move with the preview position. onPointUp fires once
         * with the final position when a drag ends.
         */
        void onPointMove(long position, long duration, long bufferedPosition);
        void onPointUp(long position);
    }
    public void setPointActionListener(OnPointActionListener pointActionListener) {
        this.pointActionListener = pointActionListener;
    }
}
