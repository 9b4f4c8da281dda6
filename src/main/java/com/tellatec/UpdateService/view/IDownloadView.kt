package com.tellatec.updateservice.view

import java.io.File

/**
 * Receives download callbacks; UpdateActivity implements it for the forced-update progress dialog.
 */
interface IDownloadView {
    /**
     * 下载进度
     *
     * @param current
     * @param total
     */
    fun onProgress(current: Long, total: Long)

    /**
     * 下载完成
     *
     * @param filePath
     */
    fun onDownloadFinished(filePath: String, file: File)

    /**
     * 下载错误
     *
     * @param code
     * @param errorMsg
     */
    fun onDownloadError(code: Int, errorMsg: String)
}
