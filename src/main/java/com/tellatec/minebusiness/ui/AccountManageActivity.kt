/*
 * Shows an account-management screen with a WeChat binding row, a delete-account row and a logout
 * button. initView subscribes to four dispatcher event types and observes the view model's
 * accountData before filling the list, and onDestroy unsubscribes the same four types. A -101
 * event carries a WeChat code, which bindWxCode forwards to the view model. The view model's
 * accountData result then updates the first row. Event 5242884 rebuilds both rows and 5242881
 * closes the screen.
 */
package com.tellatec.minebusiness.ui

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.tellatec.archservice.ui.BaseVMActivity
import com.tellatec.minebusiness.R
import com.tellatec.minebusiness.data.model.AccountModel
import com.tellatec.minebusiness.data.model.MineItemModel
import com.tellatec.minebusiness.databinding.ActivityAccountManageBinding
import com.tellatec.minebusiness.ui.adapter.SettingsAdapter
import com.tellatec.minebusiness.vm.AccountManageViewModel
import com.tellatec.passservice.bindWx.BindWxManager
import com.tellatec.serviceinterface.interfacc.ILoginService
import com.tellatec.serviceinterface.interfacc.IUserInfoService
import com.tellatec.uicomponent.dialog.NormalDialogExt
import com.alvobex.bindinterfaceapi.InterfaceBinder
import component.event.Event
import component.event.EventDispatcher
import component.event.EventHandler

@Route(path = "/mine/account")
class AccountManageActivity : BaseVMActivity<AccountManageViewModel>(), EventHandler {

    private lateinit var binding: ActivityAccountManageBinding
    /**
     * Handed to SettingsAdapter by reference, so refreshItems and onAccountChanged change it in
     * place and must then call a notify method on the adapter.
     */
    private val mineItems = mutableListOf<MineItemModel>()
    /**
     * Resolved through InterfaceBinder on first access and then reused for the rest of the
     * activity's lifetime.
     */
    private val loginService by lazy {
        InterfaceBinder.getInstance().getService(ILoginService::class.java)
    }
    private val userInfo by lazy {
        InterfaceBinder.getInstance().getService(IUserInfoService::class.java)
    }

    override fun getLayout(): View {
        binding = ActivityAccountManageBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getVMClass(): Class<AccountManageViewModel> {
        return AccountManageViewModel::class.java
    }

    override fun initView() {
        // Subscribed here and released in onDestroy, so the subscriptions last exactly as long as
        // the activity.
        registerEvents()
        watchResult()
        supportActionBar?.hide()
        binding.accountHeader.titleView.setText("账号管理")
        binding.accountHeader.backView.setOnClickListener { onBackClick(it) }
        binding.accountRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.accountRecyclerView.adapter = SettingsAdapter(mineItems)
        refreshItems()
        // Passing false means the logout button appears only when loginService reports a logged-in
        // user.
        refreshLogoutVisibility(false)
    }

    /**
     * 控制退出按钮显示/隐藏，并在显示时绑定点击事件
     * @param forceShow 是否强制显示退出按钮（不受登录状态影响）
     */
    private fun refreshLogoutVisibility(forceShow: Boolean) {
        // The click listener is attached only in the visible branch; forceShow true shows the
        // button even when logged out.
        val isLogin = loginService.isLogin()
        if (isLogin || forceShow) {
            binding.accountExit.visibility = View.VISIBLE
            binding.accountExit.setOnClickListener { onLogoutClick(it) }
        } else {
            binding.accountExit.visibility = View.GONE
        }
    }

    /**
     * 退出按钮点击事件处理
     * @param view 被点击的视图
     */
    private fun onLogoutClick(view: View) {
        showLogoutDialog(this)
    }

    private fun confirmLogout(view: View) {
        loginService.loginOut(true)
    }

    private fun onLogoutCancel(view: View) {
        // 取消时不做处理，保持现状
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun refreshItems() {
        mineItems.clear()
        // The nickname is shown only when the bind status equals "200"; any other value, including
        // null, shows 未绑定.
        val tips = if (userInfo.getWXBindStatus() == "200") userInfo.getWXNickName() else "未绑定"
        mineItems.add(
            MineItemModel(true, -1, "微信", tips, userInfo.getWXHeadUrl())
            { onWxItemClick() })
        // Row order matters, because onAccountChanged addresses the WeChat row as index 0.
        mineItems.add(MineItemModel(true, -1, "注销账号", "") { onDeleteAccountClick() })
        binding.accountRecyclerView.adapter?.notifyDataSetChanged()
    }

    private fun onWxItemClick() {
        // Logged-out users are sent to login instead. An auth request goes out only when the
        // WeChat app is installed and the account is not already bound; otherwise the click does
        // nothing.
        if (!loginService.isLogin()) {
            loginService.gotoLogin(this)
            return
        }
        val bindWxManager = BindWxManager
        if (bindWxManager.checkWxAppInstalled() && userInfo.getWXBindStatus() != "200") {
            bindWxManager.sendWxAuthRequest()
        }
    }

    private fun onDeleteAccountClick() {
        startActivity(Intent(applicationContext, DeleteAccountActivity::class.java))
    }

    private fun registerEvents() {
        EventDispatcher.getInstance().subscribe(5242881, this)
        EventDispatcher.getInstance().subscribe(5242884, this)
        EventDispatcher.getInstance().subscribe(-101, this)
        EventDispatcher.getInstance().subscribe(-102, this)
    }

    override fun onEvent(event: Event?) {
        // A null event matches no branch and is ignored.
        when (event?.type) {
            5242881 -> {
                finish()
            }

            -101 -> {
                // Assumes the -101 payload is a String; a null or non-String payload throws a cast
                // exception.
                bindWxCode(event?.data as String)
            }

            5242884 -> {
                refreshItems()
            }
        }
    }

    private fun bindWxCode(code: String) {
        val params = mutableMapOf<String, String>()
        params["code"] = code
        // The request is skipped when the status is already "200", so a repeated code does not
        // bind again.
        if (userInfo.getWXBindStatus() != "200") {
            mViewModel?.bindWeiXin(params)
        }
    }

    private fun unregisterEvents() {
        EventDispatcher.getInstance()
            .unsubscribe(5242881, this)
        EventDispatcher.getInstance().unsubscribe(5242884, this)
        EventDispatcher.getInstance().unsubscribe(-101, this)
        EventDispatcher.getInstance().unsubscribe(-102, this)
    }

    /**
     * Requests a user-info reload, then reads the bind status at once to set row 0's tips and
     * redraws only that row.
     */
    private fun onAccountChanged(model: AccountModel) {
        //刷新用户信息
        userInfo.requestUserInfo()

        val tips = if (userInfo.getWXBindStatus() == "200") "已绑定" else "未绑定"
        mineItems[0].setTips(tips)
        binding.accountRecyclerView.adapter?.notifyItemChanged(0)
    }

    private fun watchResult() {
        mViewModel?.accountData?.observe(this) {
            onAccountChanged(it)
        }
    }

    override fun onDestroy() {
        unregisterEvents()
        super.onDestroy()
    }

    fun showLogoutDialog(context: Activity) {
        val mDialog = NormalDialogExt(context)
            .setGravity(Gravity.BOTTOM)
            .setLayoutId(R.layout.dialog_logout_bottom)
            .setClickListener(R.id.dialog_tv_ok) { v ->
                confirmLogout(v)
            }
            .setClickListener(R.id.dialog_tv_no) { v ->
                onLogoutCancel(v)
            }
            .setBackKeyCancelable(true)
            .setOutsideCancelable(true)
            .setDismissOnClick(true)

        // The dialog is shown only while the activity is neither finishing nor destroyed, and any
        // exception from show is printed rather than thrown.
        if (!mDialog!!.isShowing) {
            if (!context.isFinishing && !context.isDestroyed) {
                try {
                    mDialog.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
