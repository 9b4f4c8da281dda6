/*
 * Backs an about screen: it triggers update checks, opens web pages through ARouter, requests
 * remote config and keeps several boolean switches in the sp_main preferences. Tapping the version
 * five times within two seconds opens DevDialog. Confirming there persists the developer flag and
 * pushes true to devModeLiveData, which starts from the stored value. The environment setters
 * write their flag before dispatching an event that carries it.
 */
package com.tellatec.minebusiness.vm

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.alibaba.android.arouter.launcher.ARouter
import com.tellatec.archservice.vm.BaseViewModel
import com.tellatec.commonservice.AppOptions
import com.tellatec.config.ConfigManager
import com.tellatec.minebusiness.ui.dialog.DevDialog
import com.tellatec.updateservice.UpdateManager

import component.event.Event
import component.event.EventDispatcher
import component.toolkit.utils.SPUtils
import component.toolkit.utils.ToastUtils

class AboutViewModel : BaseViewModel() {
    // 点击版本信息控件个数
    private var checkCount = 0

    // 记录第一次点击时间，用于计算连续点击的时间间隔
    private var firstClickTime: Long = 0L

    /**
     * Set when a tap sequence opens the dialog and cleared by either the confirm or the close
     * callback.
     */
    private var devDialog: DevDialog? = null

    private val devModeState: MutableLiveData<Boolean> = MutableLiveData()
    val devModeLiveData: LiveData<Boolean> = devModeState

    init {
        devModeState.value = isDevMode()
    }

    /**
     * 检查更新
     */
    fun checkUpdate(context: Context) {
        // The first two callbacks both open the update screen; only the third shows the
        // already-latest-version toast.
        UpdateManager.checkUpdate({
            UpdateManager.openUpdateActivity(context)
        }, {
            UpdateManager.openUpdateActivity(context)
        }, {
            ToastUtils.show("已是最新版本")
        })
    }

    /**
     * 点击版本
     */
    fun handleVersionTap(context: Context) {
        // Once developer mode is stored as on, taps are ignored and the counters are left
        // untouched.
        if(isDevMode()) {
            return
        }
        val nowTime = System.currentTimeMillis()
        if (0L == firstClickTime) {
            firstClickTime = nowTime
        }
        checkCount += 1
        // Example: taps at 0, 400, 800, 1200 and 1500 ms reach checkCount 5 with 1500 ms elapsed,
        // so the dialog opens. If the fifth tap came at 2500 ms, nothing opens and checkCount
        // stays 5.
        if (5 == checkCount) {
            //第5次点击在2s内才弹出开发者密码框
            if ((System.currentTimeMillis() - firstClickTime) <= 2000) {
                devDialog = DevDialog(context)
                devDialog?.setOnItemClickListener(object : DevDialog.OnItemClickListener {
                    override fun onConfirm() {
                        setDevMode(true)

                        devModeState.value = true

                        //成功进入开发者模式后
                        checkCount = 0
                        firstClickTime = 0L
                        devDialog = null
                    }

                    override fun onClose(closeResult: Boolean) {
                        devDialog = null
                    }
                })
                devDialog?.show()

            }
        } else {
            // Reached on every tap except the fifth. The run resets once more than 2000 ms have
            // passed since its first tap, and the tap that triggers the reset is discarded rather
            // than starting a new run. After a late fifth tap or a closed dialog, checkCount goes
            // past 5, so the dialog can only reopen after such a reset.
            if (System.currentTimeMillis() - firstClickTime > 2000) {
                checkCount = 0
                firstClickTime = 0L
            }
        }
    }

    /**
     * 打开网页
     */
    fun openWebPage(url: String) {
        ARouter.getInstance().build("/web/norm")
            .withString("url", url)
            .navigation()

    }

    /**
     * The keys are added to the builder before requestConfig is called. The "config" file name and
     * the android_ykzs_dev_psd key are the same ones DevDialog.getAccurateData reads.
     */
    fun initConfig() {
        ConfigManager.setRequestUrl(AppOptions.EnvironmentConfig.getBaseUrl() + "config/main")
            .setSpName("config")
            .addKey("android_ykzs_update_config")
            .addKey("android_ykzs_floating_ball_config")
            .addKey("android_ykzs_mine_config")
            .addKey("android_ykzs_dev_psd")
            .addKey("android_ykzs_video_config")
            .addKey("android_ykzs_app_config")
            .requestConfig()
    }

    /**
     * 是否是开发者模式
     */
    public fun isDevMode(): Boolean {
        return SPUtils.getInstance("sp_main")
            .getBoolean("dev_mode_switch", false)
    }

    /**
     * 是否是预发环境
     */
    fun isPreEnvironment(): Boolean {
        return SPUtils.getInstance("sp_main")
            .getBoolean("pre_environment_switch", false)
    }

    /**
     * 是否是预发首页
     */
    fun isPreHome(): Boolean {
        return SPUtils.getInstance("sp_main")
            .getBoolean("pre_home_switch", false)
    }

    /**
     * 设置开发者模式
     */
    fun setDevMode(isOpen: Boolean) {
        SPUtils.getInstance("sp_main").putBoolean("dev_mode_switch", isOpen)
    }

    /**
     * 设置预发环境
     */
    fun setPreEnvironment(isOpen: Boolean) {
        // The preference is written before the event is dispatched, and the event carries the new
        // value; setPreHome follows the same order.
        SPUtils.getInstance("sp_main").putBoolean("pre_environment_switch", isOpen)
        EventDispatcher.getInstance().dispatch(Event(1048582, isOpen))
    }

    /**
     * 设置预发首页
     */
    fun setPreHome(isOpen: Boolean) {
        SPUtils.getInstance("sp_main").putBoolean("pre_home_switch", isOpen)
        EventDispatcher.getInstance().dispatch(Event(1048581, isOpen))
    }


}
