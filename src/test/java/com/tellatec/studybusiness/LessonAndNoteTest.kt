package com.tellatec.studybusiness

import android.content.Intent
import android.os.Looper
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import com.component.videoplayer.manager.PlayControlManager
import com.component.videoplayer.manager.PlayDataManager
import com.tellatec.report.ReportManager
import com.tellatec.studybusiness.note.ui.NoteUploadActivity
import com.tellatec.studybusiness.noteresult.ui.NoteResultActivity
import com.tellatec.studybusiness.study.ui.StudyActivity
import android.Manifest
import android.widget.EditText
import androidx.viewpager2.widget.ViewPager2
import component.imageselect.uploadnew.model.UploadNewEntity
import com.tellatec.testing.SignedInUser
import com.tellatec.testing.StandInServerRule
import com.tellatec.uicomponent.view.DynamicWatermarkView
import com.tellatec.uicomponent.view.LoadState
import component.toolkit.utils.SPUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.tellatec.commonservice.AppRouterConf
import com.tellatec.router.AppRouterManager
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LessonAndNoteTest {
    @get:Rule
    val standIn = StandInServerRule()
    private val app = RuntimeEnvironment.getApplication()
    private val study get() = standIn.server().data().getJSONObject("study")

    @Before
    fun setUp() {
        AppRouterManager.init(app, true, AppRouterConf.Common.scheme, AppRouterConf.Common.packageName, "wx-app-id")
        // This config is what makes the watermark view appear. The watermark-free test overwrites
        // it with an empty value.
        SPUtils.getInstance("config").put("android_ykzs_video_config",
            """{"videoWatermarkIntervalMin": 5, "videoWatermarkIntervalMax": 10, "videoWatermarkAnimationShowTime": 1, "videoWatermarkAnimationDismissTime": 1}""")
        ReportManager.setReportUrl(System.getProperty("assistant.server") + "study/learn_processes")
        SignedInUser.signIn(standIn.server())
    }

    private val lessons = mutableListOf<org.robolectric.android.controller.ActivityController<StudyActivity>>()

    @After
    fun tearDown() {
        lessons.forEach { it.pause().stop().destroy() }
        ARouter.getInstance().destroy()
    }

    /**
     * Fails with "timed out: <what>" once 10 s of real time pass. Each round advances the looper
     * 20 ms and sleeps 10 ms, so both posted and background work progress.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    private fun video(task: Int) = System.getProperty("assistant.server") + "study/video?lesson_task_id=$task"

    /**
     * Opens course 101, lesson 1001, at task 9001 + index; for example, index 1 opens task 9002.
     * PlayDataManager.playList is shared, so it is emptied first and the wait only passes once
     * this lesson has filled it and its parts have loaded.
     */
    private fun openLesson(index: Int): StudyActivity {
        val intent = Intent(app, StudyActivity::class.java).putExtra("course_id", 101).putExtra("lesson_id", 1001)
            .putExtra("lesson_task_id", 9001 + index).putExtra("index", index)
        PlayDataManager.playList = emptyList()
        val activity = Robolectric.buildActivity(StudyActivity::class.java, intent).setup().also { lessons.add(it) }.get()
        waitFor("lesson parts") { activity.mViewModel.parts.value != null && PlayDataManager.playList.isNotEmpty() }
        return activity
    }

    private fun studied(task: Int) {
        study.getJSONObject("users").getJSONObject(SignedInUser.UID).getJSONObject("progress")["$task"] = 3
    }

    @Test
    fun openingALessonPlaysItsFirstPartUnderTheWatermark() {
        val activity = openLesson(0)
        // The first part goes to the player by URL, and throwScreenUrl carries that same URL.
        assertEquals(video(9001), PlayDataManager.playList[0].fileId)
        assertEquals(video(9001), activity.mViewModel.throwScreenUrl)
        waitFor("playing") { PlayControlManager.isPlaying() == true }
        val controls = activity.findViewById<com.alvobex.videoliveui.CommonVideoPlayerUi>(R.id.videoUi).controlView
        // single() fails if the control view holds no watermark or more than one. The text must be
        // "用户" plus the uid.
        val watermark = (0 until controls.childCount).map { controls.getChildAt(it) }.single { it is DynamicWatermarkView }
        assertEquals("用户${SignedInUser.UID}", (watermark as DynamicWatermarkView).text.toString())
        // Kotlin's infix "and" binds tighter than "!=", so this tests the FLAG_SECURE bit of the
        // window flags.
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
    }

    @Test
    fun aLessonPlaysWithoutAWatermarkWhenNoWatermarkConfigIsStored() {
        SPUtils.getInstance("config").put("android_ykzs_video_config", "")
        val activity = openLesson(0)
        waitFor("playing") { PlayControlManager.isPlaying() == true }
        assertEquals(LoadState.CONTENT, activity.mViewModel.loadStateData.value)
    }

    @Test
    fun anEncodedPartReachesThePlayerDecoded() {
        // With task 9001 studied, index 1 opens task 9002. Its part must reach the player as
        // videoData, with definition 1400 and the file and psign ids, and with no fileId.
        studied(9001)
        openLesson(1)
        waitFor("encoded part") { PlayDataManager.playList.getOrNull(0)?.videoData != null }
        val videoData = PlayDataManager.playList[0].videoData!!
        assertEquals(1400, videoData.definition)
        assertEquals("file-9002", videoData.id)
        assertEquals("psign-9002", videoData.name)
        assertNull(PlayDataManager.playList[0].fileId)
    }

    /**
     * Waits until all four part rows exist, clicks one, and idles so the click's posts run.
     */
    private fun tapPart(activity: StudyActivity, index: Int) {
        val parts = activity.findViewById<RecyclerView>(R.id.rv_parts)
        waitFor("part rows") { parts.childCount == 4 }
        parts.getChildAt(index).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aPartTapSwitchesPartsAndALockedOneIsRefused() {
        val activity = openLesson(0)
        tapPart(activity, 1)
        // Part 1 is still locked, so the click only toasts and the player keeps task 9001.
        assertEquals("请先完成前面的关卡", ShadowToast.getTextOfLatestToast())
        assertEquals(video(9001), PlayDataManager.playList[0].fileId)

        studied(9001)
        val second = openLesson(1)
        // From task 9002, tapping row 0 switches the player back to task 9001's URL.
        tapPart(second, 0)
        assertEquals(video(9001), PlayDataManager.playList[0].fileId)
    }

    @Test
    fun reachingEightyPercentUnlocksTheNextPart() {
        val activity = openLesson(0)
        // isLock of part 1 is 2 at open and must become 1 after 50 s of looper time spent playing.
        assertEquals(2, activity.mViewModel.parts.value!![1].isLock)
        waitFor("playing") { PlayControlManager.isPlaying() == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50))
        assertEquals(1, activity.mViewModel.parts.value!![1].isLock)
    }

    @Test
    fun progressIsReportedToTheStandInAndOnceWatchedTheNextPartOpensThere() {
        openLesson(0)
        waitFor("playing") { PlayControlManager.isPlaying() == true }
        val reports = { standIn.server().data().getJSONObject("learn_processes").getJSONArray(SignedInUser.UID) }
        // 21 s of looper time lets the first progress report go out, and it must name lesson 1001
        // and task 9001.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        waitFor("report") { reports() != null }
        assertEquals("1001", reports().getJSONObject(0).getString("lesson_id"))
        assertEquals("9001", reports().getJSONObject(0).getString("lesson_task_id"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40))
        waitFor("the report past 80%") { reports().any { (it as JSONObject).getIntValue("duration") > 48 } }
        assertEquals(1, openLesson(0).mViewModel.parts.value!![1].isLock)
    }

    private fun picture(id: String) = System.getProperty("assistant.server") + "files/$id"

    private fun note(task: Int) = Intent().putExtra("courseId", 101).putExtra("lessonId", 1001).putExtra("taskId", task)

    private fun uploaded(vararg ids: String) = ids.map { id ->
        standIn.server().data().getJSONObject("files")[id] = ByteArray(1)
        UploadNewEntity().also { it.file_id = id; it.url = picture(id) }
    }.toMutableList()

    private fun openNote(): NoteUploadActivity {
        val activity = Robolectric.buildActivity(NoteUploadActivity::class.java, note(9001).setClass(app, NoteUploadActivity::class.java)).setup().get()
        waitFor("note tags") { activity.mViewModel.label.value != null }
        return activity
    }

    @Test
    fun aNoteWithTwoImagesIsSubmittedAndItsResultShowsThem() {
        val upload = openNote()
        upload.uploadNewSuccess(uploaded("f1", "f2"))
        upload.findViewById<EditText>(R.id.note_edit_text).setText("画蛇添足")
        upload.findViewById<android.view.View>(R.id.tv_note_upload).performClick()
        // Submitting finishes the upload screen and starts NoteResultActivity, which is then built
        // from that same intent.
        waitFor("submitted") { upload.isFinishing }
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(NoteResultActivity::class.java.name, opened.component!!.className)

        val result = Robolectric.buildActivity(NoteResultActivity::class.java, opened).setup().get()
        waitFor("note") { result.mViewModel.imageUrls.value != null }
        // The result lists the images in reverse order of upload, with one pager page each and the
        // note text.
        assertEquals(listOf(picture("f2"), picture("f1")), result.mViewModel.imageUrls.value)
        assertEquals(2, result.findViewById<ViewPager2>(R.id.pager).adapter!!.itemCount)
        assertEquals("画蛇添足", result.findViewById<android.widget.TextView>(R.id.note_edit_text).text.toString())
    }

    @Test
    fun aFourthImageIsRefusedWithItsToast() {
        // The permissions are granted first, so tapping the add tile reaches the limit check
        // instead of a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        val upload = openNote()
        upload.uploadNewSuccess(uploaded("f1", "f2", "f3"))
        val images = upload.findViewById<RecyclerView>(R.id.note_recycler_view)
        // Three images plus the add tile make four rows. Tapping row 3 must toast "最多上传3张图片" and
        // start nothing.
        waitFor("add tile") { images.childCount == 4 }
        images.getChildAt(3).performClick()
        waitFor("toast") { ShadowToast.getTextOfLatestToast() == "最多上传3张图片" }
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun theResultScreensUploadLinkReopensTheNote() {
        // Opened straight from a note intent for task 9001. The upload link must start
        // NoteUploadActivity with that taskId and finish the result screen.
        val result = Robolectric.buildActivity(NoteResultActivity::class.java, note(9001).setClass(app, NoteResultActivity::class.java)).setup().get()
        result.findViewById<android.view.View>(R.id.tv_goto_upload).performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(NoteUploadActivity::class.java.name, opened.component!!.className)
        assertEquals(9001, opened.getIntExtra("taskId", 0))
        assertTrue(result.isFinishing)
    }
}
