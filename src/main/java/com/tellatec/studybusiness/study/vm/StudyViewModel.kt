/*
 * Holds the state for one lesson's study screen and starts playback of its parts. loadStudyInfo
 * fetches the lesson and publishes its parts, name, exchange, starting handout and a loaded flag
 * through LiveData, moving loadState from LOADING to CONTENT, or to NET_ERROR through the error
 * callback. The other methods take an index into the loaded parts: types 3 and 10 are kept out of
 * the player and the handout view. playPart turns a playable part into a one-item play list for
 * PlayDataManager and PlayControlManager and refreshes throwScreenUrl and watermark for callers to
 * read. Before parts load, the part is null; an index past the list throws.
 */
package com.tellatec.studybusiness.study.vm

import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.component.videoplayer.manager.PlayControlManager
import com.component.videoplayer.manager.PlayDataManager
import com.component.videoplayer.videoData.PlayDataEntity
import com.tellatec.archservice.vm.BaseViewModel
import com.tellatec.serviceinterface.interfacc.IUserInfoService
import com.tellatec.studybusiness.detail.data.model.StudyDetailResponse
import com.tellatec.studybusiness.study.data.model.PartEntity
import com.tellatec.studybusiness.study.data.repo.StudyRepo
import com.tellatec.uicomponent.view.LoadState
import com.alvobex.bindinterfaceapi.InterfaceBinder

import component.toolkit.utils.encrypt.DecodeUtils

class StudyViewModel : BaseViewModel() {

    private val exchangeData = MutableLiveData<StudyDetailResponse.Exchange?>()
    val exchange: LiveData<StudyDetailResponse.Exchange?> = exchangeData

    private val partsData = MutableLiveData<ArrayList<PartEntity>?>()
    val parts: LiveData<ArrayList<PartEntity>?> = partsData

    private val lessonNameData = MutableLiveData<String?>()
    val lessonName: LiveData<String?> = lessonNameData

    private val handoutData = MutableLiveData<List<String>>()
    val handout: LiveData<List<String>> = handoutData

    private val loadedData = MutableLiveData<Boolean?>()
    val loaded: LiveData<Boolean?> = loadedData

    var throwScreenUrl: String? = null
        private set

    /**
     * The getter turns a null or empty stored value into "", so callers never get null.
     */
    var watermark: String? = null
        private set
        get() = if (TextUtils.isEmpty(field)) {
            ""
        } else {
            field
        }

    fun isPlayablePart(index: Int): Boolean {
        // If parts are not loaded, part is null and the method returns true.
        val part = partsData.value?.get(index)
        //类型3、10不交给播放器
        if (part?.type == 3) {
            return false
        }
        if (part?.type == 10) {
            return false
        }
        return true
    }

    /**
     * Locks only the following part, if one exists; e.g. with 5 parts, index 3 locks part 4 and
     * index 4 does nothing.
     */
    fun lockNextPart(index: Int) {
        val size = partsData.value?.size ?: 0
        if (size > (index + 1)) {
            partsData.value?.get(index + 1)?.isLock = 1
        }
    }

    fun showHandout(index: Int) {
        val part = partsData.value?.get(index)
        //类型3、10不显示讲义
        if (part?.type == 10) {
            return
        }
        if (part?.type == 3) {
            return
        }
        // This changes the part inside the list in place, so observers of parts get no new
        // emission.
        handoutData.value = part?.handout
    }

    /**
     * Returns the part's id on every path, or 0 when no part is loaded.
     */
    fun playPart(index: Int, autoPlay: Boolean = false): Int {
        val part = partsData.value?.get(index)
        //类型3、10不交给播放器
        if (part?.type == 3) {
            return part.id
        }
        if (part?.type == 10) {
            return part.id
        }
        val items = ArrayList<PlayDataEntity>()
        val item = PlayDataEntity()
        //标识
        item.title = part?.id?.toString()
        item.title = part?.videoCover
        // Resume point in seconds: progress is kept only when strictly below allTime, e.g. 120 of
        // 600 resumes at 120, while 600 of 600 restarts at 0.
        var videoPosition =
            if ((part?.currentProgress ?: 0) < (part?.allTime ?: 0)) (part?.currentProgress
                ?: 0) else 0
        val service = InterfaceBinder.getInstance().getService(IUserInfoService::class.java)
        val uid = service.uid
        // cipherExists == 1 selects the encrypted source: sub_app_id and hls_file_id are passed
        // through DecodeUtils with the user's uid and cipherSign is stored as the name; otherwise
        // the plain videoLink is used.
        if (part?.cipherExists == 1) {
            val videoData = PlayDataEntity.TxPlayerVideoData()
            val appId = DecodeUtils(uid, part?.sub_app_id).decode()
            // toInt throws NumberFormatException if the decoded text is not a number.
            videoData.definition = appId.toInt()
            val hls_file_id = DecodeUtils(uid, part?.hls_file_id).decode()
            videoData.id = hls_file_id
            val cipherSign = part?.cipherSign
            videoData.name = cipherSign
            item.videoData = videoData
        } else {
            //视频路径
            item.fileId = part?.videoLink
        }
        //播放位置
        item.position = videoPosition * 1000
        //抛屏URL
        throwScreenUrl = DecodeUtils(uid, part?.throwScreenVideoUrl).decode()
        items?.add(item)
        // Current playback is stopped before the play list is replaced, then the single entry at
        // index 0 is played.
        PlayControlManager.stop()
        PlayDataManager.playList = items
        PlayDataManager.currentIndex = 0
        PlayControlManager.playIndex(0)
        watermark = part?.watermark ?: ""
        return part?.id ?: 0
    }

    fun loadStudyInfo(lessonId: String, index: Int) {
        launch({
            loadState.value = LoadState.LOADING
            val resp = StudyRepo.getStudyInfo(lessonId)
            // Copying into a new ArrayList gives lockNextPart a mutable list it can change in
            // place.
            partsData.value = resp?.parts?.let { ArrayList(it) }
            lessonNameData.value = resp?.lessonName
            exchangeData.value = resp?.exchange
            loadedData.value = true
            resp?.run {
                // resp.parts[index] throws if the starting index is outside the returned parts.
                handoutData.value = resp.parts[index].handout
            }
            loadState.value = LoadState.CONTENT
        }, {
            loadState.value = LoadState.NET_ERROR
        })
    }
}
