/*
 * Performs the three note HTTP requests, blocking the calling thread: fetching a note's details,
 * listing note labels and submitting a note. Every request is built the same way, with the shared
 * common request parameters, then any caller parameters, then an Authorization header taken from
 * the login service token. The result is passed through getOrThrow and cast to the matching
 * nullable response type.
 */
package com.tellatec.studybusiness.note.data.datasource

import com.tellatec.archservice.data.kt.getOrThrow
import com.tellatec.commonservice.AppOptions
import com.tellatec.serviceinterface.interfacc.ILoginService
import com.tellatec.studybusiness.note.data.model.NoteCommitResponse
import com.tellatec.studybusiness.note.data.model.NoteInfoResponse
import com.tellatec.studybusiness.note.data.model.NoteLabelResponse
import com.alvobex.bindinterfaceapi.InterfaceBinder
import component.net.NetHelper

object NoteDataSource {
    /**
     * These URLs are concatenated once, when the object is first accessed, so they keep whatever
     * apiHost held at that moment.
     */
    private var labelUrl = AppOptions.EnvironmentConfig.apiHost + "study/note_tags_list"
    private var infoUrl: String = AppOptions.EnvironmentConfig.apiHost + "study/note_info"
    private var commitUrl: String = AppOptions.EnvironmentConfig.apiHost + "study/note_submit"
    /**
     * The service is looked up once at initialization and reused for the token of every request.
     */
    private val loginService = InterfaceBinder.getInstance().getService(ILoginService::class.java)

    fun fetchNoteInfo(params: Map<String, String>): NoteInfoResponse? {
        return NetHelper.getInstance().doGet().params(AppOptions.CommonConfig.getCommonReqParam()).params(params)
            .addHeader("Authorization", loginService.getToken().toString())
            .url(infoUrl)
            .buildEvent()
            .execute(NoteInfoResponse::class.java).getOrThrow() as NoteInfoResponse?
    }

    fun fetchNoteLabels(): NoteLabelResponse? {
        return NetHelper.getInstance().doGet().params(AppOptions.CommonConfig.getCommonReqParam())
            .addHeader("Authorization", loginService.getToken().toString())
            .url(labelUrl)
            .buildEvent()
            .execute(NoteLabelResponse::class.java).getOrThrow() as NoteLabelResponse?
    }

    /**
     * Uses the same chain as fetchNoteInfo, but built with doPost against the submit endpoint.
     */
    fun submitNoteInfo(params: Map<String, String>): NoteCommitResponse? {
        return NetHelper.getInstance().doPost().params(AppOptions.CommonConfig.getCommonReqParam()).params(params)
            .addHeader("Authorization", loginService.getToken().toString())
            .url(commitUrl)
            .buildEvent()
            .execute(NoteCommitResponse::class.java).getOrThrow() as NoteCommitResponse?
    }
}
