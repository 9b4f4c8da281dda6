/*
 * Runs StudyDetailNetDataSource calls on a caller-chosen dispatcher, Dispatchers.IO by default, so
 * coroutines started on the main thread can await network results without blocking it.
 */
package com.tellatec.studybusiness.detail.data.repo

import com.tellatec.studybusiness.detail.data.datasource.StudyDetailNetDataSource
import com.tellatec.studybusiness.detail.data.model.CheckInfoResponse
import com.tellatec.studybusiness.detail.data.model.StudyDetailResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object StudyDetailRepo {
    /**
     * Passing another dispatcher, such as a test one, only changes where the data source call
     * runs; a null result is returned unchanged.
     */
    suspend fun getCheckDialogInfo(courseId: Int = 0, dispatcher: CoroutineDispatcher = Dispatchers.IO): CheckInfoResponse?
    {
        return withContext(dispatcher) {
            StudyDetailNetDataSource.getCheckInfo(courseId)
        }
    }

    suspend fun exchangeCourse(cardType: Int, courseId: Int, dispatcher: CoroutineDispatcher = Dispatchers.IO)
    {
        // Whatever the data source returns is discarded, and any exception it throws propagates to
        // the caller through withContext.
        withContext(dispatcher) {
            StudyDetailNetDataSource.exchangeCourse(cardType, courseId)
        }
    }

    /**
     *  获得课程详情
     */
    suspend fun getStudyDetail(
        courseId: Int = 0,
        goodId: Int = 0,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): StudyDetailResponse? {
        // courseId and goodId both default to 0 when omitted.
        return withContext(dispatcher) {
            StudyDetailNetDataSource.getStudyDetail(courseId, goodId)
        }
    }
}
