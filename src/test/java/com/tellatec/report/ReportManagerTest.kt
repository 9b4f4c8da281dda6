package com.tellatec.report

import com.tellatec.commonservice.AppOptions
import com.tellatec.report.room.ReportDatabase
import com.tellatec.testing.MainLooper
import com.tellatec.testing.SignedInUser
import com.tellatec.testing.StandInServerRule
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ReportManagerTest {
    @get:Rule
    val standIn = StandInServerRule()

    private val progress = """{"course_id":"7","lesson_id":"70","lesson_task_id":"1","duration":"30","watermark":"w","report_type":"1"}"""

    @Before
    fun setUp() {
        SignedInUser.signIn(standIn.server())
        ReportManager.setReportUrl(AppOptions.EnvironmentConfig.getEnvironmentUrl() + "study/learn_processes")
    }

    private fun reported() = standIn.server().data().getJSONObject("learn_processes").getJSONArray(SignedInUser.UID)?.size ?: 0

    private fun stored() = ReportDatabase.getInstance(RuntimeEnvironment.getApplication()).reportDao().queryByUid(SignedInUser.UID)

    @Test
    fun aFailedReportIsStoredThenResentAndDeleted() {
        standIn.server().data().getJSONArray("unreachable").add("study/learn_processes")
        ReportManager.report(progress)
        MainLooper.idleUntil { stored().size == 1 }
        assertEquals(0, reported())

        // Clearing the list lets the resend through, which gives zero stored and one reported.
        standIn.server().data().getJSONArray("unreachable").clear()
        ReportManager.report()
        MainLooper.idleUntil { stored().isEmpty() }
        assertEquals(1, reported())
    }
}
