/*
 * Exercises the study screens under Robolectric on a tall screen. Study data is read and edited
 * directly in the server JSON, under study.users keyed by SignedInUser.UID. Detail tests open
 * DetailActivity with a course_id and wait until its view model holds that course. partRow then
 * finds a part's row by title in the contents list for a click, and the test checks the started
 * intent or the latest toast. Other tests redeem a course through two dialogs, page the history
 * and the study tab (including a failed page that is retried), list a study category, map scores
 * to star drawables, and post the restart event. Routing is set up before each test and ARouter is
 * destroyed after it; tests that need a user call signIn first.
 */
package com.tellatec.studybusiness

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.tellatec.commonservice.AppRouterConf
import com.tellatec.router.AppRouterManager
import com.tellatec.studybusiness.complete.ui.StudyCompleteActivity
import com.tellatec.studybusiness.detail.ui.DetailActivity
import com.tellatec.studybusiness.history.ui.HistoryActivity
import com.tellatec.studybusiness.note.ui.NoteUploadActivity
import com.tellatec.studybusiness.noteresult.ui.NoteResultActivity
import com.tellatec.studybusiness.home.ui.fragmentitem.StudyItemFragment
import com.tellatec.studybusiness.home.vm.StudyItemViewModel
import com.tellatec.testing.SignedInUser
import com.tellatec.testing.StandInServerRule
import com.tellatec.uicomponent.view.LoadState
import component.event.EventDispatcher
import component.event.EventHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1200dp") // the detail's contents list gets room below the cover
class StudyJobsTest {
    @get:Rule
    val standIn = StandInServerRule()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppRouterManager.init(app, true, AppRouterConf.Common.scheme, AppRouterConf.Common.packageName, "wx-app-id")
    }

    @After
    fun tearDown() = ARouter.getInstance().destroy()

    /**
     * A getter rather than a stored value, so each use reads the server's current data object.
     */
    private val users get() = standIn.server().data().getJSONObject("study").getJSONObject("users")
    private fun signIn() = SignedInUser.signIn(standIn.server())

    /**
     * The signed-in user's record, whose progress, cards, history and bought entries the tests
     * edit to set up each case.
     */
    private fun user(): JSONObject = users.getJSONObject(SignedInUser.UID)

    /**
     * Polls against a ten-second wall clock. Each miss advances the main looper 20 ms and sleeps
     * 10 ms of real time so background work can finish. The assert fails with the label once time
     * runs out.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    private fun openDetail(courseId: Int, index: Int = 0): DetailActivity {
        val intent = Intent(app, DetailActivity::class.java).putExtra("course_id", courseId).putExtra("index", index)
        val activity = Robolectric.buildActivity(DetailActivity::class.java, intent).setup().get()
        // Returns only once the view model holds the detail for this course id, not merely some
        // value.
        waitFor("detail $courseId") { activity.mViewModel.studyDetail.value?.course?.courseId == courseId }
        return activity
    }

    /**
     * Visibility of the buy bar: GONE for a bought course and VISIBLE for an unbought one in these
     * tests.
     */
    private fun bottomBar(activity: Activity) = activity.findViewById<View>(R.id.ll_bottom_container).visibility

    @Test
    fun detailHidesTheBuyBarOfABoughtCourseAndShowsItForAnUnboughtOne() {
        signIn()
        assertEquals(View.GONE, bottomBar(openDetail(101)))
        val unbought = openDetail(102)
        assertEquals(View.VISIBLE, bottomBar(unbought))
        assertEquals("口算天天练", unbought.findViewById<TextView>(R.id.detail_class_name_tv).text.toString())
    }

    @Test
    fun guestSeesTheDetailThroughTheGuestEndpoint() {
        // No signIn here, so the detail loads without a user and reports buyStatus 0.
        val detail = openDetail(103)
        assertEquals("古诗启蒙", detail.findViewById<TextView>(R.id.detail_class_name_tv).text.toString())
        assertEquals(0, detail.mViewModel.studyDetail.value!!.course.buyStatus)
    }

    /**
     * Takes the rows whose sub-item title equals the part name and picks the lesson-th of them, so
     * lesson 0 is the first lesson's row. Only rows laid out as children count, which is why the
     * tall screen is configured. The method returns the clickable sub layout inside the row, not
     * the row itself.
     */
    private fun partRow(activity: Activity, lesson: Int, part: String): View {
        val list = activity.findViewById<RecyclerView>(R.id.content_recycler_view)
        var row: View? = null
        waitFor("part $part of lesson $lesson") {
            // The list is scanned again on each poll, since rows appear only as the list lays out.
            row = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.content_sub_item_title) != null }
                .filter { (it.findViewById<TextView>(R.id.content_sub_item_title)).text == part }.getOrNull(lesson)
            row != null
        }
        return row!!.findViewById(R.id.content_item_sub_layout)
    }

    @Test
    fun partTapOpensTheStudyRouteWithItsIdsAndALockedPartIsRefused() {
        signIn()
        val detail = openDetail(101, index = 1)
        partRow(detail, 0, "看视频").performClick()
        // Read straight after the click, because nextStartedActivity pops it. The later null check
        // then sees only a start caused by the locked part.
        val study = shadowOf(app).nextStartedActivity
        assertEquals(101, study.getIntExtra("course_id", 0))
        assertEquals(1001, study.getIntExtra("lesson_id", 0))
        assertEquals(9001, study.getIntExtra("lesson_task_id", 0))
        assertEquals(0, study.getIntExtra("index", -1))

        partRow(detail, 0, "再看一遍").performClick()
        // Idling runs the posted toast before its text is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("请先完成前面的关卡", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aNotePartOpensTheNoteOrOnceWrittenItsResultAndTheReviewPartItsPage() {
        signIn()
        partRow(openDetail(101, index = 1), 0, "写笔记").performClick()
        // Before any progress is written, the note part opens the upload screen.
        assertEquals(NoteUploadActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        // Writing 3 into progress for task 9004 and opening a fresh detail, which loads the
        // changed data, turns the same tap into the result screen for that task id.
        user().getJSONObject("progress")["9004"] = 3
        val detail = openDetail(101, index = 1)
        partRow(detail, 0, "写笔记").performClick()
        val result = shadowOf(app).nextStartedActivity
        assertEquals(NoteResultActivity::class.java.name, result.component?.className)
        assertEquals(9004, result.getIntExtra("taskId", 0))
        partRow(detail, 0, "学习巩固").performClick()
        val review = shadowOf(app).nextStartedActivity.getStringExtra("url")!!
        // The review part starts a screen whose url extra ends with the course, lesson and task
        // ids and study_status.
        assertTrue(review, review.endsWith("yunke-qa/handOut?course_id=101&lesson_id=1001&lesson_task_id=9005&study_status=1"))
    }

    @Test
    fun partOfAnUnboughtCourseIsRefusedWithItsToast() {
        signIn()
        val detail = openDetail(102, index = 1)
        partRow(detail, 0, "看视频").performClick()
        // The refusal shows a toast and starts nothing.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("兑换后可学习", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    /**
     * Waits until the newest dialog contains the view, clicks it, and runs the main looper so the
     * click's posted work runs.
     */
    private fun tapInDialog(id: Int) {
        waitFor("dialog with $id") { ShadowDialog.getLatestDialog()?.findViewById<View>(id) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun redeemingUnlocksTheCourseWithACardLeft() {
        signIn()
        val detail = openDetail(102)
        // The buy button opens a dialog whose right tip button leads to a second dialog; that
        // dialog's left button redeems.
        detail.findViewById<View>(R.id.fl_price_gobuy).performClick()
        tapInDialog(R.id.tv_exchange_tip_right)
        tapInDialog(R.id.tv_exchange_confirm_left)
        waitFor("bought after redeem") { detail.mViewModel.studyDetail.value?.course?.buyStatus == 1 }
        assertEquals(View.GONE, bottomBar(detail))
        // The card count under key 3 ends at 0, so the redeem spent the card that was left.
        assertEquals(0, user().getJSONObject("cards").getIntValue("3"))
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun redeemIsRefusedWithNoCardLeft() {
        signIn()
        // With no card under key 3, the tip button leaves its dialog showing and the course stays
        // unbought.
        user().getJSONObject("cards").put("3", 0)
        val detail = openDetail(102)
        detail.findViewById<View>(R.id.fl_price_gobuy).performClick()
        tapInDialog(R.id.tv_exchange_tip_right)
        assertNotNull(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_exchange_tip_right))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(View.VISIBLE, bottomBar(detail))
    }

    @Test
    fun historyLoadsItsNextPage() {
        signIn()
        // Adds twenty history entries alternating 102 and 101. The first page shows 20 items and
        // the next page two more, 22.
        repeat(20) { user().getJSONArray("history").add(if (it % 2 == 0) 102 else 101) }
        val history = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        val list = history.findViewById<RecyclerView>(R.id.rv_item_courses_history)
        waitFor("first page") { list.adapter?.itemCount == 20 }
        // The view model is called directly for the next page instead of scrolling the list.
        history.mViewModel.getStudyHomeInfo(manual = true, nextPage = true)
        waitFor("second page") { list.adapter?.itemCount == 22 }
    }

    @Test
    fun aNextPageThatFailedIsAskedForAgainInTheStudyTabAndTheHistory() {
        signIn()
        user().getJSONArray("bought").add(103)
        // The tab's view model is used without a screen, and its coursesData is read directly.
        // With pageSize 1 and classifyId 1, its first load gives three entries.
        val tab = StudyItemViewModel()
        tab.getStudyHomeInfo(manual = true, pageSize = 1, classifyId = 1)
        waitFor("first tab page") { tab.coursesData.value?.size == 3 }
        repeat(20) { user().getJSONArray("history").add(101) }
        val history = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        val list = history.findViewById<RecyclerView>(R.id.rv_item_courses_history)
        waitFor("first history page") { list.adapter?.itemCount == 20 }

        // a course the server no longer knows fails the next page of both lists
        user().getJSONArray("bought").add(999)
        user().getJSONArray("history").add(999)
        tab.getStudyHomeInfo(manual = true, nextPage = true, pageSize = 1, classifyId = 1)
        history.mViewModel.getStudyHomeInfo(manual = true, nextPage = true)
        // Both next-page loads must report NET_ERROR before the unknown id is taken out.
        waitFor("failed pages") { tab.loadStateData.value == LoadState.NET_ERROR && history.mViewModel.loadStateData.value == LoadState.NET_ERROR }
        // The cast makes Kotlin call remove(Object), which drops the value 999 rather than
        // treating it as an index.
        user().getJSONArray("bought").remove(999 as Any)
        user().getJSONArray("history").remove(999 as Any)

        tab.getStudyHomeInfo(manual = true, nextPage = true, pageSize = 1, classifyId = 1)
        history.mViewModel.getStudyHomeInfo(manual = true, nextPage = true)
        // The retried pages succeed: the tab grows from three to four and the history from 20 to
        // 22, so the failed page was asked for again rather than skipped.
        waitFor("second tab page") { tab.coursesData.value?.size == 4 }
        waitFor("second history page") { list.adapter?.itemCount == 22 }
    }

    @Test
    fun studyTabPageListsItsCategory() {
        signIn()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The fragment reads its category from the id argument.
        val page = StudyItemFragment().apply { arguments = android.os.Bundle().apply { putInt("id", 1) } }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val list = page.requireView().findViewById<RecyclerView>(R.id.rv_item_courses)
        waitFor("category page") { list.adapter?.itemCount == 3 }
        // Extra looper time lets the rows bind before their texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Exactly one row carries a category name view with text. The row at position 1 carries
        // the course title.
        val texts = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tv_name_fragment_item)?.text?.toString() }
        assertEquals(listOf("语文"), texts)
        assertEquals("成语故事", list.getChildAt(1).findViewById<TextView>(R.id.tv_title).text.toString())
    }

    /**
     * Opens the result screen with the score and reports each star's drawable resource id.
     * Robolectric reports -1 for a drawable not created from a resource id, as the centre star is
     * at 1.5.
     */
    private fun stars(score: Float): List<Int> {
        val intent = Intent(app, StudyCompleteActivity::class.java).putExtra("score", score)
        val result = Robolectric.buildActivity(StudyCompleteActivity::class.java, intent).setup().get()
        return listOf(R.id.iv_star_left, R.id.iv_star_center, R.id.iv_star_right)
            .map { shadowOf(result.findViewById<android.widget.ImageView>(it).drawable).createdFromResId }
    }

    @Test
    fun resultShowsStarsForItsScoreAndRestartSendsItsEvent() {
        val on = R.drawable.icon_study_star
        val off = R.drawable.icon_study_star_un
        assertEquals(listOf(off, off, off), stars(0f))
        assertEquals(listOf(on, -1, off), stars(1.5f))
        assertEquals(listOf(on, on, on), stars(3f))

        var restarts = 0
        val handler = EventHandler { restarts++ }
        // The handler counts events under this id only while subscribed, and it is unsubscribed
        // before the asserts so it does not outlive the test.
        EventDispatcher.getInstance().subscribe(2097153, handler)
        // Opened without a score extra, since only the restart button is used.
        val result = Robolectric.buildActivity(StudyCompleteActivity::class.java).setup().get()
        result.findViewById<View>(R.id.tv_restart).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        EventDispatcher.getInstance().unsubscribe(2097153, handler)
        // One click posts exactly one event and finishes the screen.
        assertEquals(1, restarts)
        assertTrue(result.isFinishing)
    }

    @Test
    fun aCourseWithoutUiConfigStillListsItsPartsAlsoInAnExpandedLesson() {
        signIn()
        // Drops ui_config from the first entry of study.courses before the detail loads.
        standIn.server().data().getJSONObject("study").getJSONArray("courses").getJSONObject(0).remove("ui_config")
        val detail = openDetail(101, index = 1)
        assertEquals(View.VISIBLE, partRow(detail, 0, "看视频").visibility)
        val list = detail.findViewById<RecyclerView>(R.id.content_recycler_view)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.content_item_title)?.text == "第二课" }.performClick()
        // After a tap on that lesson's title row, the second match of the part title must also be
        // visible.
        assertEquals(View.VISIBLE, partRow(detail, 1, "看视频").visibility)
    }
}
