/*
 * Fetches a lesson's study part from StudyNetDataSource on the passed dispatcher, which is IO by
 * default, so callers can suspend from the main thread and get the nullable response back.
 */
package com.tellatec.studybusiness.study.data.repo

import com.tellatec.studybusiness.study.data.datasource.StudyNetDataSource
import com.tellatec.studybusiness.study.data.model.StudyPartResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object StudyRepo {

    suspend fun getStudyInfo(
        lessonId: String,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): StudyPartResponse? = withContext(dispatcher) {
        return@withContext StudyNetDataSource.fetchStudyPart(lessonId)
    }
}
