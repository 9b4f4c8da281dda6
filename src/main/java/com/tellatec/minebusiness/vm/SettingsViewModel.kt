/*
 * Manages the locally saved network-error logs for the settings screen, either deleting them or
 * zipping and uploading them. Both actions run inside BaseViewModel's launch with an error handler
 * that sets loadState to NET_ERROR. The upload also moves loadState through LOADING and CONTENT
 * and publishes the server reply through netErrorUpload.
 */
package com.tellatec.minebusiness.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tellatec.archservice.vm.BaseViewModel
import com.tellatec.minebusiness.data.model.NetErrorUploadRepoBean
import com.tellatec.minebusiness.data.repo.NetErrorUploadRepo
import com.tellatec.uicomponent.view.LoadState
import component.net.request.Mapper
import component.net.util.NetworkErrorSaveUtil
import component.net.util.ZipFileUtil
import component.toolkit.utils.ToastUtils

class SettingsViewModel : BaseViewModel() {
    private val mutableNetErrorUpload = MutableLiveData<NetErrorUploadRepoBean>()
    val netErrorUpload: LiveData<NetErrorUploadRepoBean> = mutableNetErrorUpload

    /**
     * Empties the error directory but keeps the directory itself, then removes the zip file; both
     * paths come from the cache directory setup.
     */
    fun delNetErrorFile() {
        launch(
            block = {
                val errorPath = NetworkErrorSaveUtil.getInstance().initCacheDir().errorDirPath
                val zipPath = NetworkErrorSaveUtil.getInstance().initCacheDir().zipFilePath
                NetworkErrorSaveUtil.getInstance().deleteDirectoryContents(errorPath)
                NetworkErrorSaveUtil.getInstance().deleteFile(zipPath)
            },
            error = {
                // 加载态更新
                loadState.value = LoadState.NET_ERROR
            }
        )
    }

    fun netErrorUpload() {
        launch(
            block = {
                loadState.value = LoadState.LOADING
                val errorPath = NetworkErrorSaveUtil.getInstance().initCacheDir().errorDirPath
                val zipPath = NetworkErrorSaveUtil.getInstance().initCacheDir().zipFilePath
                //压缩错误日志目录
                val result = ZipFileUtil.getInstance().zipFolder(errorPath, zipPath, true)
                if (!result) {
                    // A false zip result is taken to mean there are no logs to send, so nothing is
                    // uploaded and loadState still ends at CONTENT.
                    ToastUtils.show("暂无错误日志");
                } else {
                    // The zip at zipPath is wrapped in a Mapper and posted; the returned bean is
                    // published only when the upload call returns normally.
                    val map = Mapper("zip_name", "file", zipPath)
                    val bean =
                        NetErrorUploadRepo.netErrorUpload(map)
                    mutableNetErrorUpload.value = bean
                }
                loadState.value = LoadState.CONTENT
            },
            error = {
                // 加载态更新
                loadState.value = LoadState.NET_ERROR
            }
        )
    }


}
