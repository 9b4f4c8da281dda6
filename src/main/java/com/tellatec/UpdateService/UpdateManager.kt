/*
 * Drives the app update flow from a JSON record stored in shared preferences. initSpConfig names
 * the preference file and key, loadUpdateEntity parses that JSON into the cached UpdateEntity, and
 * checkUpdate and startUpdate act on the cached value, so initSpConfig must come first and loading
 * must happen before startUpdate. checkUpdate asks the UpdateStrategy whether to update and picks
 * the forced or normal callback from the version threshold. startUpdate chooses between a
 * notification progress bar and a caller-supplied IDownloadView. downloadOrInstall then reuses a
 * verified local APK or downloads one, verifies it and launches the installer.
 */
package com.tellatec.updateservice

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.alibaba.fastjson.JSON
import com.tellatec.uicomponent.utils.file.md5
import com.tellatec.updateservice.data.model.UpdateEntity
import com.tellatec.updateservice.strategy.DefaultUpdateStrategy
import com.tellatec.updateservice.strategy.UpdateStrategy
import com.tellatec.updateservice.view.IDownloadView
import com.tellatec.updateservice.view.UpdateActivity
import com.tellatec.updateservice.widget.INotifyProgressBar
import com.tellatec.updateservice.widget.NotifyOreoProgressBar
import com.tellatec.updateservice.widget.NotifyProgressBar
import component.net.NetHelper
import component.net.callback.DownloadProgressCallback
import component.toolkit.utils.App
import component.toolkit.utils.LogUtils
import component.toolkit.utils.SPUtils
import java.io.File

/**
 * 更新管理类
 */
object UpdateManager {

    private const val NOTIFY_ID = 1001
    private const val PENDING_REQUEST_CODE = 3000
    private const val DEFAULT_NAME_APK = "default.apk"

    /**
     * 最近一次上报的进度
     */
    private var lastProgress = 0
    /**
     * Paired with lastProgress to throttle progress reports; both are reset by startUpdate.
     */
    private var lastProgressTime: Long = 0
    /**
     * Set only by loadUpdateEntity; it keeps the last parsed value when a later read is empty or
     * fails to parse.
     */
    private var updateEntity: UpdateEntity? = null

    /**
     * Uses the same name as DEFAULT_NAME_APK inside filePath, so it points at the file the
     * download writes.
     */
    private val apkPath get() = "${App.getInstance().app.filesDir.absolutePath}${File.separator}default.apk"
    private val filePath get() = App.getInstance().app.filesDir.absolutePath

    private var progressBar: INotifyProgressBar? = null
    private var downloadView: IDownloadView? = null

    /**
     * Both must be set through initSpConfig before loadUpdateEntity can read anything.
     */
    private var spName: String? = null
    private var spKey: String? = null

    private var updateStrategy: UpdateStrategy<UpdateEntity> = DefaultUpdateStrategy()

    /**
     * 安装 或 更新
     */
    private fun downloadOrInstall(entity: UpdateEntity) {

        val file = File(apkPath)
        // A previously downloaded APK whose MD5 and signature both match is installed without any
        // network request; otherwise control falls through to a fresh download to the same path.
        if (file.exists() && file.md5() == entity.md5) {
            if (UpdateHelper.verifySignature(file)) {
                // Result code 1 is used on every install path, 2 on download errors and a missing
                // URL, and 3 on verification failures.
                progressBar?.showResult(
                    NOTIFY_ID, 1, UpdateHelper.createInstallPendingIntent(apkPath, PENDING_REQUEST_CODE))
                UpdateHelper.startInstall(file)
                return
            }
        }
        // An empty URL is reported as an error with a relaunch intent, and no download is
        // attempted.
        if (TextUtils.isEmpty(entity.appUrl)) {
            Log.e("updater", "updateEntity.appUrl = ${entity.appUrl}")

            progressBar?.showResult(NOTIFY_ID, 2, UpdateHelper.createLaunchPendingIntent(PENDING_REQUEST_CODE))
            downloadView?.onDownloadError(-1, "下载地址错误")
            return
        }


        // The download runs asynchronously, so the outcome arrives only through the callback
        // below.
        NetHelper.getInstance().downloadRequest()
            .fileName(DEFAULT_NAME_APK)
            .savePath(filePath)
            .url(entity.appUrl)
            .build()
            .setAsync(true)
            .execute(object : DownloadProgressCallback() {
                override fun onSuccess() {
                    // A signature mismatch only stops the install when isNeedCheckSignature is 1;
                    // otherwise only the MD5 check below decides.
                    if (!UpdateHelper.verifySignature(file) && entity.isNeedCheckSignature == 1) {
                        progressBar?.showResult(NOTIFY_ID, 3, UpdateHelper.createLaunchPendingIntent(PENDING_REQUEST_CODE))
                        downloadView?.onDownloadError(-1, "apk校验失败")
                        return
                    }
                    try {
                        // An exception while hashing is caught below and reported as an MD5
                        // failure.
                        val apkMd5 = file.md5()
                        if (file.exists() && apkMd5 == entity.md5) {
                            progressBar?.showResult(
                                NOTIFY_ID, 1, UpdateHelper.createInstallPendingIntent(
                                    apkPath,
                                    PENDING_REQUEST_CODE
                                )
                            )
                            UpdateHelper.startInstall(file)
                            downloadView?.onDownloadFinished(file.absolutePath, file)
                        } else {
                            notifyMd5Failed()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        notifyMd5Failed()
                    }
                }

                private fun notifyMd5Failed() {
                    progressBar?.showResult(NOTIFY_ID, 3, UpdateHelper.createLaunchPendingIntent(PENDING_REQUEST_CODE))
                    downloadView?.onDownloadError(-1, "apk的Md5校验失败")
                }

                override fun onProgress(currentBytes: Long, totalBytes: Long, networkSpeed: Long) {
                    // 下载过程中
                    if (currentBytes > 0 && totalBytes > 0) {
                        // An integer percentage with a floor of 1, for example 5 of 1000 bytes
                        // gives 0, which becomes 1.
                        val progress = Math.max((100 * currentBytes / totalBytes).toInt(), 1)
                        val current = System.currentTimeMillis()
                        val diffTime = current - lastProgressTime
                        // A report is sent only if progress rose by at least one point and more
                        // than 1000 ms have passed; 40% at 0 ms followed by 41% at 800 ms is
                        // dropped.
                        if (progress - lastProgress < 1 || diffTime <= 1000) {
                            return
                        }
                        lastProgress = progress
                        lastProgressTime = current
                        progressBar?.showProgress(NOTIFY_ID, progress)
                        downloadView?.onProgress(currentBytes, totalBytes)
                    }
                }

                override fun onError(e: Exception?) {
                    // The failure notification carries a relaunch intent rather than an install
                    // intent.
                    progressBar?.showResult(NOTIFY_ID, 2, UpdateHelper.createLaunchPendingIntent(PENDING_REQUEST_CODE))
                    LogUtils.e("XPage----onFail---下载失败----" + e?.message)

                    downloadView?.onDownloadError(-1, "下载失败")
                }
            })
    }


    /**
     * 判断更新策略
     */
    private fun shouldUpdate(entity: UpdateEntity): Boolean {
        return updateStrategy.shouldUpdate(entity)
    }

    /**
     * 检查更新  不弹框提示
     */
    fun checkUpdate(forceUpdate: () -> Unit, normUpdate: () -> Unit, noUpdate: () -> Unit) {
        // Returns without invoking any callback when no config is set or no entity has been
        // stored.
        loadUpdateEntity()
        if (updateEntity == null) return
        val updateFlag = shouldUpdate(updateEntity!!)
        // With forceUpdateVersioncode 10, installed version 8 takes the forced path and installed
        // version 12 takes the normal one.
        val forceVersionCode = updateEntity?.forceUpdateVersioncode ?: 0
        if (updateFlag) {
            // 强制更新
            if (UpdateHelper.isVersionCodeAtMost(forceVersionCode)) {
                forceUpdate.invoke()
            } else {
                normUpdate.invoke()
            }
        } else {
            noUpdate.invoke()
        }
    }

    fun loadUpdateEntity(): UpdateEntity? {
        if (TextUtils.isEmpty(spName) || TextUtils.isEmpty(spKey)) {
            Log.e("updater", "invoke this method ,first call initUpdateConfig() method, please")
            return null
        }
        val updateInfo = SPUtils.getSp(spName).getString(spKey!!)

        try {
            // An empty stored string leaves the cached entity unchanged.
            if (updateInfo.isNotEmpty()) {
                updateEntity = JSON.parseObject(updateInfo, UpdateEntity::class.java)
            }
        } catch (e: Exception) {
            // A parse failure is only logged, and the previously cached entity is returned.
            e.printStackTrace()
        }

        return updateEntity
    }

    fun openUpdateActivity(context: Context) {
        val intent = Intent(context, UpdateActivity::class.java)
        context.startActivity(intent)
    }

    @Suppress("unused")
    fun startUpdate(useDialog: Boolean, downloadView: IDownloadView?) {
        // Depends on a prior loadUpdateEntity or checkUpdate call to fill the cache.
        if (updateEntity == null) return

        // The two modes are exclusive: without a dialog only the notification reports, and with
        // one only the supplied view receives callbacks.
        if (!useDialog) {
            progressBar = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotifyOreoProgressBar(App.getInstance().app)
            } else {
                NotifyProgressBar(App.getInstance().app)
            }
            this.downloadView = null
        } else {
            progressBar = null
            this.downloadView = downloadView
        }
        try {
            // Resetting both values lets the first report of a new download pass the throttle,
            // because its time difference from 0 is large.
            lastProgress = 0
            lastProgressTime = 0
            // Clears any notification left from an earlier attempt before the start notification
            // is shown.
            progressBar?.cancelNotification(NOTIFY_ID)
            progressBar?.showStartNotification(NOTIFY_ID, UpdateHelper.createLaunchPendingIntent(PENDING_REQUEST_CODE))
            UpdateManager.downloadOrInstall(updateEntity!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 初始化SpConfig
     */
    fun initSpConfig(spName: String, spKey: String): UpdateManager {
        this.spName = spName
        this.spKey = spKey
        // Returning the singleton lets the caller chain further calls.
        return this
    }
}
