/*
 * Runs the note upload screen's server calls and exposes their results as read-only LiveData,
 * keeping the mutable holders private. Info loading and submission drive the inherited loadState
 * and loading flags around a NoteRepo call. They set LOADING and true before the call, then false
 * and CONTENT after it. If the call fails, the failure block logs and toasts the message, then
 * sets false and NET_ERROR. Label loading only publishes its data or reports the error, leaving
 * both flags alone.
 */
package com.tellatec.studybusiness.note.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.tellatec.archservice.vm.BaseViewModel
import com.tellatec.studybusiness.note.data.model.NoteCommitResponse
import com.tellatec.studybusiness.note.data.model.NoteInfoResponse
import com.tellatec.studybusiness.note.data.model.NoteLabelResponse
import com.tellatec.studybusiness.note.data.repo.NoteRepo
import com.tellatec.uicomponent.view.LoadState

import component.toolkit.utils.LogUtils
import component.toolkit.utils.ToastUtils

class NoteUploadViewModel : BaseViewModel() {

    private val logTag = "NoteUploadViewModel"

    private val mutableLabel = MutableLiveData<NoteLabelResponse>()
    val label: LiveData<NoteLabelResponse> = mutableLabel

    private val mutableInfo = MutableLiveData<NoteInfoResponse>()
    val info: LiveData<NoteInfoResponse> = mutableInfo

    private val mutableCommit = MutableLiveData<NoteCommitResponse>()
    val commit: LiveData<NoteCommitResponse> = mutableCommit

    /**
     *
     * 笔记信息查询
     */
    fun loadNoteInfo(params: Map<String, String>) {
        launch(
            {
                // Both flags are set before the repo call so observers see progress. The result is
                // posted before CONTENT, so views already have the data when the state switches.
                loadState.value = LoadState.LOADING
                loading.value = true
                val data = NoteRepo.getNoteInfo(params)
                loading.value = false
                mutableInfo.value = data
                loadState.value = LoadState.CONTENT
            },
            {
                LogUtils.f(logTag, "error=${it.message}")
                ToastUtils.show(it.message)

                // Without clearing loading here, a failed request would leave it true.
                loading.value = false
                loadState.value = LoadState.NET_ERROR
            }
        )
    }

    /**
     *
     * 笔记标签查询
     */
    fun loadNoteLabel(){
        launch(
            {
                val data = NoteRepo.getNoteLabel()
                mutableLabel.value = data
            },
            {
                LogUtils.f(logTag, "error=${it.message}")
                ToastUtils.show(it.message)
            }
        )
    }

    /**
     *
     * 笔记提交
     */
    fun submitNoteInfo(params: Map<String, String>){
        launch(
            {
                loadState.value = LoadState.LOADING
                loading.value = true
                val data = NoteRepo.submitNoteInfo(params)
                loading.value = false
                mutableCommit.value = data
                loadState.value = LoadState.CONTENT
            },
            {
                LogUtils.f(logTag, "error=${it.message}")
                ToastUtils.show(it.message)

                loading.value = false
                loadState.value = LoadState.NET_ERROR
            }
        )
    }
}
