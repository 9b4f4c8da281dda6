/*
 * Loads a course's study detail and check-dialog info, and exchanges a course through
 * StudyDetailRepo, publishing each outcome through LiveData. Each public method starts one launch
 * call whose block writes the repo result into a private MutableLiveData that is exposed
 * read-only; load failures are only logged.
 */
package com.tellatec.studybusiness.detail.vm

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tellatec.archservice.vm.BaseViewModel
import com.tellatec.studybusiness.detail.data.model.CheckInfoResponse
import com.tellatec.studybusiness.detail.data.model.StudyDetailResponse
import com.tellatec.studybusiness.detail.data.repo.StudyDetailRepo

class DetailViewModel: BaseViewModel() {
    private val studyDetailData = MutableLiveData<StudyDetailResponse>()
    /**
     * Read-only view of the same object, so observers cannot post values themselves.
     */
    val studyDetail: LiveData<StudyDetailResponse> get() = studyDetailData

    private val checkInfoData = MutableLiveData<CheckInfoResponse>()
    val checkInfo: LiveData<CheckInfoResponse> get() = checkInfoData

    private val exchangeResultData = MutableLiveData<Boolean>()
    val exchangeResult: LiveData<Boolean> get() = exchangeResultData

    private val toastMessageData = MutableLiveData<String>()
    val toastMessage: LiveData<String> get() = toastMessageData

    /**
     * On failure this only logs, leaving studyDetail unchanged, so observers get no signal.
     */
    fun getStudyDetail(courseId: Int, goodId: Int) {
        launch(block = {
            val detail = StudyDetailRepo.getStudyDetail(courseId, goodId)
            studyDetailData.value = detail
        }, error = {
            Log.e("mira", "" + it.message)
        })
    }

    fun getCheckDialogInfo(courseId: Int) {
        launch(block = {
            val checkInfo = StudyDetailRepo.getCheckDialogInfo(courseId)
            checkInfoData.value = checkInfo
        }, error = {
            Log.e("mira", "" + it.message)
        })
    }

    /**
     * On success this posts true plus a fixed success toast; on failure it posts false plus the
     * exception message, which can be null.
     */
    fun exchangeCourse(cardType: Int, courseId: Int) {
        launch(block = {
            StudyDetailRepo.exchangeCourse(cardType, courseId)
            exchangeResultData.value = true
            toastMessageData.value = "兑换成功"
        }, error = {
            Log.e("mira", "" + it.message)
            exchangeResultData.value = false
            toastMessageData.value = it.message
        })
    }
}
