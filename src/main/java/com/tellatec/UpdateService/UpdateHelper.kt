/*
 * Builds the intents and checks used to install a downloaded APK and to relaunch the app, each
 * method resolving the application context through App.getInstance(). A single private builder
 * creates the install intent, and both the direct install and the notification PendingIntent reuse
 * it. verifySignature compares MD5 digests of the first signing certificate of the running package
 * and of the APK archive. isVersionCodeAtMost compares the installed version code against a
 * threshold.
 */
package com.tellatec.updateservice

import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.tellatec.uicomponent.utils.DeviceUtil
import component.toolkit.utils.App
import component.toolkit.utils.AppUtils
import component.toolkit.utils.encrypt.MD5Utils
import java.io.File

internal object UpdateHelper {
    /**
     * 创建安装Intent
     */
    private fun createInstallIntent(file: File): Intent {
        val context = App.getInstance().app
        val intent = Intent(Intent.ACTION_VIEW).apply {
            var uri: Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Assigning flags replaces any earlier ones, so NEW_TASK is added afterwards with
                // addFlags to keep both.
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                uri = FileProvider.getUriForFile(context, getFileProviderAuthority(), file)
            } else {
                uri = Uri.fromFile(file)
            }
            setDataAndType(uri, "application/vnd.android.package-archive")
            // Needed because the intent is started from the application context, which is not an
            // Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return intent
    }

    /**
     * 适配7.0文件权限
     */
    private fun getFileProviderAuthority(): String {
        // getUriForFile throws IllegalArgumentException unless a provider with exactly this
        // authority is declared for the package.
        return App.getInstance().app.packageName + ".fileprovider"
    }


    /**
     * 创建安装意图
     */
    fun createInstallPendingIntent(downloadPath: String, notifyId: Int): PendingIntent? {
        val file = File(downloadPath)
        val intent = createInstallIntent(file)
        // The intent's data URI differs from the launch intent's, so the same request code still
        // yields a distinct PendingIntent.
        return PendingIntent.getActivity(App.getInstance().app, notifyId, intent, PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * 创建启动App意图
     */
    fun createLaunchPendingIntent(notifyId: Int): PendingIntent? {
        val context = App.getInstance().app
        // Null when the package has no launcher activity; the safe calls below then skip every
        // change.
        val launchIntentForPackage = context.packageManager.getLaunchIntentForPackage(context.packageName)
        launchIntentForPackage?.action = Intent.ACTION_VIEW
        // CLEAR_TOP together with SINGLE_TOP brings an existing instance of the launcher activity
        // forward instead of stacking a new one.
        launchIntentForPackage?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        launchIntentForPackage?.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        launchIntentForPackage?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code and intent.
        return PendingIntent.getActivity(App.getInstance().app, notifyId, launchIntentForPackage, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * 验签
     */
    fun verifySignature(file: File?): Boolean {
        val context = App.getInstance().app
        // A missing file fails before the package manager is queried at all.
        if (file == null || !file.exists()) return false
        // 签名信息缺失或读取出错时视为校验失败
        @Suppress("DEPRECATION") var signaturesMatch: Boolean = false
        try {
            @Suppress("DEPRECATION")
            val info = context.packageManager.getPackageInfo(
                    AppUtils.getPackageName(),
                    PackageManager.GET_SIGNATURES)
            // Only the first certificate is compared; getOrNull yields null for an empty array.
            val appSignature = info.signatures?.getOrNull(0)

            @Suppress("DEPRECATION") var packageInfo = context.packageManager.getPackageArchiveInfo(file.absolutePath, PackageManager.GET_SIGNATURES)

            val apkSignature = packageInfo?.signatures?.getOrNull(0)
            signaturesMatch = if (appSignature != null && apkSignature != null) {
                val appSignatureMd5 = MD5Utils.md5(appSignature.toByteArray())
                val apkSignatureMd5 = MD5Utils.md5(apkSignature.toByteArray())
                appSignatureMd5 == apkSignatureMd5
            } else {
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return signaturesMatch
    }

    /**
     * 当前应用versionCode是否小于等于指定versionCode
     */
    fun isVersionCodeAtMost(forceVersionCode: Int): Boolean {
        val context = App.getInstance().app
        // Inclusive: installed 5 with threshold 5 returns true.
        return DeviceUtil.getVersionCode(context) <= forceVersionCode
    }

    /**
     * 执行安装
     */
    fun startInstall(file: File) {
        val context = App.getInstance().app
        val intent = createInstallIntent(file)
        // Relies on the NEW_TASK flag set by createInstallIntent, since this is not an Activity
        // context.
        context.startActivity(intent)
    }
}
