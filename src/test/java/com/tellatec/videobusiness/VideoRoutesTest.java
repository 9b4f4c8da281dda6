/*
 * Tests the video module's ARouter routes under Robolectric by navigating a route with a temp file
 * path as "url", capturing the started intent from the shadow application and building it into an
 * activity. Playback is then read back from the PlayControlManager and PlayDataManager singletons.
 * setUp points App at this test's application and installs RoutingOnCallingThread before
 * ARouter.init, and tearDown destroys ARouter.
 */
package com.tellatec.videobusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvobex.videoliveui.CommonVideoPlayerUi;
import com.component.videoplayer.manager.PlayControlManager;
import com.component.videoplayer.manager.PlayDataManager;
import com.tellatec.testing.MainLooper;
import com.tellatec.videobusiness.ui.VideoIntroductionActivity;
import com.tellatec.videobusiness.ui.VideoPlayerActivity;

import component.toolkit.utils.App;

import com.tellatec.testing.RoutingOnCallingThread;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoRoutesTest {

    /**
     * Robolectric's application for the running test; App, ARouter and every navigation share this
     * one instance.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        App.getInstance().application = app;
        RoutingOnCallingThread.install();
        ARouter.openDebug();
        ARouter.init(app);
    }

    @After
    public void tearDown() {
        // Destroying the router lets the next test's setUp call ARouter.init again.
        ARouter.getInstance().destroy();
    }

    @Test
    public void theIntroductionOpensTheFullScreenPlayerWhichPlaysTheRoutesUrl() throws Exception {
        File video = File.createTempFile("intro", ".mp4");
        video.deleteOnExit();

        // Navigating with the application as context means Robolectric records the start instead
        // of running it, so getNextStartedActivity returns this intent.
        ARouter.getInstance().build("/open/introduction").withString("url", video.getPath()).navigation(app);
        Intent intro = shadowOf(app).getNextStartedActivity();
        VideoIntroductionActivity introduction = Robolectric.buildActivity(VideoIntroductionActivity.class, intro).setup().get();
        // Clicking the introduction image is the step that starts the player, which is read as the
        // next started activity.
        introduction.findViewById(R.id.video_introduction_image).performClick();

        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        Robolectric.buildActivity(VideoPlayerActivity.class, player).setup();
        // isPlaying can be null, so Boolean.TRUE.equals is used; playing begins only after
        // authorisation is posted back to the main looper, which idleUntil keeps running.
        MainLooper.idleUntil(() -> Boolean.TRUE.equals(PlayControlManager.INSTANCE.isPlaying()));
        // The played entity's file id is the route's url, which shows the path reached the player
        // unchanged.
        assertEquals(video.getPath(), PlayDataManager.INSTANCE.getCurrentEntity().getFileId());
    }

    @Test
    public void theFullScreenPlayersPlayButtonPausesAPlayingVideo() throws Exception {
        File video = File.createTempFile("full", ".mp4");
        video.deleteOnExit();

        ARouter.getInstance().build("/open/fullScreenVideoPlayer").withString("url", video.getPath()).navigation(app);
        // This route opens the player directly, with no introduction screen in between.
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        MainLooper.idleUntil(() -> Boolean.TRUE.equals(PlayControlManager.INSTANCE.isPlaying()));
        ((CommonVideoPlayerUi) player.findViewById(R.id.videoUi)).getBaseBottomView().findViewById(R.id.bottom_replay_play_iv).performClick();
        // assertNotEquals passes whether isPlaying becomes false or null.
        assertNotEquals(Boolean.TRUE, PlayControlManager.INSTANCE.isPlaying());
    }
}
