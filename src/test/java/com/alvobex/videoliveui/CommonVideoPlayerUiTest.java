/*
 * Robolectric tests for CommonVideoPlayerUi. setUp hosts the overlay in an activity with a
 * TXCloudVideoView as the player view, and records each OnOperateListener call as a string in
 * actions. The tests drive the gesture layer with synthetic MotionEvents sent straight to
 * OperationStateView. They advance the paused main looper with idle so that posted work and
 * animations complete. They check child order, visibility and lock state in the
 * ConflictStateManager singleton, orientation, window flags, the seek position and the volume.
 * Each test relies on setUp having taken the activity to visible, so that the views have a
 * laid-out size.
 */
package com.alvobex.videoliveui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alvobex.videoliveui.control.ControlView;
import com.alvobex.videoliveui.control.operation.LeftView;
import com.alvobex.videoliveui.control.operation.OperationStateView;
import com.alvobex.videoliveui.listener.OnOperateListener;
import com.alvobex.videoliveui.state.ConflictStateManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import component.toolkit.utils.App;
import component.toolkit.utils.ScreenUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CommonVideoPlayerUiTest {
    private ActivityController<Activity> controller;
    private Activity activity;
    private CommonVideoPlayerUi ui;
    private View playerView;
    private final List<String> actions = new ArrayList<>();

    @Before
    public void setUp() {
        // Code that reads the application through App needs it set before the view is built.
        App.getInstance().application = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(Activity.class).create();
        activity = controller.get();
        FrameLayout root = new FrameLayout(activity);
        ui = new CommonVideoPlayerUi(activity, null);
        root.addView(ui, new FrameLayout.LayoutParams(-1, -1));
        activity.setContentView(root);
        playerView = new TXCloudVideoView(activity);
        // Puts the player view beneath the controls, which the first test checks as child 0.
        ui.initWithPlayerView(false, playerView);
        ui.setOperateListener(new OnOperateListener() {
            public void onBack() { actions.add("back"); }
            public void onRetry() { actions.add("retry"); }
            public void onSeek(long position) { actions.add("seek " + position); }
            public void onExpandChanged(boolean expanded) { actions.add("expand " + expanded); }
            public void onShowList() { actions.add("list"); }
            public void onPlayToggle() { actions.add("play"); }
            public void onSpeedChanged(float speed) { actions.add("speed " + speed); }
            public void onFullScreenToggle() { actions.add("full screen"); }
        });
        controller.start().resume().visible();
        // Runs 100 ms of queued main-looper work so that layout and posted tasks finish before
        // each test.
        idle(100);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private void idle(long ms) {
        // Robolectric's paused looper runs posted and delayed tasks only when advanced, so this
        // moves its clock forward by ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private OperationStateView operationView() {
        return ui.getControlView().getOperationStateView();
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same and the meta state is 0. The event goes straight
        // to onTouchEvent, bypassing dispatch through the parent views.
        operationView().onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void overlaySitsOnThePlayerViewAndATapTogglesTheControls() {
        assertSame(playerView, ui.getChildAt(0));
        assertTrue(ui.getChildAt(1) instanceof ControlView);
        assertTrue(ConflictStateManager.getInstance().isVisible());
        float x = operationView().getWidth() / 2f, y = operationView().getHeight() / 2f;

        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        // One second of looper time lets the hide animation finish, so the alpha check sees its
        // final value.
        idle(1000);
        assertFalse(ConflictStateManager.getInstance().isVisible());
        assertEquals(0f, ui.getBaseLeftView().getAlpha(), 0.01f);

        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        idle(1000);
        assertTrue(ConflictStateManager.getInstance().isVisible());
        assertEquals(1f, ui.getBaseLeftView().getAlpha(), 0.01f);
    }

    @Test
    public void tappingTheLockLocksAndUnlocksTheGestures() {
        LeftView left = (LeftView) ui.getBaseLeftView();
        // A click on LeftView toggles the lock, as the assertions that follow show.
        left.performClick();
        assertTrue(ConflictStateManager.getInstance().isControlsLocked());
        assertEquals(R.drawable.ic_lock_close, shadowOf(left.getLockImage().getDrawable()).getCreatedFromResId());
        // Setting a duration means an unlocked drag would produce a seek, so the empty actions
        // list shows that the lock blocked it.
        operationView().updateProgress(10_000, 100_000, 0);
        float y = operationView().getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, 10, y);
        touch(MotionEvent.ACTION_MOVE, 200, y);
        touch(MotionEvent.ACTION_UP, 200, y);
        assertTrue(actions.isEmpty());

        left.performClick();
        assertFalse(ConflictStateManager.getInstance().isControlsLocked());
        assertEquals(R.drawable.ic_lock_open, shadowOf(left.getLockImage().getDrawable()).getCreatedFromResId());
    }

    @Test
    public void fullScreenToggleTurnsTheScreenAndFillsIt() {
        // The whole-screen button requests landscape and reports "full screen" to the listener.
        ui.getBaseBottomView().findViewById(R.id.bottom_replay_whole_screen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals("full screen", actions.get(0));

        // Robolectric does not apply the new orientation by itself, so the landscape qualifier is
        // set and onConfigurationChanged is called by hand.
        RuntimeEnvironment.setQualifiers("+land");
        Configuration landscape = activity.getResources().getConfiguration();
        ui.onConfigurationChanged(landscape);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // In landscape, the overlay's height is set to the screen height.
        assertEquals(ScreenUtils.getScreenHeight(), ui.getLayoutParams().height);

        ui.getBaseBottomView().findViewById(R.id.bottom_replay_whole_screen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void aHorizontalDragSeeksToTheDraggedPosition() {
        operationView().updateProgress(20_000, 100_000, 0);
        int width = operationView().getWidth();
        float y = operationView().getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, 10, y);
        // Drags a quarter of the width, starting 10 px from the left edge.
        touch(MotionEvent.ACTION_MOVE, 10 + width / 4f, y);
        touch(MotionEvent.ACTION_UP, 10 + width / 4f, y);
        assertEquals(1, actions.size());
        long position = Long.parseLong(actions.get(0).substring("seek ".length()));
        // The expected position is 20,000 ms plus 1.3 times a quarter of the 100,000 ms duration:
        // 20,000 + 32,500 = 52,500, within 1,000 ms.
        assertEquals(20_000 + 100_000 * 1.3 / 4, position, 1_000);
    }

    @Test
    public void withoutAPlayerViewOnlyTheControlsAreAdded() {
        // Initialising again with a null player view leaves only the ControlView as a child.
        ui.initPlayerUi(false, null, false, false, true);
        assertEquals(1, ui.getChildCount());
        assertTrue(ui.getChildAt(0) instanceof ControlView);
    }

    @Test
    public void aVerticalDragOnTheRightHalfLowersTheVolumeUnderACommaDecimalLocale() {
        Locale locale = Locale.getDefault();
        // German writes decimals with a comma, and the volume gesture has to work under it. The
        // finally block restores the default locale for the other tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
            // Three quarters across is in the right half, where a vertical drag changes the
            // volume.
            float x = operationView().getWidth() * 3 / 4f, y = operationView().getHeight() / 2f;
            touch(MotionEvent.ACTION_DOWN, x, y);
            touch(MotionEvent.ACTION_MOVE, x, y + 20);
            touch(MotionEvent.ACTION_UP, x, y + 20);
            // A 20 px downward drag from volume 7 lowers it by one step, to 6.
            assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
