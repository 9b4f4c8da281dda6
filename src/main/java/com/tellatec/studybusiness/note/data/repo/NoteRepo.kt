/*
 * Provides suspending wrappers that run each blocking NoteDataSource call inside withContext on
 * the given dispatcher, Dispatchers.IO by default, and return its nullable result unchanged.
 * Callers can pass a different dispatcher, such as a test dispatcher, to control where the request
 * runs.
 */
package com.tellatec.studybusiness.note.data.repo

import com.tellatec.studybusiness.note.data.datasource.NoteDataSource
import com.tellatec.studybusiness.note.data.model.NoteCommitResponse
import com.tellatec.studybusiness.note.data.model.NoteInfoResponse
import com.tellatec.studybusiness.note.data.model.NoteLabelResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object NoteRepo {

    suspend fun getNoteInfo(
        params: Map<String, String>,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): NoteInfoResponse? {
        return withContext(dispatcher) {
            NoteDataSource.fetchNoteInfo(params)
        }
    }

    suspend fun getNoteLabel(dispatcher: CoroutineDispatcher = Dispatchers.IO): NoteLabelResponse? {
        return withContext(dispatcher) {
            NoteDataSource.fetchNoteLabels()
        }
    }

    /**
     * Submission makes the same dispatcher switch, so a coroutine on the main thread can call it
     * without blocking that thread.
     */
    suspend fun submitNoteInfo(
        params: Map<String, String>,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): NoteCommitResponse? {
        return withContext(dispatcher) {
            NoteDataSource.submitNoteInfo(params)
        }
    }
}
