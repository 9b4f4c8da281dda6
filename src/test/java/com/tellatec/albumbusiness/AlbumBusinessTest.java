/*
 * Robolectric tests of the album intro screen (AlbumListActivity) and play screen
 * (AlbumPlayActivity), run against the HTTP server of StandInServerRule. The server's JSON data
 * both answers the screens and records what they send, such as purchases added by buy, SMS-free
 * sign-in and learning reports. setUp prepares what the app shell would normally set: the router,
 * a signed-in user, the stored video config and the report URL. Every play screen a test builds is
 * kept in screens, and tearDown ends each one. Waits use MainLooper.idleUntil, while idleFor moves
 * the looper clock to move playback forward.
 */
package com.tellatec.albumbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.component.videoplayer.manager.PlayControlManager;
import com.component.videoplayer.manager.PlayDataManager;
import com.tellatec.albumbusiness.ui.AlbumListActivity;
import com.tellatec.albumbusiness.ui.AlbumPlayActivity;
import com.tellatec.commonservice.AppOptions;
import com.tellatec.commonservice.AppRouterConf;
import com.tellatec.report.ReportManager;
import com.tellatec.router.AppRouterManager;
import com.tellatec.testing.MainLooper;
import com.tellatec.testing.SignedInUser;
import com.tellatec.testing.StandInServerRule;
import com.tellatec.uicomponent.view.DynamicWatermarkView;
import com.tellatec.uicomponent.view.LoadState;

import component.event.EventDispatcher;
import component.event.EventHandler;
import component.toolkit.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlbumBusinessTest {
    /**
     * A JUnit rule, so a new server and its data exist around each test; tests read and change
     * that data through standIn.server().data().
     */
    @Rule public final StandInServerRule standIn = new StandInServerRule();
    private Application app;
    /**
     * Each play screen built by play is added here, so tearDown can end it even when a test fails
     * part way.
     */
    private final List<ActivityController<AlbumPlayActivity>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The router must be set up before openIntro and the screens build any route.
        AppRouterManager.INSTANCE.init(app, true, AppRouterConf.Common.scheme, AppRouterConf.Common.packageName, "wx-app-id");
        // Requests after this carry SignedInUser.UID; the server keys purchases, reports and the
        // watermark name by it.
        SignedInUser.signIn(standIn.server());
        // the app shell's InitManager sets these at start: the report URL and the stored configs
        SPUtils.getInstance("config").put("android_ykzs_video_config", standIn.server().data().getJSONObject("config")
                .getJSONObject("android_ykzs_video_config").getString("config_data"));
        // The server keeps these reports under learn_processes, keyed by user ID, which the
        // reporting test reads back.
        ReportManager.INSTANCE.setReportUrl(AppOptions.EnvironmentConfig.getEnvironmentUrl() + "study/learn_processes");
    }

    @After
    public void tearDown() {
        // the play screens end, so no playback or late answer of theirs reaches the next case
        for (ActivityController<AlbumPlayActivity> screen : screens) {
            // ActivityController needs the lifecycle stepped in this order; a destroyed screen
            // stops its playback before the next case starts.
            screen.pause().stop().destroy();
        }
        // Drops ARouter's state so the next test's setUp initialises it afresh.
        ARouter.getInstance().destroy();
    }

    /**
     * Appends courseId to this user's album_bought array in the server data. Courses listed there
     * are shown without a price and their lessons open (compare the first two tests).
     */
    private void buy(int courseId) {
        standIn.server().data().getJSONObject("album_bought").getJSONArray(SignedInUser.UID).add(courseId);
    }

    /**
     * RecyclerView creates no view holders without a layout pass, so the list is measured and laid
     * out at an exact 1080×4000 after the adapter holds more than position items. Without this,
     * findViewHolderForAdapterPosition would return null.
     */
    private RecyclerView.ViewHolder row(RecyclerView list, int position) throws InterruptedException {
        MainLooper.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    private AlbumListActivity openIntro(int courseId, int goodsId) {
        // Navigation only records the started intent on the shadow application; the activity is
        // then built from that intent, so it receives the extras the route produced.
        ARouter.getInstance().build("/videoAlbum/intro").withInt("course_id", courseId).withInt("goods_id", goodsId).navigation(app);
        return Robolectric.buildActivity(AlbumListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private ActivityController<AlbumPlayActivity> play(int courseId, int index, String fileId) throws InterruptedException {
        return play(new Intent(app, AlbumPlayActivity.class).putExtra("course_id", courseId).putExtra("play_index", index), fileId);
    }

    private ActivityController<AlbumPlayActivity> play(Intent intent, String fileId) throws InterruptedException {
        // Added to screens before the wait, so tearDown still ends the screen if playing times
        // out.
        ActivityController<AlbumPlayActivity> controller = Robolectric.buildActivity(AlbumPlayActivity.class, intent).setup();
        screens.add(controller);
        playing(fileId);
        return controller;
    }

    private static void playing(String fileId) throws InterruptedException {
        // Boolean.TRUE.equals treats a null isPlaying as not playing. String.valueOf turns a null
        // URL into "null", so the check fails instead of throwing.
        MainLooper.idleUntil(() -> Boolean.TRUE.equals(PlayControlManager.INSTANCE.isPlaying())
                && String.valueOf(PlayDataManager.INSTANCE.getCurrentEntity().getUrl()).endsWith("file_id=" + fileId));
    }

    @Test
    public void theIntroOfABoughtAlbumListsItsLessonsHidesThePriceAndOpensALesson() throws Exception {
        buy(7);
        AlbumListActivity intro = openIntro(7, 70);
        // Adapter positions start at 0, so position 1 is the second lesson.
        RecyclerView.ViewHolder second = row(intro.findViewById(R.id.rv_directory), 1);
        assertEquals(3, ((RecyclerView) intro.findViewById(R.id.rv_directory)).getAdapter().getItemCount());
        assertEquals("第二课 加法", ((TextView) second.itemView.findViewById(R.id.tv_name)).getText().toString());
        // For a bought album the bottom bar holding the price is gone.
        assertEquals(View.GONE, intro.findViewById(R.id.ll_bottom_container).getVisibility());

        second.itemView.performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(AlbumPlayActivity.class.getName(), play.getComponent().getClassName());
        // The clicked row's adapter position is passed on as play_index.
        assertEquals(1, play.getIntExtra("play_index", -1));
    }

    @Test
    public void anUnboughtAlbumShowsThePriceAndALockedLessonSendsTheBuyEventToTheGoods() throws Exception {
        List<Integer> events = new ArrayList<>();
        EventHandler handler = event -> events.add(event.getType());
        // Subscribed before the screen opens, so no dispatch of this event type from opening or
        // clicking is missed.
        EventDispatcher.getInstance().subscribe(1048580, handler);
        AlbumListActivity intro = openIntro(7, 70);
        RecyclerView.ViewHolder locked = row(intro.findViewById(R.id.rv_directory), 1);
        assertEquals("¥99", ((TextView) intro.findViewById(R.id.tv_left)).getText().toString());
        assertEquals(View.VISIBLE, intro.findViewById(R.id.ll_bottom_container).getVisibility());

        locked.itemView.performClick();
        // Runs whatever the click posted to the main looper before the handler is removed.
        shadowOf(Looper.getMainLooper()).idle();
        EventDispatcher.getInstance().unsubscribe(1048580, handler);
        // The event must be dispatched exactly once.
        assertEquals(List.of(1048580), events);
        Intent goods = shadowOf(app).getNextStartedActivity();
        assertEquals(AlbumListActivity.class.getName(), goods.getComponent().getClassName());
        // The raw URI is the base router, the intro path and both IDs in the query.
        assertEquals(AppRouterConf.Common.getBaseRouter() + "/videoAlbum/intro?course_id=7&goods_id=70", goods.getStringExtra(ARouter.RAW_URI));
    }

    @Test
    public void aLessonPlaysItsDecodedUrlUnderTheWatermarkAndReportsProgress() throws Exception {
        buy(7);
        ActivityController<AlbumPlayActivity> controller = play(7, 1, "f702");
        AlbumPlayActivity activity = controller.get();
        // FLAG_SECURE must be set on the play window.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertTrue(PlayDataManager.INSTANCE.getCurrentEntity().getUrl().startsWith("http://"));
        assertEquals("用户" + SignedInUser.UID, watermark(activity.findViewById(R.id.albumVideoUi)).getText().toString());

        // Moves playback 21 s forward, then waits until the server has stored a report for this
        // user.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        MainLooper.idleUntil(() -> standIn.server().data().getJSONObject("learn_processes").containsKey(SignedInUser.UID));
        JSONObject report = standIn.server().data().getJSONObject("learn_processes").getJSONArray(SignedInUser.UID).getJSONObject(0);
        // The report's lesson_id is 702 for file f702, and its course_id is 7.
        assertEquals("702", report.getString("lesson_id"));
        assertEquals("7", report.getString("course_id"));

        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.resume();
        playing("f702");
        // After a one-second pause and a resume, playback restarts on the same lesson and the
        // watermark is found again.
        MainLooper.idleUntil(() -> watermark(activity.findViewById(R.id.albumVideoUi)) != null);
    }

    @Test
    public void openedWithoutAPlayIndexTheFirstLessonPlays() throws Exception {
        buy(7);
        // Without play_index, the first lesson, f701, is the one that plays.
        play(new Intent(app, AlbumPlayActivity.class).putExtra("course_id", 7), "f701");
    }

    @Test
    public void aQuickPauseAndResumeKeepsTheLessonPlaying() throws Exception {
        buy(7);
        ActivityController<AlbumPlayActivity> controller = play(7, 1, "f702");
        controller.pause();
        controller.resume();
        // Pause and resume with no clock time between them must still end with the same lesson
        // playing, and still playing one second later.
        playing("f702");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Boolean.TRUE, PlayControlManager.INSTANCE.isPlaying());
    }

    @Test
    public void aLessonPlaysWithoutAWatermarkWhenNoWatermarkConfigIsStored() throws Exception {
        // An empty stored config replaces the one setUp stored.
        SPUtils.getInstance("config").put("android_ykzs_video_config", "");
        buy(7);
        AlbumPlayActivity activity = play(7, 1, "f702").get();
        assertNull(watermark(activity.findViewById(R.id.albumVideoUi)));
        // Even without a watermark, the screen's load state ends at CONTENT.
        assertEquals(LoadState.CONTENT, activity.getMViewModel().getLoadStateData().getValue());
    }

    /**
     * Depth-first search that returns the first DynamicWatermarkView, cast to TextView, or null
     * when the tree has none. The loop condition is false at once for a view that is not a
     * ViewGroup.
     */
    private static TextView watermark(View view) {
        if (view instanceof DynamicWatermarkView) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = watermark(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void completionMovesToTheNextLessonAndStopsAtAnUnboughtOne() throws Exception {
        // Course 8 is not bought in this test, yet after 61 s of clock its first lesson f801 is
        // followed by f802, which plays.
        play(8, 0, "f801");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        MainLooper.idleUntil(() -> PlayDataManager.INSTANCE.getCurrentEntity().getUrl().endsWith("file_id=f802")
                && Boolean.TRUE.equals(PlayControlManager.INSTANCE.isPlaying()));

        // Course 7 is not bought here: f701 plays, but on completion the current entity stays f701
        // and playback does not go on.
        play(7, 0, "f701");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // Runs the tasks posted while idleFor was running before the state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PlayDataManager.INSTANCE.getCurrentEntity().getUrl().endsWith("file_id=f701"));
        // assertNotEquals against TRUE accepts both false and null.
        assertNotEquals(Boolean.TRUE, PlayControlManager.INSTANCE.isPlaying());
    }

    @Test
    public void theRecommendationCardRoutesItsUrl() throws Exception {
        buy(7);
        AlbumPlayActivity activity = play(7, 1, "f702").get();
        ViewGroup recommend = activity.findViewById(R.id.albumPlayRecommendRoot);
        // Waits until the recommendation area has its two children before clicking the card inside
        // it.
        MainLooper.idleUntil(() -> recommend.getChildCount() == 2);
        recommend.findViewById(com.tellatec.cardinflate.R.id.card_mode_5_content_ll).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AlbumListActivity.class.getName(), next.getComponent().getClassName());
        // The card routes to the intro screen of course 8.
        assertEquals(8, next.getIntExtra("course_id", 0));
    }
}
