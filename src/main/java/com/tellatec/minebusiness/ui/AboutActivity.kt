/*
 * Shows the about screen: the user id when logged in, the app version, protocol links and a hidden
 * developer section with a master switch and a list of preview sub-switches. The view model
 * supplies each sub-switch's starting state and, through devModeLiveData, whether the developer
 * section is visible; every switch change is written back through its setters. Turning the preview
 * environment on or off, or turning the master switch off while it was on, shows a toast and ends
 * the process two seconds later. The activity subscribes to the event dispatcher in initView,
 * unsubscribes in onDestroy, and answers that event by asking the view model to check for updates.
 */
package com.tellatec.minebusiness.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.tellatec.archservice.ui.BaseVMActivity
import com.tellatec.commonservice.AppOptions
import com.tellatec.minebusiness.R
import com.tellatec.minebusiness.data.model.SwitchEnum
import com.tellatec.minebusiness.data.model.SwitchItem
import com.tellatec.minebusiness.databinding.ActivityAboutBinding
import com.tellatec.minebusiness.ui.adapter.DevModeAdapter
import com.tellatec.minebusiness.vm.AboutViewModel
import com.tellatec.serviceinterface.interfacc.ILoginService
import com.tellatec.serviceinterface.interfacc.IUserInfoService
import com.tellatec.uicomponent.utils.DeviceUtil
import com.alvobex.bindinterfaceapi.InterfaceBinder
import component.event.Event
import component.event.EventDispatcher
import component.event.EventHandler
import component.toolkit.utils.ToastUtils

/**
 * 关于我们
 */
@Route(path = "/mine/about")
class AboutActivity : BaseVMActivity<AboutViewModel>(), DevSwitchListener, EventHandler {
    /**
     * Set in getLayout; every other method here reads it, so getLayout must have run before any of
     * them.
     */
    private lateinit var mBinding: ActivityAboutBinding
    /**
     * The list handed to DevModeAdapter; its indexes are the positions used by notifyItemChanged
     * and by onSwitchChanged, and its isOpen flags are changed in place.
     */
    private val switchList = mutableListOf<SwitchItem>()
    /**
     * Resolved on first access only, so the lookup happens when initView first checks the login
     * state.
     */
    private val loginService: ILoginService by lazy {
        InterfaceBinder.getInstance().getService(ILoginService::class.java)
    }
    private val userInfoService: IUserInfoService by lazy {
        InterfaceBinder.getInstance().getService(IUserInfoService::class.java)
    }

    override fun getLayout(): View {
        mBinding = ActivityAboutBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun getVMClass(): Class<AboutViewModel> {
        return AboutViewModel::class.java
    }

    override fun initView() {
        // The same id is unsubscribed in onDestroy and matched in onEvent; all three must stay
        // equal.
        EventDispatcher.getInstance().subscribe(1048594, this)

        supportActionBar?.hide()
        mBinding.aboutHeader.titleText.text = "关于我们"
        // Without a login the uid row is removed from the layout instead of showing an empty
        // value.
        if (loginService.isLogin()) {
            mBinding.aboutUid.text = String.format(
                getString(R.string.about_uid),
                userInfoService.uid,
            )
        } else {
            mBinding.aboutUid.visibility = View.GONE
        }
        mBinding.aboutVersion.text =
            String.format(getString(R.string.about_version), DeviceUtil.getVersionName(this))
        setupSwitchList()
        initListener()
    }

    /**
     * 设置开发者模式和子选项
     */
    private fun setupSwitchList() {
        mBinding.aboutDevRecyclerview.layoutManager = LinearLayoutManager(this)
        // Adding order fixes positions: 0 is the preview environment and 1 is the preview home;
        // each starts as false when mViewModel is null.
        switchList.add(
            SwitchItem(
                SwitchEnum.TYPE_PRE_ENVIRONMENT,
                "预览环境",
                mViewModel?.isPreEnvironment() ?: false
            )
        )
        switchList.add(
            SwitchItem(
                SwitchEnum.TYPE_PRE_HOME,
                "首页预览",
                mViewModel?.isPreHome() ?: false
            )
        )
        val adapter = DevModeAdapter(switchList)
        mBinding.aboutDevRecyclerview.adapter = adapter
        adapter.setSwitchListener(this)

        // The developer section's visibility follows only this LiveData, not the master switch's
        // checked state.
        mViewModel?.devModeLiveData?.observe(this) { isDevMode ->
            mBinding.aboutDevRoot.visibility = if (isDevMode) View.VISIBLE else View.GONE
        }
    }

    override fun onDestroy() {
        EventDispatcher.getInstance().unsubscribe(1048594, this)
        super.onDestroy()
    }

    private fun initListener() {
        mBinding.aboutHeader.closeButton.setOnClickListener { finish() }
        mBinding.aboutUpdate.setOnClickListener { mViewModel?.initConfig() }
        mBinding.aboutProtocolUser.text = String.format(
            getString(R.string.protocol_user_text_kuohao),
            getString(R.string.protocol_user_text)
        )
        mBinding.aboutProtocolPrivacy.text = String.format(
            getString(R.string.protocol_privacy_text_kuohao),
            getString(R.string.protocol_privacy_text)
        )
        mBinding.aboutProtocolChild.text = String.format(
            getString(R.string.protocol_child_text_kuohao),
            getString(R.string.protocol_child_text)
        )
        mBinding.aboutProtocolUser.setOnClickListener {
            mViewModel?.openWebPage(AppOptions.URL.userProtocolUrl())
        }
        mBinding.aboutProtocolPrivacy.setOnClickListener {
            mViewModel?.openWebPage(AppOptions.URL.privacyProtocolUrl())
        }
        mBinding.aboutProtocolChild.setOnClickListener {
            mViewModel?.openWebPage(AppOptions.URL.childProtocolUrl())
        }
        // 开发者选项隐藏时，点击版本号交由 ViewModel 处理
        mBinding.aboutVersion.setOnClickListener {
            // Taps count toward the view model's handling only while the developer section is
            // hidden; once it shows, taps do nothing.
            if (mBinding.aboutDevRoot.visibility == View.GONE) {
                mViewModel?.handleVersionTap(this)
            }
        }

        //跳转icp备案详情
        mBinding.icpFilingNumber.setOnClickListener {
            ARouter.getInstance()
                .build("/web/norm")
                .withString("url", "https://beian.miit.gov.cn/#/home")
                .navigation()
        }

        mBinding.devSwitch.setOnCheckedChangeListener { _, isChecked: Boolean ->
            // 通知 ViewModel 开发者模式开关状态
            mViewModel?.setDevMode(isChecked)

            // 根据状态控制 RecyclerView 的显示/隐藏
            if (isChecked) {
                // 显示 RecyclerView
                mBinding.aboutDevRecyclerview.visibility = View.VISIBLE
            } else {
                // Both settings are stored as false before the list is reset.
                mViewModel?.setPreEnvironment(isChecked)
                mViewModel?.setPreHome(isChecked)

                // 统一处理所有开关状态变化为关闭
                var needRestart = false

                // 关闭所有子开关并刷新列表
                for (i in 0 until switchList.size) {
                    // A restart is needed only if the environment item was open before the reset.
                    // Example: environment on and home off gives needRestart true, so the toast
                    // shows and the process ends; environment off and home on gives no toast.
                    if (switchList[i].type == SwitchEnum.TYPE_PRE_ENVIRONMENT && switchList[i].isOpen) {
                        needRestart = true
                    }
                    switchList[i].isOpen = false
                    mBinding.aboutDevRecyclerview.adapter?.notifyItemChanged(i)
                }

                // 隐藏 RecyclerView
                mBinding.aboutDevRoot.postDelayed({
                    mBinding.aboutDevRecyclerview.visibility = View.GONE
                }, 500)

                if (needRestart) {
                    showRestartToast()
                }
            }
        }
    }

    /**
     * 显示重启APP Toast
     */
    private fun showRestartToast() {
        ToastUtils.show("当前环境已发生改变，需要手动重启APP")
        // The process ends 2000 ms after the toast, leaving the message on screen briefly.
        mBinding.aboutDevRoot.postDelayed({
            restartApp()
        }, 2000)
    }

    /**
     * 结束当前进程
     */
    private fun restartApp() {
        // Only ends the current process; nothing in this method starts the app again.
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    /**
     * 开发者模式开关回调
     */
    override fun onSwitchChanged(type: SwitchEnum, isOpen: Boolean, position: Int) {
        // position is the adapter index into switchList, so the local flag changes before the view
        // model is updated.
        switchList[position].isOpen = isOpen
        when (type) {
            // Either direction of this switch triggers the restart toast and the process end.
            SwitchEnum.TYPE_PRE_ENVIRONMENT -> {
                // 使用 mViewModel 管理预览环境
                mViewModel?.setPreEnvironment(isOpen)
                // 显示重启Toast
                showRestartToast()
            }

            // The preview home change is stored without ending the process.
            SwitchEnum.TYPE_PRE_HOME -> {
                // 使用 mViewModel 管理预览首页
                mViewModel?.setPreHome(isOpen)
            }
        }
    }

    /**
     * Null events and any other event type are ignored.
     */
    override fun onEvent(event: Event?) {
        event?.let {
            when (it.type) {
                1048594 -> {
                    // 检查版本
                    mViewModel?.checkUpdate(this)
                }
            }
        }
    }

}
