/*
 * Checks the running app for two conditions and reports them. A cache directory path that does not
 * match the usual layout counts as a virtual environment, and any JVM http or https proxy property
 * counts as proxy use. reportVirtualDevice gathers Build fields and the user id into a JSON string
 * passed to MobclickUtils. handleProxyLogin logs the user out when a proxy is found, a login is
 * active and the debug option allows it, then shows one modal dialog kept in object-wide state.
 */
package com.tellatec.assistant

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.tellatec.commonservice.AppOptions
import com.tellatec.serviceinterface.interfacc.ILoginService
import com.tellatec.serviceinterface.interfacc.IUserInfoService
import com.tellatec.uicomponent.utils.MobclickUtils

import component.toolkit.utils.LogUtils

import java.io.File
import java.io.Serializable

/**
 * 应用安全性扫描
 */
object SafeHelper {

    /**
     * Reused while calls pass the same Context, and built again when the Context changes.
     */
    private var proxyDialog: AlertDialog? = null

    /**
     * Holds the Context the cached dialog was built with. It is compared by reference, so a new
     * Activity instance gets a new dialog.
     */
    private var proxyDialogContext: Context? = null

    /**
     * 是否处于虚拟环境
     */
    private fun isVirtualEnvironment(context: Context): Boolean {
        return try {
            //正常的缓存目录分为六段，且第五段为包名
            val cacheDir = context.cacheDir.absolutePath
            val cacheDirs = cacheDir.split(File.separator)
            // Example: /data/user/0/<package>/cache splits into "", data, user, 0, <package> and
            // cache, which is six parts with the package at index 4. /data/data/<package>/cache
            // gives only five parts and is treated as virtual.
            if (cacheDirs.size == 6 && cacheDirs[4] == context.packageName) {
                LogUtils.e("-----SafeHelper-----虚拟环境-----false")
                false
            } else {
                LogUtils.e("-----SafeHelper-----虚拟环境-----true-----$cacheDir")
                true
            }
        } catch (e: java.lang.Exception) {
            // Any failure while reading the path counts as a normal environment.
            false
        }
    }

    /**
     * 检测设备是否使用了代理
     */
    private fun isProxyEnabled(): Boolean {
        return try {
            val proxyHost = System.getProperty("http.proxyHost")
            val proxyPort = System.getProperty("http.proxyPort")?:"-1"
            // A missing port becomes -1, meaning unset. A non-numeric value throws here, and the
            // catch returns false.
            val intProxyPort = proxyPort.toInt()

            val httpsProxyHost = System.getProperty("https.proxyHost")
            val httpsProxyPort = System.getProperty("https.proxyPort")?:"-1"
            val intHttpsProxyPort = httpsProxyPort.toInt()

            // Host and port must both be present, so a host without a port does not count as a
            // proxy.
            val isProxyUsedOnHttp = !TextUtils.isEmpty(proxyHost) && intProxyPort != -1
            val isProxyUsedOnHttps = !TextUtils.isEmpty(httpsProxyHost) && intHttpsProxyPort != -1
            val isProxyUsed = isProxyUsedOnHttp || isProxyUsedOnHttps
            LogUtils.e("-----SafeHelper-----是否代理-----$isProxyUsed")
            if (isProxyUsed) {
                MobclickUtils.onEvent(MobclickUtils.safeProxyEvent)
            }
            return isProxyUsed
        } catch (e: Exception) {
            false
        }
    }

    /**
     * All fields default to empty strings. They are filled from Build and the user service only
     * when a virtual environment is detected.
     */
    class VirtualDeviceInfo : Serializable {
        var uid: String? = ""
        var cacheDir: String? = ""
        var id: String? = ""
        var display: String? = ""
        var product: String? = ""
        var device: String? = ""
        var board: String? = ""
        var cpu_abi: String? = ""
        var cpu_abi2: String? = ""
        var manufacturer: String? = ""
        var brand: String? = ""
        var model: String? = ""
    }
    /**
     * 上报虚拟设备警告
     */
    fun reportVirtualDevice(context: Context, userInfoService: IUserInfoService): Boolean {
        val isVirtualEnvironment = isVirtualEnvironment(context)
        if (isVirtualEnvironment) {
            val virtualDeviceInfo = VirtualDeviceInfo()
            virtualDeviceInfo.uid = userInfoService.getUid()
            virtualDeviceInfo.cacheDir = context.cacheDir.absolutePath
            virtualDeviceInfo.id = Build.ID
            virtualDeviceInfo.display = Build.DISPLAY
            virtualDeviceInfo.product = Build.PRODUCT
            virtualDeviceInfo.device = Build.DEVICE
            virtualDeviceInfo.board = Build.BOARD
            virtualDeviceInfo.cpu_abi = Build.CPU_ABI
            virtualDeviceInfo.cpu_abi2 = Build.CPU_ABI2
            virtualDeviceInfo.manufacturer = Build.MANUFACTURER
            virtualDeviceInfo.brand = Build.BRAND
            virtualDeviceInfo.model = Build.MODEL
            // The whole record goes as one JSON string under the single key virtual_device, not as
            // separate event parameters.
            val json = JSON.toJSONString(virtualDeviceInfo)
            val map = mutableMapOf<String, Any>()
            map["virtual_device"] = json
            LogUtils.e("-------json-------$json")
            MobclickUtils.onEventWithParams(MobclickUtils.safeVirtualDeviceEvent, map)
        }
        // The detection result is returned whether or not anything was reported.
        return isVirtualEnvironment
    }

    /**
     * 检测登录环境
     * @param loginService 登录接口
     */
    fun handleProxyLogin(context: Context, loginService: ILoginService) {
        // isProxyEnabled runs first, so its proxy event is sent even when no user is logged in or
        // the check is disabled.
        if (isProxyEnabled() && loginService.isLogin() && AppOptions.Debug.isProxyCheckEnabled()) {
            //下线
            loginService.loginOut(true)

            if (proxyDialog == null || proxyDialogContext !== context) {
                val builder = AlertDialog.Builder(context)
                builder.setTitle("提示")
                // The dialog is not cancelable, so back presses and outside taps leave it open and
                // only the button dismisses it.
                builder.setCancelable(false)
                builder.setMessage("检测到您正在使用网络代理，为了保证您的数据安全，请关闭网络代理重新登录！")
                builder.setPositiveButton("我知道了") { dialog: DialogInterface, which: Int ->
                    dismissDialog(
                        dialog,
                        which
                    )
                }
                proxyDialog = builder.create()
                proxyDialogContext = context
            }
            // Skips show when the cached dialog is still visible from an earlier call.
            if (!proxyDialog!!.isShowing) {
                proxyDialog?.show()
            }
        }
    }

    private fun dismissDialog(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
