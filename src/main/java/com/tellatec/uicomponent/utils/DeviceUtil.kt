/*
 * Reads app and device details from the package manager, display metrics, build constants and
 * secure settings. No state is cached, so each call reads afresh. Some methods just forward to
 * another, so the channel and the version name can each be read under two names.
 */
package com.tellatec.uicomponent.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.core.content.pm.PackageInfoCompat
import component.toolkit.utils.DeviceUtils

/**
 * 设备与应用信息
 */
object DeviceUtil {

    /**
     * 渠道名：清单 meta-data UMENG_CHANNEL，没有时为空
     */
    fun getChannel(context: Context): String {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        // Returns an empty string when the manifest has no meta-data or no such key; a non-string
        // value such as a number comes back as its text.
        return info.metaData?.get("UMENG_CHANNEL")?.toString() ?: ""
    }

    fun getFrom(context: Context): String = getChannel(context)

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density 2.75
     * gives 27.5 + 0.5 = 28.
     */
    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    fun getVersionCode(context: Context): Int =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)).toInt()

    fun getVersionName(context: Context): String? =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName

    fun getAppVersion(context: Context): String? = getVersionName(context)

    fun getPackageName(context: Context): String? = context.packageName

    /**
     * 屏幕像素尺寸，如 1080x1920
     */
    fun getScreen(context: Context): String {
        val metrics = context.resources.displayMetrics
        return "${metrics.widthPixels}x${metrics.heightPixels}"
    }

    fun getSysVersion(): String = Build.VERSION.RELEASE

    fun getDevice(): String = DeviceUtils.getModel()

    /**
     * 设备标识（系统不再开放 IMEI，用 ANDROID_ID）
     */
    fun getImei(context: Context): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    fun getNetEnv(context: Context): String = NetHelper.getNetworkName(context)

    /**
     * 设备等级：系统 API 级别
     */
    fun getDeviceLevel(context: Context): Int = Build.VERSION.SDK_INT
}
