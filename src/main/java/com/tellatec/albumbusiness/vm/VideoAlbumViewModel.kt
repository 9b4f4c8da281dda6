/*
 * Loads an album's directory, a lesson's details and the recommendation list through
 * VideoDirectoryRepo and publishes each in its own LiveData. Only loadDirectory moves loadState
 * through LOADING to CONTENT. Both loadDirectory and loadLessonDetail set NET_ERROR from their
 * error blocks. toRecommendCard turns a recommendation answer into the card model that card views
 * use.
 */
package com.tellatec.albumbusiness.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tellatec.albumbusiness.data.model.VideoAlbumDetailResponse
import com.tellatec.albumbusiness.data.model.VideoDirectoryResponse
import com.tellatec.albumbusiness.data.model.VideoRecommendResponse
import com.tellatec.albumbusiness.data.repo.VideoDirectoryRepo
import com.tellatec.archservice.vm.BaseViewModel
import com.tellatec.cardinflate.data.model.HomeCard5Entity
import com.tellatec.cardinflate.data.model.HomeCardEntity
import com.tellatec.uicomponent.view.LoadState

/**
 * @description: 视频专辑viewModel: the course directory, a lesson's video and the recommendations
 */
class VideoAlbumViewModel : BaseViewModel() {
    private val directory = MutableLiveData<VideoDirectoryResponse>()
    private val lesson = MutableLiveData<VideoAlbumDetailResponse>()
    private val recommend = MutableLiveData<VideoRecommendResponse>()

    /**
     * getDirectoryData and directoryData return the same LiveData.
     */
    fun getDirectoryData(): LiveData<VideoDirectoryResponse> = directory
    fun directoryData(): LiveData<VideoDirectoryResponse> = directory
    fun lessonDetail(): LiveData<VideoAlbumDetailResponse> = lesson
    fun recommendData(): LiveData<VideoRecommendResponse> = recommend
    fun loadState(): LiveData<LoadState> = loadStateData

    /**
     * LOADING is set first; CONTENT is set only after the directory value, so observers have the
     * data by the time the state says content.
     */
    fun loadDirectory(courseId: Int, goodsId: Int) {
        launch(block = {
            loadState.value = LoadState.LOADING
            directory.value = VideoDirectoryRepo.getVideoDirectoryInfo(courseId, goodsId)
            loadState.value = LoadState.CONTENT
        }, error = {
            loadState.value = LoadState.NET_ERROR
        })
    }

    /**
     * Leaves the state alone on success, but a failure sets the same NET_ERROR state that the
     * directory load uses.
     */
    fun loadLessonDetail(lessonId: String) {
        launch(block = {
            lesson.value = VideoDirectoryRepo.getVideoAlbumDetail(lessonId)
        }, error = {
            loadState.value = LoadState.NET_ERROR
        })
    }

    /**
     * Passes no error block, so a failed recommendation load never sets NET_ERROR.
     */
    fun loadRecommend() {
        launch(block = {
            recommend.value = VideoDirectoryRepo.getVideoAlbumRecommendList()
        })
    }

    /**
     * The recommendation as a card of type 5: its group gives the label, "more" and their colours,
     * each content item one row; null when there is nothing to show.
     */
    fun toRecommendCard(response: VideoRecommendResponse?): HomeCard5Entity? {
        // A null answer or missing group data gives null; after this line response is smart-cast
        // to non-null.
        val group = response?.groupData ?: return null
        // A null or empty content list also gives null, so no card without rows is built.
        if (response.content.isNullOrEmpty()) return null
        return HomeCard5Entity().apply {
            label = group.label
            more = group.more
            labelColor = group.labelColor
            moreColor = group.moreColor
            router = group.router
            // One HomeCardEntity per content item, in the same order; totalPriceDes goes to des
            // and discountIcon to desLabel.
            list = response.content.map { item ->
                HomeCardEntity().apply {
                    title = item.title
                    subTitle = item.subTitle
                    imageUrl = item.imageUrl
                    router = item.router
                    des = item.totalPriceDes
                    desLabel = item.discountIcon
                    tips = item.tips
                    tipsColor = item.tipsColor
                }
            }
        }
    }
}
