/*
 * Shows the user's profile as five rows in a RecyclerView (avatar, mobile, user name, grade,
 * birthday), lets the user change them, and submits the changes through
 * UserInfoViewModel.updateUserInfo. initView sets the screen up in a fixed order: observers first,
 * then rows built from IUserInfoService, then listeners that need those rows. Edits flow back into
 * the row models or into mUserName and mGradeId, and each edit redraws only its own row by finding
 * the model's index in userList. Tapping the avatar row runs a PermissionX request, then Matisse
 * picks and uploads one image, and the returned URL becomes the avatar value.
 */
package com.tellatec.passservice.user.ui

import android.Manifest
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.DatePicker
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.tellatec.archservice.ui.BaseVMActivity
import com.tellatec.commonservice.AppOptions
import com.tellatec.passservice.R
import com.tellatec.passservice.databinding.ActivityUserInfoBinding
import com.tellatec.passservice.user.data.model.SelectItemModel
import com.tellatec.passservice.user.data.model.UserInfoEnum
import com.tellatec.passservice.user.data.model.UserItemModel
import com.tellatec.passservice.user.ui.view.OnSelectItemClickListener
import com.tellatec.passservice.user.ui.widget.SelectDialog
import com.tellatec.passservice.user.vm.UserInfoViewModel
import com.tellatec.permission.DefaultPermissionXDialog
import com.tellatec.serviceinterface.interfacc.ILoginService
import com.tellatec.serviceinterface.interfacc.IUserInfoService
import com.permissionx.guolindev.PermissionX
import com.alvobex.bindinterfaceapi.InterfaceBinder
import component.imageselect.matisse.Matisse
import component.imageselect.upload.callback.UploadCallback
import component.imageselect.uploadnew.IUploadParamListener
import component.imageselect.uploadnew.model.UploadNewEntity
import component.toolkit.utils.LogUtils
import component.toolkit.utils.ToastUtils
import java.util.Calendar

/**
 * ARouter registers the activity under this path, so callers open it by routing to "/pass/edit"
 * rather than by class.
 */
@Route(path = "/pass/edit")
class UserInfoActivity : BaseVMActivity<UserInfoViewModel>(), UploadCallback,
    DatePickerDialog.OnDateSetListener, IUploadParamListener {

    /**
     * Holds the user name to save. initData seeds it, and the user-name row's TextWatcher replaces
     * it on each edit, so the save handler reads this field, not the row model.
     */
    private lateinit var mUserName: String
    /**
     * Grade id sent as grade_id. The grade row only shows the name, so selectGrade updates both.
     */
    private lateinit var mGradeId: String

    /**
     * Assigned in getLayout; reading it before that throws as an uninitialized lateinit.
     */
    private lateinit var binding: ActivityUserInfoBinding

    /**
     * Both dialogs are created on first use and reused afterwards.
     */
    private var selectDialog: SelectDialog? = null
    private var datePickerDialog: DatePickerDialog? = null

    /**
     * initData fixes the row order: avatar 0, mobile 1, user name 2, grade 3, birthday 4. The
     * notifyItemChanged calls find rows by indexOf in this list.
     */
    private val userList = mutableListOf<UserItemModel>()
    private lateinit var adapter: UserAdapter

    private lateinit var modelGrade: UserItemModel
    private lateinit var modelBirthday: UserItemModel
    private lateinit var modelUserName: UserItemModel
    private lateinit var modelAvatar:UserItemModel
    private lateinit var mUserTel: UserItemModel

    /**
     * Resolved through InterfaceBinder on first access and then cached by lazy.
     */
    private val userInfoService: IUserInfoService by lazy {
        InterfaceBinder.getInstance().getService(IUserInfoService::class.java)
    }

    private val loginService: ILoginService by lazy {
        InterfaceBinder.getInstance().getService(ILoginService::class.java)
    }




    override fun getLayout(): View {
        binding= ActivityUserInfoBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getVMClass() = UserInfoViewModel::class.java

    override fun getToken(): String {
        return loginService.getToken()
    }

    override fun initView() {
        supportActionBar?.hide()
        binding.userHeader.back.setOnClickListener{ finish() }
        binding.userHeader.title.text = getString(R.string.login_edit_userinfo_title)
        binding.userRecyclerView.layoutManager = LinearLayoutManager(this)
        // initListener reads the lateinit row models, so initData must run before it.
        watchResult()
        initData()
        initListener()
    }

    private fun initData() {
        val gradeId = userInfoService.getGradeId()
        var gradeName = ""
        // An empty id or "0" leaves the grade name empty. Any other id must be a key of gradeMap,
        // because !! throws on a missing entry.
        if (!TextUtils.isEmpty(gradeId) && "0" != gradeId) {
            val mViewModel = mViewModel as UserInfoViewModel
            gradeName = mViewModel.gradeMap[gradeId]!!
        }
        modelAvatar = UserItemModel(
            UserInfoEnum.IMAGE,
            "头像",
            userInfoService.getPic()){ checkPermission() }
        mUserTel = UserItemModel(UserInfoEnum.SHOW,
            "手机号",
            userInfoService.getMobile()){}
        modelUserName = UserItemModel(UserInfoEnum.EDIT, "用户名", userInfoService.getUserName()){}
        modelGrade = UserItemModel(UserInfoEnum.SELECT,
            "年级",
            gradeName){ selectGrade() }
        modelBirthday = UserItemModel(UserInfoEnum.SELECT,
            "出生日期", userInfoService.getBirthday()){ selectBirthday() }
        // Starting values for the save payload; if the user edits nothing, the saved values equal
        // what the service returned.
        mGradeId = userInfoService.getGradeId()
        mUserName = userInfoService.getUserName()
        userList.add(modelAvatar)
        userList.add(mUserTel)
        userList.add(modelUserName)
        userList.add(modelGrade)
        userList.add(modelBirthday)
        // The adapter gets this same list instance, so changing a model's value and notifying its
        // index is enough to redraw that row.
        adapter = UserAdapter(userList)
        binding.userRecyclerView.adapter = adapter
    }

    private fun initListener() {
        binding.userSave.setOnClickListener{
            // All four saved fields must be non-empty. The mobile row is display-only and is not
            // sent.
            if (TextUtils.isEmpty(mUserName) ||
                TextUtils.isEmpty(modelAvatar.value) ||
                TextUtils.isEmpty(mGradeId) ||
                TextUtils.isEmpty(modelBirthday.value)
            ) {
                //信息不能为空
                ToastUtils.show("信息不能为空！")
                return@setOnClickListener
            }
            // The result of updateUserInfo is reported through the userInfo observer set up in
            // watchResult.
            val map = mutableMapOf<String, String>()
            map["username"] = mUserName
            map["pic"] = modelAvatar.value
            map["grade_id"] = mGradeId
            map["birthday"] = modelBirthday.value
            mViewModel?.updateUserInfo(map)
        }
        modelUserName.setTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Runs after every change, so mUserName tracks the row's current text.
                mUserName = "$s"
            }
        })
    }

    private fun selectBirthday() {
        if (datePickerDialog == null) {
            Calendar.getInstance()
            // Starts at 1990-01-01
            datePickerDialog = DatePickerDialog(
                this,
                AlertDialog.THEME_HOLO_LIGHT,
                this,
                1990,
                0,
                1
            )
        }
        datePickerDialog?.show()
    }

    private fun selectGrade() {
        // The item list is built from the grade id stored in the service when the dialog first
        // opens; later choices do not rebuild it.
        if (selectDialog == null) {
            val mViewModel = mViewModel as UserInfoViewModel
            val listItem = mViewModel.getGradeItems(userInfoService.getGradeId())
            selectDialog = SelectDialog(
                this,
                listItem,
                object : OnSelectItemClickListener {
                    override fun onItemClick(model: SelectItemModel) {
                        modelGrade.value = model.name
                        mGradeId = model.id
                        // Redraws only the grade row, index 3 in userList.
                        adapter.notifyItemChanged(userList.indexOf(modelGrade))
                        selectDialog?.dismiss()
                    }
                })
        }
        selectDialog?.show()
    }

    private fun selectImage() {
        // Only NumberFormatException is caught and logged; any other exception from the builder
        // propagates.
        try {
            // One image is selected and one upload is made; results come back to this activity
            // through its upload callbacks.
            Matisse.from(this)
                .authority("${packageName}.fileprovider")
                .maxSelectable(1)
                .uploadCount(1)
                .uploadUrl("${AppOptions.EnvironmentConfig.getBaseUrl()}base/uploadPic")
                .themeColor(ContextCompat.getColor(applicationContext, R.color.colorPrimary))
                .callback(this)
                .start(this)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
    }

    private fun watchResult() {
        mViewModel?.apply {
            // Any value emitted by userInfo shows the success toast, and loadingData toggles the
            // shared loading dialog.
            userInfo?.observe(this@UserInfoActivity) { ToastUtils.show("保存成功") }
            loadingData?.observe(this@UserInfoActivity) { b -> if (b) loadingDialog.show() else loadingDialog.dismiss() }
        }

    }

    override fun uploadSuccess(url: String?) {

    }

    override fun uploadNewSuccess(list: MutableList<UploadNewEntity>?) {
        LogUtils.log("---------app端收到图片上传个数---------" + list?.size)
        // Takes the first uploaded entity's url as the new avatar, then redraws row 0.
        val url=list?.get(0)?.url
        modelAvatar.value = url
        adapter.notifyItemChanged(userList.indexOf(modelAvatar))
    }

    /**
     * DatePicker months are zero-based, so month is shifted by one before padding. For example,
     * year 1995, month 2, day 7 gives "1995-03-07".
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val select = StringBuilder()
        select.append(year).append("-")
        if (month + 1 < 10) {
            select.append("0")
        }
        select.append(month + 1).append("-")
        if (dayOfMonth < 10) {
            select.append("0")
        }
        select.append(dayOfMonth)
        modelBirthday.value = select.toString()
        adapter.notifyItemChanged(userList.indexOf(modelBirthday))
    }
    private fun checkPermission() {
        // Tip text shown in the explanation dialog before the system prompt.
        val permissionTip = "${getString(R.string.app_name)}需要使用以下权限"
        val permissionInit = mutableListOf<String>()
        permissionInit.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        permissionInit.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        permissionInit.add(Manifest.permission.CAMERA)
        // Requests storage read, storage write and camera together; the image picker opens only if
        // all of them are granted.
        PermissionX.init(this)
            .permissions(permissionInit)
            .explainReasonBeforeRequest()
            .onExplainRequestReason { scope, deniedList, beforeRequest ->
                if (beforeRequest) {
                    scope.showRequestReasonDialog(deniedList, permissionTip, "确定")
                }
            }
            .onForwardToSettings { scope, deniedList ->
                val dialog = DefaultPermissionXDialog(this, "请在设置中允许以下权限", deniedList)
                scope.showForwardToSettingsDialog(dialog)
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    agreeHandlerNext()
                } else {
                    refuseHandlerNext()
                }
            }
    }

    /**
     * Called from checkPermission's request callback once all three permissions are granted, and
     * opens the Matisse picker.
     */
    override fun agreeHandlerNext() {
        selectImage()
    }

}
