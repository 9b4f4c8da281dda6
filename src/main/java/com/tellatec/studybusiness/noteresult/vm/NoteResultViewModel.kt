/*
 * Loads a note's details through NoteRepo inside BaseViewModel's launch and exposes them as
 * read-only LiveData. On success it clears the loading flag, publishes the picture URLs, then the
 * note itself, and sets the CONTENT state. On failure the second lambda logs and toasts the
 * message, clears the loading flag and sets NET_ERROR.
 */
package com.tellatec.studybusiness.noteresult.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.tellatec.archservice.vm.BaseViewModel
import com.tellatec.studybusiness.note.data.model.NoteInfoResponse
import com.tellatec.studybusiness.note.data.repo.NoteRepo
import com.tellatec.uicomponent.view.LoadState

import component.toolkit.utils.LogUtils
import component.toolkit.utils.ToastUtils

class NoteResultViewModel : BaseViewModel(){
    private val tag = "NoteResultViewModel"

    private val noteInfoLive = MutableLiveData<NoteInfoResponse>()
    val noteInfo: LiveData<NoteInfoResponse> = noteInfoLive

    private val imageUrlsLive = MutableLiveData<List<String>>()
    val imageUrls: LiveData<List<String>> = imageUrlsLive

    /**
     * Returns without publishing when the response or its picture list is null or empty, so
     * observers keep the previous URL list; otherwise it copies each picture's url in order.
     */
    private fun publishImageUrls(data: NoteInfoResponse?) {
        val pictures = data?.picture ?: return
        if (pictures.isEmpty()) return
        val urls = ArrayList<String>(pictures.size)
        for (item in pictures) {
            urls.add(item.url)
        }
        imageUrlsLive.value = urls
    }

    fun loadNoteInfo(map: Map<String, String>) {
        launch({
            loadState.value = LoadState.LOADING
            loading.value = true
            val response = NoteRepo.getNoteInfo(map)
            loading.value = false
            // The URLs are set before noteInfo, so a noteInfo observer can already read the new
            // list.
            publishImageUrls(response)
            noteInfoLive.value = response
            loadState.value = LoadState.CONTENT
        }, { e ->
            LogUtils.logError(tag, "error=" + e.message)
            ToastUtils.showText(e.message)
            loading.value = false
            loadState.value = LoadState.NET_ERROR
        })
    }
}
