/*
 * Wraps VideoDirectoryDataSource fetches in suspend functions that run each call on a given
 * dispatcher, IO by default, and return its nullable response unchanged.
 */
package com.tellatec.albumbusiness.data.repo

import com.tellatec.albumbusiness.data.datasource.VideoDirectoryDataSource
import com.tellatec.albumbusiness.data.model.VideoAlbumDetailResponse
import com.tellatec.albumbusiness.data.model.VideoDirectoryResponse
import com.tellatec.albumbusiness.data.model.VideoRecommendResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Keeps no state, so every call reaches the data source again and nothing is cached.
 */
object VideoDirectoryRepo {

    /**
     * 获取专辑详情信息
     */
    suspend fun getVideoAlbumDetail(
        lessonId: String,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): VideoAlbumDetailResponse? {
        // withContext suspends the caller until the fetch finishes, then resumes on the caller's
        // context.
        return withContext(dispatcher) {
            VideoDirectoryDataSource.fetchAlbumDetail(lessonId)
        }
    }

    /**
     * 获取专辑推荐列表
     */
    suspend fun getVideoAlbumRecommendList(
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): VideoRecommendResponse? {
        return withContext(dispatcher) {
            VideoDirectoryDataSource.fetchRecommend()
        }
    }

    /**
     * 获取专辑目录
     */
    suspend fun getVideoDirectoryInfo(
        courseId: Int = 0,
        goodId: Int = 0,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): VideoDirectoryResponse? {
        return withContext(dispatcher) {
            // Zero defaults are forwarded as they are, leaving their meaning to the data source.
            VideoDirectoryDataSource.fetchDirectory(
                courseId,
                goodId
            )
        }
    }
}
