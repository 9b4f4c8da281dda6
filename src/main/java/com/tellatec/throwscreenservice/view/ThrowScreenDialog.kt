/*
 * Bottom dialog that scans the local network for cast receivers and lets the user pick one to
 * connect to. show starts an SDK scan over several protocols along with the spinning loading icon.
 * The owner feeds results in through addDevices, which drops duplicates and posts a refresh that
 * hides the placeholder and fills the BrowseAdapter. Picking a row connects through the SDK and
 * dismisses; dismiss stops the scan, clears the found devices and halts the spinner before
 * closing.
 */
package com.tellatec.throwscreenservice.view

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tellatec.throwscreenservice.R
import com.tellatec.throwscreenservice.adapter.BrowseAdapter
import com.tellatec.uicomponent.dialog.DDialog
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.hpplay.sdk.source.bean.BrowserConfigBean
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo

import component.toolkit.utils.LogUtils

class ThrowScreenDialog(context: Context) : DDialog<ThrowScreenDialog>(context),
    BrowseAdapter.OnTvListItemClickListener {

    /**
     * These lazy lookups only work once setContentView has run in onCreate, so they must not be
     * touched earlier.
     */
    private val mLoadingView: ImageView by lazy { findViewById<ImageView>(R.id.throw_screen_loading_img) }
    private val mCloseView: ImageView by lazy { findViewById<ImageView>(R.id.throw_screen_close) }
    private val mDefaultView: View by lazy { findViewById<View>(R.id.throw_screen_loading) }
    private val mRecyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.throw_screen_list) }
    private val mAdapter by lazy { BrowseAdapter() }
    private val mConfigBean by lazy { BrowserConfigBean() }
    /**
     * Devices collected during the current scan; cleared on every dismiss so that a later scan
     * collects them afresh.
     */
    private val foundDevices = mutableListOf<LelinkServiceInfo>()
    private var rotationAnimator: ObjectAnimator? = null

    private fun initViews() {
        mCloseView.setOnClickListener { onCloseClicked(it) }
        mAdapter.setOnTvListItemClickListener(this)
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.adapter = mAdapter
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun refreshDeviceList() {
        updateDeviceList()
    }

    private fun updateDeviceList() {
        LogUtils.e("------扫描到可投屏设备数量-------更新UI--------列表数据-------${foundDevices.size}")
        // Visibility is only written when it differs, which swaps the placeholder for the list on
        // the first update.
        if (mDefaultView.visibility != View.GONE) mDefaultView.visibility = View.GONE
        if (mRecyclerView.visibility != View.VISIBLE) mRecyclerView.visibility = View.VISIBLE
        mAdapter.setData(foundDevices)
    }

    override fun onItemClick(lelinkServiceInfo: LelinkServiceInfo) {
        //连接 lelinkServiceInfo
        LelinkSourceSDK.getInstance().connect(lelinkServiceInfo)
        // Dismissing here also stops the scan through the overridden dismiss.
        dismiss()
    }

    override fun dismiss() {
        try {
            LelinkSourceSDK.getInstance().apply {
                stopBrowse()
            }
            foundDevices.clear()
            if (rotationAnimator?.isRunning!!) rotationAnimator?.cancel()
        } catch (_: Exception) {
        }
        // Failures while stopping the scan are swallowed above, so the dialog still closes.
        super.dismiss()
    }

    fun getSelectedInfo() = mAdapter.getSelectedInfo()

    fun setSelectedInfo(info: LelinkServiceInfo) {
        mAdapter.setSelectedInfo(info)
    }

    fun addDevices(info: List<LelinkServiceInfo>?) {
        info?.forEach {
            // Duplicates are dropped by equals. Each new device posts its own refresh to the UI
            // thread, so three new devices in one call give three refreshes of the whole list.
            if (!foundDevices.contains(it)) {
                foundDevices.add(it)
                mDefaultView.post {
                    refreshDeviceList()
                }
            }
        }
    }

    override fun show() {
        //扫描当前局域网中可投屏设备
        val configBean = BrowserConfigBean()
        try {
            configBean.apply {
                //是否使用Lelink协议
                useLelink = true
                //是否使用DLNA协议
                useDlna = true
                //是否使用BLE
                useBLE = true
                //是否使用Sonic
                useSonic = true
            }
            LelinkSourceSDK.getInstance().apply {
                startBrowse(configBean)
            }
            if (!rotationAnimator?.isRunning!!) rotationAnimator?.start()
        } catch (e: Exception) {
            LogUtils.e("------扫描到可投屏设备数量-------startBrowse----异常----${e.message}")
        }
        super.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_throwscreen)
        initViews()
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.BOTTOM)
        // Spins the loading icon a full turn each second and restarts from 0 forever until dismiss
        // cancels it.
        rotationAnimator = ObjectAnimator.ofFloat(mLoadingView, "rotation", 0f, 360f)
        rotationAnimator?.duration = 1000 // 设置动画时长，这里是1秒
        rotationAnimator?.repeatCount = ObjectAnimator.INFINITE // 设置动画无限重复
        rotationAnimator?.repeatMode = ObjectAnimator.RESTART // 设置动画模式，RESTART 表示重新开始动画
    }
}
