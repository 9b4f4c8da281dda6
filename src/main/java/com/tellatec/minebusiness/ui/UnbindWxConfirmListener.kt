/*
 * Routes unbind-dialog confirmation to the activity's view model; activity must be set before
 * onConfirm runs.
 */
package com.tellatec.minebusiness.ui

import com.tellatec.minebusiness.ui.dialog.UnbindWXDialog

class UnbindWxConfirmListener : UnbindWXDialog.OnItemClickListener {
    lateinit var activity: AccountManageActivity
    override fun onConfirm() {
        activity.mViewModel?.unbindWeiXin()
    }

    override fun onCancel() {
    }
}
