/*
 * Builds a settings screen as a vertical list of six tappable rows and handles what each row does.
 * getLayout inflates the binding, then initView subscribes to three event codes, sets up the
 * header and calls initData. initData fills the row list, attaches it to a SettingsAdapter and
 * observes the view model's upload result. Row taps open account management or login, open web
 * pages through the router, start a log upload in the view model, or open the About screen.
 * onDestroy unsubscribes the same three codes.
 */
package com.tellatec.minebusiness.ui

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.tellatec.archservice.data.net.DCode
import com.tellatec.archservice.ui.BaseVMActivity
import com.tellatec.commonservice.AppOptions
import com.tellatec.minebusiness.R
import com.tellatec.minebusiness.data.model.MineItemModel
import com.tellatec.minebusiness.data.model.NetErrorUploadRepoBean
import com.tellatec.minebusiness.databinding.ActivitySettingsBinding
import com.tellatec.minebusiness.ui.adapter.SettingsAdapter
import com.tellatec.minebusiness.vm.SettingsViewModel
import com.tellatec.serviceinterface.interfacc.ILoginService
import com.tellatec.serviceinterface.interfacc.IUserInfoService
import com.alvobex.bindinterfaceapi.InterfaceBinder
import component.event.Event
import component.event.EventDispatcher
import component.event.EventHandler
import component.toolkit.utils.ToastUtils

@Route(path = "/mine/settings")
class SettingsActivity : BaseVMActivity<SettingsViewModel>(), EventHandler {

    /**
     * Assigned only in getLayout and read by initView and initData, so getLayout must run before
     * initView or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivitySettingsBinding

    /**
     * Filled once by initData and passed to SettingsAdapter as the same list object, not a copy.
     */
    private val settingsItems: MutableList<MineItemModel> = mutableListOf()

    /**
     * The service lookup through InterfaceBinder is deferred until loginService is first read, and
     * later reads reuse that result; the user info service below works the same way.
     */
    private val loginServiceLazy = lazy { InterfaceBinder.getInstance().getService(ILoginService::class.java) }

    private val userInfoServiceLazy = lazy { InterfaceBinder.getInstance().getService(IUserInfoService::class.java) }

    private val loginService: ILoginService
        get() = loginServiceLazy.value

    private val userInfoService: IUserInfoService
        get() = userInfoServiceLazy.value

    /**
     * Builds a router request for the hybrid web page with the address carried in the "url" extra.
     */
    private fun openWebPage(url: String, title: String) {
        ARouter.getInstance().build("/web/hybrid")
            .withString("url", url)
            .navigation()
    }

    private fun openAccountManage() {
        // A logged-in user goes to AccountManageActivity; otherwise the login service starts its
        // login flow from this activity.
        if (loginService.isLogin) {
            val intent = Intent(applicationContext, AccountManageActivity::class.java)
            startActivity(intent)
        } else {
            loginService.gotoLogin(this)
        }
    }

    private fun openUserProtocol() {
        openWebPage(
            url = AppOptions.URL.getUserProtocolUrl(),
            title = getString(R.string.protocol_user_text)
        )
    }

    private fun openPrivacyProtocol() {
        openWebPage(
            url = AppOptions.URL.getPrivacyProtocolUrl(),
            title = getString(R.string.protocol_privacy_text)
        )
    }

    private fun openChildProtocol() {
        openWebPage(
            url = AppOptions.URL.getChildProtocolUrl(),
            title = getString(R.string.protocol_child_text)
        )
    }

    private fun uploadLog() {
        // Does nothing when the view model is null; the outcome arrives later through the observer
        // registered in initData.
        mViewModel?.netErrorUpload()
    }

    private fun openAbout() {
        startActivity(Intent(this, AboutActivity::class.java))
    }

    private fun onUploadResult(bean: NetErrorUploadRepoBean) {
        // Only the success code shows the toast and asks the view model to delete the stored error
        // file; any other code is silently ignored.
        if (bean.code == DCode.success) {
            ToastUtils.show("上传成功")
            mViewModel?.delNetErrorFile()
        }
    }

    private fun onBackClick(v: View) {
        finish()
    }

    private fun initData() {
        // Worked out once when initData runs: empty when not logged in, otherwise the label plus
        // the user info service's uid.
        var tips = ""
        if (loginService.isLogin) {
            tips = "用户ID：${userInfoService.uid}"
        }
        settingsItems.add(
            MineItemModel(
                true,
                -1,
                "账号管理",
                tips
            ) {
                //跳转账号
                openAccountManage()
            }
        )
        settingsItems.add(
            MineItemModel(
                false,
                -1,
                getString(R.string.protocol_user_text),
                ""
            ) {
                openUserProtocol()
            }
        )
        settingsItems.add(
            MineItemModel(
                false,
                -1,
                getString(R.string.protocol_privacy_text),
                ""
            ) {
                openPrivacyProtocol()
            }
        )
        settingsItems.add(
            MineItemModel(
                false,
                -1,
                getString(R.string.protocol_child_text),
                ""
            ) {
                openChildProtocol()
            }
        )
        settingsItems.add(
            MineItemModel(
                false,
                -1,
                "日志上报",
                ""
            ) {
                uploadLog()
            }
        )
        settingsItems.add(
            MineItemModel(
                false,
                -1,
                "关于我们",
                ""
            ) {
                openAbout()
            }
        )
        // The six rows keep the order added above, so the adapter rounds the top corners of the
        // account row (position 0) and the bottom of the About row (position 5).
        val adapter = SettingsAdapter(settingsItems)
        binding.settingsRecyclerView.adapter = adapter

        // The observer is tied to this activity's lifecycle, and no observer is registered when
        // mViewModel is null.
        mViewModel?.netErrorUpload?.observe(this) { bean ->
            onUploadResult(bean)
        }
    }

    override fun getLayout(): View {
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getVMClass(): Class<SettingsViewModel> {
        return SettingsViewModel::class.java
    }

    override fun initView() {
        // Each code subscribed here has a matching unsubscribe in onDestroy; changing one list
        // means changing the other.
        EventDispatcher.getInstance().subscribe(5242880, this)
        EventDispatcher.getInstance().subscribe(5242881, this)
        EventDispatcher.getInstance().subscribe(-101, this)
        // Hides the theme's action bar because the layout supplies its own header with a back
        // button and title.
        supportActionBar?.hide()
        binding.settingsHeader.backButton.setOnClickListener {
            onBackClick(it)
        }
        binding.settingsHeader.titleText.text = "设置"
        binding.settingsRecyclerView.layoutManager = LinearLayoutManager(this)
        initData()
    }

    override fun onDestroy() {
        // Removes the same three subscriptions before the base class finishes destruction.
        EventDispatcher.getInstance().unsubscribe(5242880, this)
        EventDispatcher.getInstance().unsubscribe(5242881, this)
        EventDispatcher.getInstance().unsubscribe(-101, this)
        super.onDestroy()
    }

    override fun onEvent(event: Event?) {
        // The rows are built once in initView; login, logout and WeChat codes need nothing here.
    }
}
