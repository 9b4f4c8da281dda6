/*
 * Robolectric tests that drive the shared PlayControlManager through temporary local files, an
 * HTTP play-info service on the loopback address and a three-item play list. Each callback the
 * manager sends is recorded as a short string in events. setUp points App at the Robolectric
 * application, gives the manager a TXCloudVideoView and registers the listener; tearDown removes
 * the listener and releases the manager. Playback time follows the main looper's clock, so advance
 * moves the position. waitFor is used where the awaited callback may only come after real time has
 * passed. One case plays ExoPlayerImpl and BestvPlayerImpl directly, outside the manager.
 */
package com.component.videoplayer.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bestv.app.media.opqmedia.view.OPQVideoView;
import com.component.videoplayer.callback.PlayCallBackListener;
import com.component.videoplayer.callback.PlayDataCallBackListener;
import com.component.videoplayer.player.BestvPlayerImpl;
import com.component.videoplayer.player.ExoPlayerImpl;
import com.component.videoplayer.player.tx.TCPlayInfoProtocolV4;
import com.component.videoplayer.videoData.PlayDataEntity;
import com.component.videoplayer.videoData.PlayMode;
import com.sun.net.httpserver.HttpServer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import component.toolkit.utils.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PlayControlManagerTest {
    /**
     * Collections.synchronizedList makes each add and the contains and toString calls used by
     * waitFor hold the list's lock, so reads from the test thread and adds from callbacks do not
     * interleave.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    /**
     * Each callback appends a tag that tests compare as exact text: progress becomes "progress
     * position/duration", with buffered ignored (for example "progress 2000/60000"), and an error
     * becomes "error " plus its message.
     */
    private final PlayCallBackListener listener = new PlayCallBackListener() {
        public void onStartPlay(PlayDataEntity entity) { events.add("start"); }
        public void onPause(PlayDataEntity entity) { events.add("pause"); }
        public void onPlayResume(PlayDataEntity entity) { events.add("resume"); }
        public void onLoading(PlayDataEntity entity) { events.add("loading"); }
        public void onProgress(PlayDataEntity entity, long position, long duration, long buffered) {
            events.add("progress " + position + "/" + duration);
        }
        public void onStop(PlayDataEntity entity) { events.add("stop"); }
        public void onComplete(PlayDataEntity entity) { events.add("complete"); }
        public void onError(PlayDataEntity entity, String error) { events.add("error " + error); }
    };
    /**
     * A singleton shared by every test, which is why tearDown releases it and setUp initialises it
     * again.
     */
    private final PlayControlManager manager = PlayControlManager.INSTANCE;

    @Before
    public void setUp() {
        Application application = RuntimeEnvironment.getApplication();
        // Set before initPlayer, so ApplicationContextProvider.AppContext returns this test's
        // application.
        App.getInstance().application = application;
        manager.initPlayer(application, new TXCloudVideoView(application));
        PlayCallBackManager.INSTANCE.addListener(listener);
    }

    @After
    public void tearDown() {
        // PlayCallBackManager is a singleton too; without this removal, the listeners of earlier
        // test instances would keep receiving callbacks.
        PlayCallBackManager.INSTANCE.removeListener(listener);
        manager.release();
    }

    /**
     * Polls up to 500 rounds. Each round runs the main-looper tasks due now without moving its
     * clock, then sleeps 10 ms, so the wait lasts roughly five seconds plus task time. The final
     * assert prints events, which shows what did arrive when the condition is still false.
     */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(events.toString(), condition.getAsBoolean());
    }

    /**
     * idleFor moves the looper's clock forward by ms and runs every task due in that span; the
     * playback position assertions below rely on this clock rather than on wall time.
     */
    private void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private PlayDataEntity fileEntity() throws Exception {
        // The temp file is empty. Its path becomes the fileId, and deleteOnExit removes it when
        // the JVM ends.
        File video = File.createTempFile("lesson", ".mp4");
        video.deleteOnExit();
        PlayDataEntity entity = new PlayDataEntity();
        entity.setFileId(video.getPath());
        return entity;
    }

    @Test
    public void playingAUrlReportsStartProgressAndCompletion() throws Exception {
        manager.play(fileEntity());
        waitFor(() -> events.contains("start"));
        assertTrue(manager.isPlaying());
        advance(2_000);
        // Two seconds of looper time after start yields position 2000 of a 60,000 ms duration.
        assertTrue(events.toString(), events.contains("progress 2000/60000"));
        advance(60_000);
        // The last event, not just any, must be complete, so nothing may be reported after it.
        assertEquals("complete", events.get(events.size() - 1));
        assertFalse(manager.isPlaying());

        PlayDataEntity missing = new PlayDataEntity();
        missing.setFileId("/no/such/video.mp4");
        manager.play(missing);
        // The expected tag is "error " followed by the message " net error ", hence the two
        // spaces.
        waitFor(() -> events.contains("error  net error "));
    }

    @Test
    public void videoDataAsksThePlayInfoServiceAndPlaysItsUrlWithItsToken() throws Exception {
        List<String> requests = Collections.synchronizedList(new ArrayList<>());
        // Port 0 lets the OS choose a free port; base is then built from the port actually bound.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Records each request URI, query included, and answers with one JSON whose drmToken is
        // tok42. Its plain and SimpleAES URLs both point back at this server.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().toString();
            requests.add(path);
            byte[] body = ("{\"code\":0,\"message\":\"\",\"media\":{\"streamingInfo\":{\"drmToken\":\"tok42\","
                    + "\"plainOutput\":{\"url\":\"" + base + "plain/index.m3u8\"},"
                    + "\"drmOutput\":[{\"type\":\"SimpleAES\",\"url\":\"" + base + "drm/index.m3u8\"}]}}}")
                    .getBytes(StandardCharsets.UTF_8);
            // Only the play-info lookup and the DRM playlist with the token spliced in answer 200;
            // any other path, the plain URL included, gets 403.
            boolean known = path.startsWith("/getplayinfo/") || path.equals("/drm/voddrm.token.tok42.index.m3u8");
            // A length of -1 tells HttpServer there is no body, which is used for HEAD requests
            // and for 403 answers.
            exchange.sendResponseHeaders(known ? 200 : 403, known && !"HEAD".equals(exchange.getRequestMethod()) ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (known && !"HEAD".equals(exchange.getRequestMethod())) out.write(body);
            }
        });
        server.start();
        try {
            // Sends the play-info lookup to this server instead of its default base URL.
            TCPlayInfoProtocolV4.setBaseUrl(base);
            PlayDataEntity.TxPlayerVideoData data = new PlayDataEntity.TxPlayerVideoData();
            data.setDefinition(1500);
            data.setId("file-7");
            data.setName("sign-9");
            PlayDataEntity entity = new PlayDataEntity();
            entity.setVideoData(data);

            manager.play(entity);
            waitFor(() -> events.contains("start"));
            // Exactly two requests in this order. The first is the lookup built as
            // /getplayinfo/v4/definition/id?psign=name, so 1500, file-7 and sign-9 give the path
            // shown. The second is the DRM URL with "voddrm.token.tok42." placed before
            // index.m3u8.
            assertEquals(Arrays.asList("/getplayinfo/v4/1500/file-7?psign=sign-9", "/drm/voddrm.token.tok42.index.m3u8"), requests);
            // Pause and then loading must be the first two callbacks, before start.
            assertEquals(Arrays.asList("pause", "loading"), events.subList(0, 2));
        } finally {
            // stop(0) closes the server without waiting for open exchanges.
            server.stop(0);
        }
    }

    @Test
    public void pauseResumeToTheSavedPositionRateAndStop() throws Exception {
        PlayDataEntity entity = fileEntity();
        // A saved position of 30 s makes play report resume rather than start.
        entity.setPosition(30_000);
        manager.play(entity);
        waitFor(() -> events.contains("resume"));
        assertEquals(31_000L, (long) manager.getCurrentPosition());
        // The saved position is used once: after the resume, the entity's position is back to 0.
        assertEquals(0L, entity.getPosition());
        advance(2_000);
        manager.pause();
        advance(5_000);
        assertFalse(manager.isPlaying());
        // 31,000 plus the 2,000 ms before pause gives 33,000. The 5,000 ms spent paused add
        // nothing.
        assertEquals(33_000L, (long) manager.getCurrentPosition());

        manager.resume();
        advance(1_000);
        assertTrue(manager.isPlaying());
        assertEquals(34_000L, (long) manager.getCurrentPosition());

        manager.setRate(2f);
        advance(2_000);
        // At rate 2, 2,000 ms of clock advance the position by 4,000, so 34,000 becomes 38,000.
        assertEquals(38_000L, (long) manager.getCurrentPosition());

        manager.stop();
        advance(100);
        assertFalse(manager.isPlaying());
        assertEquals("stop", events.get(events.size() - 1));
    }

    @Test
    public void theExoAndBestvPlayersPlayAFileEntity() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        PlayDataEntity entity = fileEntity();
        // These players are given the file path as url as well, not only as fileId.
        entity.setUrl(entity.getFileId());
        entity.setTitle("lesson-1");
        ExoPlayerImpl exo = new ExoPlayerImpl(application);
        // ExoPlayerImpl has no assertion: the case only checks that play and release run without
        // throwing.
        exo.play(entity);
        exo.release();

        BestvPlayerImpl bestv = new BestvPlayerImpl(new OPQVideoView(application));
        bestv.play(entity);
        waitFor(bestv::isPlaying);
        bestv.pause();
        assertFalse(bestv.isPlaying());
        bestv.release();
    }

    @Test
    public void thePlayListMovesToTheNextItem() throws Exception {
        List<String> changes = new ArrayList<>();
        // Records list and entity changes in order; mode changes are ignored.
        PlayDataCallBackListener dataListener = new PlayDataCallBackListener() {
            public void onPlayEntityChange(int index, PlayDataEntity entity) { changes.add("entity " + index); }
            public void onPlayListChange(List<PlayDataEntity> playList) { changes.add("list " + playList.size()); }
            public void onPlayModeChange(PlayMode playMode) { }
        };
        PlayDataCallBackManager.INSTANCE.addListener(dataListener);
        try {
            List<PlayDataEntity> list = Arrays.asList(fileEntity(), fileEntity(), fileEntity());
            PlayDataManager.INSTANCE.setPlayList(list);
            manager.playIndex(0);
            // After index 0, getNextIndex gives 1.
            manager.playIndex(PlayDataManager.INSTANCE.getNextIndex());
            assertEquals(list.get(1), PlayDataManager.INSTANCE.getCurrentEntity());
            manager.playIndex(2);
            // From the last of three items, the next index wraps to 0.
            assertEquals(0, PlayDataManager.INSTANCE.getNextIndex());
            manager.playCurrent();
            advance(100);
            // setPlayList reports the list once. Each playIndex reports its index, and playCurrent
            // reports the current index 2 again.
            assertEquals(Arrays.asList("list 3", "entity 0", "entity 1", "entity 2", "entity 2"), changes);
        } finally {
            PlayDataCallBackManager.INSTANCE.removeListener(dataListener);
        }
    }
}
