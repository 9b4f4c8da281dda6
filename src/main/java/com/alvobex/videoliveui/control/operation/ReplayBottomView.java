/*
 * Builds the replay bottom bar: play/pause, a draggable progress bar, start and end time labels, a
 * speed cycler, a list button and a full-screen toggle. initView inflates the layout into this
 * view, stores the controls, sets the speed label's first visibility from the current orientation
 * and wires each control to the inherited listener. Orientation changes and onFullScreenChanged
 * together decide whether the speed and list labels appear. onTimeUpdate and progress-bar drags
 * keep the time labels current.
 */
package com.alvobex.videoliveui.control.operation;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvobex.videoliveui.R;
import com.alvobex.videoliveui.control.operation.base.BaseBottomView;
import com.alvobex.videoliveui.listener.SizeChangeWithoutOrientationListener;
import com.alvobex.videoliveui.player.view.VideoPlayerProgressView;
import com.alvobex.videoliveui.utils.TimeUtils;

public class ReplayBottomView extends BaseBottomView {

    /**
     * Remembered from onFullScreenChanged, so that a later switch to landscape can keep the list
     * label hidden.
     */
    private boolean listHidden = false;
    private ImageView playButton;
    private VideoPlayerProgressView progressView;
    private TextView speedText;
    private TextView listText;
    private TextView startText;
    private TextView endText;
    private View endView;
    /**
     * The speed label cycles through these speeds in order and wraps from 2.0x back to 0.5x.
     */
    private final float[] speedOptions = {0.5f, 1.0f, 1.25f, 1.5f, 2.0f};
    /**
     * Starts at index 1, the 1.0x entry.
     */
    private int speedIndex = 1;

    public ReplayBottomView(Context context) {
        super(context);
    }

    private void setupListeners() {
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOperateListener != null) {
                    onOperateListener.onPlayToggle();
                }
            }
        });
        progressView.setPointActionListener(new VideoPlayerProgressView.OnPointActionListener() {
            @Override
            public void onPointUp(long position) {
                if (onOperateListener != null) {
                    onOperateListener.onSeek(position);
                }
            }

            @Override
            public void onPointMove(long position, long duration, long bufferPercentage) {
                String currentTime = TimeUtils.formatDuration(position);
                String totalTime = TimeUtils.formatDuration(duration);
                startText.setText(currentTime);
                endText.setText(totalTime);
            }
        });
        listText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOperateListener != null) {
                    onOperateListener.onShowList();
                }
            }
        });
        speedText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // At index 4 (2.0x) the next click goes to index 0 (0.5x). Otherwise the index
                // steps up by one, so going from 1 to 2 selects 1.25x and the label reads "1.25x".
                if (speedIndex == speedOptions.length - 1) {
                    speedIndex = 0;
                } else {
                    speedIndex += 1;
                }
                float speed = speedOptions[speedIndex];
                speedText.setText(speed + "x");
                // Like the other handlers, this one and the toggle below call the listener
                // only when one is set.
                if (onOperateListener != null) {
                    onOperateListener.onSpeedChanged(speed);
                }
            }
        });

        toggleImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleExpand();
                if (onOperateListener != null) {
                    onOperateListener.onFullScreenToggle();
                }
            }
        });
    }

    @Override
    public void onFullScreenChanged(boolean listHidden) {
        this.listHidden = listHidden;
        listText.setVisibility(listHidden ? GONE : VISIBLE);
    }

    @Override
    public void initView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.replay_bottom_view_layout, this, true);
        playButton = rootView.findViewById(R.id.bottom_replay_play_iv);
        progressView = rootView.findViewById(R.id.bottom_replay_progress);
        speedText = rootView.findViewById(R.id.bottom_replay_speed_tv);
        listText = rootView.findViewById(R.id.bottom_replay_list_tv);
        startText = rootView.findViewById(R.id.bottom_replay_start_tv);
        endText = rootView.findViewById(R.id.bottom_replay_end_tv);
        toggleImage = rootView.findViewById(R.id.bottom_replay_whole_screen);
        detailView = rootView.findViewById(R.id.bottom_replay_view);
        extraView = rootView.findViewById(R.id.bottom_replay_left_view);
        endView = rootView.findViewById(R.id.bottom_replay_end_view);
        // Only landscape makes the speed label visible here; in other orientations it keeps the
        // layout's own visibility, and the list label is left untouched.
        int orientation = speedText.getContext().getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
            speedText.setVisibility(VISIBLE);//倍速
        }
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setupListeners();
    }

    @Override
    public void updateViews() {
        // The toggle and the end view are shown in turn: when one is visible, the other is gone.
        if (showToggle) {
            toggleImage.setVisibility(VISIBLE);
            endView.setVisibility(GONE);
        } else {
            toggleImage.setVisibility(GONE);
            endView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onTimeUpdate(long currentPosition, long duration, long bufferPercentage) {
        // A non-positive duration is ignored, so the bar and the labels keep their previous
        // values.
        if (duration > 0) {
            progressView.setProgress(currentPosition, duration, bufferPercentage);
            String currentTime = TimeUtils.formatDuration(currentPosition);
            String totalTime = TimeUtils.formatDuration(duration);
            startText.setText(currentTime);
            endText.setText(totalTime);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait hides both the speed and list labels. Landscape shows the speed label and shows
        // the list label unless listHidden is set. Other orientation values change nothing.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                listText.setVisibility(GONE);
                speedText.setVisibility(GONE);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                speedText.setVisibility(VISIBLE);
                if (!listHidden) {
                    listText.setVisibility(VISIBLE);
                } else {
                    listText.setVisibility(GONE);
                }
                break;
        }
    }

    @Override
    public void setSelected(boolean selected) {
        playButton.setSelected(selected);
    }

    @Override
    public void setSizeChangeWithoutOrientationListener(SizeChangeWithoutOrientationListener listener) {
        sizeChangeListener = listener;
    }
}
