/*
 * Shows an update prompt for the stored UpdateEntity using dialogs only, then starts the download
 * through UpdateManager with itself as the progress and error callback. The flow runs from
 * initView, which finishes at once if no entity is stored, to showUpdateDialog, whose buttons are
 * wired when the dialog shows; confirming calls startDownload. A forced update keeps the activity
 * open behind a non-cancelable progress dialog, while an optional update starts the download and
 * finishes the activity immediately. A download error closes both dialogs and offers a retry that
 * reloads the entity and calls startDownload again.
 */
package com.tellatec.updateservice.view

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import com.tellatec.UpdateService.R
import com.tellatec.archservice.ui.BaseActivity
import com.tellatec.uicomponent.dialog.NormalDialog
import com.tellatec.uicomponent.dialog.NormalDialogExt
import com.tellatec.updateservice.UpdateHelper
import com.tellatec.updateservice.UpdateManager
import com.tellatec.updateservice.data.model.UpdateEntity
import component.toolkit.utils.NetworkUtils
import component.toolkit.utils.ToastUtils
import java.io.File

class UpdateActivity : BaseActivity(), IDownloadView {
    /**
     * Built once and reused, and set back to null by onDownloadError so the next prompt is built
     * fresh.
     */
    private var updateDialog: NormalDialogExt? = null
    /**
     * Created only on the forced path. While it is showing, startDownload returns early, so a
     * second download is not started.
     */
    private var progressDialog: NormalDialogExt? = null
    /**
     * Looked up after the progress dialog shows; on the optional path it stays null, so onProgress
     * updates only progressText.
     */
    private var progressTextView: TextView? = null
    private var progressText: String? = null

    /**
     * 不使用布局文件，只显示对话框
     */
    override fun getLayout(): Any {
        return 0
    }

    override fun initView() {
        // With no stored entity there is nothing to prompt, so the activity closes.
        val model = UpdateManager.loadUpdateEntity()
        if (model == null) {
            finish()
            return
        }
        showUpdateDialog(model)
    }

    /**
     * 开始下载文件
     *
     * @param model
     */
    private fun startDownload(forceUpdate: Boolean, model: UpdateEntity?) {
        // 网络不可用时不更新
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToast("网络不可用，请检查网络")
            // The update dialog stays open, so the user can tap confirm again.
            return
        }
        updateDialog?.dismiss()
        if (progressDialog?.isShowing == true) {
            return
        }

        // 强制更新
        val needForce = UpdateHelper.isVersionCodeAtMost(model?.forceUpdateVersioncode ?: 0)
        // Forcing is decided again from the entity's forceUpdateVersioncode rather than from the
        // forceUpdate argument; a null model uses 0.
        if (needForce) {
            if (progressDialog == null) {
                progressDialog = NormalDialogExt(this)
                    .setLayoutId(R.layout.layout_progress_dialog)
                    .setBackKeyCancelable(false)
                    .setOutsideCancelable(false)
            }
            progressDialog?.show()
            progressTextView = progressDialog?.findCachedView<View>(R.id.progress_text_view) as TextView?
            UpdateManager.startUpdate(needForce, this)
        } else {
            UpdateManager.startUpdate(needForce, this)
            // On the optional path the activity closes straight after the download starts.
            finish()
        }
    }

    /**
     * 显示更新内容
     */
    private fun showUpdateDialog(model: UpdateEntity) {
        val text = model.updateMsg ?: ""

        // 当前版本是否在强制更新versionCode 范围内
        val forceUpdate = UpdateHelper.isVersionCodeAtMost(model.forceUpdateVersioncode)
        if (updateDialog == null) {
            // 更新信息
            updateDialog = NormalDialogExt(this)
                .setLayoutId(R.layout.layout_update_dialog)
                .setText(R.id.update_title, "发现新版本")
                .setText(R.id.changelog, text.replace("\\n", "\n"))
                .setBackKeyCancelable(false)
                .setOutsideCancelable(false)

            // 强制更新,不显示取消按钮
            if (forceUpdate) {
                // The forced prompt blanks the cancel label, and setupDialogButtons also disables
                // that button.
                updateDialog?.setText(R.id.cancel_button, "")
            } else {
                updateDialog?.setText(R.id.cancel_button, "残忍拒绝")
            }
            // The buttons are looked up and given listeners each time the dialog is shown.
            updateDialog?.setOnShowListener { di: DialogInterface ->
                setupDialogButtons(this, forceUpdate, model, di)
            }
        }
        // The dialog is shown only while the activity is alive and the dialog is not already
        // visible. Any exception from show() is printed and ignored.
        if (!updateDialog!!.isShowing && !isFinishing && !isDestroyed) {
            try {
                updateDialog?.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 下载进度回调
     */
    override fun onProgress(current: Long, total: Long) {
        // Integer percentage: 512 of 2048 bytes gives "25%". When current or total is not
        // positive, a fixed divisor is used instead of total.
        progressText = if (current > 0L && total > 0L) {
            "" + current * 100 / total + "%"
        } else {
            "" + current * 100 / 16720299 + "%"
        }
        if (progressTextView != null) {
            progressTextView!!.text = progressText + ""
        }
    }

    override fun onDownloadFinished(filePath: String, file: File) {}
    override fun onDownloadError(code: Int, errorMsg: String) {
        // 下载失败
        progressDialog?.dismiss()
        // Cleared so a retry builds a new progress dialog instead of hitting the isShowing guard.
        progressDialog = null

        // 显示错误提示
        updateDialog?.cancel()
        updateDialog = null
        val dialog = NormalDialog(this)
            .setTitleText("$errorMsg，是否重新下载")
        dialog.setPositiveText("重试")
        dialog.setListener(object : NormalDialog.OnDialogClickListener {
            override fun onNegativeClick() {}
            override fun onPositiveClick() {
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showToast("网络不可用，请检查网络")
                    // When offline, a retry shows another error dialog with the same retry option.
                    onDownloadError(-1, "网络不可用，请检查网络")
                    return
                }
                val entity = UpdateManager.loadUpdateEntity()
                if (entity != null) {
                    // The entity is reloaded for the retry; if none is stored, nothing happens.
                    startDownload(true, entity)
                }
            }
        }).setBackKeyCancelable(false)
            .setOutsideCancelable(false)
            .show()
    }

    companion object {
        private fun setupDialogButtons(
            activity: UpdateActivity,
            forceUpdate: Boolean,
            model: UpdateEntity,
            di: DialogInterface
        ) {
            val ensureButton = activity.updateDialog!!.findCachedView<View>(R.id.ensure_button)
            val cancelButton = activity.updateDialog!!.findCachedView<View>(R.id.cancel_button)
            ensureButton?.setOnClickListener { view: View ->
                onEnsureClicked(
                    activity,
                    forceUpdate,
                    model,
                    view
                )
            }
            if (forceUpdate) {
                // No listener is set, so a forced update offers no way to decline.
                cancelButton?.isEnabled = false
            } else {
                cancelButton?.setOnClickListener { view: View ->
                    onCancelClicked(
                        activity,
                        view
                    )
                }
            }
        }

        private fun onEnsureClicked(activity: UpdateActivity, forceUpdate: Boolean, model: UpdateEntity, view: View?) {
            activity.startDownload(forceUpdate, model)
        }

        private fun onCancelClicked(activity: UpdateActivity, view: View?) {
            // Declining closes the prompt and the activity without downloading.
            activity.updateDialog?.cancel()
            activity.finish()
        }
    }
}
